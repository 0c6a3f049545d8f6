package unnamed;

import com.google.android.gms.maps.model.LatLng;

/**
 * Looks up the address of the camera target whenever the camera stops moving.
 */
final class CameraIdleListener implements le.a {
    final CameraIdleSubscribeAction action;

    CameraIdleListener(CameraIdleSubscribeAction action) {
        this.action = action;
    }

    @Override
    public final void a() {
        // Target is captured now, so the async address result is paired with this position, not a
        // later one.
        LatLng target = this.action.mapController.map.a().a;
        this.action.mapController.getAddress(target.latitude, target.longitude).b(wv.b()).a(ti.a()).c(new PlaceNameSubscriber(this, target));
    }
}
