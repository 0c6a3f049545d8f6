/*
 * View click handler reporting code 1, the same pickup code MarkerClickHandler uses, to the
 * controller's markerActionListener when one is set.
 */
package unnamed;

import android.view.View;

final class PickupMarkerClickListener implements View.OnClickListener {
    final MapController mapController;

    PickupMarkerClickListener(MapController mapController) {
        this.mapController = mapController;
    }

    @Override
    public final void onClick(View view) {
        if (this.mapController.markerActionListener != null) {
            this.mapController.markerActionListener.onMarkerClicked(1);
        }
    }
}
