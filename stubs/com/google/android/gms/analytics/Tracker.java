/* Stand-in for Google Analytics of Play services (the Play services app is not on these machines): hits are kept, nothing is sent. */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Tracker {
    private final String trackingId;
    private String screenName;
    private final List<Map<String, String>> waiting = new ArrayList<>();
    private final List<Map<String, String>> dispatched = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** A hit carries the screen name set last, as "&cd". */
    public void send(Map<String, String> hit) {
        // Only the screen name is added. The tracking id and other fields that the library's
        // tracker merges into each hit are left out.
        Map<String, String> sent = new java.util.HashMap<>(hit);
        if (screenName != null) {
            sent.put("&cd", screenName);
        }
        waiting.add(sent);
    }

    void dispatch() {
        dispatched.addAll(waiting);
        waiting.clear();
    }

    /** Every hit sent so far, dispatched or waiting. */
    public List<Map<String, String>> getHits() {
        List<Map<String, String>> all = new ArrayList<>(dispatched);
        all.addAll(waiting);
        return all;
    }
}
