/*
 * Robolectric tests for the settings screen with a stored male user. It shows the name with an
 * "Mr. " prefix and the mobile number, keeps them after pause and resume, opens
 * UpdateProfileActivity and closes on back. The change-password dialog is checked through its
 * layout positions. Each rule's message must appear on the right field and fit without ellipsis or
 * a word split across lines.
 */
package pdot.qatar.smart.taxi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qatar.qatartaxi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pdot.qatar.smart.taxi.authentication.view.UpdateProfileActivity;
import pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_token.User;
import testutil.Ui;
import unnamed.GsonFactory;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity screen;

    @Before
    public void setUp() {
        new UserSession(RuntimeEnvironment.getApplication()).setUser(GsonFactory.create().fromJson(
                "{\"id\":3,\"name\":\"Khalid\",\"mobile_no\":\"97455507777\",\"gender\":\"male\"}", User.class));
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        screen = controller.get();
    }

    @Test
    public void showsTheStoredUserAndOpensProfileAndCloses() {
        assertEquals("Mr. Khalid", ((TextView) screen.findViewById(R.id.txtPassengerName)).getText().toString());
        assertEquals("97455507777", ((EditText) screen.findViewById(R.id.etMobileNumber)).getText().toString());
        // Pausing and resuming checks that the name is still shown when the screen comes back.
        controller.pause().resume();
        assertEquals("Mr. Khalid", ((TextView) screen.findViewById(R.id.txtPassengerName)).getText().toString());

        screen.findViewById(R.id.txtUpdateProfile).performClick();
        assertEquals(UpdateProfileActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.ivSettingsBack).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The dialog's form: title, the three password fields, the error and the button row. */
    private static LinearLayout form(Dialog dialog) {
        // Reaching the form through the parent of txtError makes the helpers below depend on that
        // child order: fields at 1 to 3 and the button row at 5.
        return (LinearLayout) dialog.findViewById(R.id.txtError).getParent();
    }

    private static TextInputLayout field(Dialog dialog, int index) {
        return (TextInputLayout) form(dialog).getChildAt(index);
    }

    private static TextView button(Dialog dialog, int index) {
        // In the button row, index 0 closes the dialog and index 1 submits.
        return (TextView) ((ViewGroup) form(dialog).getChildAt(5)).getChildAt(index);
    }

    /** Types the three passwords, taps Submit, and finds the message shown whole on the given field. */
    private static void submitShows(Dialog dialog, String current, String fresh, String confirm, int field, String message) {
        Ui.type(field(dialog, 1).getEditText(), current);
        Ui.type(field(dialog, 2).getEditText(), fresh);
        Ui.type(field(dialog, 3).getEditText(), confirm);
        Ui.tap(button(dialog, 1));
        // If the expected field shows no error, getError returns null and toString fails the test
        // with a NullPointerException.
        assertEquals(message, field(dialog, field).getError().toString());
        assertWhole(Ui.withText(dialog.getWindow().getDecorView(), message));
    }

    /** Each line of the view's text fits its width, nothing is ellipsized and a word stays on one line. */
    private static void assertWhole(TextView view) {
        Layout layout = view.getLayout();
        for (int line = 0; line < layout.getLineCount(); line++) {
            assertEquals(0, layout.getEllipsisCount(line));
            assertTrue(layout.getLineWidth(line) <= layout.getWidth());
            // Every line after the first must start right after whitespace. A break inside a word
            // leaves a letter at getLineStart minus one, which fails.
            assertTrue(line == 0 || Character.isWhitespace(view.getText().charAt(layout.getLineStart(line) - 1)));
        }
    }

    @Test
    public void thePasswordRulesShowWholeOnTheirFieldsAndRefreshCloses() {
        Ui.tap(screen.findViewById(R.id.rlSettingsChangePass));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String invalid = screen.getString(R.string.msg_invalid_password);

        // Each call breaks one rule: a three-character current password marks field 1, a
        // two-character new password field 2, and a mismatched confirmation field 3.
        submitShows(dialog, "123", "secret99", "secret99", 1, invalid);
        submitShows(dialog, "oldpass1", "12", "12", 2, invalid);
        // With a valid current password, the next submit clears field 1's error.
        assertNull(field(dialog, 1).getError());
        submitShows(dialog, "oldpass1", "secret99", "secret98", 3, screen.getString(R.string.msg_password_and_confirm_mismatch));
        assertWhole(button(dialog, 0));
        assertWhole(button(dialog, 1));

        Ui.tap(button(dialog, 0));
        // Tapping the first button dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
