/*
 * Application subclass that sets up the API client, stores itself in a static field for
 * getInstance, and starts analytics tracking only in release builds.
 */
package pdot.qatar.smart.taxi;

import android.app.Application;

import com.qatar.qatartaxi.BuildConfig;

import unnamed.AnalyticsTrackers;
import unnamed.ApiClient;

public class WasiliniApp extends Application {
    private static WasiliniApp instance;
    @Override
    public void onCreate() {
        super.onCreate();
        ApiClient.init(this);
        WasiliniApp.instance = this;
        // Analytics starts only when the build type equals "release", compared case-insensitively.
        if (BuildConfig.BUILD_TYPE.equalsIgnoreCase("release")) {
            AnalyticsTrackers.initialize(this);
            AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.TrackerName.APP);
        }
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static WasiliniApp getInstance() {
        return instance;
    }
}
