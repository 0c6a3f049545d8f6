/*
 * First sign-in screen: it binds a LoginViewModel to the layout and turns the view model's
 * property-change notifications into navigation and messages. The view model signals events by
 * raising property ids, which navigateTo maps to opening the verification screen, showing a
 * snackbar, launching the country picker or hiding the keyboard. The country picker is started for
 * a result, and onActivityResult copies the chosen country back into the view model.
 */
package pdot.qatar.smart.taxi.authentication.view;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qatar.qatartaxi.R;

import pdot.qatar.smart.taxi.BaseActivity;
import pdot.qatar.smart.taxi.countrylist.view.SelectCountryActivity;

import unnamed.ActivityLoginBinding;
import unnamed.CountryItem;
import unnamed.LoginViewModel;
import unnamed.ResourceHolder;
import unnamed.ResourceProvider;
import unnamed.StringValidator;
import unnamed.UserSession;

public class LoginActivity extends BaseActivity {

    private Context context;
    private ActivityLoginBinding binding;
    private LoginViewModel viewModel;
    private RelativeLayout parentLayout;
    private UserSession session;
    private ResourceHolder resourceHolder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        StringValidator.showMessage(context, "+91 added statically in LoginViewModel");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        resourceHolder = new ResourceHolder(context);
        ResourceProvider resourceProvider = new ResourceProvider(context);
        parentLayout = findViewById(R.id.parentLayout);
        View actionBar = binding.viewDivider;
        String title = resourceProvider.getString(R.string.lbl_btn_sign_in);
        // The action bar is reached through the binding's viewDivider view, and its back icon and
        // title are set only when that view exists.
        if (actionBar != null) {
            actionBar.findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
            ((TextView) actionBar.findViewById(R.id.tvActionbarTitle)).setText(title);
        }

        session = new UserSession(this);
        viewModel = new LoginViewModel(context, resourceProvider);
        // Every property change on the view model is routed to navigateTo, so the propertyId acts
        // as an event code rather than as a field id.
        viewModel.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                navigateTo(propertyId);
            }
        });
        binding.setLoginViewModel(viewModel);
    }

    /**
     * Maps event ids raised by the view model: 1 opens the country picker, 2 and 4 show snackbars,
     * 3 moves on to verification, 5 hides the keyboard, and any other id is ignored.
     */
    private void navigateTo(int eventId) {
        switch (eventId) {
            case 3:
                Intent intent = new Intent(context, VerificationActivity.class);
                context.startActivity(intent);
                // Finishing removes the login screen from the back stack, so going back from
                // verification does not return here.
                finish();
                break;
            case 4:
                // The snackbar text is read from viewModel.label at the moment of the event, so
                // the view model must set it before raising id 4.
                StringValidator.showSnackbar(context, parentLayout, viewModel.label);
                break;
            case 1:
                // Request code 1001 must match the check in onActivityResult, or the chosen
                // country is never applied.
                startActivityForResult(new Intent(context, SelectCountryActivity.class), 1001);
                break;
            case 2:
                StringValidator.showSnackbar(context, parentLayout, "Please select country!");
                break;
            case 5:
                StringValidator.hideKeyboard(binding.getRoot(), context);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the country picker is handled; a cancelled picker leaves
        // the current selection unchanged.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            CountryItem country = (CountryItem) data.getSerializableExtra("country");
            new StringBuilder("Selected Country => - getCountryId - ").append(country.countryId);
            new StringBuilder("Selected Country => - getCountryName - ").append(country.countryName);
            new StringBuilder("Selected Country => - getCountryCode - ").append(country.countryCode);
            new StringBuilder("Selected Country => - getCountryFlag - ").append(country.flagUrl);
            LoginViewModel viewModel = this.viewModel;
            if (country != null) {
                viewModel.selectedCountry = country;
                // selectedCountry keeps the whole item, while countryCode and countryFlag receive
                // its code and flag URL through set.
                viewModel.countryCode.set(country.countryCode);
                viewModel.countryFlag.set(country.flagUrl);
            }
        }
    }
}
