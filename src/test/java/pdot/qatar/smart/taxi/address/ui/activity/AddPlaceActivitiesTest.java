/*
 * Robolectric tests for the add-home, add-work and add-university screens, run after
 * Backend.loggedIn for the application. The save tests drive a screen from search text to its
 * single suggestion and confirm it. They then read the result back twice: from PlacesPreferences
 * and from the server's location list through ApiClient. Other tests cover the home page
 * shortcuts, following a GPS fix on the map, blank text, and a place the server refuses.
 */
package pdot.qatar.smart.taxi.address.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.qatar.qatartaxi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pdot.qatar.smart.taxi.home.ui.activity.HomePageActivity;
import pdot.qatar.smart.taxi.models.PlaceLatLng;
import pdot.qatar.smart.taxi.rest.models.new_api.locations.get_users_locations.Location;
import testutil.Backend;
import testutil.Ui;
import unnamed.ApiClient;
import unnamed.PlacesPreferences;

@RunWith(RobolectricTestRunner.class)
public class AddPlaceActivitiesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.loggedIn(app);
    }

    /**
     * Each save is looked up by the location type id passed in; the three tests pair work with 2,
     * university with 3 and home with 1.
     */
    private void savesAs(Class<? extends Activity> type, int field, int confirm, int locationType, String query, String name) {
        Activity screen = Robolectric.setupActivity(type);
        Ui.chooseOnlySuggestion(screen, field, query);
        // Waits until the field holds the full place name, which happens once the chosen
        // suggestion has been filled in; the short query typed alone does not match.
        Ui.waitFor(() -> name.equals(((EditText) screen.findViewById(field)).getText().toString()));
        Ui.tap(screen.findViewById(confirm));
        // Both stores are read only after confirming has made the screen finish.
        Ui.waitFor(screen::isFinishing);

        assertEquals(name, new PlacesPreferences(app).getPlace(locationType).name);
        Location saved = null;
        // The last server location with the matching type wins. If none matches, saved stays null
        // and the assertion below fails with a NullPointerException.
        for (Location location : ApiClient.getApiServices().getUsersLocations().blockingFirst().getData().getLocations()) {
            if (location.getLocationTypeId() == locationType) {
                saved = location;
            }
        }
        assertEquals(name, saved.getPlace_name());
    }

    @Test
    public void addWorkSavesTheChosenPlace() {
        savesAs(AddWorkActivity.class, R.id.etWorkAddress, R.id.btn_add_work_confirm, 2, "katara", "Katara Cultural Village");
    }

    @Test
    public void addUniversitySavesTheChosenPlace() {
        savesAs(AddUniversityActivity.class, R.id.etUniAddress, R.id.btn_add_uni_confirm, 3, "university", "Qatar University");
    }

    @Test
    public void addHomeSavesTheChosenPlace() {
        savesAs(AddHomeActivity.class, R.id.etHomeAddress, R.id.btn_add_home_confirm, 1, "pearl", "The Pearl-Qatar");
    }

    @Test
    public void theClassicPageShortcutsOpenAddHomeWithTheirHeadings() {
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
        int[] shortcuts = {R.id.iv_home_page_add_home, R.id.iv_home_page_add_work, R.id.iv_home_page_add_university};
        int[] headings = {R.string.add_home, R.string.add_work, R.string.add_university};
        // All three shortcuts start AddHomeActivity and only the intent differs. Each screen is
        // therefore built from the recorded intent, and its heading text is searched for in the
        // view tree.
        for (int i = 0; i < shortcuts.length; i++) {
            Ui.tap(home.findViewById(shortcuts[i]));
            Intent opened = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
            AddHomeActivity screen = Robolectric.buildActivity(AddHomeActivity.class, opened).setup().get();
            assertNotNull(Ui.withText(screen.getWindow().getDecorView(), screen.getString(headings[i])));
        }
    }

    @Test
    public void addHomeFollowsTheLocationAndSelectOnMapClosesThePanel() {
        // Granted before setup, so the screen starts with location access.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        AddHomeActivity screen = Robolectric.setupActivity(AddHomeActivity.class);
        com.google.android.gms.maps.GoogleMap map = Ui.map(screen, R.id.addHomeMap);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.31);
        fix.setLongitude(51.44);
        // The GPS fix is simulated through the shadow LocationManager. The wait ends only when the
        // map camera has moved to exactly that latitude.
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        Ui.waitFor(() -> map.getCameraPosition().target.latitude == 25.31);

        // selectOnMap is called directly with a null argument. The panel state is then read from
        // the screen's view model through its data binding.
        screen.selectOnMap(null);
        unnamed.ActivityAddHomeBinding binding = android.databinding.DataBindingUtil.findBinding(
                ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED, binding.viewModel.panelState.get());
    }

    @Test
    public void blankTextClearsTheChoiceAndConfirmThenDoesNothing() {
        AddWorkActivity screen = Robolectric.setupActivity(AddWorkActivity.class);
        Ui.chooseOnlySuggestion(screen, R.id.etWorkAddress, "katara");
        Ui.waitFor(() -> screen.findViewById(R.id.llSuggestions).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.etWorkAddress)).setText(" ");
        // After a single space replaces the text, the places list hides and the earlier choice is
        // dropped. Confirm then neither closes the screen nor stores a place under type 2.
        assertEquals(View.GONE, screen.findViewById(R.id.rvPlaces).getVisibility());
        screen.findViewById(R.id.btn_add_work_confirm).performClick();
        assertFalse(screen.isFinishing());
        assertNull(new PlacesPreferences(app).getPlace(2));
    }

    @Test
    public void aRefusedPlaceShowsTheErrorAndStays() {
        PlaceLatLng unnamedPlace = new PlaceLatLng();
        unnamedPlace.setPickupLocationLat(25.3);
        unnamedPlace.setPickupLocationLng(51.5);
        // The place has coordinates but no name. Confirming it must show the generic error toast,
        // keep the screen open and store nothing.
        Intent intent = new Intent(app, AddWorkActivity.class).putExtra("place", unnamedPlace);
        AddWorkActivity screen = Robolectric.buildActivity(AddWorkActivity.class, intent).setup().get();
        screen.findViewById(R.id.btn_add_work_confirm).performClick();
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(new PlacesPreferences(app).getPlace(2) == null);
    }
}
