/*
 * Binds a provider list row to a ProviderItemViewModel: the logo goes into an image, the name into
 * text, and the selection marker is shown or hidden. The dirty mask uses 0x1 logo, 0x2 name, 0x4
 * selected, 0x8 view model replaced and 0x10 full invalidation. Setters and change callbacks set
 * bits, and executeBindings consumes them while re-registering three observable slots. A click on
 * the row copies the selected state of the matching entry in DataHolder.selectedProviders into the
 * view model, and that change flows back through slot 2 to the marker.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qatar.qatartaxi.R;

public final class ListItemServicesProviderBinding extends ViewDataBinding
        implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivProviderImage;
    /**
     * Found through sViewsWithIds at index 4 and not cleared of its tag; no value is bound to it.
     */
    public final View providerView;
    private final View.OnClickListener mCallback3;
    public final LinearLayout llRoot;
    public final TextView tvProviderName;
    public final View viewSelected;
    private long mDirtyFlags = -1;
    private ProviderItemViewModel mViewModel;

    private ListItemServicesProviderBinding(DataBindingComponent bindingComponent, View root) {
        // Three observable slots: logo 0, name 1, selected 2.
        super(bindingComponent, root, 3);
        // Five views, indices 0 to 4; each cast depends on that index.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivProviderImage = (ImageView) bindings[1];
        this.ivProviderImage.setTag(null);
        this.providerView = (View) bindings[4];
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvProviderName = (TextView) bindings[2];
        this.tvProviderName.setTag(null);
        this.viewSelected = (View) bindings[3];
        this.viewSelected.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    public static ListItemServicesProviderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for list_item_services_provider; any other tag, null
        // included, throws.
        if (!"layout/list_item_services_provider_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemServicesProviderBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies inside masks 0x19, 0x1a, 0x1c and 0x1f, so a full invalidation rebinds
            // every view and reattaches the click listener.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 10 is this binding's viewModel variable id; other ids return false.
            case 10:
                setViewModel((ProviderItemViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(ProviderItemViewModel viewModel) {
        // Bit 0x8 is in every source mask, so all three fields are re-read from the new model and
        // the slots move to its observables.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots map to handlers: 0 logo, 1 name, 2 selected; unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onImageChanged(fieldId);
            case 1:
                return onNameChanged(fieldId);
            case 2:
                return onSelectedChanged(fieldId);
        }
        return false;
    }

    private boolean onImageChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onNameChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onSelectedChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear the bits atomically; changes arriving during the pass schedule another
        // one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelImageGetValue = null;
        java.lang.String viewModelNameGetValue = null;
        boolean viewModelSelectedGetValueBooleanUnbox = false;
        ProviderItemViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                ObservableField<String> viewModelImage = null;
                if (viewModel != null) {
                    // read viewModel.image
                    viewModelImage = viewModel.logo;
                }
                // Slot 0 now follows the current logo field, or nothing when the model is null.
                updateRegistration(0, viewModelImage);
                if (viewModelImage != null) {
                    viewModelImageGetValue = viewModelImage.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField<String> viewModelName = null;
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.name;
                }
                updateRegistration(1, viewModelName);
                if (viewModelName != null) {
                    viewModelNameGetValue = viewModelName.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableField<Boolean> viewModelSelected = null;
                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.selected;
                }
                // safeUnbox turns a missing field or a null Boolean into false, so the marker is
                // hidden instead of failing on unboxing.
                updateRegistration(2, viewModelSelected);
                // read viewModel.selected.get()
                viewModelSelectedGetValueBooleanUnbox = DynamicUtil.safeUnbox(viewModelSelected != null ? viewModelSelected.get() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // The logo string goes to BindingAdapters.bindImageSrc, null included when there is no
            // model.
            BindingAdapters.bindImageSrc(this.ivProviderImage, viewModelImageGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.llRoot.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.tvProviderName, viewModelNameGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // INVISIBLE keeps the marker's space in the row, so the layout does not shift when
            // selection changes.
            if (viewModelSelectedGetValueBooleanUnbox) {
                this.viewSelected.setVisibility(View.VISIBLE);
            } else {
                this.viewSelected.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ProviderItemViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // The entry for this row's provider sets selected; an empty list leaves it unchanged.
            // A changed value notifies this binding through slot 2 and marks 0x4.
            for (int i = 0; i < DataHolder.selectedProviders.size(); i++) {
                // The loop does not stop at a match, so with duplicate ids the last matching
                // entry's value wins; with no match selected keeps its value.
                if (DataHolder.selectedProviders.get(i).getId().equals(viewModel.provider.getId())) {
                    viewModel.selected.set(DataHolder.selectedProviders.get(i).isSelected());
                }
            }
        }
    }

    static {
        // providerView is the only view looked up by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.providerView, 4);
    }
}
