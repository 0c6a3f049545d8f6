package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pdot.qatar.smart.taxi.models.PlaceLatLng;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    @Test
    public void directionsFromTheServerAreDrawnWithBothMarkers() throws Exception {
        StandInServer.startOnce(StandInServer.DEFAULT_PORT);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        SupportMapFragment fragment = new SupportMapFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();

        MapController controller = new MapController(activity, map[0], new RouteDataSource(activity), fragment);
        LatLng souq = new LatLng(25.2867, 51.5333);
        LatLng airport = new LatLng(25.2731, 51.6081);
        PlaceLatLng place = new PlaceLatLng();
        place.setPickupLocationLat(souq.latitude);
        place.setPickupLocationLng(souq.longitude);
        place.setPickupLocationName("Souq Waqif");
        place.setDropLocationLat(airport.latitude);
        place.setDropLocationLng(airport.longitude);
        place.setDropLocationName("Airport");

        RouteTask routeTask = RouteTask.create();
        routeTask.results().flatMap(new RouteDrawCallback(controller, souq, airport, place)).subscribe();
        new RouteLoader(controller.routeDataSource, souq, airport, new ProgressDialog(activity), routeTask).accept(null);
        for (int i = 0; i < 100 && map[0].getMarkers().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, map[0].getMarkers().size());
        assertEquals(souq, map[0].getMarkers().get(0).getPosition());
        Polyline route = map[0].getPolylines().get(0);
        assertEquals(20, route.getPoints().size());
        assertEquals(airport.latitude, route.getPoints().get(19).latitude, 1e-5);
        assertTrue(map[0].getCameraPosition().target.longitude > souq.longitude);
    }
}
