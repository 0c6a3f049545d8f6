package unnamed;

/**
 * Registers a camera idle listener on the map when the place stream is subscribed.
 */
final class CameraIdleSubscribeAction implements tx {
    final MapController mapController;

    CameraIdleSubscribeAction(MapController mapController) {
        this.mapController = mapController;
    }

    /**
     * Runs on every subscription, so each subscriber installs a new idle listener on the shared
     * map.
     */
    @Override
    public final void a(Object o) {
        this.mapController.map.a(new CameraIdleListener(this));
    }
}
