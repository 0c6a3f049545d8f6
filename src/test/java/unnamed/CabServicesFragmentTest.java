/*
 * Tests CabServicesFragment with a signed-in session, both inside the home screen and alone in a
 * bare FragmentActivity. The host set up before each test holds a fragment with no place yet. Each
 * test gives it a trip, waits for the services to load, then checks selection, the request, the
 * store fallback, cancelling or the failure toast.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qatar.qatartaxi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import pdot.qatar.smart.taxi.home.ui.activity.HomePageActivityNew;
import pdot.qatar.smart.taxi.home.ui.activity.HomePageActivityNewTest;
import pdot.qatar.smart.taxi.home.ui.activity.RequestCabActivity;
import pdot.qatar.smart.taxi.models.PlaceLatLng;
import testutil.Backend;
import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
public class CabServicesFragmentTest {
    private FragmentActivity host;
    private CabServicesFragment fragment;

    @Before
    public void setUp() throws Exception {
        // Signs in before any fragment exists, so the fragment's service calls find a stored
        // token.
        Backend.loggedIn(RuntimeEnvironment.getApplication());
        host = Robolectric.setupActivity(FragmentActivity.class);
        fragment = new CabServicesFragment();
        // commitNow attaches the fragment at once, so binding and services are ready when each
        // test starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /**
     * Pickup and drop longitude are fixed and only the drop latitude varies. 95 is outside the
     * valid range of ±90, and the last test passes it expecting the load to fail.
     */
    private static PlaceLatLng trip(double dropLat) {
        PlaceLatLng place = new PlaceLatLng();
        place.setPickupLocationLat(25.2867);
        place.setPickupLocationLng(51.5333);
        place.setDropLocationLat(dropLat);
        place.setDropLocationLng(51.6081);
        return place;
    }

    /**
     * Only direct children are searched, for a shown text in the form QAR followed by two numbers
     * joined by a hyphen, such as QAR 12-18. It returns null when the row has none.
     */
    private static TextView shownPrice(View row) {
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            View child = ((ViewGroup) row).getChildAt(i);
            if (child instanceof TextView && child.isShown() && ((TextView) child).getText().toString().matches("QAR \\d+-\\d+")) {
                return (TextView) child;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theRoutedRidesProvidersAndPricedServicesAreChosenByTapAndRequested() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomePageActivityNew home = Robolectric.setupActivity(HomePageActivityNew.class);
        HomePageActivityNewTest.route(home, "pearl", "airport");
        CabServicesFragment shown = (CabServicesFragment) home.getSupportFragmentManager().findFragmentById(R.id.cabServiceFragmentHolder);
        RecyclerView providers = home.findViewById(R.id.rvServicesProvider);
        RecyclerView services = home.findViewById(R.id.rvServices);
        // After routing, three provider rows must be laid out and the first service preselected,
        // with its price on screen.
        assertEquals(3, providers.getChildCount());
        assertTrue(shown.services.get(0).isSelected());
        Ui.assertOnScreen(shownPrice(services.getChildAt(0)));

        Ui.tap(services.getChildAt(1));
        assertFalse(shown.services.get(0).isSelected());
        assertTrue(shown.services.get(1).isSelected());

        Ui.tap(providers.getChildAt(2));
        // Tapping the third provider reloads the services. This waits until the new list of two is
        // in and shown; its first entry must then be selected again.
        Ui.waitFor(() -> shown.services.size() == 2 && "UberX".equals(shown.services.get(0).getName()) && services.isShown());
        assertTrue(shown.services.get(0).isSelected());
        assertEquals("u-x", shown.services.get(0).getId());

        Ui.tap(home.findViewById(R.id.btnRequest));
        Intent request = shadowOf(home).getNextStartedActivity();
        assertEquals(RequestCabActivity.class.getName(), request.getComponent().getClassName());
        PlaceLatLng ride = request.getParcelableExtra("location");
        assertEquals(25.3716, ride.getPickupLocationLat(), 1e-9);
        assertEquals(25.2731, ride.getDropLocationLat(), 1e-9);
    }

    @Test
    public void aCancelledRideClosesTheHost() {
        fragment.setPlace(trip(25.2731));
        Ui.waitFor(() -> fragment.services.size() == 2);
        // A cancelled result that carries the cancelled extra must finish the host activity, not
        // only the fragment.
        fragment.onActivityResult(829, android.app.Activity.RESULT_CANCELED, new Intent().putExtra("cancelled", true));
        assertTrue(host.isFinishing());
    }

    @Test
    public void savingTheChosenProviderOpensItsStoreLinkWhenItsAppIsMissing() {
        fragment.setPlace(trip(25.2731));
        Ui.waitFor(() -> fragment.services.size() == 2);
        // No other app is installed under Robolectric, so saving the provider falls back to a view
        // intent for its store page.
        fragment.binding.btnRetry.performClick();
        Ui.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent store = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=qa.karwa.app", store.getDataString());
    }

    @Test
    public void noPlaceRequestsNothingAndARefusedLoadShowsTheMessage() {
        // With no place set, the click must start no activity. getNextStartedActivity gives null
        // when nothing was started.
        fragment.binding.getRoot().findViewById(R.id.btnRequest).performClick();
        assertEquals(null, shadowOf(host).getNextStartedActivity());

        fragment.setPlace(trip(95));
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("services " + host.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.services.isEmpty());
    }
}
