/*
 * Stores the signed-in user as JSON and reads the API key from Prefs. A user counts as logged in
 * when the stored JSON parses to a User, and setUser(null) writes the marker that makes parsing
 * fail.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_token.User;

public final class UserSession {
    public Prefs prefs;

    public UserSession(Context context) {
        this.prefs = new Prefs(context);
    }
    public final String getApiKey() {
        String apiKey = this.prefs.getString("pref_api_key", "");
        // Null and empty stored values both come back as "".
        if (TextUtils.isEmpty(apiKey)) {
            return "";
        }
        return apiKey;
    }
    public final boolean isLoggedIn() {
        // Parses the stored JSON on every call.
        return getUser() != null;
    }
    public final User getUser() {
        // "---" marks a missing user; it fails to parse and yields null
        String json = this.prefs.getString("pref_user_data", "---");
        User user = null;
        try {
            Gson gson = GsonFactory.create();
            user = gson.fromJson(json, User.class);
        } catch (Exception e) {
            // unreadable stored data is treated as no user
        }
        return user;
    }
    public final void setUser(User user) {
        String json;
        if (user == null) {
            json = "---";
        } else {
            // Passing the runtime class makes a subclass of User serialise with its own fields.
            json = GsonFactory.create().toJson(user, user.getClass());
        }
        this.prefs.putString("pref_user_data", json);
    }
}
