/*
 * Runs the code-entry step against the two calls of the authentication API, each subscribed on the
 * io scheduler and observed on the main thread so callbacks can touch views. A two-minute
 * countdown in the resend label gates resending: the label text doubles as state, and a tap only
 * requests a new code once the text reads TAP TO RESEND CODE. OtpView reports entry validity
 * through isValid, which swaps a gray placeholder for the active verify button, and a verify tap
 * posts the number and code for a token. Every subscription is collected in one
 * CompositeDisposable that onDestroy clears together with the timer.
 */
package pdot.qatar.smart.taxi.authentication.view;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qatar.qatartaxi.R;

import pdot.qatar.smart.taxi.home.ui.activity.HomePageActivityNew;
import pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_otp.GenerateOtpResponse;
import pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_token.GenerateTokenResponse;
import pdot.qatar.smart.taxi.widgets.OtpView;

import unnamed.ApiClient;
import unnamed.DataHolder;
import unnamed.StringValidator;
import unnamed.UserSession;

/**
 * Second login step. Verifies the code for the number in DataHolder.phoneNumber, allows resending
 * after a countdown, and on success stores the user and token and opens the home page.
 */
public class VerificationActivity extends AppCompatActivity implements OtpView.CheckOnOtpValidation {
    Button verifyButton;
    TextView resendView;
    private Button grayVerifyButton;
    Context context;
    ProgressBar progressBar;
    OtpView otpView;
    UserSession session;
    private CountDownTimer resendTimer;
    /**
     * Holds both request subscriptions so that clearing it in onDestroy stops replies from
     * reaching this screen's views after it is gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        context = this;
        session = new UserSession(context);
        ImageView backButton = findViewById(R.id.ivBack);
        TextView titleView = findViewById(R.id.tvActionbarTitle);
        // The phone number from the login step doubles as the screen title.
        titleView.setText(DataHolder.phoneNumber);

        //Back Button
        backButton.setOnClickListener(v -> onBackPressed());


        //TextView
        resendView = findViewById(R.id.txtResendCode);

        resendView.setOnClickListener(v -> {
            // During the countdown the label reads RESEND CODE mm:ss, so taps are ignored until
            // onFinish or a failed resend sets this exact text; the string must stay identical in
            // all three places.
            if (resendView.getText().toString().equals("TAP TO RESEND CODE")) {
                // The verify button is hidden and the progress shown while the request runs, so no
                // verification is sent against a code being replaced.
                verifyButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                disposables.add(ApiClient.getAuthApi().generateOTP(DataHolder.phoneNumber)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Object>() {
                            @Override
                            public void onNext(Object o) {
                                // The observer is typed Object, so the value is cast back to the
                                // response type of generateOTP.
                                GenerateOtpResponse response = (GenerateOtpResponse) o;
                                // On success the countdown restarts and any typed digits are
                                // cleared, since the entry was made for the previous code.
                                if (response.getData().getStatus()) {
                                    startResendTimer();
                                    otpView.setOTP("");
                                    otpView.clearOtpView();
                                    verifyButton.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                } else {
                                    StringValidator.showToast(context, getString(R.string.something_went_wrong));
                                    // Setting the ready text again lets the user retry at once
                                    // without waiting for a countdown.
                                    resendView.setText("TAP TO RESEND CODE");
                                    otpView.setOTP("");
                                    otpView.clearOtpView();
                                    verifyButton.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A network or parsing failure only restores the buttons; the
                                // label keeps the ready text, so another tap retries.
                                StringValidator.showToast(context, getString(R.string.something_went_wrong));
                                verifyButton.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onComplete() {
                            }
                        }));
            }
        });

        //OtpView
        otpView = findViewById(R.id.otp_view);
        // Registers this activity so OtpView reports entry validity through isValid.
        otpView.setOnCheckOnOtpValidation(this);


        //ProgressBar
        progressBar = findViewById(R.id.pbVerification);
        progressBar.setVisibility(View.GONE);

        //Buttons
        verifyButton = findViewById(R.id.btnVerification);
        grayVerifyButton = findViewById(R.id.btnVerificationGray);
        // Until OtpView reports a valid entry, only the gray placeholder button is visible.
        verifyButton.setVisibility(View.GONE);
        grayVerifyButton.setVisibility(View.VISIBLE);
        verifyButton.setOnClickListener(v -> {
            // Validity is checked again at tap time, and the error message shows only when the
            // entry is not valid.
            if (otpView.hasValidOTP()) {
                progressBar.setVisibility(View.VISIBLE);
                // Hiding the button during the request prevents a second submission until a reply
                // or an error brings it back.
                verifyButton.setVisibility(View.GONE);
                disposables.add(ApiClient.getAuthApi().generateLoginToken(DataHolder.phoneNumber, otpView.getOTP())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Object>() {
                            @Override
                            public void onNext(Object o) {
                                GenerateTokenResponse response = (GenerateTokenResponse) o;
                                if (response.getData().getStatus()) {
                                    session.setUser(null);
                                    session.setUser(response.getData().getUser());
                                    // The token is written into the session preferences under the
                                    // key pref_api_key.
                                    session.prefs.putString("pref_api_key", response.getData().getToken());
                                    startActivity(new Intent(context, HomePageActivityNew.class));
                                    StringValidator.showToast(context, getString(R.string.welcome));
                                    // Finishing removes this screen so going back from the home
                                    // page does not return to code entry.
                                    finish();
                                } else {
                                    StringValidator.showToast(context, getString(R.string.something_went_wrong));
                                    progressBar.setVisibility(View.GONE);
                                    verifyButton.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                StringValidator.showToast(context, getString(R.string.something_went_wrong));
                                progressBar.setVisibility(View.GONE);
                                verifyButton.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onComplete() {
                            }
                        }));
            } else {
                StringValidator.showMessage(context, "Please enter valid verification code");
            }
        });
        // Without a number there is nothing to verify, so the screen closes; otherwise the first
        // countdown starts at once.
        if (DataHolder.phoneNumber.isEmpty()) {
            StringValidator.showToast(context, "Please enter phone number");
            finish();
        } else {
            startResendTimer();
        }

    }
   /**
    * Starts a countdown of 121000 ms that ticks every 1000 ms and shows the time left as minutes
    * and seconds. Example: 65000 ms left gives 65 s, so 1 minute and 5 seconds, shown as RESEND
    * CODE 01:05.
    */
   void startResendTimer(){
       resendTimer = new CountDownTimer(121000, 1000) {
           public void onTick(long millisUntilFinished) {
               int seconds = (int) (millisUntilFinished / 1000);
               int minutes = seconds / 60;
               seconds = seconds % 60;
               String countNumber = "RESEND CODE " + String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
               resendView.setText(countNumber);
           }

           // When the countdown ends, the ready text re-enables resending and any partly typed
           // code is cleared.
           public void onFinish() {
               resendView.setText("TAP TO RESEND CODE");
               otpView.setOTP("");
               otpView.clearOtpView();
           }
       }.start();
   }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the collected subscriptions and the countdown when the screen is destroyed.
        disposables.clear();
        // The timer is null when the screen closed early for an empty phone number, since no
        // countdown was started then.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    @Override
    public void isValid(boolean isValidOtp) {
        // Shows exactly one of the two buttons: the active verify button for a valid entry, the
        // gray one otherwise.
        if (isValidOtp) {
            grayVerifyButton.setVisibility(View.GONE);
            verifyButton.setVisibility(View.VISIBLE);
        } else {
            grayVerifyButton.setVisibility(View.VISIBLE);
            verifyButton.setVisibility(View.GONE);
        }
    }

}
