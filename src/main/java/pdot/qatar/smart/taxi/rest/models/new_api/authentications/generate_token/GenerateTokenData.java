/*
 * Gson payload of the login reply: a boxed status flag, the token string and the User. Each is
 * null when its key is missing.
 */
package pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_token;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenerateTokenData {

    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("user")
    private User user;

    /**
     * Null when the key is absent, so unboxing it without a check throws NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
