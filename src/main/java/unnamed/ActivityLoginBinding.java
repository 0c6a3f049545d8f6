/*
 * Binds the login layout to a LoginViewModel. The country code shows in tvTitle, the flag in
 * ivFlag, the error on tilMobileNumber and the number in etMobileNumber, and edits to the number
 * are written back to the model through an inverse listener. Field changes and setLoginViewModel
 * OR bits into dirtyFlags, and executeBindings consumes them and updates only the matching views.
 * The login button calls _internalCallbackRun, and tvTitle clicks run NotifyRunnable against the
 * current model.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qatar.qatartaxi.R;

/**
 * Binds the login layout to a LoginViewModel, with two-way text for the mobile number. Dirty
 * bits: 0x1 countryCode, 0x2 countryFlag, 0x4 mobileNumberError, 0x8 mobileNumber, 0x10 the view
 * model, 0x20 full invalidation.
 */
public final class ActivityLoginBinding extends ViewDataBinding implements android.databinding.generated.callback.Runnable.Listener {

    /**
     * There are no included layouts; the static block lists the three views found by id and their
     * slots, 6 to 8.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.llMobileNumber, 6);
        VIEW_IDS.put(R.id.llSelectCountry1, 7);
        VIEW_IDS.put(R.id.viewDivider, 8);
    }

    public final Button btnLogin;
    public final EditText etMobileNumber;
    public final ImageView ivFlag;
    public final LinearLayout llMobileNumber;
    public final LinearLayout llSelectCountry1;
    public final RelativeLayout rlRoot;
    public final TextInputLayout tilMobileNumber;
    public final View viewDivider;
    public final TextView tvTitle;
    /**
     * This Runnable listener uses source id 1 and calls _internalCallbackRun, which reads
     * this.viewModel only when it runs.
     */
    private final Runnable mClickCallback;
    private LoginViewModel viewModel;
    /**
     * Created on first need and reused, this is pointed at the current model each time 0x10 or
     * 0x20 is set and a model exists.
     */
    private NotifyRunnable notifyRunnable;
    /**
     * It starts with all bits set until the constructor's invalidateAll replaces the value with
     * 0x20.
     */
    private long dirtyFlags = -1;

