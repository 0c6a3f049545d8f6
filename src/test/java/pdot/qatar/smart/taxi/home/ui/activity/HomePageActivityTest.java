/*
 * Robolectric tests for HomePageActivity's search, route and request flow, run against
 * StandInServer with NamedPlaceGeocoder installed as a shadow. Routed tests must call open()
 * first; it creates the activity, stores it and its map in the screen and map fields, and
 * simulates a GPS fix at 25.30, 51.50. route() goes from the where-to card to a confirmed route
 * with two markers. requestAndCancel() then passes the request intent to RequestCabActivityTest's
 * helpers and feeds the cancelled result back. Chaining these checks that the page returns to its
 * start state and can route again.
 */
package pdot.qatar.smart.taxi.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.qatar.qatartaxi.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import testutil.NamedPlaceGeocoder;
import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NamedPlaceGeocoder.class)
public class HomePageActivityTest {
    /**
     * route() expects tvPickup to show exactly this text once open() has sent its fix; it is
     * compared as a whole string.
     */
    private static final String CURRENT_PLACE = "Souq Waqif, Al Souq, Doha, Qatar";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The server is started before any activity is created, so the activity's first requests
        // have somewhere to go.
        StandInServer.startOnce(StandInServer.DEFAULT_PORT);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * screen and map are set only by open(); route() and requestAndCancel() read them and throw
     * NullPointerException if open() was not called first.
     */
    private HomePageActivity screen;
    private GoogleMap map;

    private void open() {
        screen = Robolectric.setupActivity(HomePageActivity.class);
        map = Ui.map(screen, R.id.map);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.30);
        fix.setLongitude(51.50);
        // The fix is sent after setup; its coordinates are what requestAndCancel later expects as
        // the pickup when none is typed.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /**
     * Taps the where-to card, whose pickup is the current place, or types the pickup after tapping
     * the pickup row; types the drop-off, taps Confirm and waits for the route and the cab options.
     */
    private void route(String pickup, String drop, LatLng dropAt) {
        // Every route starts from the where-to card, so the card must be visible when the helper
        // is called.
        Ui.tap(screen.findViewById(R.id.card_view));
        assertEquals(CURRENT_PLACE, ((TextView) screen.findViewById(R.id.tvPickup)).getText().toString());
        // A null pickup keeps the current place as pickup; a non-null one is typed in place of it.
        if (pickup != null) {
            Ui.tap(screen.findViewById(R.id.tvPickup));
            // After tapping the pickup row, its holder must be hidden while the pickup is being
            // edited.
            assertFalse(screen.findViewById(R.id.rlPickUpHolder).isShown());
            Ui.chooseOnlySuggestion(screen, R.id.etMainAddress, pickup);
            // The drop-off field shows only once a pickup is chosen, so the helper waits before
            // typing the drop.
            Ui.waitFor(screen.findViewById(R.id.etDropOffLocation)::isShown);
        }
        Ui.chooseOnlySuggestion(screen, R.id.etDropOffLocation, drop);
        // Waiting for the suggestions list to close ensures Confirm is tapped after the drop
        // choice has been applied.
        Ui.waitFor(() -> screen.findViewById(R.id.rvPlaces).getVisibility() == View.GONE);
        Ui.tap(screen.findViewById(R.id.btnConfirm));
        // Exactly two markers are awaited, pickup then drop, so index 1 is compared with dropAt.
        Ui.waitFor(() -> map.getMarkers().size() == 2);
        assertEquals(dropAt, map.getMarkers().get(1).getPosition());
        assertFalse(map.getPolylines().isEmpty());
        Ui.assertOnScreen(screen.findViewById(R.id.btnRequest));
    }

