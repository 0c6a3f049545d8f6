/*
 * Checks the country picker: the list loads five countries from StandInServer, and the search text
 * filters them by name prefix. Tapping a row returns it as RESULT_OK with a CountryItem in the
 * "country" extra.
 */
package pdot.qatar.smart.taxi.countrylist.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.qatar.qatartaxi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import testutil.Ui;
import unnamed.CountryItem;

@RunWith(RobolectricTestRunner.class)
public class SelectCountryActivityTest {

    @Test
    public void searchFiltersByNamePrefixAndATappedCountryIsReturned() throws Exception {
        StandInServer.startOnce(StandInServer.DEFAULT_PORT);
        SelectCountryActivity screen = Robolectric.setupActivity(SelectCountryActivity.class);
        RecyclerView list = screen.findViewById(R.id.lvCountryList);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 5);

        // The search field is found as the second child of rlSearchCountry rather than by id.
        EditText search = (EditText) ((android.view.ViewGroup) screen.findViewById(R.id.rlSearchCountry)).getChildAt(1);
        search.setText("saudi a");
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 1);
        search.setText("i");
        // Two of the five names start with "i", and the second row of that filtered list must be
        // Iran with code +98.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 2);

        Ui.tapRow(list, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        CountryItem chosen = (CountryItem) shadowOf(screen).getResultIntent().getSerializableExtra("country");
        assertEquals("Iran", chosen.countryName);
        assertEquals("+98", chosen.countryCode);
    }
}
