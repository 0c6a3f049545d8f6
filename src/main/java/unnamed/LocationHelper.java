/*
 * Reports a device with no enabled location provider through ErrorListener, and keeps its own
 * MapController's current position in step with incoming fixes. start only checks the providers;
 * fixes arrive through updateLocation, each one stored on the controller, while only the first
 * also moves the camera.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

/**
 * Follows the user's location on an add-place map: the first fix centres the map, and a device
 * with location off is reported to the screen.
 */
public final class LocationHelper {
    public interface ErrorListener {
        void onLocationError();
    }

    private final Context context;
    private final ErrorListener errorListener;
    private final MapController mapController;
    private boolean centred;

    public LocationHelper(Context context, GoogleMap map, ErrorListener errorListener, SupportMapFragment mapFragment,
                          RouteDataSource routeDataSource) {
        this.context = context;
        this.errorListener = errorListener;
        // A null routeDataSource is replaced by a new one built from the context.
        this.mapController = new MapController(context, map,
                routeDataSource != null ? routeDataSource : new RouteDataSource(context), mapFragment);
    }

    public void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers, so an empty list means location is off;
        // a missing service counts the same.
        if (manager == null || manager.getProviders(true).isEmpty()) {
            errorListener.onLocationError();
        }
    }

    public void updateLocation(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        mapController.currentLatLng = latLng;
        // centred never goes back to false, so after the first fix the camera is never moved from
        // here again.
        if (!centred) {
            centred = true;
            mapController.moveCamera(latLng, true);
        }
    }
}
