/*
 * Binds a RideLocationViewModel to the sliding home panel. Its observable name, phone, email,
 * loading flag and icon go to text views, a progress bar and an image view, and row taps go back
 * to the view model. Each field change or view model swap sets a bit in dirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the object lock and updates only
 * the matching views. Instances come only from bind, which requires the expected layout tag on the
 * root.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qatar.qatartaxi.R;

/**
 * As an OnClickListener.Listener, it receives taps from all three row listeners built in the
 * constructor through _internalCallbackOnClick, each with its own source id.
 */
public final class SlidingUpHomeBinding extends ViewDataBinding implements OnClickListener.Listener {

        private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
            sIncludes = null;
            // Maps view ids to slots 11 to 16 of the 17-slot bindings array. Slots 0 to 10 hold
            // the views that carry binding expressions.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.llSuggestions, 11);
            sViewsWithIds.put(R.id.tvPlaceName, 12);
            sViewsWithIds.put(R.id.ivAddHome, 13);
            sViewsWithIds.put(R.id.ivAddWork, 14);
            sViewsWithIds.put(R.id.ivAddUniversity, 15);
            sViewsWithIds.put(R.id.rvPlaces, 16);
        }

    public final Button cancelButton;
    public final ImageView addHomeIcon;
    public final ImageView addUniversityIcon;
    public final ImageView addWorkIcon;
    public final ImageView iconView;
    public final LinearLayout suggestionsLayout;
    private final RelativeLayout rootLayout;
    private final TextView homeText;
    private final TextView workText;
    private final TextView universityText;

    public final ProgressBar loadingIndicator;
    public final RelativeLayout homeLayout;
    public final RelativeLayout universityLayout;
    public final RelativeLayout workLayout;

    public final RelativeLayout cancelLayout;
    public final RecyclerView placesList;
    public final TextView placeNameText;
    private RideLocationViewModel viewModel;
    	/**
    	 * Cached click runnables, created once in executeBindings and afterwards only repointed at
    	 * the current view model.
    	 */
    	private SelectWorkTask selectWorkTask;
    	private SelectUniversityTask selectUniversityTask;
    	/**
    	 * Pending-update bits: 0x1 userName, 0x2 userPhone, 0x4 userEmail, 0x8 loading, 0x10
    	 * mapFlatIcon, 0x20 a new view model, 0x40 full refresh. The initial -1 is replaced by
    	 * 0x40 when the constructor calls invalidateAll.
    	 */
    	private long dirtyFlags = -1;
    	private final View.OnClickListener homeClickListener;
    	private final View.OnClickListener universityClickListener;
    	private final View.OnClickListener workClickListener;

    private SlidingUpHomeBinding(DataBindingComponent bindingComponent, View root) {
            // The 5 is the number of observable fields tracked, local ids 0 to 4 used by
            // updateRegistration and onFieldChange.
            super(bindingComponent, root, 5);
            // The casts below depend on each slot of this 17-slot array holding the stated view
            // type.
            final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
            this.cancelButton = (Button) bindings[2];
            this.cancelButton.setTag(null);
            this.addHomeIcon = (ImageView) bindings[13];
            this.addUniversityIcon = (ImageView) bindings[15];
            this.addWorkIcon = (ImageView) bindings[14];
            this.iconView = (ImageView) bindings[4];
            this.iconView.setTag(null);
            this.suggestionsLayout = (LinearLayout) bindings[11];
            this.rootLayout = (RelativeLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.homeText = (TextView) bindings[10];
            this.homeText.setTag(null);
            this.workText = (TextView) bindings[6];
            this.workText.setTag(null);
            this.universityText = (TextView) bindings[8];
            this.universityText.setTag(null);
            this.loadingIndicator = (ProgressBar) bindings[1];
            this.loadingIndicator.setTag(null);
            this.homeLayout = (RelativeLayout) bindings[5];
            this.homeLayout.setTag(null);
            this.universityLayout = (RelativeLayout) bindings[9];
            this.universityLayout.setTag(null);
            this.workLayout = (RelativeLayout) bindings[7];
            this.workLayout.setTag(null);
            this.cancelLayout = (RelativeLayout) bindings[3];
            this.cancelLayout.setTag(null);
            this.placesList = (RecyclerView) bindings[16];
            this.placeNameText = (TextView) bindings[12];
            setRootTag(root);
            // listeners
            this.homeClickListener = new OnClickListener(this, 1);
            // Source ids decide routing: home is 1, university 3 and work 2, each passed unchanged
            // to onPlaceSelected.
            this.universityClickListener = new OnClickListener(this, 3);
            this.workClickListener = new OnClickListener(this, 2);
            // Sets the full-refresh bit so the first pass fills every view and attaches the row
            // click listeners.
            invalidateAll();
        }

    @Override
        public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x40 is part of every update mask in
                // executeBindings and alone makes every branch run.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any bit is set, read under the same lock executeBindings uses to
     * clear them.
     */
    @Override
        public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
        public boolean setVariable(int variableId, Object variable) {
                boolean variableSet = true;
                // Only variable id 5, the view model, is accepted; any other id returns false. A
                // value of another type throws ClassCastException.
                switch (variableId) {
                        case 5 :
                        {
                                setViewModel((RideLocationViewModel) variable);
                        }
                        break;
                        default:
                        {
                                variableSet = false;
                        }
                            break;
                }
                return variableSet;
        }

    /**
     * Stores the view model, sets 0x20 so every view-model branch reruns, notifies property 5 and
     * schedules a rebind. Views change only in the later executeBindings pass.
     */
    public void setViewModel(RideLocationViewModel ViewModel) {
            this.viewModel = ViewModel;
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
    }

    @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                // Dispatches changes from the five registered observables by local id 0 to 4; any
                // other id returns false.
                switch (localFieldId) {
            case 0 :
                return onChangeHomeAddress(fieldId);
            case 1 :
                return onChangeSuggestionsTitle(fieldId);
            case 2 :
                return onChangeWorkAddress(fieldId);
            case 3 :
                return onChangeUniversityAddress(fieldId);
            case 4 :
                return onChangeImage(fieldId);
        }
        return false;
    }
    /**
     * Each onChange method here marks its bit only for property id 0 and returns false otherwise.
     * Field 0 sets 0x1, 1 sets 0x2, 2 sets 0x4, 3 sets 0x8 and 4 sets 0x10, whatever the method
     * names say.
     */
    private boolean onChangeHomeAddress(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                    }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSuggestionsTitle(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                    }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeWorkAddress(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                    }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeUniversityAddress(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                    }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeImage(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x10L;
                    }
                return true;
            }
        }
        return false;
    }

    /**
     * Works in two phases: it first reads values from the view model and re-registers observers,
     * then writes to the views.
     */
    @Override
        protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the bits under the lock. A change arriving while views are
            // written then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String userNameViewModelUserNameGet = null;
        ObservableField<String> userNameViewModelUserName = null;
        boolean loadingViewModelLoadingGet = false;
        String userPhoneViewModelUserPhoneGet = null;
        ObservableField<String> userPhoneViewModelUserPhone = null;
        int mapFlatIconViewModelMapFlatIcon = 0;
        ObservableBoolean loadingViewModelLoading = null;
        ObservableField<Integer> mapFlatIconViewModelMapFlatIcon1 = null;
        SlidingUpHomeBinding.SelectUniversityTask viewModelJavaLangObjectNullOnclickListenerViewModel = null;
        String userEmailViewModelUserEmailGet = null;
        SlidingUpHomeBinding.SelectWorkTask viewModelInJavaLangObjectJavaLangObjectViewModel = null;
        ObservableField<String> userEmail = null;
        // Read once so the whole pass sees one view model even if setViewModel runs meanwhile.
        RideLocationViewModel viewModel = this.viewModel;


        // 0x7f covers all seven bits. Each group tests its own bit plus 0x60, so a new view model
        // or a full refresh reloads everything. Example: only userPhone changed, so flags are 0x2
        // and 0x62 passes, while 0x61, 0x64, 0x68 and 0x70 fail and only the phone is read.
        if ((dirtyFlags & 0x7fL) != 0) {


                if (((dirtyFlags & 0x61L) != 0)) {

                        if (viewModel != null) {
                                // read viewModel.userName
                                userNameViewModelUserName = viewModel.userName;
                        }
                        // Moves the observer for field 0 to the current userName object, or drops
                        // it when that is null, so later changes arrive via onFieldChange.
                        updateRegistration(0, userNameViewModelUserName);


                        if (userNameViewModelUserName != null) {
                                // read viewModel.userName.get()
                                userNameViewModelUserNameGet = userNameViewModelUserName.get();
                        }
                }
                if (((dirtyFlags & 0x62L) != 0)) {

                        if (viewModel != null) {
                                // read viewModel.userPhone
                                userPhoneViewModelUserPhone = viewModel.userPhone;
                        }
                        updateRegistration(1, userPhoneViewModelUserPhone);


                        if (userPhoneViewModelUserPhone != null) {
                                // read viewModel.userPhone.get()
                                userPhoneViewModelUserPhoneGet = userPhoneViewModelUserPhone.get();
                        }
                }
                // The click tasks depend only on the view model, so they refresh only on 0x20 or
                // 0x40. With a null view model both locals stay null and null is passed to
                // bindOnClick.
                if (((dirtyFlags & 0x60L) != 0)) {

                    if (viewModel != null) {
                        if (selectWorkTask == null) {
                            selectWorkTask = new SelectWorkTask();
                        }
                        selectWorkTask.viewModel = viewModel;
                        viewModelInJavaLangObjectJavaLangObjectViewModel = selectWorkTask;


                        if (selectUniversityTask == null) {
                            selectUniversityTask = new SelectUniversityTask();
                        }
                        selectUniversityTask.viewModel = viewModel;
                        viewModelJavaLangObjectNullOnclickListenerViewModel = selectUniversityTask;
                    }
                }
                if (((dirtyFlags & 0x64L) != 0)) {

                        if (viewModel != null) {
                                // read viewModel.userEmail
                                userEmail = viewModel.userEmail;
                        }
                        updateRegistration(2, userEmail);


                        if (userEmail != null) {
                                // read viewModel.userEmail.get()
                                userEmailViewModelUserEmailGet = userEmail.get();
                        }
                }
                if (((dirtyFlags & 0x68L) != 0)) {

                        if (viewModel != null) {
                                // read viewModel.loading
                                loadingViewModelLoading = viewModel.loading;
                        }
                        updateRegistration(3, loadingViewModelLoading);


                        if (loadingViewModelLoading != null) {
                                // read viewModel.loading.get()
                                loadingViewModelLoadingGet = loadingViewModelLoading.get();
                        }
                }
                if (((dirtyFlags & 0x70L) != 0)) {

                        if (viewModel != null) {
                                // read viewModel.mapFlatIcon
                                mapFlatIconViewModelMapFlatIcon1 = viewModel.mapFlatIcon;
                        }
                        // A missing view model or null Integer unboxes to resource id 0 through
                        // safeUnbox.
                        updateRegistration(4, mapFlatIconViewModelMapFlatIcon1);


                        // read viewModel.mapFlatIcon.get()
                        mapFlatIconViewModelMapFlatIcon = DynamicUtil.safeUnbox(mapFlatIconViewModelMapFlatIcon1 != null ? mapFlatIconViewModelMapFlatIcon1.get() : null);
                }
        }
        // Phase two writes only views whose bits are set. The work task goes to the cancel button,
        // the university task to the cancel layout.
        if ((dirtyFlags & 0x60L) != 0) {
                    BindingAdapters.bindOnClick(this.cancelButton, viewModelInJavaLangObjectJavaLangObjectViewModel);
                    BindingAdapters.bindOnClick(this.cancelLayout, viewModelJavaLangObjectNullOnclickListenerViewModel);
                }
        if ((dirtyFlags & 0x70L) != 0) {
                    this.iconView.setImageResource(mapFlatIconViewModelMapFlatIcon);
                }
        // homeText shows userEmail, workText userName and universityText userPhone, each under its
        // own bit plus 0x60.
        if ((dirtyFlags & 0x64L) != 0) {
                    TextViewBindingAdapter.setText(this.homeText, userEmailViewModelUserEmailGet);
                }
        if ((dirtyFlags & 0x61L) != 0) {
                    TextViewBindingAdapter.setText(this.workText, userNameViewModelUserNameGet);
                }
        if ((dirtyFlags & 0x62L) != 0) {
                    TextViewBindingAdapter.setText(this.universityText, userPhoneViewModelUserPhoneGet);
                }
        // INVISIBLE keeps the bar's layout space. A null view model leaves loading false, so the
        // bar is hidden.
        if ((dirtyFlags & 0x68L) != 0) {
                    this.loadingIndicator.setVisibility(loadingViewModelLoadingGet ? View.VISIBLE : View.INVISIBLE);
                }
        // Row listeners never change, so they are attached only on a full refresh, which the
        // constructor always triggers.
        if ((dirtyFlags & 0x40L) != 0) {
                    this.homeLayout.setOnClickListener(homeClickListener);
                    this.workLayout.setOnClickListener(workClickListener);
                    this.universityLayout.setOnClickListener(universityClickListener);
                }
    }

    /**
     * The view model is copied to a local and null-checked, so a tap with none set does nothing.
     * Source 1 (home), 2 (work) and 3 (university) call onPlaceSelected with that same number;
     * other ids are ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        RideLocationViewModel viewModel = this.viewModel;

        switch(sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPlaceSelected(1);
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPlaceSelected(2);
                }
                break;
            }
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPlaceSelected(3);
                }
                break;
            }
        }
    }
    /* Binds an already inflated view to this class */
    public static SlidingUpHomeBinding bind(View root, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view throws
        // RuntimeException naming the tag found.
        if ("layout/sliding_up_home_0".equals(root.getTag())) {
            return new SlidingUpHomeBinding(bindingComponent, root);
        }
        throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }
    /**
     * Bound to the cancel button. It requests a route only when hasBothLocations is true, and its
     * viewModel is set by executeBindings before use.
     */
    public static final class SelectWorkTask implements Runnable {
        RideLocationViewModel viewModel;

        @Override
        public void run() {
            // viewModel.hasBothLocations()
            boolean viewModelHasBothLocations = viewModel.hasBothLocations();

            if(viewModelHasBothLocations) {
                viewModel.requestRoute();
            }

        }
    }
    /**
     * Bound to the cancel layout; moves the view model to step 2.
     */
    public static final class SelectUniversityTask implements Runnable {
        RideLocationViewModel viewModel;

        @Override
        public void run() {
            viewModel.setStep((2));

        }
    }
}
