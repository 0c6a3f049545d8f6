package pdot.qatar.smart.taxi.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.qatar.qatartaxi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pdot.qatar.smart.taxi.address.ui.activity.AddWorkActivity;
import pdot.qatar.smart.taxi.promotions.view.PromotionView;
import testutil.Backend;
import testutil.Ui;
import unnamed.ApiClient;
import unnamed.CabServicesFragment;
import unnamed.PlacesPreferences;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityNewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LocationManager locations;

    @Before
    public void setUp() throws Exception {
        Backend.loggedIn(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void savedPlacesShowAndTheSearchedPlaceMovesTheCamera() {
        ApiClient.getApiServices().saveLocationTypes(1, 25.3716, 51.551, "Pearl Villa").blockingFirst();
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        HomePageActivityNew screen = Robolectric.setupActivity(HomePageActivityNew.class);
        Ui.waitFor(() -> screen.findViewById(R.id.rlAddHome).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.rlAddWork).getVisibility());
        assertEquals("Pearl Villa", new PlacesPreferences(app).getPlace(1).name);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.cabServiceFragmentHolder) instanceof CabServicesFragment);

        GoogleMap map = Ui.map(screen, R.id.map);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.30);
        fix.setLongitude(51.50);
        shadowOf(locations).simulateLocation(fix);
        Ui.waitFor(() -> map.getCameraPosition().target.equals(new LatLng(25.30, 51.50)));

        Ui.pickOnlySuggestion(screen, R.id.etMainAddress, "souq");
        Ui.waitFor(() -> map.getCameraPosition().target.equals(new LatLng(25.2867, 51.5333)));

        screen.onBackPressed();
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void choosingPickupAndDropDrawsTheRoute() {
        HomePageActivityNew screen = Robolectric.setupActivity(HomePageActivityNew.class);
        GoogleMap map = Ui.map(screen, R.id.map);
        Ui.pickOnlySuggestion(screen, R.id.etMainAddress, "souq");
        Ui.waitFor(() -> map.getCameraPosition().target.equals(new LatLng(25.2867, 51.5333)));
        screen.findViewById(R.id.rlDropOffHolder).performClick();
        Ui.pickOnlySuggestion(screen, R.id.etDropOffLocation, "airport");
        Ui.waitFor(() -> map.getMarkers().size() == 2);
        assertEquals(new LatLng(25.2731, 51.6081), map.getMarkers().get(1).getPosition());
        assertTrue(map.getPolylines().get(0).getPoints().size() > 2);
    }

    @Test
    public void promotionsArePagedUpToTheLastPage() {
        HomePageActivityNew screen = Robolectric.setupActivity(HomePageActivityNew.class);
        PromotionView promotions = screen.findViewById(R.id.promotionView);
        Ui.waitFor(() -> promotions.items.size() == 3);
        promotions.recyclerView.scrollBy(0, 2000);
        Ui.waitFor(() -> true);
        assertEquals(3, promotions.items.size());
        assertEquals(View.VISIBLE, promotions.recyclerView.getVisibility());
    }

    @Test
    public void locationOffStartsTheSettingsResolution() {
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        HomePageActivityNew screen = Robolectric.setupActivity(HomePageActivityNew.class);
        Ui.waitFor(() -> shadowOf(screen).getLastIntentSenderRequest() != null);
        assertEquals(1212, shadowOf(screen).getLastIntentSenderRequest().requestCode);
    }

    @Test
    public void anUnsavedShortcutOpensItsAddScreen() {
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        HomePageActivityNew screen = Robolectric.setupActivity(HomePageActivityNew.class);
        screen.findViewById(R.id.rlAddWork).performClick();
        assertEquals(AddWorkActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