    private ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        // Five observable slots, matching localFieldId 0 to 4.
        super(bindingComponent, root, 5);
        // Slots 0 to 5 are tagged views whose tags are cleared below; slots 6 to 8 are found by
        // id.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS);
        this.btnLogin = (Button) bindings[5];
        this.btnLogin.setTag(null);
        this.etMobileNumber = (EditText) bindings[4];
        this.etMobileNumber.setTag(null);
        this.ivFlag = (ImageView) bindings[1];
        this.ivFlag.setTag(null);
        this.llMobileNumber = (LinearLayout) bindings[6];
        this.llSelectCountry1 = (LinearLayout) bindings[7];
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.tilMobileNumber = (TextInputLayout) bindings[3];
        this.tilMobileNumber.setTag(null);
        this.viewDivider = (View) bindings[8];
        this.viewDivider.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback = new android.databinding.generated.callback.Runnable(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings contains 0x20, so assigning it alone rather than ORing
            // loses nothing.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // With no included bindings, only this object's flags decide whether work is pending.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 7 is accepted; any other id returns false.
        switch (variableId) {
            case 7:
                setLoginViewModel((LoginViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public final void setLoginViewModel(LoginViewModel viewModel) {
        // Unlike its fields, the model object itself is observed in slot 4. A notification from it
        // with field id 0 marks 0x10, which rereads and re-registers every field.
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; each handler reacts only to
        // fieldId 0 and ORs its own bit.
        switch (localFieldId) {
            case 0:
                return onCountryCodeChanged(object, fieldId);
            case 1:
                return onCountryFlagChanged(object, fieldId);
            case 2:
                return onMobileNumberErrorChanged(object, fieldId);
            case 3:
                return onMobileNumberChanged(object, fieldId);
            case 4:
                return onViewModelChanged(object, fieldId);
        }
        return false;
    }

    private boolean onCountryCodeChanged(Object object, int fieldId) {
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

    private boolean onCountryFlagChanged(Object object, int fieldId) {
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

    private boolean onMobileNumberErrorChanged(Object object, int fieldId) {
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

    private boolean onMobileNumberChanged(Object object, int fieldId) {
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

    private boolean onViewModelChanged(Object object, int fieldId) {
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

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so changes that arrive mid-pass
        // schedule a new pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String countryCode = null;
        String countryFlag = null;
        ObservableField<String> countryCodeField = null;
        LoginViewModel viewModel = this.viewModel;
        String mobileNumberError;
        String mobileNumber;
        NotifyRunnable viewModelNotifyChange;

        if ((dirtyFlags & 0x3fL) != 0) {
            // Each field block also runs on 0x10 or 0x20 and re-registers its slot, so the old
            // field of a replaced model no longer drives this binding. For example, typing sets
            // mobileNumber and gives 0x8; only the 0x38 block runs, so tvTitle, ivFlag and the
            // error are left alone.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    countryCodeField = viewModel.countryCode;
                }
                updateRegistration(0, countryCodeField);
                if (countryCodeField != null) {
                    countryCode = countryCodeField.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableField<String> countryFlagField;
                if (viewModel != null) {
                    countryFlagField = viewModel.countryFlag;
                } else {
                    countryFlagField = null;
                }
                updateRegistration(1, countryFlagField);
                if (countryFlagField != null) {
                    countryFlag = countryFlagField.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableField<String> mobileNumberErrorField;
                if (viewModel != null) {
                    mobileNumberErrorField = viewModel.mobileNumberError;
                } else {
                    mobileNumberErrorField = null;
                }
                updateRegistration(2, mobileNumberErrorField);
                if (mobileNumberErrorField != null) {
                    mobileNumberError = mobileNumberErrorField.get();
                } else {
                    mobileNumberError = null;
                }
            } else {
                mobileNumberError = null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableField<String> mobileNumberField;
                if (viewModel != null) {
                    mobileNumberField = viewModel.mobileNumber;
                } else {
                    mobileNumberField = null;
                }
                updateRegistration(3, mobileNumberField);
                if (mobileNumberField != null) {
                    mobileNumber = mobileNumberField.get();
                } else {
                    mobileNumber = null;
                }
            } else {
                mobileNumber = null;
            }
            // NotifyRunnable is bound only when a model exists; with no model, tvTitle receives a
            // null handler.
            if (((dirtyFlags & 0x30L) != 0) && viewModel != null) {
                if (notifyRunnable == null) {
                    notifyRunnable = new NotifyRunnable();
                }
                notifyRunnable.viewModel = viewModel;
                viewModelNotifyChange = viewModel == null ? null : notifyRunnable;
            } else {
                viewModelNotifyChange = null;
            }
        } else {
            viewModelNotifyChange = null;
            mobileNumberError = null;
            mobileNumber = null;
            countryFlag = null;
            countryCode = null;
        }
        // The click callback and the text watcher are fixed objects, so they are installed only on
        // full invalidation.
        if ((dirtyFlags & 0x20L) != 0) {
            BindingAdapters.bindOnClick(this.btnLogin, mClickCallback);
            TextViewBindingAdapter.setTextWatcher(this.etMobileNumber, null, null, null, etMobileNumberandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // TextViewBindingAdapter.setText returns early when the text already matches, so
            // writing back what the user just typed does not reset the EditText.
            TextViewBindingAdapter.setText(this.etMobileNumber, mobileNumber);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            BindingAdapters.bindImageSrc(this.ivFlag, countryFlag);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // A null error clears the message shown on the TextInputLayout.
            this.tilMobileNumber.setError(mobileNumberError);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, countryCode);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            BindingAdapters.bindOnClick(this.tvTitle, viewModelNotifyChange);
        }
    }

    @Override
    public final void _internalCallbackRun(int sourceId) {
        // Runs on the login button. Only a null or zero-length number is rejected with
        // msg_invalid_mobile, so whitespace passes. Otherwise the error is cleared, the phone
        // number is stored and the view model requests its OTP.
        LoginViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            if (TextUtils.isEmpty(viewModel.mobileNumber.get())) {
                viewModel.mobileNumberError.set(viewModel.stringProvider.getString(R.string.msg_invalid_mobile));
            } else {
                viewModel.mobileNumberError.set(null);
                // The stored number is the code followed directly by the digits with no separator:
                // "+12" and "345" give "+12345".
                DataHolder.phoneNumber = viewModel.countryCode.get() + viewModel.mobileNumber.get();
                viewModel.generateOTP();
            }
        }
    }

    /**
     * This holds the model set in executeBindings; run has no null check and relies on being bound
     * only when a model exists.
     */
    public static final class NotifyRunnable implements Runnable {
        LoginViewModel viewModel;

        @Override
        public final void run() {
            viewModel.notifyPropertyChanged(1);
        }
    }

    /**
     * This fires when the EditText text changes and copies the text into mobileNumber. That sets
     * 0x8 and rebinds the same text, which setText then skips.
     */
    private InverseBindingListener etMobileNumberandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String textString = TextViewBindingAdapter.getTextString(etMobileNumber);

            // localize variables for thread safety
            final LoginViewModel loginViewModel = viewModel;
            if (loginViewModel != null) {
                final ObservableField<String> mobileNumberField = loginViewModel.mobileNumber;
                if (mobileNumberField != null) {
                    mobileNumberField.set(textString);
                }
            }
        }
    };

    /**
     * Only a root carrying this layout tag string is accepted; any other tag, including null,
     * throws a RuntimeException that names the tag.
     */
    public static ActivityLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        if (!"layout/activity_login_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
}
