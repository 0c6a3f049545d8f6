/*
 * Gson envelope of the OTP reply. Callers read getData().getStatus(), and either step can give
 * null when the server leaves out the key.
 */
package pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to an OTP request; data.status tells whether a code was sent.
 */
public class GenerateOtpResponse {

    @Expose
    @SerializedName("data")
    private GenerateOtpData data;

    public GenerateOtpData getData() {
        return data;
    }
}
