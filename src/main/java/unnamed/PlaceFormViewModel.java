package unnamed;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;

/**
 * The change-password form: current password (title), new one (subtitle) and its confirmation
 * (hint), with their errors (street, area, notes). Events reach the screen as property changes.
 */
public final class PlaceFormViewModel extends BaseObservable {
    public final ResourceProvider navigator;
    public final ResourceHolder resources;
    public final UserSession session;
    public final ObservableField<String> title = new ObservableField<>("");
    public final ObservableField<String> subtitle = new ObservableField<>("");
    public final ObservableField<String> hint = new ObservableField<>("");
    public final ObservableField<String> street = new ObservableField<>();
    public final ObservableField<String> area = new ObservableField<>();
    public final ObservableField<String> notes = new ObservableField<>();
    public String notification;

    public PlaceFormViewModel(ResourceProvider navigator, ResourceHolder resources, UserSession session) {
        this.navigator = navigator;
        this.resources = resources;
        this.session = session;
    }
}
