/*
 * Binds one country row layout to a CountryItemViewModel by way of dirty bits. setItemViewModel
 * stores the model and marks bit 8, onFieldChange marks bit 1, 2 or 4 when the flag, name or code
 * observable fires, and invalidateAll sets bit 16 for a full refresh, each followed by a rebind
 * request. executeBindings then takes and clears the bits under the object lock, re-registers
 * listeners on the model's current observables and writes only the image or texts whose masks
 * match. Instances come from bind, which first checks the root view's layout tag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qatar.qatartaxi.R;

public final class CountryListItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to indexes in the mapBindings array; the row layout is found by its id at
     * index 4 rather than by a binding tag, so the constructor does not clear its tag.
     */
    private static final SparseIntArray viewIds;
    public final ImageView flagImage;
    private final CardView cardView;
    public final LinearLayout rowLayout;
    public final TextView nameText;
    public final TextView codeText;
    private CountryItemViewModel itemViewModel;
    /**
     * Bits 1, 2 and 4 track the flag, name and code observables, 8 the view model and 16 a full
     * rebind; starting at -1 keeps every bit set until the constructor's invalidateAll narrows it
     * to 16.
     */
    private long dirtyFlags = -1L;

    private CountryListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three observable slots are used by executeBindings: 0 for flag, 1 for name and 2 for
        // code.
        super(bindingComponent, root, 3);
        // Five views are collected, with the root card at index 0; the tagged views have their
        // binding tags cleared once they are found.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
        this.flagImage = (ImageView) bindings[1];
        this.flagImage.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.rowLayout = (LinearLayout) bindings[4];
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.codeText = (TextView) bindings[2];
        this.codeText.setTag(null);
        this.setRootTag(root);
        // The first pass runs every mask even before a view model is set, so the views receive
        // nulls until one arrives.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is part of masks 25, 26 and 28, so the next pass re-reads all three fields.
            this.dirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 4 is the variable id this layout uses for its item model; any other id returns
            // false, telling the caller the value was not taken.
            case 4:
                this.setItemViewModel((CountryItemViewModel) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setItemViewModel(CountryItemViewModel itemViewModel) {
        // The model itself is not registered as an observable, so only its three observable fields
        // trigger rebinds, not notifications on the model object.
        this.itemViewModel = itemViewModel;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so the cases
        // line up with flag, name and code.
        switch (localFieldId) {
            case 0:
                return this.onImageUrlChanged(fieldId);
            case 1:
                return this.onNameChanged(fieldId);
            case 2:
                return this.onCodeChanged(fieldId);
            default:
                return false;
        }
    }

    private boolean onImageUrlChanged(int fieldId) {
        switch (fieldId) {
            // Only field id 0, the whole-value change an ObservableField sends on set, marks the
            // bit; any other id returns false and causes no rebind.
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }

                return true;
            default:
                return false;
        }
    }

    private boolean onNameChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }

                return true;
            default:
                return false;
        }
    }

    private boolean onCodeChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }

                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the lock, so a change that arrives while the views
        // are being written sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String codeText = null;
        String itemViewModelNameGet = null;
        String imageUrl = null;
        CountryItemViewModel itemViewModel = this.itemViewModel;
        ObservableField<String> observable;
        if ((31L & dirtyFlags) != 0L) {
            // Example: after setItemViewModel the flags are 8, and 8 & 25, 8 & 26 and 8 & 28 are
            // all non-zero, so all three views refresh; a name change alone gives 2, which matches
            // only 26.
            if ((dirtyFlags & 25L) != 0L) {
                if (itemViewModel != null) {
                    observable = itemViewModel.flag;
                } else {
                    observable = null;
                }

                // Re-registering slot 0 moves the listener from any previous model's flag field to
                // the current one; with a null model it unregisters, and imageUrl stays null.
                this.updateRegistration(0, observable);
                if (observable != null) {
                    imageUrl = observable.get();
                }
            }

            if ((dirtyFlags & 26L) != 0L) {
                if (itemViewModel != null) {
                    observable = itemViewModel.name;
                } else {
                    observable = null;
                }

                this.updateRegistration(1, observable);
                if (observable != null) {
                    itemViewModelNameGet = observable.get();
                }
            }

            if ((dirtyFlags & 28L) != 0L) {
                if (itemViewModel != null) {
                    observable = itemViewModel.code;
                } else {
                    observable = null;
                }

                this.updateRegistration(2, observable);
                if (observable != null) {
                    codeText = observable.get();
                }
            }
        }

        if ((dirtyFlags & 25L) != 0L) {
            // The flag string is passed on as an image URI, and it is null when the model or its
            // value is null.
            ImageViewBindingAdapter.setImageUri(this.flagImage, imageUrl);
        }

        if ((dirtyFlags & 26L) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, itemViewModelNameGet);
        }

        if ((dirtyFlags & 28L) != 0L) {
            TextViewBindingAdapter.setText(this.codeText, codeText);
        }

    }

    public static CountryListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged as this layout is accepted; any other view throws, and the message
        // includes the tag that was found.
        if (!"layout/country_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new CountryListItemBinding(bindingComponent, view);
        }
    }

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.rlCountryRowLayout, 4);
    }
}
