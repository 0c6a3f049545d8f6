/*
 * Observable state for the change-password screen: three password inputs starting empty, three
 * error fields starting null, and the text and session helpers the screen uses. Bound views read
 * and write the ObservableFields directly. notification is a plain field, so assigning it notifies
 * no observer by itself.
 */
package unnamed;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;

/**
 * The change-password form: the three password boxes and their errors. Events reach the screen as
 * property changes.
 */
public final class ChangePasswordViewModel extends BaseObservable {
    public final ResourceProvider resourceProvider;
    public final ResourceHolder resources;
    public final UserSession session;
    public final ObservableField<String> currentPassword = new ObservableField<>("");
    public final ObservableField<String> confirmPassword = new ObservableField<>("");
    public final ObservableField<String> newPassword = new ObservableField<>("");
    public final ObservableField<String> currentPasswordError = new ObservableField<>();
    public final ObservableField<String> newPasswordError = new ObservableField<>();
    public final ObservableField<String> confirmPasswordError = new ObservableField<>();
    public String notification;

    public ChangePasswordViewModel(ResourceProvider resourceProvider, ResourceHolder resources, UserSession session) {
        this.resourceProvider = resourceProvider;
        this.resources = resources;
        this.session = session;
    }
}
