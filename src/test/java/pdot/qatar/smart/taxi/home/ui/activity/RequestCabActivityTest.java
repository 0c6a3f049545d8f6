package pdot.qatar.smart.taxi.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.qatar.qatartaxi.R;
import com.skyfishjy.library.RippleBackground;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import pdot.qatar.smart.taxi.models.PlaceLatLng;
import org.robolectric.annotation.Config;
import testutil.NamedPlaceGeocoder;
import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NamedPlaceGeocoder.class)
public class RequestCabActivityTest {
    private RequestCabActivity screen;
    private GoogleMap map;

    @Before
    public void setUp() {
        PlaceLatLng place = new PlaceLatLng();
        place.setPickupLocationLat(25.2867);
        place.setPickupLocationLng(51.5333);
        place.setPickupLocationName("Souq Waqif");
        place.setDropLocationLat(25.2731);
        place.setDropLocationLng(51.6081);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestCabActivity.class).putExtra("location", place);
        screen = Robolectric.buildActivity(RequestCabActivity.class, intent).setup().get();
        map = Ui.map(screen, R.id.cabRequestMap);
    }

    @Test
    public void centresOnThePickupAndAfterConfirmShowsTheCarThirteenSecondsLater() {
        assertEquals(new LatLng(25.2867, 51.5333), map.getCameraPosition().target);
        TextView placeName = screen.findViewById(R.id.tvDropPlace);
        Ui.waitFor(() -> "Souq Waqif,  Al Souq".equals(placeName.getText().toString()));

        screen.findViewById(R.id.btnConfirm).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.llConfirmPickup).getVisibility());
        assertTrue(((RippleBackground) screen.findViewById(R.id.ripple)).isRippleAnimationRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertTrue(map.getMarkers().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, map.getMarkers().size());
        assertEquals(new LatLng(25.2731, 51.6081), map.getMarkers().get(1).getPosition());
    }

    @Test
    public void aCancelReasonEndsTheScreenAsCancelled() {
        screen.showCancelDialog(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        ListView list = reasons.findViewById(R.id.list);
        shadowOf(list).performItemClick(1);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("cancelled", false));
    }
}
