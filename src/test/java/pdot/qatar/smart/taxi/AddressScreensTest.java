/*
 * Robolectric tests for the four address screens. Each test starts one screen, taps its controls
 * in turn and checks either which activity a tap started or the text of the latest toast. The
 * screen under test stays current throughout, because started activities are only recorded and not
 * launched.
 */
package pdot.qatar.smart.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.qatar.qatartaxi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pdot.qatar.smart.taxi.address.ui.activity.AddHomeActivity;
import pdot.qatar.smart.taxi.address.ui.activity.AddUniversityActivity;
import pdot.qatar.smart.taxi.address.ui.activity.AddWorkActivity;
import pdot.qatar.smart.taxi.home.ui.activity.HomePageActivity;
import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
public class AddressScreensTest {

    private static void opens(Activity screen, int button, Class<?> next) {
        Ui.tap(screen.findViewById(button));
        // getNextStartedActivity removes the oldest recorded intent, so each call checks the one
        // the preceding tap started. A tap that starts nothing yields null, and the test fails
        // with a NullPointerException.
        assertEquals(next.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static void toasts(Activity screen, int button, String text) {
        Ui.tap(screen.findViewById(button));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickUpMainOpensItsScreens() {
        AppCompatActivity screen = Robolectric.setupActivity(AddressPickUpMainActivity.class);
        // Only the pick-up main screen is checked for having no support action bar.
        assertNull(screen.getSupportActionBar());
        opens(screen, R.id.btn_pick_up_back, HomePageActivity.class);
        // The arrow swaps direction: pick-up main opens drop-off main, and the drop-off test below
        // expects the reverse.
        opens(screen, R.id.iv_pick_up_location_arrow, AddressDropOffMainActivity.class);
        opens(screen, R.id.rl_pick_up_main_select_on_map, AddressPickUpMapActivity.class);
        opens(screen, R.id.rl_pick_up_main_add_home, AddHomeActivity.class);
        opens(screen, R.id.rl_pick_up_main_add_work, AddWorkActivity.class);
        opens(screen, R.id.rl_pick_up_main_add_university, AddUniversityActivity.class);
        // Recent location and confirm only show a toast with fixed text rather than starting a
        // screen.
        toasts(screen, R.id.rl_pick_up_main_recent_location, "Recent Location");
        toasts(screen, R.id.btn_pick_up_main_confirm, "Confirm");
    }

    @Test
    public void dropOffMainOpensItsScreens() {
        Activity screen = Robolectric.setupActivity(AddressDropOffMainActivity.class);
        opens(screen, R.id.btn_drop_off_back, HomePageActivity.class);
        opens(screen, R.id.iv_drop_off_location_arrow, AddressPickUpMainActivity.class);
        opens(screen, R.id.rl_drop_off_main_select_on_map, AddressDropOffMapActivity.class);
        opens(screen, R.id.rl_drop_off_main_add_home, AddHomeActivity.class);
        opens(screen, R.id.rl_drop_off_main_add_work, AddWorkActivity.class);
        opens(screen, R.id.rl_drop_off_main_add_university, AddUniversityActivity.class);
        toasts(screen, R.id.rl_drop_off_main_recent_location, "Recent Location");
        toasts(screen, R.id.btn_drop_off_main_confirm, "Confirm");
    }

    @Test
    public void pickUpMapOpensItsScreens() {
        Activity screen = Robolectric.setupActivity(AddressPickUpMapActivity.class);
        opens(screen, R.id.iv_pick_up_map_back, AddressPickUpMainActivity.class);
        // On each map screen, back returns to the matching main screen and the arrow jumps to the
        // other map screen.
        opens(screen, R.id.iv_pick_up_map_location_arrow, AddressDropOffMapActivity.class);
        toasts(screen, R.id.btn_pick_up_map_done, "Confirm button");
    }

    @Test
    public void dropOffMapOpensItsScreens() {
        Activity screen = Robolectric.setupActivity(AddressDropOffMapActivity.class);
        opens(screen, R.id.iv_drop_off_map_back, AddressDropOffMainActivity.class);
        opens(screen, R.id.iv_drop_off_map_location_arrow, AddressPickUpMapActivity.class);
        toasts(screen, R.id.btn_drop_off_map_done, "Confirm button");
    }
}
