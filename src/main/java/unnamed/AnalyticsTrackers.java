/*
 * Process-wide holder of analytics Tracker objects. initialize stores a fresh instance built on
 * the application context, and getInstance returns it. getTracker creates each named tracker on
 * its first request and caches it in a map.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.qatar.qatartaxi.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the app's analytics trackers, each made once from its xml tracker configuration.
 */
public final class AnalyticsTrackers {
    public enum TrackerName {
        APP
    }

    private static AnalyticsTrackers instance;
    private final Context context;
    private final Map<TrackerName, Tracker> trackers = new HashMap<>();

    private AnalyticsTrackers(Context context) {
        // Keeps the application context, so the holder never keeps a passed-in activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        // Calling it again replaces the instance and drops the trackers cached so far.
        instance = new AnalyticsTrackers(context);
    }

    /** Throws until initialize has run. */
    public static synchronized AnalyticsTrackers getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return instance;
    }

    public synchronized Tracker getTracker(TrackerName name) {
        Tracker tracker = trackers.get(name);
        if (tracker == null) {
            // Every name is built from the same app_tracker configuration, and with one enum value
            // the map holds at most one tracker.
            tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
            trackers.put(name, tracker);
        }
        return tracker;
    }
}
