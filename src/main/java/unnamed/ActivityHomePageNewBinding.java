/*
 * Binds the home screen layout and its two included layouts to a RideLocationViewModel. The
 * constructor maps the view tree into fields and calls invalidateAll, which requests a rebind.
 * After that, setHomeViewModel or a registered ObservableField ORs a bit into dirtyFlags, and
 * executeBindings takes and clears those bits, then updates only the views whose masks match.
 * Visibility of the request button, ride-now icon, card, promo close, service options, location
 * and more buttons follows boolean fields of the model. Panel and button clicks go either to small
 * Runnable holders or to _internalCallbackOnClick, and both call back into the same model.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qatar.qatartaxi.R;

import pdot.qatar.smart.taxi.promotions.view.PromotionView;
import pdot.qatar.smart.taxi.widgets.slidinguppanel.SlidingUpPanelBinding;
import pdot.qatar.smart.taxi.widgets.slidinguppanel.SlidingUpPanelLayout;

public final class ActivityHomePageNewBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * There are twenty-three binding slots; the static block records which slots hold included
     * layouts and inside which view each one sits.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(23);
    private static final SparseIntArray VIEW_IDS;
    /**
     * executeBindings creates each of these on first need and then reuses it, reassigning only its
     * viewModel on each pass that rebuilds handlers.
     */
    private ToggleRunnable toggleRunnable;
    private CollapseRunnable collapseRunnable;
    private AnchorRunnable anchorRunnable;
    private ExpandRunnable expandRunnable;
    private HideRunnable hideRunnable;

    static {
        // sliding_up_home is included inside slot 1 (slidingUpPanel) and its binding is stored in
        // slot 14; header_address_view sits in the root, slot 0, and is stored in slot 13.
        INCLUDES.setIncludes(1, new String[]{"sliding_up_home"}, new int[]{14}, new int[]{R.layout.sliding_up_home});
        INCLUDES.setIncludes(0, new String[]{"header_address_view"}, new int[]{13}, new int[]{R.layout.header_address_view});
        // These views are found by id rather than by binding tag, and each is paired with the slot
        // it is stored in, 15 to 22.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.sliding_layout, 15);
        VIEW_IDS.put(R.id.rlMain, 16);
        VIEW_IDS.put(R.id.cabServiceFragmentHolder, 17);
        VIEW_IDS.put(R.id.main_toolbar, 18);
        VIEW_IDS.put(R.id.ivRideLater, 19);
        VIEW_IDS.put(R.id.ivWhere, 20);
        VIEW_IDS.put(R.id.rlBottomActions, 21);
        VIEW_IDS.put(R.id.promotionView, 22);
    }

    public final Button btnRequest;
    public final FrameLayout cabServiceHolder;
    public final CardView cardView;
    public final ImageView ivLocation;
    public final ImageView ivRideNow;
    public final ImageView ivMenuButton;
    public final ImageView ivBookmark;
    public final ImageView ivSearch;
    public final ImageView ivMore;
    public final ImageView ivPromoClose;
    public final ImageView ivRideLater;
    public final ImageView ivWhere;
    public final HeaderAddressViewBinding headerAddressView;
    public final Toolbar mainToolbar;
    private final FrameLayout rootFrame;
    private final RelativeLayout rlServiceInfo;
    private final LinearLayout llServiceOptions;
    public final SlidingUpPanelLayout slidingUpPanel;
    public final PromotionView promotionView;
    public final RelativeLayout rlBottomActions;
    public final RelativeLayout rlMain;
    public final SlidingUpPanelLayout slidingLayout;
    public final SlidingUpHomeBinding slidingUpHome;
    /**
     * Each listener routes a click into _internalCallbackOnClick with its own source id, 1 to 4,
     * and looks up the model only when the click happens.
     */
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private RideLocationViewModel homeViewModel;
    /**
     * Dirty bits are 0x1 driverIcon, 0x2 rideButton, 0x4 defaultContent, 0x8 and 0x10 for
     * observable slots 3 and 4, 0x20 searchButton, 0x40 the view model, and 0x80 full
     * invalidation; 0x100 and 0x200 appear only in the local copy inside executeBindings. The
     * initial value of all ones lasts only until the constructor's invalidateAll replaces it with
     * 0x80.
     */
    private long dirtyFlags = -1;

    private ActivityHomePageNewBinding(DataBindingComponent bindingComponent, View root) {
        // Six observable slots, matching localFieldId 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6);
        // mapBindings walks the view tree once and fills the array by slot: slots 0 to 12 are
        // tagged views, 13 and 14 are included bindings, and 15 to 22 are views looked up by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, INCLUDES, VIEW_IDS);
        this.btnRequest = (Button) bindings[12];
        // Only tagged slots have their tag cleared after mapping; id-only slots such as 17 or 19
        // are assigned without touching their tag.
        this.btnRequest.setTag(null);
        this.cabServiceHolder = (FrameLayout) bindings[17];
        this.cardView = (CardView) bindings[4];
        this.cardView.setTag(null);
        this.ivLocation = (ImageView) bindings[2];
        this.ivLocation.setTag(null);
        this.ivRideNow = (ImageView) bindings[11];
        this.ivRideNow.setTag(null);
        this.ivMenuButton = (ImageView) bindings[7];
        this.ivMenuButton.setTag(null);
        this.ivBookmark = (ImageView) bindings[9];
        this.ivBookmark.setTag(null);
        this.ivSearch = (ImageView) bindings[8];
        this.ivSearch.setTag(null);
        this.ivMore = (ImageView) bindings[10];
        this.ivMore.setTag(null);
        this.ivPromoClose = (ImageView) bindings[3];
        this.ivPromoClose.setTag(null);
        this.ivRideLater = (ImageView) bindings[19];
        this.ivWhere = (ImageView) bindings[20];
        this.headerAddressView = (HeaderAddressViewBinding) bindings[13];
        // Marks headerAddressView as contained in this binding; this class itself forwards
        // invalidateAll, hasPendingBindings and executeBindings to it, as it does for
        // slidingUpHome.
        setContainedBinding(this.headerAddressView);
        this.mainToolbar = (Toolbar) bindings[18];
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.rlServiceInfo = (RelativeLayout) bindings[5];
        this.rlServiceInfo.setTag(null);
        this.llServiceOptions = (LinearLayout) bindings[6];
        this.llServiceOptions.setTag(null);
        this.slidingUpPanel = (SlidingUpPanelLayout) bindings[1];
        this.slidingUpPanel.setTag(null);
        this.promotionView = (PromotionView) bindings[22];
        this.rlBottomActions = (RelativeLayout) bindings[21];
        this.rlMain = (RelativeLayout) bindings[16];
        this.slidingLayout = (SlidingUpPanelLayout) bindings[15];
        this.slidingUpHome = (SlidingUpHomeBinding) bindings[14];
        setContainedBinding(this.slidingUpHome);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 4);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        // The first pass starts with only 0x80 set, so it installs the four click listeners, which
        // later passes never reinstall.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than ORed because 0x80 alone passes every mask in
            // executeBindings except 0x100, which that method sets itself, so earlier bits add
            // nothing.
            dirtyFlags = 0x80L;
        }
        headerAddressView.invalidateAll();
        slidingUpHome.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Work is pending if this binding has any dirty bit or either included binding reports
        // pending work; the lock covers only this object's flags.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerAddressView.hasPendingBindings()) {
            return true;
        }
        if (slidingUpHome.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 5 is accepted and any other id returns false; a value of the wrong type
        // for id 5 fails the cast with ClassCastException.
        switch (variableId) {
            case 5:
                setHomeViewModel((RideLocationViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The model object itself is not registered as an observable. Its fields are registered one by
     * one in executeBindings, so replacing the model rewires slots 0, 1, 2 and 5 on the next pass.
     */
    public final void setHomeViewModel(RideLocationViewModel homeViewModel) {
        this.homeViewModel = homeViewModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration, and each handler ORs its
        // own dirty bit.
        switch (localFieldId) {
            case 0:
                return onDriverIconChanged(object, fieldId);
            case 1:
                return onRideButtonChanged(object, fieldId);
            case 2:
                return onDefaultContentChanged(object, fieldId);
            case 3:
                return onSlot3Changed(object, fieldId);
            case 4:
                return onSlot4Changed(object, fieldId);
            case 5:
                return onSearchButtonChanged(object, fieldId);
        }
        return false;
    }

    private boolean onDriverIconChanged(Object object, int fieldId) {
        // Only fieldId 0 marks the field dirty; any other id returns false and requests no rebind.
        // The five handlers below follow the same rule with their own bit.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onRideButtonChanged(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onDefaultContentChanged(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSlot3Changed(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSlot4Changed(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSearchButtonChanged(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<Boolean> rideButtonField = null;
        RideLocationViewModel homeViewModel = this.homeViewModel;
        int driverIconResource;
        Boolean rideButtonValue;
        ToggleRunnable toggle;
        AnchorRunnable anchor;
        CollapseRunnable collapse;
        boolean searchButtonVisible;
        boolean defaultContentVisible;
        HideRunnable hide;
        ExpandRunnable expand;
        boolean rideButtonVisible;

        // The 0xe7 mask covers every bit read below except 0x8 and 0x10; when none of those bits
        // is set, all values fall to null or false in the final else.
        if ((dirtyFlags & 0xe7L) != 0) {
            // Click and panel runnables are rebuilt only when the model changed (0x40) or on full
            // invalidation (0x80), and only if a model is set; otherwise all five stay null.
            if (((dirtyFlags & 0xc0L) != 0) && homeViewModel != null) {
                if (toggleRunnable == null) {
                    toggleRunnable = new ToggleRunnable();
                }
                toggleRunnable.viewModel = homeViewModel;
                toggle = homeViewModel == null ? null : toggleRunnable;
                if (collapseRunnable == null) {
                    collapseRunnable = new CollapseRunnable();
                }
                collapseRunnable.viewModel = homeViewModel;
                collapse = homeViewModel == null ? null : collapseRunnable;
                if (anchorRunnable == null) {
                    anchorRunnable = new AnchorRunnable();
                }
                anchorRunnable.viewModel = homeViewModel;
                anchor = homeViewModel == null ? null : anchorRunnable;
                if (expandRunnable == null) {
                    expandRunnable = new ExpandRunnable();
                }
                expandRunnable.viewModel = homeViewModel;
                expand = homeViewModel == null ? null : expandRunnable;
                if (hideRunnable == null) {
                    hideRunnable = new HideRunnable();
                }
                hideRunnable.viewModel = homeViewModel;
                hide = homeViewModel == null ? null : hideRunnable;
            } else {
                anchor = null;
                collapse = null;
                toggle = null;
                expand = null;
                hide = null;
            }
            // For example, a driverIcon change sets 0x1, which passes 0xc1, so only this block and
            // setImageResource at the end run. A null field or value unboxes to 0.
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableField<Integer> driverIconField;
                if (homeViewModel != null) {
                    driverIconField = homeViewModel.driverIcon;
                } else {
                    driverIconField = null;
                }
                updateRegistration(0, driverIconField);
                driverIconResource = DynamicUtil.safeUnbox(driverIconField != null ? driverIconField.get() : null);
            } else {
                driverIconResource = 0;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (homeViewModel != null) {
                    rideButtonField = homeViewModel.rideButton;
                } else {
                    rideButtonField = null;
                }
                // updateRegistration moves slot 1 onto the current field, so the field of a
                // replaced model stops marking this binding dirty.
                updateRegistration(1, rideButtonField);
                if (rideButtonField != null) {
                    rideButtonValue = rideButtonField.get();
                } else {
                    rideButtonValue = null;
                }
                rideButtonVisible = DynamicUtil.safeUnbox(rideButtonValue);
            } else {
                rideButtonValue = null;
                rideButtonVisible = false;
            }
            // The 0xc6 mask includes the rideButton bit because the more button depends on both
            // fields, so a rideButton change also rereads defaultContent.
            if ((dirtyFlags & 0xc6L) != 0) {
                ObservableField<Boolean> defaultContentField;
                if (homeViewModel != null) {
                    defaultContentField = homeViewModel.defaultContent;
                } else {
                    defaultContentField = null;
                }
                updateRegistration(2, defaultContentField);
                defaultContentVisible = DynamicUtil.safeUnbox(defaultContentField != null ? defaultContentField.get() : null);
                // The outcome is recorded in the local copy only: 0x200 when defaultContent is
                // true and 0x100 when it is false. The 0x100 bit triggers the rideButton reread
                // below.
                if ((dirtyFlags & 0xc6L) != 0) {
                    if (defaultContentVisible)
                        dirtyFlags |= 0x200L;
                    else
                        dirtyFlags |= 0x100L;
                }
            } else {
                defaultContentVisible = false;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField<Boolean> searchButtonField;
                if (homeViewModel != null) {
                    searchButtonField = homeViewModel.searchButton;
                } else {
                    searchButtonField = null;
                }
                updateRegistration(5, searchButtonField);
                searchButtonVisible = DynamicUtil.safeUnbox(searchButtonField != null ? searchButtonField.get() : null);
            } else {
                searchButtonVisible = false;
            }
        } else {
            expand = null;
            driverIconResource = 0;
            collapse = null;
            toggle = null;
            rideButtonValue = null;
            defaultContentVisible = false;
            hide = null;
            rideButtonField = null;
            anchor = null;
            rideButtonVisible = false;
            searchButtonVisible = false;
        }

        // without the default content, the ride button state decides the "more" button
        if ((dirtyFlags & 0x100L) != 0) {
            // For example, a defaultContent change to false sets only 0x4. Mask 0xc2 fails, so
            // rideButtonVisible starts false; 0x100 is then set, and this block reads rideButton
            // so the more button follows it.
            if (homeViewModel != null) {
                rideButtonField = homeViewModel.rideButton;
            }
            updateRegistration(1, rideButtonField);
            rideButtonVisible = DynamicUtil.safeUnbox(rideButtonField != null ? rideButtonField.get() : rideButtonValue);
        }
        // A true defaultContent forces the more button visible. Outside 0xc6 the value is not
        // used, because ivMore is only updated under that mask.
        final boolean moreVisible = (dirtyFlags & 0xc6L) != 0 ? (defaultContentVisible ? true : rideButtonVisible) : false;

        if ((dirtyFlags & 0xc2L) != 0) {
            BindingAdapters.setVisible(this.btnRequest, rideButtonVisible);
            BindingAdapters.setVisible(this.ivRideNow, rideButtonVisible);
        }
        // Handlers change only with the model or on full invalidation; the field bits 0x1 to 0x20
        // never reach this block.
        if ((dirtyFlags & 0xc0L) != 0) {
            BindingAdapters.bindOnClick(this.btnRequest, toggle);
            BindingAdapters.bindOnClick(this.ivLocation, expand);
            BindingAdapters.bindOnClick(this.rlServiceInfo, hide);
            SlidingUpPanelBinding.setOnPanelAnchored(this.slidingUpPanel, anchor);
            SlidingUpPanelBinding.setOnPanelCollapsed(this.slidingUpPanel, collapse);
        }
        // This block uses 0xc4, unlike ivMore, so a rideButton-only change leaves these three
        // views untouched.
        if ((dirtyFlags & 0xc4L) != 0) {
            BindingAdapters.setVisible(this.cardView, defaultContentVisible);
            BindingAdapters.setVisible(this.ivPromoClose, defaultContentVisible);
            BindingAdapters.setVisible(this.llServiceOptions, defaultContentVisible);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            BindingAdapters.setVisible(this.ivLocation, searchButtonVisible);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.ivRideNow.setImageResource(driverIconResource);
        }
        // The listeners are fixed objects that read the model at click time, so they are set only
        // on full invalidation.
        if ((dirtyFlags & 0x80L) != 0) {
            this.ivMenuButton.setOnClickListener(mCallback1);
            this.ivBookmark.setOnClickListener(mCallback3);
            this.ivSearch.setOnClickListener(mCallback2);
            this.ivMore.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xc6L) != 0) {
            BindingAdapters.setVisible(this.ivMore, moreVisible);
        }
        // The included bindings run their own pending work after this one on every pass.
        executeBindingsOn(headerAddressView);
        executeBindingsOn(slidingUpHome);
    }

    /**
     * sourceId is the id given to each OnClickListener in the constructor. The menu button (1),
     * search (2) and bookmark (3) pass that number to selectOption, and more (4) opens
     * menuHandler; a click with no model set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                RideLocationViewModel homeViewModel = this.homeViewModel;
                if (homeViewModel != null) {
                    homeViewModel.selectOption(1);
                }
                break;
            }
            case 2: {
                RideLocationViewModel homeViewModel = this.homeViewModel;
                if (homeViewModel != null) {
                    homeViewModel.selectOption(2);
                }
                break;
            }
            case 3: {
                RideLocationViewModel homeViewModel = this.homeViewModel;
                if (homeViewModel != null) {
                    homeViewModel.selectOption(3);
                }
                break;
            }
            case 4: {
                RideLocationViewModel homeViewModel = this.homeViewModel;
                if (homeViewModel != null) {
                    homeViewModel.menuHandler.open();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each of these holders carries the model for the current pass. viewModel is set before the
     * runnable is handed to any view, and run does no null check.
     */
    public static final class ToggleRunnable implements Runnable {
        RideLocationViewModel viewModel;

        @Override
        public final void run() {
            RideLocationViewModel viewModel = this.viewModel;
            // Flips the panel: it expands when not expanded and collapses otherwise.
            if (!viewModel.isPanelExpanded()) {
                viewModel.expandPanel();
            } else {
                viewModel.collapsePanel();
            }
        }
    }

    public static final class CollapseRunnable implements Runnable {
        RideLocationViewModel viewModel;

        @Override
        public final void run() {
            RideLocationViewModel viewModel = this.viewModel;
            // Moves the panel state to 0 only from state 1 or 4; any other state is left as it is.
            if (viewModel.panelState.getState() == 1 || viewModel.panelState.getState() == 4) {
                viewModel.panelState.setState(0);
            }
        }
    }

    public static final class AnchorRunnable implements Runnable {
        RideLocationViewModel viewModel;

        @Override
        public final void run() {
            viewModel.onPanelAnchored();
        }
    }

    public static final class ExpandRunnable implements Runnable {
        RideLocationViewModel viewModel;

        @Override
        public final void run() {
            viewModel.expandPanel();
        }
    }

    public static final class HideRunnable implements Runnable {
        RideLocationViewModel viewModel;

        @Override
        public final void run() {
            // Sets panel state 1 directly, with no check of the current state, unlike
            // CollapseRunnable.
            viewModel.panelState.setState(1);
        }
    }

    /**
     * Only a root carrying this layout tag string is accepted; any other tag, including null,
     * throws a RuntimeException that names the tag.
     */
    public static ActivityHomePageNewBinding bind(View view, DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        if (!"layout/activity_home_page_new_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivityHomePageNewBinding(bindingComponent, view);
    }
}
