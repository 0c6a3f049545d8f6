/*
 * Binds the home-page layout by turning its views into public final fields and nesting two child
 * bindings, one for the address header and one for the sliding-panel content. It writes no view
 * values of its own: invalidateAll, hasPendingBindings and executeBindings each pass the call on
 * to both children, header first. The object given to setVariable is only stored in a field. The
 * dirty-flag word is read and written under synchronized(this), and a rebind of this layout runs
 * both child passes in turn.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qatar.qatartaxi.R;

import pdot.qatar.smart.taxi.widgets.slidinguppanel.SlidingUpPanelLayout;

public final class ActivityHomePageBinding extends ViewDataBinding {
    /**
     * Shared layout description with 45 slots, the same count mapBindings fills below. Slot
     * indices are fixed, and each cast in the constructor reads exactly one of them.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(45);
    private static final SparseIntArray viewIds;

    static {
        // Slot 1 (the sliding panel) includes sliding_up_home, whose binding lands at index 3. The
        // next call does the same for the root, slot 0, with header_address_view at index 2. These
        // are the only two includes, so indices 2 and 3 hold bindings rather than views.
        includes.setIncludes(1, new String[]{"sliding_up_home"}, new int[]{3},
                new int[]{R.layout.sliding_up_home});
        includes.setIncludes(0, new String[]{"header_address_view"}, new int[]{2},
                new int[]{R.layout.header_address_view});
        // Maps each view id to its bindings index, 4 through 44. Changing an index here without
        // changing the matching cast in the constructor would cast the wrong view.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.llCabOptionsOLD, 4);
        viewIds.put(R.id.rlDiscountCoupan, 5);
        viewIds.put(R.id.rlCabOptions, 6);
        viewIds.put(R.id.txtCabHeading, 7);
        viewIds.put(R.id.etPromoCode, 8);
        viewIds.put(R.id.rlCabDiscount, 9);
        viewIds.put(R.id.hsv, 10);
        viewIds.put(R.id.textView2, 11);
        viewIds.put(R.id.ivGo, 12);
        viewIds.put(R.id.llDiscount, 13);
        viewIds.put(R.id.txtGoCab_old_rate, 14);
        viewIds.put(R.id.txtGoCab_new_rate, 15);
        viewIds.put(R.id.textView3, 16);
        viewIds.put(R.id.ivGos, 17);
        viewIds.put(R.id.txtGoSCab_old_rate, 18);
        viewIds.put(R.id.txtGoSCab_new_rate, 19);
        viewIds.put(R.id.ivGoX, 20);
        viewIds.put(R.id.txtGoXCab_old_rate, 21);
        viewIds.put(R.id.txtGoXCab_new_rate, 22);
        viewIds.put(R.id.ivGoXL, 23);
        viewIds.put(R.id.txtGoXLCab_old_rate, 24);
        viewIds.put(R.id.txtGoXLCab_new_rate, 25);
        viewIds.put(R.id.ivServiceRideLater, 26);
        viewIds.put(R.id.btnRequest, 27);
        viewIds.put(R.id.rlCabDiscountInfo, 28);
        viewIds.put(R.id.llFareInfo, 29);
        viewIds.put(R.id.gray_line, 30);
        viewIds.put(R.id.btCabDiscountInfoDone, 31);
        viewIds.put(R.id.main_toolbar, 32);
        viewIds.put(R.id.ivAction, 33);
        viewIds.put(R.id.ivLogo, 34);
        viewIds.put(R.id.card_view, 35);
        viewIds.put(R.id.ivRideLater, 36);
        viewIds.put(R.id.ivWhere, 37);
        viewIds.put(R.id.rlBottomActions, 38);
        viewIds.put(R.id.iv_home_page_add_work, 39);
        viewIds.put(R.id.iv_home_page_add_home, 40);
        viewIds.put(R.id.iv_home_page_add_university, 41);
        viewIds.put(R.id.iv_home_page_my_location, 42);
        viewIds.put(R.id.ivCenterMarker, 43);
        viewIds.put(R.id.btnDone, 44);
    }

    /**
     * Accepts only a root whose tag equals layout/activity_home_page_0. Any other tag, null
     * included, throws a RuntimeException naming that tag, so the constructor's casts are never
     * applied to another layout.
     */
    public static ActivityHomePageBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_home_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomePageBinding(bindingComponent, view);
    }

    public final Button btCabDiscountInfoDone;
    public final Button btnDone;
    public final Button btnRequest;
    public final CardView cardView;
    public final EditText etPromoCode;
    public final View grayLine;
    public final LinearLayout hsv;
    public final HeaderAddressViewBinding headerAddressView;
    public final ImageView ivAction;
    public final ImageView ivCenterMarker;
    public final ImageView ivGo;
    public final ImageView ivGoX;
    public final ImageView ivGoXL;
    public final ImageView ivGos;
    public final ImageView ivHomePageAddHome;
    public final ImageView ivHomePageAddUniversity;
    public final ImageView ivHomePageAddWork;
    public final ImageView ivHomePageMyLocation;
    public final ImageView ivLogo;
    public final ImageView ivRideLater;
    public final ImageView ivServiceRideLater;
    public final ImageView ivWhere;
    public final View llCabOptionsOld;
    public final LinearLayout llDiscount;
    public final LinearLayout llFareInfo;
    public final Toolbar mainToolbar;
    public final RelativeLayout rlBottomActions;
    public final RelativeLayout rlCabDiscount;
    public final RelativeLayout rlCabDiscountInfo;
    public final RelativeLayout rlCabOptions;
    public final RelativeLayout rlDiscountCoupon;
    public final SlidingUpPanelLayout slidingUpPanel;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView txtCabHeading;
    public final TextView txtGoCabNewRate;
    public final TextView txtGoCabOldRate;
    public final TextView txtGoSCabNewRate;
    public final TextView txtGoSCabOldRate;
    public final TextView txtGoXCabNewRate;
    public final TextView txtGoXCabOldRate;
    public final TextView txtGoXLCabNewRate;
    public final TextView txtGoXLCabOldRate;
    private final LinearLayout rootLayout;
    /**
     * Binding of the sliding-panel content. It is private, unlike headerAddressView, and is
     * reached only through the calls this class passes on.
     */
    private final unnamed.SlidingUpHomeBinding include;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4.
     */
    private long mDirtyFlags = -1;
    /**
     * Holds the object last passed to setVariable under id 5.
     */
    public RideLocationViewModel viewModel;

    private ActivityHomePageBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable slots this binding can register; onFieldChange handles
        // only slot 0.
        super(bindingComponent, root, 1);
        // Walks the view tree once and returns 45 entries. Views sit at their viewIds index or tag
        // index, and the two child bindings sit at 2 and 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 45, includes, viewIds);
        this.btCabDiscountInfoDone = (Button) bindings[31];
        this.btnDone = (Button) bindings[44];
        this.btnRequest = (Button) bindings[27];
        this.cardView = (CardView) bindings[35];
        this.etPromoCode = (EditText) bindings[8];
        this.grayLine = (View) bindings[30];
        this.hsv = (LinearLayout) bindings[10];
        this.ivAction = (ImageView) bindings[33];
        this.ivCenterMarker = (ImageView) bindings[43];
        this.ivGo = (ImageView) bindings[12];
        this.ivGoX = (ImageView) bindings[20];
        this.ivGoXL = (ImageView) bindings[23];
        this.ivGos = (ImageView) bindings[17];
        this.ivHomePageAddHome = (ImageView) bindings[40];
        this.ivHomePageAddUniversity = (ImageView) bindings[41];
        this.ivHomePageAddWork = (ImageView) bindings[39];
        this.ivHomePageMyLocation = (ImageView) bindings[42];
        this.ivLogo = (ImageView) bindings[34];
        this.ivRideLater = (ImageView) bindings[36];
        this.ivServiceRideLater = (ImageView) bindings[26];
        this.ivWhere = (ImageView) bindings[37];
        this.llCabOptionsOld = (View) bindings[4];
        this.llDiscount = (LinearLayout) bindings[13];
        this.llFareInfo = (LinearLayout) bindings[29];
        this.headerAddressView = (HeaderAddressViewBinding) bindings[2];
        // Registers the header binding as contained in this one, so a rebind the child requests is
        // routed through this binding; the panel binding is registered the same way below.
        setContainedBinding(this.headerAddressView);
        this.include = (unnamed.SlidingUpHomeBinding) bindings[3];
        setContainedBinding(this.include);
        this.mainToolbar = (Toolbar) bindings[32];
        this.rlBottomActions = (RelativeLayout) bindings[38];
        this.rlCabDiscount = (RelativeLayout) bindings[9];
        this.rlCabDiscountInfo = (RelativeLayout) bindings[28];
        this.rlCabOptions = (RelativeLayout) bindings[6];
        this.rlDiscountCoupon = (RelativeLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Tagged views have their tag cleared once mapped. Views found only by id, most of them
        // here, keep their tags.
        this.rootLayout.setTag(null);
        this.slidingUpPanel = (SlidingUpPanelLayout) bindings[1];
        this.slidingUpPanel.setTag(null);
        this.textView2 = (TextView) bindings[11];
        this.textView3 = (TextView) bindings[16];
        this.txtCabHeading = (TextView) bindings[7];
        this.txtGoCabNewRate = (TextView) bindings[15];
        this.txtGoCabOldRate = (TextView) bindings[14];
        this.txtGoSCabNewRate = (TextView) bindings[19];
        this.txtGoSCabOldRate = (TextView) bindings[18];
        this.txtGoXCabNewRate = (TextView) bindings[22];
        this.txtGoXCabOldRate = (TextView) bindings[21];
        this.txtGoXLCabNewRate = (TextView) bindings[25];
        this.txtGoXLCabOldRate = (TextView) bindings[24];
        // Stores this binding on the root view so a later lookup from that view returns it.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass before the constructor returns.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: any pending bits are dropped and replaced by 0x4, which is
            // non-zero and so still counts as pending.
            mDirtyFlags = 0x4L;
        }
        // Both children are invalidated too, so the next pass redraws the header and the panel
        // content in full.
        headerAddressView.invalidateAll();
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock. The children are then asked outside it, header
        // first, and the first true answer is returned.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerAddressView.hasPendingBindings()) {
            return true;
        }
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 5 is accepted, and the cast throws ClassCastException for an object of another
        // type. Any other id returns false with nothing stored.
        boolean variableSet = true;
        switch (variableId) {
            // binding id of the view model variable
            case 5: {
                viewModel = (RideLocationViewModel) variable;
                break;
            }
            default: {
                variableSet = false;
            }
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot, matching the count of 1 given to the superclass; any
        // other slot returns false.
        switch (localFieldId) {
            case 0 : {
                return onChangeInclude(fieldId);
            }
        }
        return false;
    }

    private boolean onChangeInclude(int fieldId) {
        // Field id 0 sets bit 0x1 and returns true, which asks for a rebind; every other field id
        // returns false and marks nothing.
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

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the children run, so a change arriving during their pass
            // sets a bit anew and is handled on the next pass.
            mDirtyFlags = 0;
        }
        // The header runs first, then the panel content; each child executes its own pending
        // bindings.
        executeBindingsOn(headerAddressView);
        executeBindingsOn(include);
    }
}
