/*
 * Two-way binds the etSearch field to the view model's searchText. Text from searchText is written
 * into etSearch whenever any of three dirty bits is set (0x1 field changed, 0x2 view model
 * replaced, 0x4 full invalidation). On a full invalidation, a text watcher is attached whose
 * InverseBindingListener copies typed text back into searchText. A user edit therefore sets
 * searchText, which notifies slot 0, sets bit 0x1 and schedules a pass that writes the text to
 * etSearch. The three other public views are only exposed, not bound.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qatar.qatartaxi.R;

public final class SelectCountryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    public final EditText etSearch;
    public final ImageView ivMagnifyingGlass;
    public final RecyclerView lvCountryList;
    public final RelativeLayout rlSearchCountry;
    private final RelativeLayout rlRoot;
    private long dirtyFlags;
    private CountryViewModel viewModel;

    private SelectCountryBinding(final DataBindingComponent bindingComponent, final View root) {
        // One observable slot, used for searchText.
        super(bindingComponent, root, 1);
        // Writes the edited search text back into the view model
        this.countrySearchListener = new InverseBindingListener() {
            @Override
            public final void onChange() {
                final String textString = TextViewBindingAdapter.getTextString(SelectCountryBinding.this.etSearch);
                final CountryViewModel viewModel = SelectCountryBinding.this.viewModel;
                // Does nothing when there is no view model or its searchText is null, so text
                // typed before a model is set is not stored.
                if (viewModel != null) {
                    final ObservableField<String> searchText = viewModel.searchText;
                    if (searchText != null) {
                        searchText.set(textString);
                    }
                }
            }
        };
        // -1 sets every bit; invalidateAll below replaces it with 4.
        this.dirtyFlags = -1L;
        // Five views; indices 2 to 4 are located by id through viewsWithIds and keep their tags.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, SelectCountryBinding.includes, SelectCountryBinding.viewsWithIds);
        this.etSearch = (EditText) mapBindings[1];
        this.etSearch.setTag(null);
        this.ivMagnifyingGlass = (ImageView) mapBindings[3];
        this.lvCountryList = (RecyclerView) mapBindings[4];
        this.rlRoot = (RelativeLayout) mapBindings[0];
        this.rlRoot.setTag(null);
        this.rlSearchCountry = (RelativeLayout) mapBindings[2];
        this.setRootTag(root);
        // Schedules the first pass with bit 0x4, which both writes the text and attaches the
        // watcher.
        this.invalidateAll();
    }

    static {
        viewsWithIds = new SparseIntArray();
        SelectCountryBinding.viewsWithIds.put(R.id.rlSearchCountry, 2);
        SelectCountryBinding.viewsWithIds.put(R.id.ivMagnifyingGlass, 3);
        SelectCountryBinding.viewsWithIds.put(R.id.lvCountryList, 4);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 4 falls inside both masks used by executeBindings, so the text and the watcher are
            // both set.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        boolean handled;
        switch (variableId) {
            // 8 is this binding's viewModel id; other ids return false.
            case 8: {
                this.setViewModel((CountryViewModel) variable);
                handled = true;
                break;
            }
            default: {
                handled = false;
                break;
            }
        }
        return handled;
    }

    public final void setViewModel(final CountryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 re-reads searchText from the new model and moves slot 0 to it, but does not
            // reattach the watcher, which reads the current model on each edit.
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean handled = false;
        // Only slot 0 exists; the default branch comes first in source but still handles only
        // other ids.
        switch (localFieldId) {
            default: {
                handled = false;
                break;
            }
            case 0: {
                handled = this.onViewModelCountryChanged(fieldId);
                break;
            }
        }
        return handled;
    }

    private boolean onViewModelCountryChanged(final int fieldId) {
        boolean handled = false;
        switch (fieldId) {
            default: {
                handled = false;
                break;
            }
            // Field id 0 means the whole value changed; this marks bit 0x1.
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                    handled = true;
                }
                break;
            }
        }
        return handled;
    }

    private InverseBindingListener countrySearchListener;

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock so edits made during the pass schedule another one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CountryViewModel viewModel = this.viewModel;
        String searchText = null;
        long n = dirtyFlags & 0x7L;
        if (n != 0L) {
            ObservableField<String> observableField;
            if (viewModel != null) {
                observableField = viewModel.searchText;
            } else {
                observableField = null;
            }
            // Slot 0 follows the current searchText, or nothing when the model is null; searchText
            // then stays null and etSearch is given null text.
            this.updateRegistration(0, observableField);
            if (observableField != null) {
                searchText = observableField.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0x0L) {
            TextViewBindingAdapter.setText(this.etSearch, searchText);
        }
        if ((dirtyFlags & 0x4L) != 0x0L) {
            // Only the inverse listener is supplied and the three callbacks are null; because it
            // is tied to bit 0x4, it is attached once per invalidateAll.
            TextViewBindingAdapter.setTextWatcher(this.etSearch, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.countrySearchListener);
        }
    }

    public static SelectCountryBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // Accepts only a root tagged for activity_select_country; any other or null tag throws.
        if ("layout/activity_select_country_0".equals(view.getTag())) {
            return new SelectCountryBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
