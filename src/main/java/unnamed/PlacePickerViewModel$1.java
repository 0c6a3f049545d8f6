package unnamed;

import android.view.View;

/**
 * Opens the add-place panel while the address field has focus.
 */
public final class PlacePickerViewModel$1 implements View.OnFocusChangeListener {
    final PlacePickerViewModel this$0;

    public PlacePickerViewModel$1(PlacePickerViewModel viewModel) {
        this.this$0 = viewModel;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this$0.onSearchFocused(hasFocus);
    }
}
