package unnamed;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.ObservableField;

/**
 * The data-bound sign-in form: country code and flag, the mobile number and its error. Events
 * reach the screen as property changes (1 opens the country picker, 3 moves on to verification).
 */
public final class PlaceItemViewModel extends BaseObservable {
    public final Context context;
    public final ResourceProvider stringProvider;
    public final ObservableField<String> countryCode = new ObservableField<>("");
    public final ObservableField<String> countryFlag = new ObservableField<>();
    public final ObservableField<String> mobileNumber = new ObservableField<>("");
    public final ObservableField<String> mobileNumberError = new ObservableField<>();
    public CountryItem selectedCountry;
    public String label;

    public PlaceItemViewModel(Context context, ResourceProvider stringProvider) {
        this.context = context;
        this.stringProvider = stringProvider;
    }
}
