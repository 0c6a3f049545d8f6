/*
 * Robolectric tests that open HomePageActivityNew and drive it through its views, its map and the
 * location manager. Each test runs with a logged-in backend and with fine and coarse location
 * granted. The static route helper takes the screen from two typed place names to a drawn route
 * with cab services showing, and is public so other tests can reuse it. binding reaches the
 * data-binding object behind the content view, so taps can go to bound views. Tests that depend on
 * GPS state set it on the LocationManager shadow before setupActivity, so that state is in place
 * as the activity starts.
 */
package pdot.qatar.smart.taxi.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.qatar.qatartaxi.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pdot.qatar.smart.taxi.address.ui.activity.AddWorkActivity;
import pdot.qatar.smart.taxi.promotions.view.PromotionView;
import pdot.qatar.smart.taxi.widgets.slidinguppanel.SlidingUpPanelLayout;
import testutil.Backend;
import testutil.Ui;
import unnamed.ActivityHomePageNewBinding;
import unnamed.ApiClient;
import unnamed.CabServicesFragment;
import unnamed.PlacesPreferences;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityNewTest {
    /**
     * The Robolectric application for this test instance, used to grant permissions, fetch system
     * services and read PlacesPreferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LocationManager locations;

    @Before
    public void setUp() throws Exception {
        // Runs before any activity is created, since every test here opens HomePageActivityNew
        // only after setUp.
        Backend.loggedIn(app);
        // Both location permissions are granted up front, so no test in this class covers the
        // denied case.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Kept so tests can switch the GPS provider on or off and simulate fixes through its
        // shadow.
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Takes the first child of android.R.id.content, which is the root of the inflated layout, and
     * returns the binding attached to it; findBinding returns null if the layout was not inflated
     * through data binding.
     */
    static ActivityHomePageNewBinding binding(HomePageActivityNew screen) {
        return DataBindingUtil.findBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * Types the pickup into the field labelled Pickup and taps its suggestion, then does the same
     * in the Drop-off field that shows next, and waits for the cab services to show.
     */
    public static void route(HomePageActivityNew screen, String pickup, String drop) {
        EditText pickupField = screen.findViewById(R.id.etMainAddress);
        // Checks that the first address field is labelled Pickup before typing, so a change of
        // hint or field order fails here rather than mid-route.
        assertEquals(screen.getString(R.string.pickup), pickupField.getHint().toString());
        Ui.chooseOnlySuggestion(screen, R.id.etMainAddress, pickup);
        EditText dropField = screen.findViewById(R.id.etDropOffLocation);
        // The drop-off field shows only after the pickup is chosen, so the helper waits for it
        // before reading its hint.
        Ui.waitFor(dropField::isShown);
        assertEquals(screen.getString(R.string.drop_off), dropField.getHint().toString());
        Ui.chooseOnlySuggestion(screen, R.id.etDropOffLocation, drop);
        RecyclerView services = screen.findViewById(R.id.rvServices);
        // Both conditions are needed: the list can be visible before its adapter has laid out any
        // rows.
        Ui.waitFor(() -> services.isShown() && services.getChildCount() > 0);
        Ui.frames(screen.getWindow().getDecorView());
    }

    @Test
    public void typedPlacesDrawTheRouteAndShowTheCabServices() {
        // setupActivity carries the activity through create, start, resume and visible before
        // returning.
        HomePageActivityNew screen = Robolectric.setupActivity(HomePageActivityNew.class);
        GoogleMap map = Ui.map(screen, R.id.map);
        route(screen, "katara", "university");
        // Marker 0 is expected at the pickup and marker 1 at the drop-off, so the order in which
        // the activity adds markers matters.
        assertEquals(new LatLng(25.36, 51.526), map.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(25.3753, 51.4898), map.getMarkers().get(1).getPosition());
        // More than two points means the line follows a route rather than joining only the two
        // markers.
        assertTrue(map.getPolylines().get(0).getPoints().size() > 2);
        Ui.assertOnScreen(((RecyclerView) screen.findViewById(R.id.rvServicesProvider)).getChildAt(0));
        Ui.assertOnScreen(((RecyclerView) screen.findViewById(R.id.rvServices)).getChildAt(0));
        Ui.assertOnScreen(screen.findViewById(R.id.btnRequest));

        // Tapping Request through the binding must leave the places panel EXPANDED.
        Ui.tap(binding(screen).btnRequest);
        assertEquals(PanelState.EXPANDED, ((SlidingUpPanelLayout) screen.findViewById(R.id.placesSlidingLayout)).getPanelState());
    }

    @Test
    public void savedPlacesShowAndTheFirstFixMovesTheCamera() {
        // blockingFirst waits for the first emission, so the type-1 place is saved before the
        // activity starts and loads saved places.
        ApiClient.getApiServices().saveLocationTypes(1, 25.3716, 51.551, "Pearl Villa").blockingFirst();
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        HomePageActivityNew screen = Robolectric.setupActivity(HomePageActivityNew.class);
        // With only a type-1 place saved, rlAddHome must become visible while rlAddWork stays
        // GONE.
        Ui.waitFor(() -> screen.findViewById(R.id.rlAddHome).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.rlAddWork).getVisibility());
        // The saved name must also be readable from PlacesPreferences under type 1.
        assertEquals("Pearl Villa", new PlacesPreferences(app).getPlace(1).name);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.cabServiceFragmentHolder) instanceof CabServicesFragment);

        GoogleMap map = Ui.map(screen, R.id.map);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.30);
        fix.setLongitude(51.50);
        // The fix is sent after the map is obtained; the camera target must then equal 25.30,
        // 51.50 exactly, since LatLng.equals compares exact values.
        shadowOf(locations).simulateLocation(fix);
        Ui.waitFor(() -> map.getCameraPosition().target.equals(new LatLng(25.30, 51.50)));
    }

    @Test
    public void theMyLocationIconOpensThePlacesPanel() {
        HomePageActivityNew screen = Robolectric.setupActivity(HomePageActivityNew.class);
        SlidingUpPanelLayout places = screen.findViewById(R.id.placesSlidingLayout);
        // The places panel starts HIDDEN; only the tap below opens it.
        assertEquals(PanelState.HIDDEN, places.getPanelState());
        Ui.tap(binding(screen).ivLocation);
        assertEquals(PanelState.EXPANDED, places.getPanelState());
    }

    @Test
    public void promotionsArePagedUpToTheLastPage() {
        HomePageActivityNew screen = Robolectric.setupActivity(HomePageActivityNew.class);
        PromotionView promotions = screen.findViewById(R.id.promotionView);
        // Waits until the adapter reports three items and the RecyclerView has laid out three
        // children, not just one of the two.
        Ui.waitFor(() -> promotions.recyclerView.getAdapter().getItemCount() == 3 && promotions.recyclerView.getChildCount() == 3);
        // Scrolling 2000 px down reaches past the last item; the count staying at 3 shows no
        // further page was appended and the list stays visible.
        promotions.recyclerView.scrollBy(0, 2000);
        Ui.frames(screen.getWindow().getDecorView());
        assertEquals(3, promotions.items.size());
        assertEquals(View.VISIBLE, promotions.recyclerView.getVisibility());
    }

    @Test
    public void locationOffStartsTheSettingsResolution() {
        // GPS is switched off before the activity starts.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        HomePageActivityNew screen = Robolectric.setupActivity(HomePageActivityNew.class);
        Ui.waitFor(() -> shadowOf(screen).getLastIntentSenderRequest() != null);
        // The activity must have launched an intent sender for result with request code 1212.
        assertEquals(1212, shadowOf(screen).getLastIntentSenderRequest().requestCode);
    }

    @Test
    public void anUnsavedShortcutOpensItsAddScreen() {
        // GPS is on and nothing is saved, so the shortcut has no place to use.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        HomePageActivityNew screen = Robolectric.setupActivity(HomePageActivityNew.class);
        // Tapping ivSearch must start AddWorkActivity; getNextStartedActivity also removes that
        // intent from the shadow's queue.
        Ui.tap(binding(screen).ivSearch);
        assertEquals(AddWorkActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
