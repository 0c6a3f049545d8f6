/*
 * Tests for RequestCabActivity. confirmedRide and cancelRide are package-level static helpers that
 * HomePageActivityTest also calls, and they must be used in that order. confirmedRide builds the
 * activity from an intent, taps Confirm, and advances the main looper one second at a time until
 * markers appear. cancelRide then needs the panel that appears only after a car is found.
 * NamedPlaceGeocoder is installed as a shadow for every test here.
 */
package pdot.qatar.smart.taxi.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.qatar.qatartaxi.R;
import com.skyfishjy.library.RippleBackground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import pdot.qatar.smart.taxi.models.PlaceLatLng;
import pdot.qatar.smart.taxi.widgets.slidinguppanel.SlidingUpPanelLayout;
import testutil.NamedPlaceGeocoder;
import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NamedPlaceGeocoder.class)
public class RequestCabActivityTest {

    /**
     * Opens the request screen with the intent, checks that it centres on the pickup, taps Confirm
     * and finds the car at the pickup and the drop marker at the drop-off no sooner than 13 s later.
     */
    static RequestCabActivity confirmedRide(Intent intent, LatLng pickup, LatLng drop) {
        // buildActivity with the intent passes its extras to the activity; setup carries it
        // through to resumed.
        RequestCabActivity screen = Robolectric.buildActivity(RequestCabActivity.class, intent).setup().get();
        GoogleMap map = Ui.map(screen, R.id.cabRequestMap);
        assertEquals(pickup, map.getCameraPosition().target);

        // Under Robolectric, uptimeMillis moves only when the looper is idled, so the later
        // difference measures simulated time.
        long confirmed = SystemClock.uptimeMillis();
        Ui.tap(screen.findViewById(R.id.btnConfirm));
        // After Confirm, the pickup panel must be gone and the ripple running while the car is
        // searched for.
        assertEquals(View.GONE, screen.findViewById(R.id.llConfirmPickup).getVisibility());
        assertTrue(((RippleBackground) screen.findViewById(R.id.ripple)).isRippleAnimationRunning());
        // Idles at most 30 one-second steps and stops at the first marker, so the elapsed time is
        // a whole number of seconds; markers appearing after the 13th step give 13000 ms, which
        // passes.
        for (int second = 0; second < 30 && map.getMarkers().isEmpty(); second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The car must not be found before 13 simulated seconds.
        assertTrue(SystemClock.uptimeMillis() - confirmed >= 13_000);
        assertEquals(2, map.getMarkers().size());
        assertEquals(pickup, map.getMarkers().get(0).getPosition());
        assertEquals(drop, map.getMarkers().get(1).getPosition());
        return screen;
    }

    /** Cancels from the panel that shows once the car is found: Cancel ride, Yes, then a reason. */
    static void cancelRide(RequestCabActivity screen) {
        View window = screen.getWindow().getDecorView();
        Ui.frames(window);
        // Cancel ride is found by its text in the decor view.
        Ui.tap(Ui.withText(window, screen.getString(R.string.cancel_ride)));
        // Yes on the confirm dialog opens a second dialog, which is why the latest dialog is read
        // again for the reason list.
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes));
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Taps the reason at index 1; the assertions below do not depend on which reason is
        // chosen.
        Ui.tap(reasons.getChildAt(1));
        assertTrue(screen.isFinishing());
        // RESULT_CANCELED with "cancelled" set to true is the result HomePageActivityTest feeds
        // back to the home screen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("cancelled", false));
    }

    @Test
    public void aConfirmedRideShowsTheCarAndCanBeCancelledWithAReason() {
        // Only the pickup gets a name; the drop has coordinates only.
        PlaceLatLng place = new PlaceLatLng();
        place.setPickupLocationLat(25.2867);
        place.setPickupLocationLng(51.5333);
        place.setPickupLocationName("Souq Waqif");
        place.setDropLocationLat(25.2731);
        place.setDropLocationLng(51.6081);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestCabActivity.class).putExtra("location", place);
        RequestCabActivity screen = confirmedRide(intent, new LatLng(25.2867, 51.5333), new LatLng(25.2731, 51.6081));
        // The expected text has two spaces after the comma and is compared exactly.
        assertEquals("Souq Waqif,  Al Souq", ((TextView) screen.findViewById(R.id.tvDropPlace)).getText().toString());
        cancelRide(screen);
    }

    @Test
    public void withoutAPlaceTheRideIsStillSearchedFor() {
        // No intent and no extras, so the activity starts without a place.
        RequestCabActivity screen = Robolectric.buildActivity(RequestCabActivity.class).setup().get();
        Ui.tap(screen.findViewById(R.id.btnConfirm));
        // One 14-second idle goes past the 13 seconds the search takes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        Ui.frames(screen.getWindow().getDecorView());
        Ui.assertOnScreen(Ui.withText(screen.getWindow().getDecorView(), screen.getString(R.string.cancel_ride)));
        // Once the car is found, the sliding panel must be EXPANDED.
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, ((SlidingUpPanelLayout) screen.findViewById(R.id.sliding_layout)).getPanelState());
    }
}
