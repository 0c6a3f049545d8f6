/*
 * Profile editing screen: it loads the stored user from UserSession, sets up an action bar with a
 * back button and the title Update Profile, and finds the name field and the male and female radio
 * buttons. Tapping the update view reads the current user id, the typed name and the checked
 * gender into fields of the activity.
 */
package pdot.qatar.smart.taxi.authentication.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qatar.qatartaxi.R;

import pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_token.User;

import unnamed.UserSession;

public class UpdateProfileActivity extends AppCompatActivity {

    UserSession session;
    private Context context;
    private ImageView backButton;
    private TextView titleView;
    private TextView updateButtonView;
    private RelativeLayout parentLayout;
    String userId, name, gender;
    EditText nameField;
    private RadioButton maleButton, femaleButton;
    RadioGroup genderGroup;
    private User user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        context = this;
        session = new UserSession(context);
        parentLayout = findViewById(R.id.parentLayout);
        // The user is read once at creation, while later taps read the id again from the session
        // rather than from this copy.
        user = session.getUser();
        new StringBuilder("userID -> ").append(session.getUser().getId());
        backButton = findViewById(R.id.ivBack);
        titleView = findViewById(R.id.tvActionbarTitle);
        updateButtonView = findViewById(R.id.txtUpdateProfile);
        titleView.setText("Update Profile");



        nameField = findViewById(R.id.etName);
        genderGroup = findViewById(R.id.rgGender);
        maleButton = findViewById(R.id.radioMale);
        femaleButton = findViewById(R.id.radioFemale);

        // Values are gathered on each tap, so they reflect the name field and radio state at that
        // moment, not at creation.
        updateButtonView.setOnClickListener(v -> {
            userId = String.valueOf(session.getUser().getId());
            name = nameField.getText().toString();
            int selectedGender = genderGroup.getCheckedRadioButtonId();
            RadioButton selectedButton = findViewById(selectedGender);
            // The gender is the label of the checked radio button in lower case, for example a
            // button showing Male gives male.
            gender = selectedButton.getText().toString().toLowerCase();
        });

        backButton.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