    /** Requests the routed ride; the request screen centres on the pickup, confirms, and is cancelled. */
    private void requestAndCancel(LatLng pickup, LatLng drop) {
        Ui.tap(screen.findViewById(R.id.btnRequest));
        // getNextStartedActivity removes the intent from the shadow's queue, so each request is
        // read once.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(RequestCabActivity.class.getName(), request.getComponent().getClassName());
        // confirmedRide checks that the request screen centres on pickup and later shows the car
        // there and the drop marker at drop.
        RequestCabActivity requestScreen = RequestCabActivityTest.confirmedRide(request, pickup, drop);
        RequestCabActivityTest.cancelRide(requestScreen);
        // Hands RequestCabActivity's result code and intent back to the home screen as the result
        // of that same request intent.
        shadowOf(screen).receiveResult(request, shadowOf(requestScreen).getResultCode(), shadowOf(requestScreen).getResultIntent());
        Ui.frames(screen.getWindow().getDecorView());
        // Cab options must be gone and the where-to card back, which is the state the next route()
        // call starts from.
        assertEquals(View.GONE, screen.findViewById(R.id.rlCabOptions).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_view).getVisibility());
    }

    @Test
    public void eachRequestedRideReachesTheRequestScreenWithItsPlaces() {
        open();
        // With no typed pickup, the request's pickup is the GPS fix, 25.30, 51.50.
        route(null, "univ", new LatLng(25.3753, 51.4898));
        requestAndCancel(new LatLng(25.30, 51.50), new LatLng(25.3753, 51.4898));

        // The second ride types "pearl", so its pickup must be 25.3716, 51.551 and not the first
        // ride's pickup.
        route("pearl", "katara", new LatLng(25.36, 51.526));
        requestAndCancel(new LatLng(25.3716, 51.551), new LatLng(25.36, 51.526));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void cabIconsSelectOneAtATimeAndTheToolbarIconLeavesDirectionsWithTheCars() {
        open();
        route("souq", "airport", new LatLng(25.2731, 51.6081));
        // Selecting ivGos must leave ivGo unselected: only one cab icon is selected at a time.
        Ui.tap(screen.findViewById(R.id.ivGos));
        assertTrue(screen.findViewById(R.id.ivGos).isSelected());
        assertFalse(screen.findViewById(R.id.ivGo).isSelected());

        Ui.tap(screen.findViewById(R.id.ivAction));
        assertEquals(View.GONE, screen.findViewById(R.id.rlCabOptions).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_view).getVisibility());
        // Leaving directions clears the route line but keeps three markers; the first one's
        // position is asserted exactly.
        assertEquals(3, map.getMarkers().size());
        assertEquals(new LatLng(23.027259, 72.572916), map.getMarkers().get(0).getPosition());
        assertTrue(map.getPolylines().isEmpty());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void backInTheSearchReturnsToTheStartSoASecondSearchRoutes() {
        open();
        // Backing out of the search must not block a second search: the full route must still
        // succeed afterwards.
        Ui.tap(screen.findViewById(R.id.card_view));
        Ui.back(screen);
        route(null, "univ", new LatLng(25.3753, 51.4898));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theDropChosenOnTheMapIsRoutedAndThePickupMarkerEditsThePickup() {
        open();
        Ui.tap(screen.findViewById(R.id.card_view));
        Ui.chooseOnlySuggestion(screen, R.id.etDropOffLocation, "univ");
        Ui.tap(screen.findViewById(R.id.ivSelectOnMap)); // bound to a view model this page has not: does nothing
        // The map picker must show the centre marker with the camera on the drop-off chosen above.
        Ui.tap(screen.findViewById(R.id.rlSelectFromMap));
        Ui.assertOnScreen(screen.findViewById(R.id.ivCenterMarker));
        assertEquals(new LatLng(25.3753, 51.4898), map.getCameraPosition().target);
        // Done routes to the picked point, which must give two markers and a route line.
        Ui.tap(screen.findViewById(R.id.btnDone));
        Ui.waitFor(() -> map.getMarkers().size() == 2);
        assertFalse(map.getPolylines().isEmpty());

        // a tap on the pickup marker edits the pickup: Select on map goes to it
        map.clickMarker(map.getMarkers().get(0));
        // After the pickup marker is tapped, Select on map must centre on the pickup fix rather
        // than the drop-off.
        Ui.tap(screen.findViewById(R.id.rlSelectFromMap));
        assertEquals(new LatLng(25.30, 51.50), map.getCameraPosition().target);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void cancelInTheSearchReturnsToTheStart() {
        open();
        Ui.tap(screen.findViewById(R.id.card_view));
        // Cancel must collapse sliding_layout and leave the where-to card reachable again.
        Ui.tap(screen.findViewById(R.id.btnCancel));
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, ((SlidingUpPanelLayout) screen.findViewById(R.id.sliding_layout)).getPanelState());
        Ui.assertReachable(screen.findViewById(R.id.card_view));
    }

    @Test
    public void aMissingDropIsAskedFor() {
        // open() is not called, so there is no fix and no drop, and Confirm must answer with the
        // validation toast.
        HomePageActivity screen = Robolectric.setupActivity(HomePageActivity.class);
        Ui.tap(screen.findViewById(R.id.btnConfirm));
        assertEquals(screen.getString(R.string.validation_drop_location_not_selected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gpsOffOnAWifiOnlyDeviceShowsItsDialogAndBackTwiceExits() {
        // Clearing the mobile network info leaves the device with no mobile network while GPS is
        // also off.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        HomePageActivity screen = Robolectric.setupActivity(HomePageActivity.class);
        // The cast throws ClassCastException if the latest dialog is not a support AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The first back press must not finish the activity; only the second one does.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}


