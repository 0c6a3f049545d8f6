package unnamed;

final class CameraUpdateTask implements Runnable {
    final MapController mapController;
    final lc cameraUpdate;

    CameraUpdateTask(MapController mapController, lc cameraUpdate) {
        this.mapController = mapController;
        this.cameraUpdate = cameraUpdate;
    }

    /**
     * Posted with a 200 ms delay by RouteDrawCallback to fit the camera to the drawn route.
     */
    @Override
    public final void run() {
        this.mapController.map.b(this.cameraUpdate);
    }
}
