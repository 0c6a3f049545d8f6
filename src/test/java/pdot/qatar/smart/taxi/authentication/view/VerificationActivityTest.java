package pdot.qatar.smart.taxi.authentication.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import pdot.qatar.smart.taxi.home.ui.activity.HomePageActivityNew;
import standin.StandInServer;
import testutil.Ui;
import unnamed.ApiClient;
import unnamed.DataHolder;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class VerificationActivityTest {
    private static final String NUMBER = "97455501234";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startOnce(StandInServer.DEFAULT_PORT);
        DataHolder.pickupName = NUMBER;
        ApiClient.getAuthApi().generateOTP(NUMBER).blockingFirst();
    }

    private static void type(VerificationActivity screen, String code) {
        int[] fields = {R.id.otp_one_edit_text, R.id.otp_two_edit_text, R.id.otp_three_edit_text, R.id.otp_four_edit_text, R.id.otp_five_edit_text};
        for (int i = 0; i < fields.length; i++) {
            EditText field = screen.findViewById(fields[i]);
            field.requestFocus();
            field.setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void theSentCodeLogsInAndOpensHome() {
        VerificationActivity screen = Robolectric.setupActivity(VerificationActivity.class);
        assertEquals(NUMBER, ((TextView) screen.findViewById(R.id.tvActionbarTitle)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.btnVerification).getVisibility());

        type(screen, server.otpSentTo(NUMBER));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnVerification).getVisibility());
        screen.findViewById(R.id.btnVerification).performClick();
        Ui.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(HomePageActivityNew.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        UserSession session = new UserSession(RuntimeEnvironment.getApplication());
        assertEquals(NUMBER, session.getUser().getMobileNo());
        assertFalse(session.getApiKey().isEmpty());
    }

    @Test
    public void aWrongCodeStaysAndTheCodeCanBeSentAgain() {
        VerificationActivity screen = Robolectric.setupActivity(VerificationActivity.class);
        String first = server.otpSentTo(NUMBER);
        type(screen, first.equals("00000") ? "11111" : "00000");
        screen.findViewById(R.id.btnVerification).performClick();
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(122));
        TextView resend = screen.findViewById(R.id.txtResendCode);
        assertEquals("TAP TO RESEND CODE", resend.getText().toString());
        resend.performClick();
        Ui.waitFor(() -> resend.getText().toString().startsWith("RESEND CODE"));
        assertNotEquals(null, server.otpSentTo(NUMBER));
    }

    @Test
    public void noNumberClosesTheScreen() {
        DataHolder.pickupName = "";
        assertTrue(Robolectric.setupActivity(VerificationActivity.class).isFinishing());
    }
}
