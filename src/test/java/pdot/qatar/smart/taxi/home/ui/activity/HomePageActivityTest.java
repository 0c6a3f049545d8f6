package pdot.qatar.smart.taxi.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.qatar.qatartaxi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInServer.startOnce(StandInServer.DEFAULT_PORT);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void pick(HomePageActivity screen, int field, String text) {
        Ui.pickOnlySuggestion(screen, field, text);
        Ui.waitFor(() -> screen.findViewById(R.id.rvPlaces).getVisibility() == View.GONE);
    }

    @Test
    public void bothPlacesChosenDrawTheRoute() {
        HomePageActivity screen = Robolectric.setupActivity(HomePageActivity.class);
        GoogleMap map = Ui.map(screen, R.id.map);

        pick(screen, R.id.etMainAddress, "souq");
        pick(screen, R.id.etDropOffLocation, "airport");
        TextView dropLabel = screen.findViewById(R.id.tvDropOff);
        Ui.waitFor(() -> "Hamad International Airport".equals(dropLabel.getText().toString()));
        screen.findViewById(R.id.btnConfirm).performClick();
        Ui.waitFor(() -> map.getMarkers().size() == 2);
        assertEquals(new LatLng(25.2731, 51.6081), map.getMarkers().get(1).getPosition());
        assertFalse(map.getPolylines().isEmpty());
    }

    @Test
    public void cabIconsSelectOneAtATimeAndACancelledRideResetsTheSearch() {
        HomePageActivity screen = Robolectric.setupActivity(HomePageActivity.class);
        Ui.waitFor(() -> true);
        screen.findViewById(R.id.ivGos).performClick();
        assertTrue(screen.findViewById(R.id.ivGos).isSelected());
        assertFalse(screen.findViewById(R.id.ivGo).isSelected());

        screen.findViewById(R.id.btnRequest).performClick();
        android.content.Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(RequestCabActivity.class.getName(), request.getComponent().getClassName());
        screen.findViewById(R.id.rlCabOptions).setVisibility(View.VISIBLE);
        shadowOf(screen).receiveResult(request, android.app.Activity.RESULT_CANCELED, new android.content.Intent().putExtra("cancelled", true));
        assertEquals(View.GONE, screen.findViewById(R.id.rlCabOptions).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_view).getVisibility());
    }

    @Test
    public void aMissingDropIsAskedFor() {
        HomePageActivity screen = Robolectric.setupActivity(HomePageActivity.class);
        screen.findViewById(R.id.btnConfirm).performClick();
        assertEquals(screen.getString(R.string.validation_drop_location_not_selected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gpsOffShowsItsDialogAndBackTwiceExits() {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        HomePageActivity screen = Robolectric.setupActivity(HomePageActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}


