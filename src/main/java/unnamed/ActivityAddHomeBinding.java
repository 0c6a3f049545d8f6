/*
 * Keeps the add-home screen's views in step with a PlacePickerViewModel. It looks up the views
 * once, watches four observable fields of the model, and copies their values into a search field,
 * a title text, two image views and a sliding panel. Each change sets one bit in dirtyFlags (0x1
 * title, 0x2 subtitle, 0x4 icon, 0x8 panelState, 0x10 a new model, 0x20 a full refresh) and asks
 * for a rebind. executeBindings later reads and clears those bits and touches only the views whose
 * mask matches. Text typed into the search field flows the other way, through inverseTextListener
 * into the model's title, so the field works in both directions.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qatar.qatartaxi.R;

import pdot.qatar.smart.taxi.widgets.slidinguppanel.SlidingUpPanelBinding;
import pdot.qatar.smart.taxi.widgets.slidinguppanel.SlidingUpPanelLayout;

public final class ActivityAddHomeBinding extends ViewDataBinding{

    /**
     * There are no included sub-layouts, so mapBindings has nothing extra to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps layout view ids to slots in the bindings array built by the constructor. Views reached
     * by id fill slots 6 to 17, which leaves slots 0 to 5 for views found by their binding tags.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.tb_add_home, 6);
        viewIdMap.put(R.id.rl_1, 7);
        viewIdMap.put(R.id.btn_add_home_back, 8);
        viewIdMap.put(R.id.rl_2, 9);
        viewIdMap.put(R.id.iv_drop_off_small, 10);
        viewIdMap.put(R.id.btnDone, 11);
        viewIdMap.put(R.id.rvPlaces, 12);
        viewIdMap.put(R.id.llSuggestions, 13);
        viewIdMap.put(R.id.rl_add_home_select_on_map, 14);
        viewIdMap.put(R.id.rl_add_home_recent_location, 15);
        viewIdMap.put(R.id.rl_add_home_confirm, 16);
        viewIdMap.put(R.id.btn_add_home_confirm, 17);
    }

    public final ImageView btnAddHomeBack;

    public final Button btnAddHomeConfirm;

    public final Button btnDone;

    public final EditText searchField;

    public final ImageView ivDropOffSmall;

    public final ImageView ivPickupMarker;

    public final ImageView ivDropOff;

    public final LinearLayout llSuggestions;

    public final RelativeLayout rl1;

    public final RelativeLayout rl2;

    public final RelativeLayout rlAddHomeConfirm;

    public final CardView recentLocationCard;

    public final CardView selectOnMapCard;

    public final RecyclerView rvPlaces;

    public final SlidingUpPanelLayout slidingPanel;

    public final CardView confirmCard;

    private final RelativeLayout rlAddHomeRoot;

    private final TextView tvTitle;

    /**
     * Assigning this field directly, rather than through setViewModel, marks no dirty bit, so the
     * views keep their old values until something else requests a rebind.
     */
    public PlacePickerViewModel viewModel;

    /**
     * Writes search field edits back to viewModel.title. It is installed as the field's text
     * watcher only on a full refresh (bit 0x20).
     */
    private InverseBindingListener inverseTextListener;


    /**
     * Bit set of pending updates, guarded by synchronized(this). It starts with every bit on, but
     * the constructor's invalidateAll narrows it to 0x20.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    private ActivityAddHomeBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observable slots, matching the local field ids 0 to 3 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 4);
        this.inverseTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(searchField);
                PlacePickerViewModel viewModel = ActivityAddHomeBinding.this.viewModel;

                boolean viewModelJavaLangObjectNull = false;
                boolean viewModelTitleJavaLangObjectNull = false;




                // Either the model or its title field may be null; in both cases the typed text is
                // dropped rather than stored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModelTitleJavaLangObjectNull = (viewModel.title) != (null);
                    if (viewModelTitleJavaLangObjectNull) {

                        // Setting the title fires the model's change, which comes back through
                        // onTitleChanged as bit 0x1 and rebinds the same text into the field.
                        viewModel.title.set(((String) (text)));
                    }
                }
            }
        };
        // Walks the view tree once and fills an 18-slot array, by binding tag for slots 0 to 5 and
        // by viewIdMap for the rest. Each cast below relies on its slot holding that view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, includedLayouts, viewIdMap);
        this.btnAddHomeBack = ((ImageView) (bindings[8]));
        this.btnAddHomeConfirm = ((Button) (bindings[17]));
        this.btnDone = ((Button) (bindings[11]));
        this.searchField = ((EditText) (bindings[2]));
        // Views found by tag have their tag cleared once found; views found by id keep theirs.
        this.searchField.setTag(null);
        this.ivDropOffSmall = ((ImageView) (bindings[4]));
        this.ivDropOffSmall.setTag(null);
        this.ivPickupMarker = ((ImageView) (bindings[5]));
        this.ivPickupMarker.setTag(null);
        this.ivDropOff = ((ImageView) (bindings[10]));
        this.llSuggestions = ((LinearLayout) (bindings[13]));
        this.rlAddHomeRoot = ((RelativeLayout) (bindings[0]));
        this.rlAddHomeRoot.setTag(null);
        this.tvTitle = ((TextView) (bindings[1]));
        this.tvTitle.setTag(null);
        this.rl1 = ((RelativeLayout) (bindings[7]));
        this.rl2 = ((RelativeLayout) (bindings[9]));
        this.rlAddHomeConfirm = ((RelativeLayout) (bindings[16]));
        this.recentLocationCard = ((CardView) (bindings[15]));
        this.selectOnMapCard = ((CardView) (bindings[14]));
        this.rvPlaces = ((RecyclerView) (bindings[12]));
        this.slidingPanel = ((SlidingUpPanelLayout) (bindings[3]));
        this.slidingPanel.setTag(null);
        this.confirmCard = ((CardView) (bindings[6]));
        // Marks the root view with this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);

        // Schedules the first full pass, which fills every view and installs the text watcher and
        // focus listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits rather than adding to them. 0x20 alone matches every mask in
                // executeBindings, so it forces a full pass.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change since the last executeBindings has not been applied yet.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1 is handled here; any other id returns false and changes nothing. A value of
        // the wrong class throws ClassCastException from the cast.
        boolean variableSet = true;
        switch(variableId) {
            case 1 :
                setViewModel(((PlacePickerViewModel) (variable)));
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(PlacePickerViewModel ViewModel) {
        this.viewModel = ViewModel;
        // Bit 0x10 matches masks 0x31, 0x32, 0x34, 0x38 and 0x30. A new model therefore re-reads
        // all four observables and rebuilds the focus listener, but leaves the text watcher, which
        // only 0x20 touches, in place.
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 title, 1
        // subtitle, 2 icon, 3 panelState. Returning true tells the base class that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged(fieldId);
            case 1 :
                return onSubtitleChanged(fieldId);
            case 2 :
                return onDrawableChanged(fieldId);
            case 3 :
                return onPanelStateChanged(fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(int fieldId) {
        // Only fieldId 0 marks a bit; any other id from the same observable is ignored and returns
        // false. The three handlers below follow the same rule for their own bits.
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
    private boolean onSubtitleChanged(int fieldId) {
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
    /**
     * Bit 0x4 re-reads the icon, which feeds both image views.
     */
    private boolean onDrawableChanged(int fieldId) {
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
    private boolean onPanelStateChanged(int fieldId) {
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

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock. A change that arrives while this pass runs
        // then sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.graphics.drawable.Drawable drawable = null;
        java.lang.String titleGet = null;

        android.databinding.ObservableField<java.lang.String> title = null;
        java.lang.String subtitleGet = null;
        PlacePickerViewModel.SearchFocusListener viewModelAddTextWatcherAndroidViewViewOnFocusChangeListener = null;
        SlidingUpPanelLayout.PanelState panelStateGet = null;
        android.databinding.ObservableField<SlidingUpPanelLayout.PanelState> panelState = null;
        PlacePickerViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> subtitle = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> drawable1 = null;



        // 0x3f covers every bit, so this guard skips the reads only when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {


                // Mask 0x31 means a title change, a new model or a full refresh. Example:
                // setViewModel alone gives 0x10, and 0x10 & 0x31 = 0x10, so the title is re-read.
                if ((dirtyFlags & 0x31L) != 0) {


                            if (viewModel != null) {
                                // read viewModel.title
                                title = viewModel.title;
                            }
                        // Called even with null, so the listener moves to the current model's
                        // title, or is dropped when there is none. A replaced model's old field
                        // then stops driving this binding.
                        updateRegistration(0, title);


                        if (title != null) {
                            // read viewModel.title.get()
                            titleGet = title.get();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {


                            if (viewModel != null) {
                                // read viewModel.subtitle
                                subtitle = viewModel.subtitle;
                            }
                        updateRegistration(1, subtitle);


                        if (subtitle != null) {
                            // read viewModel.subtitle.get()
                            subtitleGet = subtitle.get();
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {


                            if (viewModel != null) {
                                // read viewModel.icon
                                drawable1 = viewModel.icon;
                            }
                        updateRegistration(2, drawable1);


                        if (drawable1 != null) {
                            // read viewModel.icon.get()
                            drawable = drawable1.get();
                        }
                }
                if ((dirtyFlags & 0x38L) != 0) {


                            if (viewModel != null) {
                                // read viewModel.panelState
                                panelState = viewModel.panelState;
                            }
                        updateRegistration(3, panelState);


                        if (panelState != null) {
                            // read viewModel.panelState.get()
                            panelStateGet = panelState.get();
                        }
                }
                // The focus listener depends only on the model object, so it is rebuilt for a new
                // model or a full refresh. With a null model, null is installed, which removes any
                // earlier listener.
                if ((dirtyFlags & 0x30L) != 0) {



                        if (viewModel != null) {
                            // focus listener bound to the view model
                            viewModelAddTextWatcherAndroidViewViewOnFocusChangeListener = new PlacePickerViewModel.SearchFocusListener(viewModel);
                        }
                }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // With a null model or title, null text is set on the field.
            TextViewBindingAdapter.setText(this.searchField, titleGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.searchField.setOnFocusChangeListener(viewModelAddTextWatcherAndroidViewViewOnFocusChangeListener);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Installed only on a full refresh because the watcher never changes; it calls
            // inverseTextListener when the text changes.
            TextViewBindingAdapter.setTextWatcher(this.searchField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, inverseTextListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // One icon value drives both image views; a null drawable clears them.
            ImageViewBindingAdapter.setImageDrawable(this.ivDropOffSmall, drawable);
            ImageViewBindingAdapter.setImageDrawable(this.ivPickupMarker, drawable);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, subtitleGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // When the model or its field is missing, a null panel state is passed through as is.
            SlidingUpPanelBinding.setPanelState(this.slidingPanel, panelStateGet);
        }
    }
    public static ActivityAddHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Any other tag, including none, throws
        // before any view is read.
        if (!"layout/activity_add_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddHomeBinding(bindingComponent, view);
    }

}
