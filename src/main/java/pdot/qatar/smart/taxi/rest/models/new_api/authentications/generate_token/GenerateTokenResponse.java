/*
 * Gson envelope of the login reply, holding GenerateTokenData under the data key. getData() is
 * null when the server sends no data object.
 */
package pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_token;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a login with an OTP; on success data holds the user and the API token.
 */
public class GenerateTokenResponse {

    @Expose
    @SerializedName("data")
    private GenerateTokenData data;

    public GenerateTokenData getData() {
        return data;
    }
}
