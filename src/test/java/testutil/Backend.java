/*
 * Signs a test user in on the StandInServer and stores the resulting user and token in
 * UserSession, so later ApiClient calls run as that user. It returns the running server so callers
 * can inspect it.
 */
package testutil;

import android.content.Context;

import pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_token.GenerateTokenResponse;
import standin.StandInServer;
import unnamed.ApiClient;
import unnamed.UserSession;

/** Logs a user in against the stand-in server, as the sign-up screens do, and stores the session. */
public final class Backend {
    public static final String NUMBER = "97455501234";

    private Backend() {
    }

    public static StandInServer loggedIn(Context context) throws Exception {
        StandInServer server = StandInServer.startOnce(StandInServer.DEFAULT_PORT);
        ApiClient.getAuthApi().generateOTP(NUMBER).blockingFirst();
        // The code passed here is the one the server reports as sent to this number. It exists
        // only because generateOTP asked for it just above, so those two calls must stay in this
        // order.
        GenerateTokenResponse login = ApiClient.getAuthApi().generateLoginToken(NUMBER, server.otpSentTo(NUMBER)).blockingFirst();
        UserSession session = new UserSession(context);
        session.setUser(login.getData().getUser());
        session.prefs.putString("pref_api_key", login.getData().getToken());
        return server;
    }
}
