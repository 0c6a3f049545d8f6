/*
 * One Robolectric test of the select-address screen, given a place in the "place" extra. The
 * place's name fills the main field, both address fields feed the same places list, and the home,
 * work and university shortcuts start their add screens.
 */
package pdot.qatar.smart.taxi.address.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.qatar.qatartaxi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pdot.qatar.smart.taxi.models.PlaceLatLng;
import standin.StandInServer;
import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
public class SelectAddressActivityTest {

    @Test
    public void bothFieldsSearchTheShortcutsOpenTheAddScreensAndAPassedPlaceIsShown() throws Exception {
        // The server is started once on the default port, before the screen sends any search.
        StandInServer.startOnce(StandInServer.DEFAULT_PORT);
        PlaceLatLng place = new PlaceLatLng();
        place.setPickupLocationName("Souq Waqif");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAddressActivity.class).putExtra("place", place);
        SelectAddressActivity screen = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();
        assertEquals("Souq Waqif", ((EditText) screen.findViewById(R.id.etMainAddress)).getText().toString());

        RecyclerView list = screen.findViewById(R.id.rvPlaces);
        ((EditText) screen.findViewById(R.id.etDropOffLocation)).setText("airport");
        // The counts 1 and 5 are what the server returns for these two queries. Waiting on the
        // count, not just on visibility, lets each reply arrive before the check.
        Ui.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1);
        ((EditText) screen.findViewById(R.id.etMainAddress)).setText("doha");
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 5);

        int[] shortcuts = {R.id.rlAddHome, R.id.rlAddWork, R.id.rlAddUni};
        Class<?>[] screens = {AddHomeActivity.class, AddWorkActivity.class, AddUniversityActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            // Each shortcut tap records one intent, and getNextStartedActivity takes it off before
            // the next tap.
            screen.findViewById(shortcuts[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
