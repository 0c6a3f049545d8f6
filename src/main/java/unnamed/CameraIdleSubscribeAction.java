package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Registers a camera idle listener on the map when the place stream is subscribed.
 */
final class CameraIdleSubscribeAction implements Consumer<Disposable> {
    final MapController mapController;

    CameraIdleSubscribeAction(MapController mapController) {
        this.mapController = mapController;
    }

    /**
     * Runs on every subscription, so each subscriber installs a new idle listener on the shared
     * map.
     */
    @Override
    public final void accept(Disposable o) {
        this.mapController.map.setOnCameraIdleListener(new CameraIdleListener(this));
    }
}
