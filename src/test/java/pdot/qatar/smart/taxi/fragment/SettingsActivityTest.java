package pdot.qatar.smart.taxi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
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
        controller.pause().resume();
        assertEquals("Mr. Khalid", ((TextView) screen.findViewById(R.id.txtPassengerName)).getText().toString());

        screen.findViewById(R.id.txtUpdateProfile).performClick();
        assertEquals(UpdateProfileActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.ivSettingsBack).performClick();
        assertTrue(screen.isFinishing());
    }

    private static TextInputLayout field(Dialog dialog, int index) {
        return (TextInputLayout) ((LinearLayout) dialog.findViewById(R.id.txtError).getParent()).getChildAt(index);
    }

    private static void submit(Dialog dialog, String current, String fresh, String confirm) {
        field(dialog, 1).getEditText().setText(current);
        field(dialog, 2).getEditText().setText(fresh);
        field(dialog, 3).getEditText().setText(confirm);
        ViewGroup buttons = (ViewGroup) ((LinearLayout) dialog.findViewById(R.id.txtError).getParent()).getChildAt(5);
        Ui.settle();
        buttons.getChildAt(1).performClick();
        Ui.settle();
    }

    @Test
    public void thePasswordRulesShowOnTheirFieldsAndRefreshCloses() {
        screen.findViewById(R.id.rlSettingsChangePass).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Ui.settle();
        String invalid = screen.getString(R.string.msg_invalid_password);

        submit(dialog, "123", "secret99", "secret99");
        assertEquals(invalid, field(dialog, 1).getError().toString());
        submit(dialog, "oldpass1", "12", "12");
        assertNull(field(dialog, 1).getError());
        assertEquals(invalid, field(dialog, 2).getError().toString());
        submit(dialog, "oldpass1", "secret99", "secret98");
        assertEquals(screen.getString(R.string.msg_password_and_confirm_mismatch), field(dialog, 3).getError().toString());

        ViewGroup buttons = (ViewGroup) ((LinearLayout) dialog.findViewById(R.id.txtError).getParent()).getChildAt(5);
        buttons.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
    }
}
