/*
 * Sign-up screen where the user picks a country, enters a mobile number and requests a one-time
 * code for it. Typing toggles between an active login button and a gray one; the active one shows
 * only when the field holds more than one character, and the same rule is reapplied after a failed
 * request and in onResume. A tap on the active button stores the number in DataHolder.phoneNumber,
 * calls generateOTP through ApiClient.withProgress, and opens VerificationActivity when the
 * response status is true. The country picker is started with request code 1001, and its result
 * updates the shown code and flag.
 */
package pdot.qatar.smart.taxi.qst;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qatar.qatartaxi.R;
import com.squareup.picasso.Picasso;

import pdot.qatar.smart.taxi.authentication.view.VerificationActivity;
import pdot.qatar.smart.taxi.countrylist.view.SelectCountryActivity;
import pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_otp.GenerateOtpResponse;

import unnamed.DataHolder;
import unnamed.CountryItem;
import unnamed.ApiClient;
import unnamed.StringValidator;

public class LoginActivityNew extends AppCompatActivity {

    EditText mobileNumber;
    Button loginButton, loginGrayButton;
    ProgressBar progressBar;
    /**
     * Set to this in onCreate so the anonymous listeners and observers can pass the activity as a
     * Context.
     */
    Context context;
    private TextInputLayout mobileNumberLayout;
    private TextView countryCode;
    private RelativeLayout parentLayout;
    private ImageView countryFlag;
    /**
     * Holds the OTP request so onDestroy can cancel it.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);

        context = this;

        ImageView ivBack = findViewById(R.id.ivBack);
        TextView tvTitleName = findViewById(R.id.tvActionbarTitle);
        tvTitleName.setText("Sign Up");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressBar = findViewById(R.id.pbLoading);
        parentLayout = findViewById(R.id.parentLayout);
        countryFlag = findViewById(R.id.ivCountryFlag1);
        countryCode = findViewById(R.id.txtSelectCountryCode1);
        mobileNumber = findViewById(R.id.etMobileNumber);
        loginButton = findViewById(R.id.btnLogIn);
        loginGrayButton = findViewById(R.id.btnLogInGray);
        mobileNumberLayout = findViewById(R.id.tifMobileNumber);

        // Example: "5" shows the gray button, while "55" shows the active one; a length of 1
        // counts as too short.
        mobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 1) {
                    loginButton.setVisibility(View.VISIBLE);
                    loginGrayButton.setVisibility(View.GONE);
                } else {
                    loginButton.setVisibility(View.GONE);
                    loginGrayButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only reports an error for an empty field; with one character typed, a tap here does
        // nothing.
        loginGrayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobileNumber.getText().toString().isEmpty()) {
                    mobileNumberLayout.setError("Please enter valid mobile number");
                    return;
                }
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single character would pass this check, but the active button is visible only
                // for two or more.
                if (mobileNumber.getText().toString().isEmpty()) {
                    mobileNumberLayout.setError("Please enter valid mobile number");
                    return;
                }
                // The request below reads the stored value, so DataHolder.phoneNumber always
                // matches what was sent.
                DataHolder.phoneNumber = mobileNumber.getText().toString();
                progressBar.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.GONE);
                // Switching to the gray button while the request is pending stops a second
                // request, since the gray button's listener only validates and never calls the
                // API.
                loginGrayButton.setVisibility(View.VISIBLE);

                // The call runs on the io scheduler, its results arrive on the main thread, and
                // the observer is kept in subscriptions.
                subscriptions.add(ApiClient.withProgress(context, ApiClient.getAuthApi().generateOTP(DataHolder.phoneNumber)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        GenerateOtpResponse result = (GenerateOtpResponse) o;
                        // A false status counts as failure: the progress bar is hidden, the
                        // buttons follow the text length again, and a generic message is shown.
                        if (!result.getData().getStatus()) {
                            progressBar.setVisibility(View.GONE);

                            if (mobileNumber.getText().toString().length() > 1) {
                                loginButton.setVisibility(View.VISIBLE);
                                loginGrayButton.setVisibility(View.GONE);
                            } else {
                                loginButton.setVisibility(View.GONE);
                                loginGrayButton.setVisibility(View.VISIBLE);
                            }

                            StringValidator.showMessage(context, getString(R.string.something_went_wrong));
                            return;
                        }
                        // On success the buttons stay gray; onResume restores them when the user
                        // returns here.
                        progressBar.setVisibility(View.GONE);

                        Intent intentOTP = new Intent(context, VerificationActivity.class);
                        startActivity(intentOTP);
                    }

                    @Override
                    public void onError(Throwable e) {

                        progressBar.setVisibility(View.GONE);
                        if (mobileNumber.getText().toString().length() > 1) {
                            loginButton.setVisibility(View.VISIBLE);
                            loginGrayButton.setVisibility(View.GONE);
                        } else {
                            loginButton.setVisibility(View.GONE);
                            loginGrayButton.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }

    /**
     * Takes a View so it fits a click-handler signature; the picker's result comes back to
     * onActivityResult under request code 1001.
     */
    public void getCountryCode(View v) {
        startActivityForResult(new Intent(context, SelectCountryActivity.class), 1001);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1001 is handled, with the choice read from the
        // "country" extra as a CountryItem.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            final CountryItem resultCountry = (CountryItem) data.getSerializableExtra("country");
            if (resultCountry != null) {
                countryCode.setText(resultCountry.countryCode);
                // Picasso loads the flag image asynchronously into the flag view.
                Picasso.with(context).load(resultCountry.flagUrl).into(countryFlag);
            } else {
                StringValidator.showMessage(context, "Please Select country again");
            }
        }
    }

    /**
     * Runs after onCreate and again on each return, for example from VerificationActivity, so the
     * progress bar is hidden and the buttons match the current text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        progressBar.setVisibility(View.GONE);
        if (mobileNumber.getText().toString().length() > 1) {
            loginButton.setVisibility(View.VISIBLE);
            loginGrayButton.setVisibility(View.GONE);
        } else {
            loginButton.setVisibility(View.GONE);
            loginGrayButton.setVisibility(View.VISIBLE);
        }
    }
}
