/*
 * Connects a cab-selection layout to two models. Visibility flags from a RideLocationViewModel and
 * request state and texts from a ServicesViewModel are pushed into views, and three buttons route
 * back into those models or into network calls. Observable changes and setter calls set dirty
 * bits, and requestRebind schedules a pass. executeBindings then reads and clears the bits and
 * re-reads only the fields of the model whose masks match. Clicks arrive through numbered
 * OnClickListener instances at _internalCallbackOnClick, which picks an action by id; the continue
 * and retry actions start RxJava requests that run on an io thread and report on the main thread.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleDoOnSubscribe;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qatar.qatartaxi.R;

import pdot.qatar.smart.taxi.models.PlaceLatLng;

/**
 * Binds the cab services layout to a ServicesViewModel and a RideLocationViewModel, and handles clicks on
 * three buttons. Dirty bits 0x1 to 0x80 are observable slots 0 to 7, 0x100 is servicesViewModel,
 * 0x200 is tabsViewModel and 0x400 is a full invalidation.
 */
public final class CabServicesLayoutBinding extends ViewDataBinding implements OnClickListener.Listener{

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Views found by id land in slots 11 to 17; slots 0 to 10 come from binding tags.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.llCabsTabs, 11);
        viewIdMap.put(R.id.rvServicesProvider, 12);
        viewIdMap.put(R.id.rvServices, 13);
        viewIdMap.put(R.id.pbServices, 14);
        viewIdMap.put(R.id.llFareInfo, 15);
        viewIdMap.put(R.id.gray_line, 16);
        viewIdMap.put(R.id.tvError, 17);
    }

    public final Button btnBack;

    public final Button btnRetry;

    public final View grayLine;

    public final LinearLayout llCabsTabs;

    public final LinearLayout llFareInfo;

    private final Button btnContinue;

    private final ProgressBar pbLoading;

    private final TextView tvFareLabel;

    private final TextView tvFareValue;

    private final TextView tvEta;

    private final TextView tvDistance;

    public final ProgressBar pbServices;

    public final RelativeLayout rlFareInfo;

    public final RelativeLayout rlCabs;

    public final RelativeLayout rlError;

    public final RecyclerView rvServices;

    public final RecyclerView rvServicesProvider;

    public final TextView tvError;

    /**
     * Each of these three wraps this binding with a fixed source id, so one callback method serves
     * all three buttons.
     */
    private final View.OnClickListener onClickContinue;

    private final View.OnClickListener onClickBack;

    private final View.OnClickListener onClickRetry;

    /**
     * Read into a local at the start of executeBindings, so one pass sees one model even if the
     * setter runs meanwhile.
     */
    private ServicesViewModel servicesViewModel;

    private RideLocationViewModel tabsViewModel;


    /**
     * Guarded by synchronized(this). Every bit is on at construction, and invalidateAll then
     * reduces the value to 0x400.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    private CabServicesLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 8 observable slots, one for each updateRegistration id 0 to 7 in executeBindings.
        super(bindingComponent, root, 8);
        // Fills an 18-slot array once; each cast below depends on its slot holding the view type
        // named.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, includedLayouts, viewIdMap);
        this.btnBack = ((Button) (bindings[9]));
        this.btnBack.setTag(null);
        this.btnRetry = ((Button) (bindings[2]));
        this.btnRetry.setTag(null);
        this.grayLine = ((View) (bindings[16]));
        this.llCabsTabs = ((LinearLayout) (bindings[11]));
        this.llFareInfo = ((LinearLayout) (bindings[15]));
        this.btnContinue = ((Button) (bindings[10]));
        this.btnContinue.setTag(null);
        this.pbLoading = ((ProgressBar) (bindings[3]));
        this.pbLoading.setTag(null);
        this.tvFareLabel = ((TextView) (bindings[5]));
        this.tvFareLabel.setTag(null);
        this.tvFareValue = ((TextView) (bindings[6]));
        this.tvFareValue.setTag(null);
        this.tvEta = ((TextView) (bindings[7]));
        this.tvEta.setTag(null);
        this.tvDistance = ((TextView) (bindings[8]));
        this.tvDistance.setTag(null);
        this.pbServices = ((ProgressBar) (bindings[14]));
        this.rlFareInfo = ((RelativeLayout) (bindings[4]));
        this.rlFareInfo.setTag(null);
        this.rlCabs = ((RelativeLayout) (bindings[1]));
        this.rlCabs.setTag(null);
        this.rlError = ((RelativeLayout) (bindings[0]));
        this.rlError.setTag(null);
        this.rvServices = ((RecyclerView) (bindings[13]));
        this.rvServicesProvider = ((RecyclerView) (bindings[12]));
        this.tvError = ((TextView) (bindings[17]));
        setRootTag(root);
        // listeners
        this.onClickContinue = new OnClickListener(this, 3);
        // Source ids are 3 continue, 2 back and 1 retry; they select the case in
        // _internalCallbackOnClick.
        this.onClickBack = new OnClickListener(this, 2);
        this.onClickRetry = new OnClickListener(this, 1);

        // Schedules the first full pass, which also attaches the three click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 alone matches every mask in executeBindings, forcing all fields to be read
                // and all views to be set.
                dirtyFlags = 0x400L;
        }
        requestRebind();
    }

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
        // Id 2 sets servicesViewModel and id 6 sets tabsViewModel; any other id returns false. A
        // value of the wrong class throws ClassCastException.
        boolean variableSet = true;
        switch(variableId) {
            case 2 :
                setServicesViewModel(((ServicesViewModel) (variable)));
                break;
            case 6 :
                setTabsViewModel(((RideLocationViewModel) (variable)));
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setServicesViewModel(ServicesViewModel ServicesViewModel) {
        this.servicesViewModel = ServicesViewModel;
        synchronized(this) {
            // 0x100 matches 0x5ce and its sub-masks. A new services model therefore re-reads
            // requesting, pickupText, selectedCab, dropText and selectedVehicleId, and leaves the
            // tabs fields untouched.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setTabsViewModel(RideLocationViewModel RideLocationViewModel) {
        this.tabsViewModel = RideLocationViewModel;
        synchronized(this) {
            // 0x200 matches 0x631 and its sub-masks, so only rideVisible, searchVisible and
            // confirmVisible are re-read.
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are the ones given to updateRegistration in executeBindings: 0 rideVisible,
        // 1 requesting, 2 pickupText, 3 selectedCab, 4 searchVisible, 5 confirmVisible, 6 dropText
        // and 7 selectedVehicleId. Each handler sets bit 1 << slot.
        switch (localFieldId) {
            case 0 :
                return onServicesChanged(fieldId);
            case 1 :
                return onSelectedCabChanged(fieldId);
            case 2 :
                return onFareChanged(fieldId);
            case 3 :
                return onLoadingChanged(fieldId);
            case 4 :
                return onEtaChanged(fieldId);
            case 5 :
                return onDistanceChanged(fieldId);
            case 6 :
                return onErrorChanged(fieldId);
            case 7 :
                return onVisibilityChanged(fieldId);
        }
        return false;
    }
    private boolean onServicesChanged(int fieldId) {
        // Only fieldId 0 sets a bit; other ids return false and cause no rebind. The handlers
        // below follow the same rule.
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
    private boolean onSelectedCabChanged(int fieldId) {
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
    private boolean onFareChanged(int fieldId) {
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
    private boolean onLoadingChanged(int fieldId) {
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
    private boolean onEtaChanged(int fieldId) {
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
    private boolean onDistanceChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onErrorChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onVisibilityChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the bits under the lock, so changes that arrive mid-pass set new bits
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ServicesViewModel servicesViewModel = this.servicesViewModel;
        RideLocationViewModel tabsViewModel = this.tabsViewModel;
        ObservableBoolean requesting = null;
        boolean requestingBoolean0 = false;
        boolean requestingBoolean1 = false;
        ObservableField<String> pickupText = null;
        String pickupTextGet = null;
        ObservableField<String> selectedCab = null;
        String selectedCabGet = null;
        ObservableField<String> dropText = null;
        String dropTextGet = null;
        ObservableField<String> selectedVehicleId = null;
        String selectedVehicleIdGet = null;
        ObservableField<Boolean> rideVisible = null;
        boolean rideVisibleBoolean = false;
        ObservableField<Boolean> searchVisible = null;
        boolean searchVisibleBoolean = false;
        ObservableField<Boolean> confirmVisible = null;
        boolean confirmVisibleBoolean = false;


        // 0x631 means a full refresh, a new tabs model, or a change in slot 0, 4 or 5; otherwise
        // the tabs fields are skipped.
        if ((dirtyFlags & 0x631L) != 0) {


                if ((dirtyFlags & 0x601L) != 0) {


                            if (tabsViewModel != null) {
                                // read tabsViewModel.rideVisible
                                rideVisible = tabsViewModel.rideVisible;
                            }
                        updateRegistration(0, rideVisible);


                        // safeUnbox turns a missing model, field or value into false, so false is
                        // passed on instead of the unboxing throwing.
                        rideVisibleBoolean = DynamicUtil.safeUnbox(rideVisible != null ? rideVisible.get() : null);
                }
                if ((dirtyFlags & 0x610L) != 0) {


                            if (tabsViewModel != null) {
                                // read tabsViewModel.searchVisible
                                searchVisible = tabsViewModel.searchVisible;
                            }
                        updateRegistration(4, searchVisible);


                        searchVisibleBoolean = DynamicUtil.safeUnbox(searchVisible != null ? searchVisible.get() : null);
                }
                if ((dirtyFlags & 0x620L) != 0) {


                            if (tabsViewModel != null) {
                                // read tabsViewModel.confirmVisible
                                confirmVisible = tabsViewModel.confirmVisible;
                            }
                        updateRegistration(5, confirmVisible);


                        confirmVisibleBoolean = DynamicUtil.safeUnbox(confirmVisible != null ? confirmVisible.get() : null);
                }
        }
        // 0x5ce means a full refresh, a new services model, or a change in slot 1, 2, 3, 6 or 7.
        // Example: a requesting change gives 0x2, which passes this guard and 0x502 but none of
        // the other services masks, so only requesting is re-read.
        if ((dirtyFlags & 0x5ceL) != 0) {


                if ((dirtyFlags & 0x502L) != 0) {


                            if (servicesViewModel != null) {
                                // read servicesViewModel.requesting
                                requesting = servicesViewModel.requesting;
                            }
                        updateRegistration(1, requesting);


                        // With no model or no field, requesting counts as false, so the negated
                        // flag is true.
                        if (requesting != null) {
                            // read servicesViewModel.requesting.get()
                            requestingBoolean0 = requesting.get();
                        }


                        // read !servicesViewModel.requesting.get()
                        requestingBoolean1 = !requestingBoolean0;
                }
                if ((dirtyFlags & 0x504L) != 0) {


                            if (servicesViewModel != null) {
                                // read servicesViewModel.pickupText
                                pickupText = servicesViewModel.pickupText;
                            }
                        updateRegistration(2, pickupText);


                        if (pickupText != null) {
                            // read servicesViewModel.pickupText.get()
                            pickupTextGet = pickupText.get();
                        }
                }
                if ((dirtyFlags & 0x508L) != 0) {


                            if (servicesViewModel != null) {
                                // read servicesViewModel.selectedCab
                                selectedCab = servicesViewModel.selectedCab;
                            }
                        updateRegistration(3, selectedCab);


                        if (selectedCab != null) {
                            // read servicesViewModel.selectedCab.get()
                            selectedCabGet = selectedCab.get();
                        }
                }
                if ((dirtyFlags & 0x540L) != 0) {


                            if (servicesViewModel != null) {
                                // read servicesViewModel.dropText
                                dropText = servicesViewModel.dropText;
                            }
                        updateRegistration(6, dropText);


                        if (dropText != null) {
                            // read servicesViewModel.dropText.get()
                            dropTextGet = dropText.get();
                        }
                }
                if ((dirtyFlags & 0x580L) != 0) {


                            if (servicesViewModel != null) {
                                // read servicesViewModel.selectedVehicleId
                                selectedVehicleId = servicesViewModel.selectedVehicleId;
                            }
                        updateRegistration(7, selectedVehicleId);


                        if (selectedVehicleId != null) {
                            // read servicesViewModel.selectedVehicleId.get()
                            selectedVehicleIdGet = selectedVehicleId.get();
                        }
                }
        }

        // Each view update below uses the same mask as the read that produced its value, so a
        // value that was never read is never written.
        if ((dirtyFlags & 0x620L) != 0) {

            BindingAdapters.setVisible(this.rlCabs, confirmVisibleBoolean);
        }
        // The listeners never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x400L) != 0) {

                    this.btnBack.setOnClickListener(onClickBack);

                    this.btnRetry.setOnClickListener(onClickRetry);

                    this.btnContinue.setOnClickListener(onClickContinue);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            // The two views are driven as opposites: retry follows not requesting, and the
            // progress bar follows requesting.
            BindingAdapters.setVisible(this.btnRetry, requestingBoolean1);
            BindingAdapters.setVisible(this.pbLoading, requestingBoolean0);
        }
        if ((dirtyFlags & 0x504L) != 0) {

            TextViewBindingAdapter.setText(this.tvFareLabel, pickupTextGet);
        }
        if ((dirtyFlags & 0x540L)!= 0) {

                TextViewBindingAdapter.setText(this.tvFareValue, dropTextGet);
        }
        if ((dirtyFlags & 0x580L) != 0) {

            TextViewBindingAdapter.setText(this.tvEta, selectedVehicleIdGet);
        }
        if ((dirtyFlags & 0x508L) != 0) {

            TextViewBindingAdapter.setText(this.tvDistance, selectedCabGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            BindingAdapters.setVisible(this.rlFareInfo, rideVisibleBoolean);
        }
        if ((dirtyFlags & 0x610L) != 0) {

                    BindingAdapters.setVisible(this.rlError, searchVisibleBoolean);
        }
    }


    /**
     * sourceId comes from the OnClickListener that fired: 1 retry, 2 back, 3 continue. Unknown ids
     * do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // localize variables for thread safety
        ServicesViewModel servicesViewModel = this.servicesViewModel;
        // selectedProviderId
        int servicesViewModelSelectedProviderId = 0;
        // selectedLocation
        PlaceLatLng servicesViewModelSelectedLocation = null;
        // servicesViewModel != null
        boolean servicesViewModelJavaLangObjectNull = false;
        // selectedProviderId > 0
        boolean servicesViewModelSelectedProviderIdInt0 = false;
        ServicesViewModel servicesViewModel1 = this.servicesViewModel;
        RideLocationViewModel tabsViewModel = this.tabsViewModel;
        // tabsViewModel != null
        boolean tabsViewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 3: {
                // servicesViewModel != null
                servicesViewModelJavaLangObjectNull = (servicesViewModel1) != (null);
                // Needs both the model and a selected location; if either is missing, the click
                // does nothing.
                if (servicesViewModelJavaLangObjectNull && servicesViewModel1.selectedLocation != null) {
                    servicesViewModelSelectedLocation = servicesViewModel1.selectedLocation;
                    servicesViewModel1.selectedLocation = servicesViewModelSelectedLocation;
                    // The repository must be non-null here: both its owner and the repository
                    // itself are used below. Coordinates are passed in their string form, the call
                    // runs on the io scheduler, and ServicesLoadSubscriber receives the result on
                    // the main thread.
                    ServicesRepository repository = servicesViewModel1.repository;
                    // request the fare estimate for the selected route
                    ApiClient.attach(repository.owner,
                            ApiClient.getService()
                            .getFareEstimate("" + servicesViewModelSelectedLocation.getPickupLocationLat(), "" + servicesViewModelSelectedLocation.getPickupLocationLng(),
                            "" + servicesViewModelSelectedLocation.getDropLocationLat(), "" + servicesViewModelSelectedLocation.getDropLocationLng()))
                            .map(new ResponseUnwrapper<>(repository)).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ServicesLoadSubscriber(servicesViewModel1));
                }
                break;
            }
            case 2: {
                // tabsViewModel != null
                tabsViewModelJavaLangObjectNull = (tabsViewModel) != (null);
                // Back only calls moveBack on the tabs model; without one, nothing happens.
                if (tabsViewModelJavaLangObjectNull) {



                    tabsViewModel.moveBack();
                }
                break;
            }
            case 1: {
                // servicesViewModel != null
                servicesViewModelJavaLangObjectNull = (servicesViewModel) != (null);
                // A provider id of 0 or below means none is chosen, and the click is ignored.
                if (servicesViewModelJavaLangObjectNull) {
                    // selectedProviderId > 0
                    servicesViewModelSelectedProviderIdInt0 = (servicesViewModel.selectedProviderId) > (0);
                }





                if(servicesViewModelJavaLangObjectNull) {
                    if(servicesViewModelSelectedProviderIdInt0) {
                        ServicesRepository repository = servicesViewModel.repository;
                        servicesViewModelSelectedProviderId = servicesViewModel.selectedProviderId;
                        // save the selected provider and report the result to the view model
                        Single request = ApiClient.getService().saveServiceProvider(servicesViewModelSelectedProviderId)
                                .map(new ResponseUnwrapper<>(repository)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        // RequestingConsumer runs when the subscription starts, before the save
                        // request completes. NavigationCompletableSubscriber receives the outcome
                        // on the main thread.
                        RequestingConsumer onSubscribe = new RequestingConsumer(servicesViewModel);
                        // Throws NullPointerException with that message if the consumer is null;
                        // it was constructed on the line above, so the check passes.
                        ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
                        // Wrapping in SingleDoOnSubscribe through RxJavaPlugins.onAssembly is what
                        // Single.doOnSubscribe does. subscribeWith is what starts the request.
                        RxJavaPlugins.onAssembly(new SingleDoOnSubscribe(request, onSubscribe)).subscribeWith(new NavigationCompletableSubscriber(servicesViewModel));
                    }
                }
                break;
            }
        }
    }
    public static CabServicesLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for this layout before any view is cast.
        if (!"layout/cab_services_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CabServicesLayoutBinding(bindingComponent, view);
    }

}
