/*
 * Checks where the splash screen goes next: with no stored user it opens LoginActivityNew, and
 * with a user saved through UserSession it opens HomePageActivityNew.
 */
package pdot.qatar.smart.taxi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import pdot.qatar.smart.taxi.home.ui.activity.HomePageActivityNew;
import pdot.qatar.smart.taxi.qst.LoginActivityNew;
import pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_token.User;
import unnamed.GsonFactory;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantLocation() {
        // Location permission is granted before each test, so the splash already has it when it
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private String nextScreen() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // Advancing the main looper two seconds runs whatever the splash posted with a delay up to
        // that time, which is when the next activity gets started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensSignUpWhenNobodyIsLoggedIn() {
        assertEquals(LoginActivityNew.class.getName(), nextScreen());
    }

    @Test
    public void opensHomeForAStoredUser() {
        // The user is stored before nextScreen creates the splash, so it is already there when the
        // splash starts.
        new UserSession(app).setUser(GsonFactory.create().fromJson("{\"id\":1,\"mobile_no\":\"97455501234\"}", User.class));
        assertEquals(HomePageActivityNew.class.getName(), nextScreen());
    }
}
