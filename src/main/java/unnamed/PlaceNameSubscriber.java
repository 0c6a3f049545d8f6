/*
 * Receives the geocoded address for one camera target, shortens it, and publishes a LatLngWrapper
 * with the target's coordinates and that name to the controller's place subject.
 */
package unnamed;

import io.reactivex.observers.DisposableObserver;

import com.google.android.gms.maps.model.LatLng;

import pdot.qatar.smart.taxi.models.LatLngWrapper;

/**
 * Publishes the camera target with its address, shortened to the first two comma separated parts.
 */
final class PlaceNameSubscriber extends DisposableObserver<Object> {
    final CameraIdleListener listener;
    final LatLng target;

    PlaceNameSubscriber(CameraIdleListener listener, LatLng target) {
        this.listener = listener;
        this.target = target;
    }

    @Override
    public final void onNext(Object o) {
        String placeName = (String) o;
        // An address without commas passes unchanged; "A,B,C" becomes "A, B", and a lone ","
        // splits to an empty array, so the length checks leave it as ",".
        if (placeName.contains(",")) {
            String[] parts = placeName.split(",");
            if (parts.length > 0) {
                placeName = parts[0];
            }
            if (parts.length > 1) {
                placeName = placeName + ", " + parts[1];
            }
        }
        LatLngWrapper wrapper = new LatLngWrapper();
        wrapper.setLatitude(this.target.latitude);
        wrapper.setLongitude(this.target.longitude);
        wrapper.setPlaceName(placeName);
        this.listener.action.mapController.placeSubject.onNext(wrapper);
    }

    /**
     * Errors are dropped, so a failed lookup publishes nothing.
     */
    @Override
    public final void onError(Throwable e) {}

    @Override
    public final void onComplete() {}
}
