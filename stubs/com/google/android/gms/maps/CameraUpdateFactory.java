/* Stand-in for Google Play services maps (the Play services app is not on these machines). */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    static final float DEFAULT_ZOOM = 15f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        // Zoom becomes 15 here; Google Maps' newLatLng keeps the current zoom.
        return new CameraUpdate(new CameraPosition(latLng, DEFAULT_ZOOM));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(new CameraPosition(latLng, zoom));
    }

    /** Centres the bounds, with the zoom at which their larger side fits a 256 px tile. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Padding is ignored here, unlike Google Maps.
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        float zoom = span <= 0 ? DEFAULT_ZOOM : (float) Math.min(21, Math.log(360 / span) / Math.log(2));
        return new CameraUpdate(new CameraPosition(bounds.getCenter(), zoom));
    }
}
