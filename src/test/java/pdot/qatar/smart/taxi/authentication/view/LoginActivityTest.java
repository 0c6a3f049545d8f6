/*
 * Robolectric tests for the login screen against StandInServer. The sent number is the country
 * code shown in tvTitle followed by the typed digits. A valid number sends a code and opens
 * VerificationActivity, while an empty or refused one keeps the screen. The last test checks that
 * UpdateProfileActivity reads the stored user id, the typed name and the chosen gender into its
 * private fields.
 */
package pdot.qatar.smart.taxi.authentication.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.ViewGroup;

import com.qatar.qatartaxi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pdot.qatar.smart.taxi.countrylist.view.SelectCountryActivity;
import pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_token.User;
import standin.StandInServer;
import testutil.Ui;
import unnamed.ActivityLoginBinding;
import unnamed.CountryItem;
import unnamed.DataHolder;
import unnamed.GsonFactory;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StandInServer server;

    private LoginActivity screen;
    private ActivityLoginBinding binding;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startOnce(StandInServer.DEFAULT_PORT);
        screen = Robolectric.setupActivity(LoginActivity.class);
        // The binding is recovered from the first child of the content view, which is the layout
        // root the screen bound.
        binding = DataBindingUtil.findBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        Ui.settle();
    }

    private void signInOpensVerificationWithACodeFor(String number) {
        Ui.tap(binding.btnLogin);
        // The reply comes asynchronously, so the test waits until the next activity is recorded
        // and only then takes it.
        Ui.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(VerificationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // DataHolder.phoneNumber must hold the full number, and the server must have a code
        // recorded for exactly that number.
        assertEquals(number, DataHolder.phoneNumber);
        assertNotNull(server.otpSentTo(number));
    }

    @Test
    public void aNumberIsCheckedAndItsCodeSentWithTheShownCountryCode() {
        assertEquals("+91", binding.tvTitle.getText().toString());
        Ui.tap(binding.btnLogin);
        // With no digits typed, the field shows the invalid-number error and nothing is started.
        assertEquals(screen.getString(R.string.msg_invalid_mobile), binding.tilMobileNumber.getError().toString());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        Ui.type(binding.etMobileNumber, "55501234");
        // Default code plus digits: "+91" and "55501234" give "+9155501234".
        signInOpensVerificationWithACodeFor("+9155501234");
        assertNull(binding.tilMobileNumber.getError());
    }

    @Test
    public void aPickedCountrysCodeIsSent() {
        Ui.tap(binding.tvTitle);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectCountryActivity.class.getName(), picker.getComponent().getClassName());
        CountryItem qatar = new CountryItem();
        qatar.countryCode = "+974";
        // receiveResult delivers RESULT_OK with a CountryItem in the "country" extra, the same
        // form the picker returns; only countryCode is set here.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("country", qatar));
        Ui.settle();
        assertEquals("+974", binding.tvTitle.getText().toString());

        Ui.type(binding.etMobileNumber, "55501234");
        signInOpensVerificationWithACodeFor("+97455501234");
    }

    @Test
    public void aRefusedNumberShowsTheLabelAndStays() {
        Ui.type(binding.etMobileNumber, "12");
        Ui.tap(binding.btnLogin);
        String message = screen.getString(R.string.something_went_wrong);
        // The refusal appears as text somewhere in the view tree, not as a toast, so the test
        // searches the decor view for it.
        Ui.waitFor(() -> Ui.withText(screen.getWindow().getDecorView(), message) != null);
        assertFalse(screen.isFinishing());
        assertNull(server.otpSentTo("+9112"));
    }

    @Test
    public void updateProfileHasOneHeaderAndReadsTheIdNameAndGender() throws Exception {
        new UserSession(RuntimeEnvironment.getApplication()).setUser(GsonFactory.create().fromJson("{\"id\":9}", User.class));
        UpdateProfileActivity screen = Robolectric.setupActivity(UpdateProfileActivity.class);
        assertNull(screen.getSupportActionBar());
        Ui.type(screen.findViewById(R.id.etName), "Mariam");
        Ui.tap(screen.findViewById(R.id.radioFemale));
        Ui.tap(screen.findViewById(R.id.txtUpdateProfile));
        // userId holds the id as a string, so the stored numeric 9 reads back as "9".
        assertEquals("9", field(screen, "userId"));
        assertEquals("Mariam", field(screen, "name"));
        assertEquals("female", field(screen, "gender"));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass would not be found.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
