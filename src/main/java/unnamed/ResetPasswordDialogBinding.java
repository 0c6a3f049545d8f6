/*
 * Binds the change-password dialog to a ChangePasswordViewModel in both directions. Three text
 * watchers copy typed text into the model's password observables, and executeBindings writes those
 * observables and three error observables back into the fields and their TextInputLayouts.
 * Listener slots 0 to 6 feed onFieldChange, whose handlers set the dirty bits that executeBindings
 * takes and clears before re-registering listeners and updating matching views. The refresh and
 * submit buttons get reusable RefreshTask and ValidatePasswordTask runnables that carry the
 * current view model, and the validate task writes error observables that return through this same
 * rebind path.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qatar.qatartaxi.R;

/**
 * Binding for the reset-password dialog layout. Each view model field gets one dirty bit:
 * confirmPassword 1, currentPasswordError 2, confirmPasswordError 4, currentPassword 8, the view
 * model itself 16, newPasswordError 32, newPassword 64. Bit 128 means a full rebind. Every mask below includes 16 and 128, so swapping the view model or calling
 * invalidateAll refreshes everything.
 */
public final class ResetPasswordDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    public final Button refreshButton;
    public final Button submitButton;
    public final EditText newPasswordField;
    public final EditText confirmPasswordField;
    public final EditText currentPasswordField;
    private final LinearLayout rootLayout;
    private final TextInputLayout currentPasswordLayout;
    private final TextInputLayout newPasswordLayout;
    private final TextInputLayout confirmPasswordLayout;
    public final TextView errorText;
    private ChangePasswordViewModel viewModel;
    /**
     * Both tasks are created on first need in executeBindings and kept for the life of the
     * binding; only their viewModel field changes between passes.
     */
    private ResetPasswordDialogBinding.RefreshTask refreshRunnable;
    private ResetPasswordDialogBinding.ValidatePasswordTask validateRunnable;
    // Two-way binding: pushes the edited text back into the view model.
    private InverseBindingListener newPasswordFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // If the view model or its newPassword field is null, the edit is dropped; otherwise
            // setting newPassword fires slot 6, marks bit 64, and the next pass writes that value
            // back into this field.
            String stringValue = TextViewBindingAdapter.getTextString(ResetPasswordDialogBinding.this.newPasswordField);
            ChangePasswordViewModel viewModel = ResetPasswordDialogBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> newPassword = viewModel.newPassword;
                if (newPassword != null) {
                    newPassword.set(stringValue);
                }
            }
        }
    };
    /**
     * The confirm field writes to confirmPassword, which is also what executeBindings reads back into
     * this field under bit 1.
     */
    private InverseBindingListener confirmPasswordFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Setting confirmPassword fires slot 0, which marks bit 1, and the next pass writes
            // the value back into this field.
            String stringValue = TextViewBindingAdapter.getTextString(ResetPasswordDialogBinding.this.confirmPasswordField);
            ChangePasswordViewModel viewModel = ResetPasswordDialogBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> confirmPassword = viewModel.confirmPassword;
                if (confirmPassword != null) {
                    confirmPassword.set(stringValue);
                }
            }
        }
    };
    /**
     * The current-password field writes to currentPassword, which is read back into it under bit 8.
     */
    private InverseBindingListener currentPasswordFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Setting currentPassword fires slot 3, which marks bit 8, and the next pass writes
            // the value back into this field.
            String stringValue = TextViewBindingAdapter.getTextString(ResetPasswordDialogBinding.this.currentPasswordField);
            ChangePasswordViewModel viewModel = ResetPasswordDialogBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> currentPassword = viewModel.currentPassword;
                if (currentPassword != null) {
                    currentPassword.set(stringValue);
                }
            }
        }
    };
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 128.
     */
    private long dirtyFlags = -1L;

    private ResetPasswordDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Seven observable slots, 0 to 6, match the cases dispatched in onFieldChange.
        super(bindingComponent, root, 7);
        // Ten views are collected; errorText is found by its id at index 9 through viewIds, so
        // unlike the others it has no binding tag to clear.
        Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewIds);
        this.refreshButton = (Button) bindings[7];
        this.refreshButton.setTag(null);
        this.submitButton = (Button) bindings[8];
        this.submitButton.setTag(null);
        this.newPasswordField = (EditText) bindings[6];
        this.newPasswordField.setTag(null);
        this.confirmPasswordField = (EditText) bindings[4];
        this.confirmPasswordField.setTag(null);
        this.currentPasswordField = (EditText) bindings[2];
        this.currentPasswordField.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.currentPasswordLayout = (TextInputLayout) bindings[1];
        this.currentPasswordLayout.setTag(null);
        this.newPasswordLayout = (TextInputLayout) bindings[3];
        this.newPasswordLayout.setTag(null);
        this.confirmPasswordLayout = (TextInputLayout) bindings[5];
        this.confirmPasswordLayout.setTag(null);
        this.errorText = (TextView) bindings[9];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 128 matches every mask in executeBindings, and it is the only bit that
            // re-attaches the three text watchers.
            this.dirtyFlags = 128L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 3 is the variable id of the view model in this layout; any other id returns false.
            case 3:
                this.setViewModel((ChangePasswordViewModel) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(ChangePasswordViewModel viewModel) {
        // Registering the view model in slot 4 makes its whole-object notifications mark bit 16
        // through onViewModelChanged, and re-registering moves the listener off any previous
        // model.
        this.updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cases are the slots given to updateRegistration: 0 confirmPassword, 1
        // currentPasswordError, 2 confirmPasswordError, 3 currentPassword, 4 the view model, 5
        // newPasswordError, 6 newPassword.
        switch (localFieldId) {
            case 0:
                return this.onConfirmPasswordChanged(fieldId);
            case 1:
                return this.onCurrentErrorChanged(fieldId);
            case 2:
                return this.onConfirmErrorChanged(fieldId);
            case 3:
                return this.onCurrentPasswordChanged(fieldId);
            case 4:
                return this.onViewModelChanged(fieldId);
            case 5:
                return this.onNewPasswordErrorChanged(fieldId);
            case 6:
                return this.onNewPasswordChanged(fieldId);
            default:
                return false;
        }
    }

    private boolean onConfirmPasswordChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }

                return true;
            default:
                return false;
        }
    }

    private boolean onCurrentErrorChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }

                return true;
            default:
                return false;
        }
    }

    private boolean onConfirmErrorChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }

                return true;
            default:
                return false;
        }
    }

    private boolean onCurrentPasswordChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 8L;
                }

                return true;
            default:
                return false;
        }
    }

    private boolean onViewModelChanged(int fieldId) {
        switch (fieldId) {
            // Only field id 0 counts, so a notifyPropertyChanged with a specific nonzero id, such
            // as those the two tasks send, returns false and marks nothing.
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 16L;
                }

                return true;
            default:
                return false;
        }
    }

    private boolean onNewPasswordErrorChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 32L;
                }

                return true;
            default:
                return false;
        }
    }

    private boolean onNewPasswordChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 64L;
                }

                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Bits are taken and cleared under the lock, so changes from the watchers or tasks that
        // arrive while views are written set new bits for another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ObservableField<String> confirmPasswordObservable = null;
        ChangePasswordViewModel viewModel = this.viewModel;
        String currentPasswordError = null;
        ResetPasswordDialogBinding.ValidatePasswordTask validateTask;
        ResetPasswordDialogBinding.RefreshTask refreshTask;
        String confirmPasswordText;
        String confirmPasswordError;
        String newPasswordText;
        String currentPasswordText;
        String newPasswordError;
        // 255 covers every bit; if none is set, the else branch nulls all locals, and every setter
        // below is skipped because its mask also fails.
        if ((255L & dirtyFlags) != 0L) {
            // Example: 145 = 128 | 16 | 1. A confirmPassword change alone sets bit 1, so only this
            // block and the setText at 431 run. The other fields keep their views as they are.
            if ((dirtyFlags & 145L) != 0L) {
                if (viewModel != null) {
                    confirmPasswordObservable = viewModel.confirmPassword;
                }

                this.updateRegistration(0, confirmPasswordObservable);
                if (confirmPasswordObservable != null) {
                    confirmPasswordText = confirmPasswordObservable.get();
                } else {
                    confirmPasswordText = null;
                }
            } else {
                confirmPasswordText = null;
            }

            // 144 = 128 | 16, so the click tasks are refreshed only on a full rebind or a view
            // model swap, and only when a model exists; otherwise both buttons get null.
            if ((dirtyFlags & 144L) != 0L && viewModel != null) {
                if (this.refreshRunnable == null) {
                    refreshTask = new ResetPasswordDialogBinding.RefreshTask();
                    this.refreshRunnable = refreshTask;
                } else {
                    refreshTask = this.refreshRunnable;
                }

                // The reused task is pointed at the model current in this pass, so a later click
                // acts on that model.
                refreshTask.viewModel = viewModel;
                if (viewModel == null) {
                    refreshTask = null;
                }

                ResetPasswordDialogBinding.ValidatePasswordTask task;
                if (this.validateRunnable == null) {
                    task = new ResetPasswordDialogBinding.ValidatePasswordTask();
                    this.validateRunnable = task;
                } else {
                    task = this.validateRunnable;
                }

                task.viewModel = viewModel;
                // The submit task follows the same rule as the refresh task: it is null without a
                // model and otherwise carries the current model.
                validateTask = viewModel == null ? null : task;
            } else {
                refreshTask = null;
                validateTask = null;
            }

            // 146 = 128 | 16 | 2, for currentPasswordError, which is shown on the current-password
            // layout.
            if ((dirtyFlags & 146L) != 0L) {
                ObservableField<String> currentErrorObservable;
                if (viewModel != null) {
                    currentErrorObservable = viewModel.currentPasswordError;
                } else {
                    currentErrorObservable = null;
                }

                this.updateRegistration(1, currentErrorObservable);
                if (currentErrorObservable != null) {
                    currentPasswordError = currentErrorObservable.get();
                }
            }

            // 148 = 128 | 16 | 4, for confirmPasswordError, which is shown on the confirm layout.
            if ((dirtyFlags & 148L) != 0L) {
                ObservableField<String> confirmErrorObservable;
                if (viewModel != null) {
                    confirmErrorObservable = viewModel.confirmPasswordError;
                } else {
                    confirmErrorObservable = null;
                }

                this.updateRegistration(2, confirmErrorObservable);
                if (confirmErrorObservable != null) {
                    confirmPasswordError = confirmErrorObservable.get();
                } else {
                    confirmPasswordError = null;
                }
            } else {
                confirmPasswordError = null;
            }

            // 152 = 128 | 16 | 8, for the currentPassword text.
            if ((dirtyFlags & 152L) != 0L) {
                ObservableField<String> currentPasswordObservable;
                if (viewModel != null) {
                    currentPasswordObservable = viewModel.currentPassword;
                } else {
                    currentPasswordObservable = null;
                }

                this.updateRegistration(3, currentPasswordObservable);
                if (currentPasswordObservable != null) {
                    currentPasswordText = currentPasswordObservable.get();
                } else {
                    currentPasswordText = null;
                }
            } else {
                currentPasswordText = null;
            }

            // 176 = 128 | 16 | 32, for newPasswordError, shown as the new-password error.
            if ((dirtyFlags & 176L) != 0L) {
                ObservableField<String> newPasswordErrorObservable;
                if (viewModel != null) {
                    newPasswordErrorObservable = viewModel.newPasswordError;
                } else {
                    newPasswordErrorObservable = null;
                }

                // Slot 5 follows the new-password error observable of whichever model is current,
                // and it unregisters when there is none.
                this.updateRegistration(5, newPasswordErrorObservable);
                if (newPasswordErrorObservable != null) {
                    newPasswordError = newPasswordErrorObservable.get();
                } else {
                    newPasswordError = null;
                }
            } else {
                newPasswordError = null;
            }

            // 208 = 128 | 16 | 64, for the newPassword field shown in the new-password box.
            if ((dirtyFlags & 208L) != 0L) {
                ObservableField<String> newPasswordObservable;
                if (viewModel != null) {
                    newPasswordObservable = viewModel.newPassword;
                } else {
                    newPasswordObservable = null;
                }

                this.updateRegistration(6, newPasswordObservable);
                if (newPasswordObservable != null) {
                    newPasswordText = newPasswordObservable.get();
                } else {
                    newPasswordText = null;
                }
            } else {
                newPasswordText = null;
            }
        } else {
            currentPasswordText = null;
            currentPasswordError = null;
            newPasswordText = null;
            validateTask = null;
            refreshTask = null;
            confirmPasswordText = null;
            newPasswordError = null;
            confirmPasswordError = null;
        }

        // A swapped view model reaches the buttons through the tasks' viewModel field set above,
        // and the same task objects are handed over again.
        if ((dirtyFlags & 144L) != 0L) {
            BindingAdapters.bindOnClick(this.refreshButton, refreshTask);
            BindingAdapters.bindOnClick(this.submitButton, validateTask);
        }

        if ((dirtyFlags & 208L) != 0L) {
            TextViewBindingAdapter.setText(this.newPasswordField, newPasswordText);
        }

        if ((dirtyFlags & 128L) != 0L) {
            // A setViewModel swap sets only bit 16, so the watchers are not re-attached, but each
            // listener reads the viewModel field on every change and so writes to the new model.
            TextViewBindingAdapter.setTextWatcher(this.newPasswordField, null, null, null, this.newPasswordFieldListener);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordField, null, null, null, this.confirmPasswordFieldListener);
            TextViewBindingAdapter.setTextWatcher(this.currentPasswordField, null, null, null, this.currentPasswordFieldListener);
        }

        if ((dirtyFlags & 145L) != 0L) {
            // Example: typing in the confirm field sets confirmPassword, slot 0 marks bit 1, and 1
            // & 145 is non-zero, so the model value is written back here, while 1 & 208, 1 & 152
            // and the error masks are all zero.
            TextViewBindingAdapter.setText(this.confirmPasswordField, confirmPasswordText);
        }

        if ((dirtyFlags & 152L) != 0L) {
            TextViewBindingAdapter.setText(this.currentPasswordField, currentPasswordText);
        }

        if ((dirtyFlags & 146L) != 0L) {
            // A null error, from a missing model or a cleared observable, is passed to setError
            // and clears the layout's error.
            this.currentPasswordLayout.setError(currentPasswordError);
        }

        if ((dirtyFlags & 176L) != 0L) {
            // Driven by newPasswordError, which the validate task also uses when the confirm
            // password fails its validity check.
            this.newPasswordLayout.setError(newPasswordError);
        }

        if ((dirtyFlags & 148L) != 0L) {
            this.confirmPasswordLayout.setError(confirmPasswordError);
        }

    }

    public static ResetPasswordDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged as this dialog layout is accepted; any other view throws, and the
        // message includes the tag that was found.
        if (!"layout/reset_password_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ResetPasswordDialogBinding(bindingComponent, view);
        }
    }

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // Index 9 matches the errorText cast in the constructor.
        viewIds.put(R.id.txtError, 9);
    }

    /**
     * Runnable given to the submit button; it checks the password observables and writes messages
     * from the view model's resource provider into the error observables, which the binding then
     * shows on the layouts.
     */
    public static final class ValidatePasswordTask implements Runnable {
        /**
         * Set by executeBindings before the task reaches the button; run uses it with no null
         * check, so it must be non-null when clicked.
         */
        ChangePasswordViewModel viewModel;

        @Override
        public void run() {
            // Checks run in order: current password, confirm password, then the match. Each stage
            // that passes clears its own error, and a failure stops there, leaving the later
            // errors as they were.
            ChangePasswordViewModel viewModel = this.viewModel;
            // An invalid current password puts the message on currentPasswordError.
            if (!StringValidator.isValid(viewModel.currentPassword.get())) {
                viewModel.currentPasswordError.set(viewModel.resourceProvider.getString(R.string.msg_invalid_password));
            } else {
                viewModel.currentPasswordError.set(null);
                // confirmPassword is checked next. A failure here goes to newPasswordError, the
                // error shown on the new-password layout.
                if (!StringValidator.isValid(viewModel.confirmPassword.get())) {
                    viewModel.newPasswordError.set(viewModel.resourceProvider.getString(R.string.msg_invalid_password));
                } else {
                    viewModel.newPasswordError.set(null);
                    // Both values are trimmed before comparing, so " abc" and "abc " match, and
                    // "abc" against "abd" sets the mismatch message; both values must be non-null
                    // here because trim is called on each.
                    if (!viewModel.confirmPassword.get().trim().equals(viewModel.newPassword.get().trim())) {
                        viewModel.confirmPasswordError.set(viewModel.resourceProvider.getString(R.string.msg_password_and_confirm_mismatch));
                    } else {
                        viewModel.confirmPasswordError.set(null);
                        // Reached only when all three checks pass, with every error cleared;
                        // onViewModelChanged ignores field id 4, so this marks no dirty bit in
                        // this binding.
                        viewModel.notifyPropertyChanged(4);
                    }
                }
            }

        }
    }

    public static final class RefreshTask implements Runnable {
        ChangePasswordViewModel viewModel;

        @Override
        public void run() {
            // Sends id 3 on the view model; onViewModelChanged only reacts to id 0, so this does
            // not rebind the dialog's views through this binding.
            this.viewModel.notifyPropertyChanged(3);
        }
    }
}
