/*
 * Stores up to three saved places (home, work and university) as strings in Prefs: two
 * coordinates, a display name and a "yes"/"no" flag for each place. Each setter writes one key.
 * getPlace reads a place back by type number 1, 2 or 3, only when its flag is "yes", and parses
 * the stored coordinates into a Place. The name getters fall back to a localized string resource
 * when no name is saved.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qatar.qatartaxi.R;

public final class PlacesPreferences {
    private Context context;

    /**
     * Prefs is built from the same context at construction, so all reads and writes go through
     * this one instance.
     */
    private Prefs prefs;


    public PlacesPreferences(Context c) {
        context = c;
        prefs = new Prefs(context);
    }


    // Home
    // LAT
    public final void setHomeLatitude(String lat) {
        // Coordinates are saved as text and parsed only in getPlace, so a value that isn't a
        // number fails there rather than here.
        prefs.putString("pref_home_lat", lat);
    }

    // LNG
    public final void setHomeLongitude(String lng) {
        prefs.putString("pref_home_lng", lng);
    }

    // ENABLE/DISABLE
    public final void setShowAddHomeButton(String yesNo) {
        prefs.putString("pref_show_add_home_button", yesNo);
    }


    /**
     * Returns true only for the exact string "yes"; the default "no" or any other value gives
     * false.
     */
    public final boolean isShowAddHomeButton() {
        return prefs.getString("pref_show_add_home_button", "no")
                .equals("yes");
    }

    // NAME
    public final void setHomeName(String name) {
        prefs.putString("pref_home_name", name);
    }


    /**
     * Until a name is saved, this returns the add-home string from resources.
     */
    public final String getHomeName() {
        return prefs.getString("pref_home_name", context.getString(R.string.add_home));
    }


    // Work
    public final void setWorkLatitude(String lat) {
        prefs.putString("pref_work_lat", lat);
    }


    public final void setWorkLongitude(String lng) {
        prefs.putString("pref_work_lng", lng);
    }

    public final void setShowAddWorkButton(String yesNo) {
        prefs.putString("pref_show_add_work_button", yesNo);
    }


    public final boolean isShowAddWorkButton() {
        String yesNo = prefs.getString("pref_show_add_work_button", "no");
        // An empty stored string counts as "no".
        if (TextUtils.isEmpty(yesNo)) {
            yesNo = "no";
        }
        // "no" never equals "yes", so the result is simply whether the stored value is exactly
        // "yes".
        return (!yesNo.equals("no")) && yesNo.equals("yes");
    }


    public final void setWorkName(String name) {
        prefs.putString("pref_work_name", name);
    }

    public final String getWorkName() {
        return prefs.getString("pref_work_name", context.getString(R.string.add_work));
    }


    // University
    public final void setUniversityLatitude(String lat) {
        prefs.putString("pref_university_lat", lat);
    }


    public final void setUniversityLongitude(String lng) {
        prefs.putString("pref_university_lng", lng);
    }


    public final void setShowAddUniversityButton(String yesNo) {
        prefs.putString("pref_show_add_university_button", yesNo);
    }


    public final boolean isShowAddUniversityButton() {
        String yesNo = prefs.getString("pref_show_add_university_button", "no");
        if (TextUtils.isEmpty(yesNo)) {
            yesNo = "no";
        }
        return (!yesNo.equals("no")) && yesNo.equals("yes");
    }

    public final void setUniversityName(String name) {
        prefs.putString("pref_university_name", name);
    }


    public final String getUniversityName() {
        return prefs.getString("pref_university_name", context.getString(R.string.add_university));
    }


    /**
     * 1 is home, 2 is work and 3 is university; any other number counts as not shown.
     */
    public final boolean isPlaceShown(int place_type) {
        switch (place_type) {
        case 1:
            return isShowAddHomeButton();
        case 2:
            return isShowAddWorkButton();
        case 3:
            return isShowAddUniversityButton();
        }
        return false;
    }


    /**
     * Returns null when the place's flag isn't "yes" or when the type is not 1 to 3.
     */
    public final Place getPlace(int place_type) {
        Place p = null;
        if (isPlaceShown(place_type)) {
            p = new Place();
            switch (place_type) {
            case 1:
                p.name = getHomeName();
                // A missing or empty coordinate falls back to "00.00", which parses to 0.0. Any
                // other text that isn't a number makes Double.parseDouble throw
                // NumberFormatException.
                String t = prefs.getString("pref_home_lat", "00.00");
                p.latitude = Double.parseDouble(TextUtils.isEmpty(t) ? "00.00" : t);
                t = prefs.getString("pref_home_lng", "00.00");
                p.longitude = Double.parseDouble(TextUtils.isEmpty(t) ? "00.00" : t);
                break;
            case 2:
                p.name = getWorkName();
                t = prefs.getString("pref_work_lat", "00.00");
                p.latitude = Double.parseDouble(TextUtils.isEmpty(t) ? "00.00" : t);
                t = prefs.getString("pref_work_lng", "00.00");
                p.longitude = Double.parseDouble(TextUtils.isEmpty(t) ? "00.00" : t);
                break;
            case 3:
                p.name = getUniversityName();
                t = prefs.getString("pref_university_lat", "00.00");
                p.latitude = Double.parseDouble(TextUtils.isEmpty(t) ? "00.00" : t);
                t = prefs.getString("pref_university_lng", "00.00");
                p.longitude = Double.parseDouble(TextUtils.isEmpty(t) ? "00.00" : t);
                break;
            }
        }
        return p;
    }

    /**
     * Place is an inner class, so each instance is created through a PlacesPreferences object, as
     * getPlace does.
     */
    public final class Place {
        public String name;
        public Double latitude;
        public Double longitude;

        public Place() {
        }
    }

}
