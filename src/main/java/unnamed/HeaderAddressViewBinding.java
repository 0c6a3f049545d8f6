/*
 * Keeps the address header card in step with a RideLocationViewModel in both directions.
 * setViewModel stores the model and sets bit 0x80, and onFieldChange turns a change in any of
 * seven observed model fields into one dirty bit. executeBindings takes and clears the bits, then
 * re-reads and re-registers only the fields whose bit, the model bit or the setup bit 0x100 is
 * set. It then pushes text, focus, visibility and listeners onto the views. In the other
 * direction, four text watchers write edited text back into the model's address fields, and the
 * two row clicks call onModeChanged. The constructor's invalidateAll must run first, so the
 * opening pass sees 0x100 and attaches the watchers and row listeners.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qatar.qatartaxi.R;

public final class HeaderAddressViewBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * No included layouts: all 13 slots are plain views.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Ids for the five views found by id alone, at indices 8 to 12; indices 0 to 7 come from view
     * tags.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.rl_2, 8);
        viewIds.put(R.id.tvPickupPlaceHolder, 9);
        viewIds.put(R.id.rlDropOff, 10);
        viewIds.put(R.id.tvDropOffPlaceHolder, 11);
        viewIds.put(R.id.rl_1, 12);
    }

    /**
     * Only a root tagged layout/header_address_view_0 is accepted. Any other tag, null included,
     * throws a RuntimeException naming it.
     */
    public static HeaderAddressViewBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/header_address_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderAddressViewBinding(bindingComponent, view);
    }

    public final CardView cardView;
    public final EditText etDropOff;
    public final EditText etPickup;
    public final ImageView ivMarker;
    /**
     * Write-back for etDropOff: it reads the view's text and stores it in viewModel.pickupAddress,
     * the same field executeBindings shows in etDropOff. With no model or no field, the edit is
     * dropped without error.
     */
    private InverseBindingListener etDropOffListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String localPickupAddressGet = TextViewBindingAdapter.getTextString(etDropOff);
            RideLocationViewModel viewModel = HeaderAddressViewBinding.this.viewModel;
            if ((viewModel != null)) {
                ObservableField<java.lang.String> pickupAddressField = viewModel.pickupAddress;
                if ((pickupAddressField != null)) {
                    pickupAddressField.set(localPickupAddressGet);
                }
            }
        }
    };
    /**
     * Write-back for etPickup into viewModel.dropAddress, the field whose value executeBindings
     * puts into etPickup. With no model or no field, the edit is dropped.
     */
    private InverseBindingListener etPickupListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String localDropAddressGet = TextViewBindingAdapter.getTextString(etPickup);
            RideLocationViewModel viewModel = HeaderAddressViewBinding.this.viewModel;
            if ((viewModel != null)) {
                ObservableField<java.lang.String> dropAddressField = viewModel.dropAddress;
                if ((dropAddressField != null)) {
                    dropAddressField.set(localDropAddressGet);
                }
            }
        }
    };
    public final RelativeLayout rl1;
    public final RelativeLayout rl2;
    public final RelativeLayout rlDropOff;
    public final RelativeLayout rlDropOffRow;
    public final RelativeLayout rlPickupRow;
    public final TextView tvDropOffPlaceHolder;
    public final TextView tvDropOffText;
    /**
     * Write-back for tvDropOffText into viewModel.dropAddress, the same field that fills this view
     * during executeBindings.
     */
    private InverseBindingListener tvDropOffTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String localDropAddressGet = TextViewBindingAdapter.getTextString(tvDropOffText);
            RideLocationViewModel viewModel = HeaderAddressViewBinding.this.viewModel;
            if ((viewModel != null)) {
                ObservableField<java.lang.String> dropAddressField = viewModel.dropAddress;
                if ((dropAddressField != null)) {
                    dropAddressField.set(localDropAddressGet);
                }
            }
        }
    };
    public final TextView tvPickupPlaceHolder;
    public final TextView tvPickupText;
    /**
     * Write-back for tvPickupText into viewModel.pickupAddress, the same field that fills this
     * view during executeBindings.
     */
    private InverseBindingListener tvPickupTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String localPickupAddressGet = TextViewBindingAdapter.getTextString(tvPickupText);
            RideLocationViewModel viewModel = HeaderAddressViewBinding.this.viewModel;
            if ((viewModel != null)) {
                ObservableField<java.lang.String> pickupAddressField = viewModel.pickupAddress;
                if ((pickupAddressField != null)) {
                    pickupAddressField.set(localPickupAddressGet);
                }
            }
        }
    };
    // bits 0x1-0x40: observed view model fields, 0x80: view model, 0x100: one-time listener setup
    private long mDirtyFlags = -1;
    /**
     * Read once into a local at the start of executeBindings and of each click, so one pass works
     * on a single model even if setViewModel runs in between.
     */
    private RideLocationViewModel viewModel;
    /**
     * Cached callback reused across passes; executeBindings points its value at the current model
     * instead of building a new object.
     */
    private ViewModelCallback pageCallback;
    /**
     * Cached runnable, reused and repointed the same way as pageCallback.
     */
    private ViewModelRunnable viewModelRunnable;
    /**
     * Click listeners built once in the constructor. Each carries a source id, 1 or 2, that
     * _internalCallbackOnClick switches on.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    /**
     * The 7 passed up are observable slots 0-6, one per view model field registered in
     * executeBindings. Each slot maps to one handler and one bit.
     */
    private HeaderAddressViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 7);
        // 13 slots: indices 0 to 7 are tagged views bound below, and 8 to 12 come from viewIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includedLayouts, viewIds);
        this.etPickup = (EditText) bindings[4];
        // Tags are cleared after mapping on every tagged view; the views found by id keep theirs.
        this.etPickup.setTag(null);
        this.etDropOff = (EditText) bindings[1];
        this.etDropOff.setTag(null);
        this.ivMarker = (ImageView) bindings[7];
        this.ivMarker.setTag(null);
        this.rl1 = (RelativeLayout) bindings[12];
        this.rl2 = (RelativeLayout) bindings[8];
        this.rlDropOff = (RelativeLayout) bindings[10];
        this.rlDropOffRow = (RelativeLayout) bindings[5];
        this.rlDropOffRow.setTag(null);
        this.rlPickupRow = (RelativeLayout) bindings[2];
        this.rlPickupRow.setTag(null);
        // Index 0 is this layout's root, and its visibility is driven by pickupVisible.
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.tvDropOffText = (TextView) bindings[6];
        this.tvDropOffText.setTag(null);
        this.tvDropOffPlaceHolder = (TextView) bindings[11];
        this.tvPickupText = (TextView) bindings[3];
        this.tvPickupText.setTag(null);
        this.tvPickupPlaceHolder = (TextView) bindings[9];
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x100 is set, yet every mask in executeBindings contains 0x100. The next pass
            // therefore re-reads all seven fields, rebuilds the callbacks and re-attaches the
            // watchers and row listeners.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding has no children, so only its own bits are checked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // binding id of the view model variable
            case 5: {
                // Id 5 goes through setViewModel so the model bit is set. A value of another type
                // throws ClassCastException, and any other id returns false.
                setViewModel((RideLocationViewModel) variable);
                break;
            }
            default: {
                variableSet = false;
            }
        }
        return variableSet;
    }

    public void setViewModel(RideLocationViewModel ViewModel) {
        // The reference is stored before the lock is taken; only the flag update is synchronized.
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x80 is in every field mask and in 0x180, so a new model refreshes all seven
            // field reads and both callbacks, but not the one-time setup under 0x100.
            mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that property 5 changed, then schedules the rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 dropSet, 1
        // pickupVisible, 2 dropAddress, 3 pickupSelected, 4 pickupAddress, 5 dropSelected, 6
        // pickupSet. The handler for slot n sets bit 1 shifted left by n.
        switch (localFieldId) {
            case 0 : {
                return onDropSetChanged(fieldId);
            }
            case 1 : {
                return onPickupVisibleChanged(fieldId);
            }
            case 2 : {
                return onDropAddressChanged(fieldId);
            }
            case 3 : {
                return onPickupSelectedChanged(fieldId);
            }
            case 4 : {
                return onPickupAddressChanged(fieldId);
            }
            case 5 : {
                return onDropSelectedChanged(fieldId);
            }
            case 6 : {
                return onPickupSetChanged(fieldId);
            }
        }
        return false;
    }
    private boolean onDropSetChanged(int fieldId) {
        // Field id 0 marks bit 0x1 and returns true. The six handlers below follow the same
        // pattern with bits 0x2 to 0x40, and any other field id returns false without marking
        // anything.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPickupVisibleChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onDropAddressChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPickupSelectedChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPickupAddressChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onDropSelectedChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPickupSetChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock. A change that lands afterwards sets a fresh bit and
        // triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelDropAddress = null;
        java.lang.String viewModelPickupAddress = null;
        RideLocationViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelDropSetObject = null;
        boolean viewModelDropSetObjectGet = false;
        ObservableBoolean viewModelDropSelectedObject = null;
        boolean viewModelDropSelectedObjectGet = false;
        boolean viewModelPickupSelectedObjectGet = false;
        ObservableField<java.lang.String> viewModelDropAddressField = null;
        ViewModelCallback viewModelCallbackSetPageRunnable = null;
        ViewModelRunnable viewModelRunnableMoveBackRunnable = null;
        ObservableBoolean viewModelPickupSelectedObject = null;
        java.lang.Boolean viewModelPickupVisibleFieldGet = null;
        ObservableBoolean viewModelPickupSetObject = null;
        ObservableField<java.lang.String> viewModelPickupAddressField = null;
        ObservableField<java.lang.Boolean> viewModelPickupVisibleField = null;
        boolean viewModelPickupVisibleFieldGetBoxed = false;
        boolean viewModelPickupSetObjectGet = false;

        // 0x1ff covers all nine bits; with none set, no model value is read.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each block's mask is its own field bit plus 0x80 and 0x100. Example: with only
            // dropSet changed, dirtyFlags is 0x1 and 0x1 & 0x181 is non-zero. Only this read and
            // the rlDropOffRow visibility update run; 0x1 & 0x184 is zero, so the address text is
            // untouched.
            if (((dirtyFlags & 0x181L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.dropSet
                    viewModelDropSetObject = viewModel.dropSet;
                }
                // Re-registers slot 0 on the current field. With no model or field, the slot gets
                // null and the value stays false.
                updateRegistration(0, viewModelDropSetObject);


                if (viewModelDropSetObject != null) {
                    // read viewModel.dropSet.get()
                    viewModelDropSetObjectGet = viewModelDropSetObject.get();
                }
            }
            if (((dirtyFlags & 0x182L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.pickupVisible
                    viewModelPickupVisibleField = viewModel.pickupVisible;
                }
                updateRegistration(1, viewModelPickupVisibleField);


                if (viewModelPickupVisibleField != null) {
                    // read viewModel.pickupVisible.get()
                    viewModelPickupVisibleFieldGet = viewModelPickupVisibleField.get();
                }


                // read DynamicUtil.safeUnbox(viewModel.pickupVisible.get())
                viewModelPickupVisibleFieldGetBoxed = DynamicUtil.safeUnbox(viewModelPickupVisibleFieldGet);
            }
            // Runs on a new model or a full invalidation, and only while a model is set. Otherwise
            // both references stay null, and null is what the listener adapters below receive.
            if (((dirtyFlags & 0x180L) != 0) && viewModel != null) {

                // read viewModel::onFieldFocused
                viewModelCallbackSetPageRunnable = (pageCallback == null) ? (pageCallback = new ViewModelCallback()) : pageCallback;
                viewModelCallbackSetPageRunnable.value = viewModel;
                if (viewModel == null) {
                    viewModelCallbackSetPageRunnable = null;
                }
                // read viewModel::moveBack
                ViewModelRunnable moveBackRunnable = (viewModelRunnable == null) ? (viewModelRunnable = new ViewModelRunnable()) : viewModelRunnable;
                moveBackRunnable.value = viewModel;
                viewModelRunnableMoveBackRunnable = viewModel == null ? null : moveBackRunnable;
            }
            // dropAddress is read here and later written into both etPickup and tvDropOffText.
            if (((dirtyFlags & 0x184L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.dropAddress
                    viewModelDropAddressField = viewModel.dropAddress;
                }
                updateRegistration(2, viewModelDropAddressField);


                if (viewModelDropAddressField != null) {
                    // read viewModel.dropAddress.get()
                    viewModelDropAddress = viewModelDropAddressField.get();
                }
            }
            if (((dirtyFlags & 0x188L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.pickupSelected
                    viewModelPickupSelectedObject = viewModel.pickupSelected;
                }
                updateRegistration(3, viewModelPickupSelectedObject);


                if (viewModelPickupSelectedObject != null) {
                    // read viewModel.pickupSelected.get()
                    viewModelPickupSelectedObjectGet = viewModelPickupSelectedObject.get();
                }
            }
            // pickupAddress is read here and later written into both etDropOff and tvPickupText.
            if (((dirtyFlags & 0x190L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.pickupAddress
                    viewModelPickupAddressField = viewModel.pickupAddress;
                }
                updateRegistration(4, viewModelPickupAddressField);


                if (viewModelPickupAddressField != null) {
                    // read viewModel.pickupAddress.get()
                    viewModelPickupAddress = viewModelPickupAddressField.get();
                }
            }
            if (((dirtyFlags & 0x1a0L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.dropSelected
                    viewModelDropSelectedObject = viewModel.dropSelected;
                }
                updateRegistration(5, viewModelDropSelectedObject);


                if (viewModelDropSelectedObject != null) {
                    // read viewModel.dropSelected.get()
                    viewModelDropSelectedObjectGet = viewModelDropSelectedObject.get();
                }
            }
            if (((dirtyFlags & 0x1c0L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.pickupSet
                    viewModelPickupSetObject = viewModel.pickupSet;
                }
                updateRegistration(6, viewModelPickupSetObject);


                if (viewModelPickupSetObject != null) {
                    // read viewModel.pickupSet.get()
                    viewModelPickupSetObjectGet = viewModelPickupSetObject.get();
                }
            }
        }
        // TextViewBindingAdapter.setText leaves a view alone when its text already matches. This
        // stops the write-back watchers from sending the same value round again.
        if ((dirtyFlags & 0x184L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etPickup, viewModelDropAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDropOffText, viewModelDropAddress);
        }
        // Focus on etPickup follows dropSelected.
        if ((dirtyFlags & 0x1a0L) != 0) {

            unnamed.BindingAdapters.bindFocused(this.etPickup, viewModelDropSelectedObjectGet);
        }
        // Focus gain and touch on both edit fields report to the same ViewModelCallback, and a
        // marker click runs moveBack.
        if ((dirtyFlags & 0x180L) != 0) {

            unnamed.BindingAdapters.bindOnFocusGain(this.etPickup, viewModelCallbackSetPageRunnable);
            unnamed.BindingAdapters.bindOnTouch(this.etPickup, viewModelCallbackSetPageRunnable);
            unnamed.BindingAdapters.bindOnFocusGain(this.etDropOff, viewModelCallbackSetPageRunnable);
            unnamed.BindingAdapters.bindOnTouch(this.etDropOff, viewModelCallbackSetPageRunnable);
            unnamed.BindingAdapters.bindOnClick(this.ivMarker, viewModelRunnableMoveBackRunnable);
        }
        // Runs only on the pass after invalidateAll, never for a model change alone, so the
        // watchers and row listeners are attached once per invalidation.
        if ((dirtyFlags & 0x100L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPickup, null, null, null, etPickupListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etDropOff, null, null, null, etDropOffListener);
            this.rlDropOffRow.setOnClickListener(mCallback2);
            this.rlPickupRow.setOnClickListener(mCallback1);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvDropOffText, null, null, null, tvDropOffTextandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvPickupText, null, null, null, tvPickupTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etDropOff, viewModelPickupAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPickupText, viewModelPickupAddress);
        }
        // Focus on etDropOff follows pickupSelected.
        if ((dirtyFlags & 0x188L) != 0) {

            unnamed.BindingAdapters.bindFocused(this.etDropOff, viewModelPickupSelectedObjectGet);
        }
        // rlDropOffRow visibility follows dropSet, rlPickupRow follows pickupSet, and the whole
        // card follows pickupVisible.
        if ((dirtyFlags & 0x181L) != 0) {

            unnamed.BindingAdapters.bindVisibility(this.rlDropOffRow, viewModelDropSetObjectGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            unnamed.BindingAdapters.bindVisibility(this.rlPickupRow, viewModelPickupSetObjectGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            unnamed.BindingAdapters.bindVisibility(this.cardView, viewModelPickupVisibleFieldGetBoxed);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        RideLocationViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        // Source 2 comes from mCallback2 on rlDropOffRow and source 1 from mCallback1 on
        // rlPickupRow. Each re-reads the model, calls onModeChanged with its source id, and does
        // nothing when no model is set.
        switch(sourceId) {
            case 2: {
                viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onModeChanged(2);
                }
                break;
            }
            case 1: {
                viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onModeChanged(1);
                }
                break;
            }
        }
    }

    /**
     * Forwards a selected position to the model's onFieldFocused. Its value must be set before a
     * callback fires, and executeBindings sets it before handing the object to the adapters.
     */
    public static final class ViewModelCallback implements AddressSelectionListener{
        RideLocationViewModel value;
        @Override
        public void onViewSelected(int position){
            this.value.onFieldFocused(position);
        }
    }
    /**
     * Runnable form of the model's moveBack, bound to the marker click; its value is set in
     * executeBindings before use.
     */
    public static final class ViewModelRunnable implements java.lang.Runnable{
        RideLocationViewModel value;
        @Override
        public void run(){
            this.value.moveBack();
        }
    }
}
