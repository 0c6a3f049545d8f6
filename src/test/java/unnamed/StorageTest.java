/*
 * Checks the two preference stores against the application context. UserSession keeps the user as
 * JSON under pref_user_data and reports logged out when that JSON cannot be read.
 * PlacesPreferences returns a saved home or work place only while its show flag is set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_token.User;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedUserIsReadBackAndUnreadableUserIsLoggedOut() {
        UserSession session = new UserSession(context);
        assertFalse(session.isLoggedIn());
        // The user is parsed with the app's own Gson setup, so snake_case keys such as mobile_no
        // map as the app maps them.
        User user = GsonFactory.create().fromJson(
                "{\"id\":7,\"name\":\"Amal\",\"mobile_no\":\"97455501234\",\"gender\":\"f\"}", User.class);
        session.setUser(user);

        // A fresh session reads what the first one wrote, so the user comes from storage rather
        // than memory.
        User read = new UserSession(context).getUser();
        assertEquals(Integer.valueOf(7), read.getId());
        assertEquals("97455501234", read.getMobileNo());

        session.prefs.putString("pref_user_data", "{broken");
        assertFalse(session.isLoggedIn());
        session.setUser(null);
        assertNull(session.getUser());
    }

    @Test
    public void savedPlaceIsReadBackOnlyWhenShown() {
        PlacesPreferences places = new PlacesPreferences(context);
        places.setHomeLatitude("25.2854");
        places.setHomeLongitude("51.531");
        places.setHomeName("Villa");
        assertNull(places.getPlace(1));

        // With the flag set to yes, place 1 comes back with its name, and the stored strings are
        // parsed as doubles.
        places.setShowAddHomeButton("yes");
        PlacesPreferences.Place home = places.getPlace(1);
        assertEquals("Villa", home.name);
        assertEquals(25.2854, home.latitude, 1e-9);
        assertEquals(51.531, home.longitude, 1e-9);

        places.setShowAddWorkButton("");
        // With an empty flag, work is hidden and getWorkName gives its default label.
        assertNull(places.getPlace(2));
        assertEquals("Add Work", places.getWorkName());
        assertTrue(places.isPlaceShown(1));
    }
}
