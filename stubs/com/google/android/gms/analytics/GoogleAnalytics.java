/* Stand-in for Google Analytics of Play services (the Play services app is not on these machines): hits are kept, nothing is sent. */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Context context;
    private final List<Tracker> trackers = new ArrayList<>();

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        // The library keeps one process-wide instance. This stub instead replaces it whenever the
        // application context differs, as between Robolectric tests, and drops the earlier
        // trackers.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /** A tracker for the tracking id that the xml tracker configuration names as ga_trackingId. */
    public Tracker newTracker(int configResId) {
        String trackingId = null;
        try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText();
                }
            }
        } catch (Exception unreadable) {
            throw new IllegalArgumentException("unreadable tracker configuration", unreadable);
        }
        Tracker tracker = new Tracker(trackingId);
        trackers.add(tracker);
        return tracker;
    }

    /** Moves every tracker's waiting hits to its dispatched list; nothing leaves the machine. */
    public void dispatchLocalHits() {
        for (Tracker tracker : trackers) {
            tracker.dispatch();
        }
    }
}
