/*
 * Tests for LocationUpdateService. start() creates and starts the service, fix() sends GPS fixes
 * through the LocationManager shadow, and each test reads the LOCATION_PREF preferences to see
 * which fixes were stored under loc_lat, loc_long and loc_bearing. Every fix is spaced 2 s after
 * the last, and fixes differ only in latitude and accuracy. The fields are built again for each
 * test, since JUnit creates a new instance per test method.
 */
package pdot.qatar.smart.taxi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
public class LocationUpdateServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private final SharedPreferences stored = app.getSharedPreferences(LocationUpdateService.LOCATION_PREF, Context.MODE_PRIVATE);

    private ServiceController<LocationUpdateService> start() {
        // startCommand(0, 1) passes flags 0 and start id 1, as the system would on the first
        // start.
        ServiceController<LocationUpdateService> service = Robolectric.buildService(LocationUpdateService.class).create().startCommand(0, 1);
        Ui.settle();
        return service;
    }

    /** A fix 2 s after the last one (updates come at most every 1.5 s). */
    private void fix(double lat, float accuracy) {
        // Advancing the main looper 2 s first keeps consecutive fixes more than the 1.5 s update
        // interval apart.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(51.5);
        location.setAccuracy(accuracy);
        location.setBearing(90f);
        // Wall-clock and elapsed-realtime stamps are both set from the current clocks, so each fix
        // carries current times.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(location);
        Ui.settle();
    }

    @Test
    public void fixesAreStoredWhileStartedAndNotAfterDestroy() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceController<LocationUpdateService> service = start();
        fix(25.25, 10f);
        // getFloat defaults to 0, so a value that was never stored fails these checks.
        assertEquals(25.25f, stored.getFloat("loc_lat", 0f), 1e-4);
        assertEquals(51.5f, stored.getFloat("loc_long", 0f), 1e-4);
        assertEquals(90f, stored.getFloat("loc_bearing", 0f), 1e-4);

        // After destroy, a new fix must leave the stored latitude at 25.25.
        service.destroy();
        fix(25.26, 10f);
        assertEquals(25.25f, stored.getFloat("loc_lat", 0f), 1e-4);
    }

    @Test
    public void onlyFixesUnderFiftyThreeMetresAreKeptAfterTheFirst() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        // The first fix, at 100 m, is not asserted; the 60 m fix that follows must not replace the
        // stored latitude.
        fix(25.30, 100f);
        fix(25.31, 60f);
        assertTrue(stored.getFloat("loc_lat", 0f) != 25.31f);
        // 20 m is under the limit, so this fix must be stored.
        fix(25.32, 20f);
        assertEquals(25.32f, stored.getFloat("loc_lat", 0f), 1e-4);
    }

    @Test
    public void withoutPermissionNoUpdatesAreAsked() {
        // No permission is granted, yet the service is still started and sent a fix; nothing may
        // be stored.
        start();
        fix(25.40, 10f);
        assertFalse(stored.contains("loc_lat"));
    }
}
