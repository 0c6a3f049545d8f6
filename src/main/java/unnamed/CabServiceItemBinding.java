/*
 * Binds one cab-service row layout to a ServiceItemViewModel and keeps its views in step with five
 * observable fields. The constructor maps seven views and schedules a full bind. setViewModel,
 * invalidateAll and the per-field change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock, re-reads only the view-model
 * fields whose bits are set, and registers for their changes in slots 0 to 4. It then writes text
 * and visibility to the views, and a click on the root row marks the view model's service
 * selected.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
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

public final class CabServiceItemBinding extends ViewDataBinding
        implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the llDiscount id to binding index 6, so that view is found by id rather than by
     * binding tag; it is the only mapped view whose tag the constructor does not clear.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivDiscountLeft;
    public final ImageView ivDiscountRight;
    public final LinearLayout llDiscount;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final TextView tvPrice;
    private final View.OnClickListener mCallback1;
    private final LinearLayout llRoot;
    /**
     * Bits: 0x1 currency, 0x2 name, 0x4 priceText, 0x8 highlighted, 0x10 selected, 0x20 view model
     * replaced, 0x40 full invalidation. The starting -1 is overwritten with 0x40 by the
     * invalidateAll call in the constructor.
     */
    private long mDirtyFlags = -1;
    private ServiceItemViewModel mViewModel;

    private CabServiceItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 is the number of observable slots, matching ids 0 to 4 used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 5);
        // Seven entries, indices 0 to 6; each cast below depends on that view's index in this
        // layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivDiscountLeft = (ImageView) bindings[2];
        this.ivDiscountLeft.setTag(null);
        this.ivDiscountRight = (ImageView) bindings[1];
        this.ivDiscountRight.setTag(null);
        this.llDiscount = (LinearLayout) bindings[6];
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvTitle = (TextView) bindings[5];
        this.tvTitle.setTag(null);
        this.tvSubtitle = (TextView) bindings[4];
        this.tvSubtitle.setTag(null);
        this.tvPrice = (TextView) bindings[3];
        this.tvPrice.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Schedules the first executeBindings with 0x40 so every view is set, even before a view
        // model exists.
        invalidateAll();
    }

    public static CabServiceItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for cab_service_item_layout is accepted; a null or any other tag
        // throws.
        if (!"layout/cab_service_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CabServiceItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR'd: 0x40 alone lies inside every mask tested in
            // executeBindings, so all five sources are re-read and the click listener is attached
            // again.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings has taken and cleared the bits.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 9 is the id this binding uses for its viewModel variable; any other id returns false
            // so the caller knows it was not taken, and a value of another type fails the cast.
            case 9:
                setViewModel((ServiceItemViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(ServiceItemViewModel viewModel) {
        // The reference is stored before taking the lock; bit 0x20 is inside masks 0x61 to 0x70,
        // so the next pass re-reads all five fields from the new model and moves each registration
        // to it.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells listeners of this binding that variable 9 changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 currency, 1 name, 2 priceText, 3
        // highlighted, 4 selected; unknown slots report false.
        switch (localFieldId) {
            case 0:
                return onSubtitleChanged(fieldId);
            case 1:
                return onTitleChanged(fieldId);
            case 2:
                return onPriceChanged(fieldId);
            case 3:
                return onDiscountVisibleChanged(fieldId);
            case 4:
                return onPriceVisibleChanged(fieldId);
        }
        return false;
    }

    private boolean onSubtitleChanged(int fieldId) {
        switch (fieldId) {
            // Field id 0 is the notification for the observable's whole value; other ids are
            // ignored and return false.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onTitleChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onPriceChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    private boolean onDiscountVisibleChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    private boolean onPriceVisibleChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String viewModelDiscountHidePriceShownSubtitleGetValue = null;
        java.lang.String priceGetValue = null;
        // Snapshot and clear happen together under the lock, so a change arriving while views are
        // written sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelDiscountGetValue = false;
        boolean viewModelDiscountHidePriceShownGetValue = false;
        java.lang.String titleGetValue = null;
        ServiceItemViewModel viewModel = mViewModel;
        boolean viewModelDiscountHidePriceShownViewModelDiscountGetValueViewModelDiscountHidePriceShownGetValue = false;

        // 0x7f covers all seven bits, so this block reads sources whenever anything is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Mask 0x61 means currency changed, the model was replaced or everything was
            // invalidated; the subtitle shows the currency field.
            if ((dirtyFlags & 0x61L) != 0) {
                ObservableField<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    // read viewModel.discountHidePriceShownSubtitle
                    viewModelSubtitle = viewModel.currency;
                }
                // Re-points slot 0 at the current currency field, or at null when there is no view
                // model, so later changes arrive at onFieldChange with localFieldId 0.
                updateRegistration(0, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelDiscountHidePriceShownSubtitleGetValue = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                ObservableField<String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.name;
                }
                updateRegistration(1, viewModelTitle);
                if (viewModelTitle != null) {
                    titleGetValue = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableField<String> viewModelPrice = null;
                if (viewModel != null) {
                    // read viewModel.price
                    viewModelPrice = viewModel.priceText;
                }
                updateRegistration(2, viewModelPrice);
                if (viewModelPrice != null) {
                    priceGetValue = viewModelPrice.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableBoolean viewModelDiscount = null;
                if (viewModel != null) {
                    // read viewModel.discount
                    viewModelDiscount = viewModel.highlighted;
                }
                updateRegistration(3, viewModelDiscount);
                if (viewModelDiscount != null) {
                    viewModelDiscountGetValue = viewModelDiscount.get();
                }
                // read !viewModel.discount
                viewModelDiscountHidePriceShownViewModelDiscountGetValueViewModelDiscountHidePriceShownGetValue = !viewModelDiscountGetValue;
            }
            // The selected field feeds only tvPrice visibility.
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableBoolean viewModelPriceShown = null;
                if (viewModel != null) {
                    // read viewModel.priceShown
                    viewModelPriceShown = viewModel.selected;
                }
                updateRegistration(4, viewModelPriceShown);
                if (viewModelPriceShown != null) {
                    viewModelDiscountHidePriceShownGetValue = viewModelPriceShown.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x68L) != 0) {
            // With highlighted true, ivDiscountRight is passed true and ivDiscountLeft false; with
            // no view model or no highlighted field the value stays false, so the left image is
            // passed true.
            BindingAdapters.bindVisibility(this.ivDiscountLeft, viewModelDiscountHidePriceShownViewModelDiscountGetValueViewModelDiscountHidePriceShownGetValue);
            BindingAdapters.bindVisibility(this.ivDiscountRight, viewModelDiscountGetValue);
        }
        // Only a full invalidation attaches the click listener; replacing the view model keeps the
        // one already set.
        if ((dirtyFlags & 0x40L) != 0) {
            this.llRoot.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Null text is passed when there is no view model or the field holds null.
            TextViewBindingAdapter.setText(this.tvTitle, titleGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.tvSubtitle, viewModelDiscountHidePriceShownSubtitleGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.tvPrice, priceGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // tvPrice takes its text from priceText under mask 0x64 and its visibility from
            // selected under 0x70, so a price change alone does not touch visibility.
            BindingAdapters.bindVisibility(this.tvPrice, viewModelDiscountHidePriceShownGetValue);
        }
    }

    @Override
    public void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ServiceItemViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // With no view model the click has no effect.
            viewModel.service.setSelected(true);
        }
    }

    static {
        // Built once per class; llDiscount is the only view looked up by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llDiscount, 6);
    }
}
