/*
 * Tests for LoginActivityNew against StandInServer. setUp starts the server and opens a fresh
 * activity before each test, and view() is shorthand for lookups on that activity. The tests type
 * a mobile number, tap the login button, and check either the verification screen and the server's
 * record of the OTP, or the error text. The last test feeds country picker results back to the
 * activity.
 */
package pdot.qatar.smart.taxi.qst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qatar.qatartaxi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pdot.qatar.smart.taxi.authentication.view.VerificationActivity;
import pdot.qatar.smart.taxi.countrylist.view.SelectCountryActivity;
import standin.StandInServer;
import testutil.Ui;
import unnamed.CountryItem;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityNewTest {
    private StandInServer server;
    private LoginActivityNew screen;

    @Before
    public void setUp() throws Exception {
        // The server is kept so a test can ask it afterwards which number an OTP was sent to.
        server = StandInServer.startOnce(StandInServer.DEFAULT_PORT);
        screen = Robolectric.setupActivity(LoginActivityNew.class);
    }

    private View view(int id) {
        return screen.findViewById(id);
    }

    @Test
    public void aNumberGetsAnOtpAndOpensVerification() {
        ((EditText) view(R.id.etMobileNumber)).setText("97455509876");
        // Typing a number must swap the gray button for the active one.
        assertEquals(View.VISIBLE, view(R.id.btnLogIn).getVisibility());
        assertEquals(View.GONE, view(R.id.btnLogInGray).getVisibility());

        view(R.id.btnLogIn).performClick();
        // Waits because the OTP request completes asynchronously before VerificationActivity
        // starts.
        Ui.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(VerificationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The server must hold an OTP for exactly the digits typed.
        assertNotNull(server.otpSentTo("97455509876"));
    }

    @Test
    public void emptyOrRefusedNumberKeepsTheScreen() {
        // With the field empty only the gray button shows; tapping it sets an error on the
        // TextInputLayout instead of sending anything.
        view(R.id.btnLogInGray).performClick();
        assertEquals("Please enter valid mobile number", ((TextInputLayout) view(R.id.tifMobileNumber)).getError().toString());

        ((EditText) view(R.id.etMobileNumber)).setText("12");
        // "12" is sent and refused, so the test waits for the toast that follows.
        view(R.id.btnLogIn).performClick();
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(screen.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        // After the failure the login button is back and the progress bar hidden, so the user can
        // try again.
        assertEquals(View.VISIBLE, view(R.id.btnLogIn).getVisibility());
        assertEquals(View.GONE, view(R.id.pbLoading).getVisibility());
    }

    @Test
    public void theChosenCountryCodeShows() {
        view(R.id.txtSelectCountryCode1).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectCountryActivity.class.getName(), picker.getComponent().getClassName());

        // RESULT_OK without a "country" extra must give the toast asking for the country again.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent());
        assertEquals("Please Select country again", ShadowToast.getTextOfLatestToast());

        CountryItem india = new CountryItem();
        india.countryCode = "+91";
        india.flagUrl = "http://127.0.0.1:8089/flags/in.png";
        // Only countryCode is checked afterwards; the flag URL is not asserted.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("country", india));

        assertEquals("+91", ((TextView) view(R.id.txtSelectCountryCode1)).getText().toString());
    }
}
