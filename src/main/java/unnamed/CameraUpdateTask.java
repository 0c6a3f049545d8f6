/*
 * Deferred task that animates the controller's map camera with a prepared CameraUpdate;
 * RouteDrawCallback posts it through a Handler.
 */
package unnamed;

import com.google.android.gms.maps.CameraUpdate;

final class CameraUpdateTask implements Runnable {
    final MapController mapController;
    final CameraUpdate cameraUpdate;

    CameraUpdateTask(MapController mapController, CameraUpdate cameraUpdate) {
        this.mapController = mapController;
        this.cameraUpdate = cameraUpdate;
    }

    @Override
    public final void run() {
        this.mapController.map.animateCamera(this.cameraUpdate);
    }
}
