package unnamed;

/**
 * Reports 1 for a click on the pickup marker and 2 for any other marker.
 */
final class MarkerClickHandler implements le.b {
    final MapController mapController;
    final ne pickupMarker;

    MarkerClickHandler(MapController mapController, ne pickupMarker) {
        this.mapController = mapController;
        this.pickupMarker = pickupMarker;
    }

    @Override
    public final boolean a(ne marker) {
        // Compared with the marker returned when the pickup options were added.
        if (marker.equals(this.pickupMarker)) {
            if (this.mapController.markerActionListener != null) {
                this.mapController.markerActionListener.onMarkerClicked(1);
            }
        } else if (this.mapController.markerActionListener != null) {
            this.mapController.markerActionListener.onMarkerClicked(2);
        }
        // Returns false for every marker.
        return false;
    }
}
