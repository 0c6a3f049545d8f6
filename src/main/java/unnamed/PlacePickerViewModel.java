/*
 * Holds the bindable state of the add-place screen for one saved-place kind. The constructor picks
 * the heading and marker from address, and the panel changes state only through selectOnMap and
 * the search field's focus listener, which forwards focus changes to onSearchFocused.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.support.v4.content.ContextCompat;

import com.qatar.qatartaxi.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

/**
 * The add-place screen: the searched text (title), the screen's heading (subtitle), the marker
 * icon and the panel, which opens while the address field is in use and closes to pick on the map.
 */
public final class PlacePickerViewModel {
    public final Context context;
    public final int address;
    public final PlacesRepository placesRepository;
    public final ObservableField<String> title = new ObservableField<>("");
    public final ObservableField<String> subtitle = new ObservableField<>();
    public final ObservableField<Drawable> icon = new ObservableField<>();
    /**
     * The panel starts anchored and stays so until the field gains focus or the map is chosen.
     */
    public final ObservableField<PanelState> panelState = new ObservableField<>(PanelState.ANCHORED);

    public PlacePickerViewModel(Context context, int address, PlacesRepository placesRepository) {
        this.context = context;
        this.address = address;
        this.placesRepository = placesRepository;
        // The callers send 0 for home, 1 for work and 2 for university.
        subtitle.set(context.getString(address == 1 ? R.string.add_work : address == 2 ? R.string.add_university : R.string.add_home));
        icon.set(ContextCompat.getDrawable(context, address == 1 ? R.drawable.ic_work : address == 2 ? R.drawable.ic_university : R.drawable.ic_home));
    }

    /** The panel closes so that the place is picked on the map. */
    public void selectOnMap() {
        panelState.set(PanelState.COLLAPSED);
    }

    void onSearchFocused(boolean focused) {
        // Losing focus leaves the panel as it is; only selectOnMap collapses it again.
        if (focused) {
            panelState.set(PanelState.EXPANDED);
        }
    }

    /**
     * Opens the add-place panel while the address field has focus.
     */
    public static final class SearchFocusListener implements View.OnFocusChangeListener {
        final PlacePickerViewModel viewModel;

        public SearchFocusListener(PlacePickerViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Forwards every focus change; the view model acts only on gains.
            viewModel.onSearchFocused(hasFocus);
        }
    }
}
