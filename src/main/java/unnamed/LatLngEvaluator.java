package unnamed;

import android.animation.TypeEvaluator;

import com.google.android.gms.maps.model.LatLng;

/**
 * Start and end values must be LatLng. Example: fraction 0.25 from (0, 0) to (4, 8) gives (1, 2).
 */
public final class LatLngEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {

        LatLng latLngStart = (LatLng) startValue;
        LatLng latLngEnd = (LatLng) endValue;

        // Simple linear interpolation between the start and end values, to calculate lat and lng deltas
        double lat = latLngStart.latitude + (latLngEnd.latitude - latLngStart.latitude) * fraction;
        double lng = latLngStart.longitude + (latLngEnd.longitude - latLngStart.longitude) * fraction;

        LatLng latLng = new LatLng(lat, lng);

        return latLng;
    }
}
