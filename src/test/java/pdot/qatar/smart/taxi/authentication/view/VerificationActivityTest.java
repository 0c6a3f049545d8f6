/*
 * Robolectric tests for the code verification screen, drawn with native graphics. Before each
 * test, the number goes into DataHolder.phoneNumber and a code is requested from StandInServer
 * directly. The server then holds a code the test can read with otpSentTo and type in. The tests
 * cover logging in with that code, the countdown ending, a wrong code followed by a resend, and an
 * empty number.
 */
package pdot.qatar.smart.taxi.authentication.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qatar.qatartaxi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import pdot.qatar.smart.taxi.home.ui.activity.HomePageActivityNew;
import pdot.qatar.smart.taxi.widgets.OtpView;
import standin.StandInServer;
import testutil.Ui;
import unnamed.ApiClient;
import unnamed.DataHolder;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerificationActivityTest {
    private static final String NUMBER = "97455501234";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startOnce(StandInServer.DEFAULT_PORT);
        DataHolder.phoneNumber = NUMBER;
        // blockingFirst waits for the reply, so the code exists before any screen is created.
        ApiClient.getAuthApi().generateOTP(NUMBER).blockingFirst();
    }

    /** Taps the first field, then types each digit into whichever field has the focus, as a keyboard does. */
    private static void type(Activity screen, String code) {
        Ui.tap(screen.findViewById(R.id.otp_one_edit_text));
        // Relies on the OTP view moving focus to the next box after each digit; otherwise every
        // digit would land in the first box.
        for (char digit : code.toCharArray()) {
            ((EditText) screen.getWindow().getCurrentFocus()).append(String.valueOf(digit));
        }
    }

    private static void verifyOpensHome(Activity screen) {
        Ui.tap(screen.findViewById(R.id.btnVerification));
        Ui.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(HomePageActivityNew.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    private static void countdownEnds() {
        // Advances the main looper 122 seconds, so every task the screen posted with a delay
        // within that time runs. The tests treat this as the end of the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(122));
    }

    @Test
    public void theSentCodeLogsInAndTheFinishedScreenOutlivesItsCountdown() {
        ActivityController<VerificationActivity> controller = Robolectric.buildActivity(VerificationActivity.class).setup();
        VerificationActivity screen = controller.get();
        assertEquals(NUMBER, ((TextView) screen.findViewById(R.id.tvActionbarTitle)).getText().toString());
        // The verify button stays hidden until a code is typed.
        assertEquals(View.GONE, screen.findViewById(R.id.btnVerification).getVisibility());

        type(screen, server.otpSentTo(NUMBER));
        verifyOpensHome(screen);
        UserSession session = new UserSession(RuntimeEnvironment.getApplication());
        assertEquals(NUMBER, session.getUser().getMobileNo());
        // Logging in stores, in UserSession, the user with the same number and a non-empty API
        // key.
        assertFalse(session.getApiKey().isEmpty());

        // Destroying the screen and then running the countdown out checks that its delayed tasks
        // do not fail once the screen is gone.
        controller.destroy();
        countdownEnds();
    }

    @Test
    public void theCountdownEndsWithNothingTyped() {
        VerificationActivity screen = Robolectric.setupActivity(VerificationActivity.class);
        countdownEnds();
        assertEquals("TAP TO RESEND CODE", ((TextView) screen.findViewById(R.id.txtResendCode)).getText().toString());
    }

    @Test
    public void aWrongCodeStaysAndAfterTheCountdownANewCodeIsSent() {
        VerificationActivity screen = Robolectric.setupActivity(VerificationActivity.class);
        String first = server.otpSentTo(NUMBER);
        // The typed code is picked to differ from the one sent, so it is always wrong.
        type(screen, first.equals("00000") ? "11111" : "00000");
        Ui.tap(screen.findViewById(R.id.btnVerification));
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        countdownEnds();
        TextView resend = screen.findViewById(R.id.txtResendCode);
        assertEquals("TAP TO RESEND CODE", resend.getText().toString());
        // When the countdown ends, the typed code is cleared from the OtpView.
        assertEquals("", ((OtpView) screen.findViewById(R.id.otp_view)).getOTP());

        Ui.tap(resend);
        Ui.waitFor(() -> screen.findViewById(R.id.btnVerification).getVisibility() == View.VISIBLE);
        // After a resend the label counts down again, and otpSentTo now returns the new code.
        assertTrue(resend.getText().toString().startsWith("RESEND CODE "));
        type(screen, server.otpSentTo(NUMBER));
        verifyOpensHome(screen);
    }

    @Test
    public void noNumberClosesTheScreen() {
        DataHolder.phoneNumber = "";
        // An empty number makes the screen finish as soon as it is set up.
        assertTrue(Robolectric.setupActivity(VerificationActivity.class).isFinishing());
    }
}
