/*
 * Geocodes the camera target each time the map comes to rest and hands the address to
 * PlaceNameSubscriber, which publishes it through the controller's place subject.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.android.gms.maps.model.LatLng;

/**
 * Looks up the address of the camera target whenever the camera stops moving.
 */
final class CameraIdleListener implements GoogleMap.OnCameraIdleListener {
    final CameraIdleSubscribeAction action;

    CameraIdleListener(CameraIdleSubscribeAction action) {
        this.action = action;
    }

    @Override
    public final void onCameraIdle() {
        LatLng target = this.action.mapController.map.getCameraPosition().target;
        // Geocoding blocks, so it runs on the io scheduler; the result returns on the main thread
        // to a subscriber that keeps this target to pair with the address.
        this.action.mapController.getAddress(target.latitude, target.longitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new PlaceNameSubscriber(this, target));
    }
}
