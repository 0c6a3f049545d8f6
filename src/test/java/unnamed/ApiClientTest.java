/*
 * Runs the auth and service calls end to end against the StandInServer on its default port. A
 * wrong code is refused and the recorded code yields a token. With that token stored, the services
 * call prices two trips differently and place autocomplete returns the expected prediction.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import pdot.qatar.smart.taxi.rest.models.BaseResponse;
import pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_token.GenerateTokenResponse;
import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services.Service;
import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services.Services_Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startOnce(StandInServer.DEFAULT_PORT);
        ApiClient.init(context);
    }

    @Test
    public void loginWithTheSentOtpThenAuthorisedCallsCarryTheToken() {
        String number = "97455501234";
        assertTrue(ApiClient.getAuthApi().generateOTP(number).blockingFirst().getData().getStatus());
        // A code other than the recorded one must come back as a reply with status false, not as
        // an error that blockingFirst would throw.
        GenerateTokenResponse wrong = ApiClient.getAuthApi().generateLoginToken(number, "xxxxx").blockingFirst();
        assertFalse(wrong.getData().getStatus());

        GenerateTokenResponse login = ApiClient.getAuthApi().generateLoginToken(number, server.otpSentTo(number)).blockingFirst();
        assertTrue(login.getData().getStatus());
        // The token is written straight into the session preferences under pref_api_key. The
        // services calls below rely on it being there.
        new UserSession(context).prefs.putString("pref_api_key", login.getData().getToken());

        // Both trips share the same pickup and differ only in the drop. Only the first service's
        // lower price is compared, so the test passes only if the server's price depends on the
        // drop point.
        List<Service> near = prices("25.2867", "51.5333", "25.2731", "51.6081");
        List<Service> far = prices("25.2867", "51.5333", "25.3753", "51.4898");
        assertNotEquals(near.get(0).getPriceLower(), far.get(0).getPriceLower());
        PredictionsResponse found = new PlacesApiClient().suggestPlaces(
                "https://maps.googleapis.com/maps/api/place/autocomplete/json?&input=souq").blockingFirst();
        assertEquals("p-souq", found.predictions.get(0).getPlaceId());
    }

    private List<Service> prices(String lat1, String lng1, String lat2, String lng2) {
        BaseResponse<Services_Data> reply = ApiClient.getApiServices().getServices(1, lat1, lng1, lat2, lng2, "").blockingFirst();
        return reply.getData().getServices();
    }
}
