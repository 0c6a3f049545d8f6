/*
 * Turns marker clicks into codes for the controller's markerActionListener, telling the pickup
 * marker apart from every other marker; with no listener set, a click reports nothing.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Reports 1 for a click on the pickup marker and 2 for any other marker.
 */
final class MarkerClickHandler implements GoogleMap.OnMarkerClickListener {
    final MapController mapController;
    final Marker pickupMarker;

    MarkerClickHandler(MapController mapController, Marker pickupMarker) {
        this.mapController = mapController;
        this.pickupMarker = pickupMarker;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        if (marker.equals(this.pickupMarker)) {
            if (this.mapController.markerActionListener != null) {
                this.mapController.markerActionListener.onMarkerClicked(1);
            }
        } else if (this.mapController.markerActionListener != null) {
            this.mapController.markerActionListener.onMarkerClicked(2);
        }
        // Returning false lets the map run its default click handling, centring on the marker and
        // showing its info window.
        return false;
    }
}
