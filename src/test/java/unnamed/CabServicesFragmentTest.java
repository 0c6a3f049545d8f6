package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.qatar.qatartaxi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pdot.qatar.smart.taxi.home.ui.activity.RequestCabActivity;
import pdot.qatar.smart.taxi.models.PlaceLatLng;
import testutil.Backend;
import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
public class CabServicesFragmentTest {
    private FragmentActivity host;
    private CabServicesFragment fragment;

    @Before
    public void setUp() throws Exception {
        Backend.loggedIn(RuntimeEnvironment.getApplication());
        host = Robolectric.setupActivity(FragmentActivity.class);
        fragment = new CabServicesFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private static PlaceLatLng trip(double dropLat) {
        PlaceLatLng place = new PlaceLatLng();
        place.setPickupLocationLat(25.2867);
        place.setPickupLocationLng(51.5333);
        place.setDropLocationLat(dropLat);
        place.setDropLocationLng(51.6081);
        return place;
    }

    private RecyclerView list(int id) {
        return fragment.binding.getRoot().findViewById(id);
    }

    @Test
    public void providersAndPricedServicesLoadAndARequestOpensTheRequestScreen() {
        fragment.setPlace(trip(25.2731));
        Ui.waitFor(() -> fragment.services.size() == 2);
        assertEquals(3, list(R.id.rvServicesProvider).getAdapter().getItemCount());
        assertTrue(fragment.services.get(0).isSelected());
        RecyclerView services = list(R.id.rvServices);
        Ui.tapRow(services, 0);
        ServiceItemViewModel shown = new ServiceItemViewModel(host, fragment.services.get(0));
        assertTrue(shown.priceText.get().matches("QAR \\d+-\\d+"));

        Ui.tapRow(services, 1);
        assertFalse(fragment.services.get(0).isSelected());
        assertTrue(fragment.services.get(1).isSelected());

        fragment.binding.getRoot().findViewById(R.id.btnRequest).performClick();
        Intent request = shadowOf(host).getNextStartedActivity();
        assertEquals(RequestCabActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(25.2731, ((PlaceLatLng) request.getParcelableExtra("location")).getDropLocationLat(), 1e-9);

        fragment.onActivityResult(829, android.app.Activity.RESULT_CANCELED, new Intent().putExtra("cancelled", true));
        assertTrue(host.isFinishing());
    }

    @Test
    public void savingTheChosenProviderOpensItsStoreLinkWhenItsAppIsMissing() {
        fragment.setPlace(trip(25.2731));
        Ui.waitFor(() -> fragment.services.size() == 2);
        fragment.binding.btnRetry.performClick();
        Ui.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent store = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=qa.karwa.app", store.getDataString());
    }

    @Test
    public void providerSevenIsPricedThroughTheEstimateApi() {
        fragment.setPlace(trip(25.2731));
        Ui.waitFor(() -> fragment.services.size() == 2);
        Ui.tapRow(list(R.id.rvServicesProvider), 2);
        Ui.waitFor(() -> fragment.services.size() == 2 && "UberX".equals(fragment.services.get(0).getName()));
        assertTrue(fragment.services.get(0).isSelected());
        assertEquals("u-x", fragment.services.get(0).getId());
    }

    @Test
    public void noPlaceRequestsNothingAndARefusedLoadShowsTheMessage() {
        fragment.binding.getRoot().findViewById(R.id.btnRequest).performClick();
        assertEquals(null, shadowOf(host).getNextStartedActivity());

        fragment.setPlace(trip(95));
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("services " + host.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.services.isEmpty());
    }
}
