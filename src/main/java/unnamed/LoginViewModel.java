/*
 * Data-bound sign-in form that asks the backend for a one-time password. The request runs on the
 * io scheduler and its reply is handled on the main thread; a true status raises property 3, while
 * a false status or an error sets label to the generic failure text before raising 4, so the
 * screen can read label when it hears 4.
 */
package unnamed;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.ObservableField;

import com.qatar.qatartaxi.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The data-bound sign-in form: country code and flag, the mobile number and its error. Events
 * reach the screen as property changes (1 opens the country picker, 3 moves on to verification,
 * 4 shows the label).
 */
public final class LoginViewModel extends BaseObservable {
    public final Context context;
    public final ResourceProvider stringProvider;
    /**
     * The form starts with +91 and an empty number; the flag and the error start null.
     */
    public final ObservableField<String> countryCode = new ObservableField<>("+91");
    public final ObservableField<String> countryFlag = new ObservableField<>();
    public final ObservableField<String> mobileNumber = new ObservableField<>("");
    public final ObservableField<String> mobileNumberError = new ObservableField<>();
    public CountryItem selectedCountry;
    public String label;

    public LoginViewModel(Context context, ResourceProvider stringProvider) {
        this.context = context;
        this.stringProvider = stringProvider;
    }

    /** Requests the OTP for the number in DataHolder.phoneNumber; a true status raises 3. */
    public void generateOTP() {
        // The number sent is DataHolder.phoneNumber, not the mobileNumber field, so it must be
        // stored there before this runs.
        ApiClient.getAuthApi().generateOTP(DataHolder.phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getData().getStatus()) {
                        notifyPropertyChanged(3);
                    } else {
                        showFailure();
                    }
                }, error -> showFailure());
    }

    private void showFailure() {
        label = stringProvider.getString(R.string.something_went_wrong);
        notifyPropertyChanged(4);
    }
}
