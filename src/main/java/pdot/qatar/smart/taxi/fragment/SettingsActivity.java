/*
 * Settings screen that shows the stored user's name with a gender-based prefix and their mobile
 * number, and offers a dialog for changing the password. The dialog's view model reports outcomes
 * as data-binding property ids. The callback maps these ids to logging out, showing an inline
 * error, closing the dialog, or another message. onCreate and onResume both fill the labels from
 * the session, so edits saved elsewhere appear when the screen returns.
 */
package pdot.qatar.smart.taxi.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qatar.qatartaxi.R;

import pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_token.User;
import pdot.qatar.smart.taxi.authentication.view.LoginActivity;
import pdot.qatar.smart.taxi.authentication.view.UpdateProfileActivity;

import unnamed.ChangePasswordViewModel;
import unnamed.ResetPasswordDialogBinding;
import unnamed.ResourceHolder;
import unnamed.ResourceProvider;
import unnamed.StringValidator;
import unnamed.UserSession;

public class SettingsActivity extends AppCompatActivity{

    private Context context;
    private ImageView backButton;
    private ResourceProvider resourceProvider;
    private EditText mobileNumberInput;
    private TextView passengerNameView;
    private RelativeLayout changePasswordLayout;
    private ResourceHolder resourceHolder;
    /**
     * Read for the current user, and written with null when the password change reports id 1.
     */
    private UserSession sessionManager;
    private User user ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        context = this;
        resourceProvider=new ResourceProvider(context);
        sessionManager=new UserSession(context);

        mobileNumberInput= findViewById(R.id.etMobileNumber);
        passengerNameView= findViewById(R.id.txtPassengerName);
        user = sessionManager.getUser();
        // The labels are filled here only when the session holds a user.
        if(user!=null) {

           String gender= user.getGender();
            String passengerName="";
            // The male prefix is used only when gender equals "male", ignoring case; every other
            // value gets the female prefix.
            if(gender.equalsIgnoreCase("male"))
            {
                passengerName= getResources().getString(R.string.user_name_prefix_male);

            }else {
                passengerName= getResources().getString(R.string.user_name_prefix_female);

            }
            // A prefix string such as "Mr." and a name "Sam" give the label "Mr. Sam".
            passengerName=passengerName+" "+user.getName();

            passengerNameView.setText(passengerName);
            mobileNumberInput.setText(user.getMobileNo());
        }

        resourceHolder = new ResourceHolder(context);

        changePasswordLayout= findViewById(R.id.rlSettingsChangePass);
        backButton= findViewById(R.id.ivSettingsBack);

        changePasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A new dialog and view model are built on every tap, so nothing carries over
                // between attempts.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                final ResetPasswordDialogBinding binding =
                        DataBindingUtil.inflate(LayoutInflater.from(context),
                                R.layout.reset_password_dialog, null, false);
                dialog.setContentView(binding.getRoot());
                final ChangePasswordViewModel viewModel = new ChangePasswordViewModel(resourceProvider,resourceHolder,sessionManager);
                // The lookup runs after setContentView, so it finds the error view in the inflated
                // dialog layout.
                final TextView errorTextView = dialog.findViewById(R.id.txtError);

                // The callback is registered before binding and showing, so changes raised while
                // the dialog is live are handled.
                viewModel.addOnPropertyChangedCallback(
                        new Observable.OnPropertyChangedCallback()
                        {
                            @Override
                            public void onPropertyChanged(Observable sender,
                                                          int propertyId) {
                                // property ids raised by the view model
                                switch (propertyId) {
                                    // Id 1 shows the notification, clears the stored user and
                                    // opens login. CLEAR_TASK together with NEW_TASK empties the
                                    // back stack, so pressing back cannot return to settings.
                                    case 1:
                                        StringValidator.show(context,
                                                viewModel.notification);
                                        sessionManager.setUser(null);
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // The dialog is dismissed before the activity finishes;
                                        // otherwise its window would outlive the activity.
                                        dialog.dismiss();
                                        startActivity(intent);
                                        finish();
                                        break;
                                    // Id 2 keeps the dialog open and shows the notification
                                    // inline.
                                    case 2:
                                        errorTextView.setText(viewModel.notification);
                                        break;
                                    // Id 3 only closes the dialog. Id 4 passes the dialog's root
                                    // view to the helper, and any other id is ignored.
                                    case 3:
                                        dialog.dismiss();
                                        break;
                                    case 4:
                                        StringValidator.show(binding.getRoot(), context);
                                        break;
                                }
                            }
                        });

                binding.setViewModel(viewModel);

                dialog.show();
            }

        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }


    /**
     * Public with a single View parameter, the shape of a layout click handler. It opens the
     * profile editor, and onResume refreshes the labels on return.
     */
    public void openUpdateProfile(View view) {

        Intent startUserProfile = new Intent(context, UpdateProfileActivity.class);
        startActivity(startUserProfile);

    }

    @Override
    protected void onResume() {
        super.onResume();
        context= this;
        // Repeats the onCreate labelling against a fresh read of the session, so profile changes
        // show whenever the screen returns to the foreground.
        User user = sessionManager.getUser();
        String gender= user.getGender();
        String passengerName="";
        if(gender.equalsIgnoreCase("male"))
        {
            passengerName= getResources().getString(R.string.user_name_prefix_male);

        }else {
            passengerName= getResources().getString(R.string.user_name_prefix_female);

        }
        passengerName=passengerName+" "+user.getName();
        passengerNameView.setText(passengerName);

        mobileNumberInput.setText(user.getMobileNo());

    }

}
