/*
 * Gson payload of the OTP reply. Its status is a boxed Boolean and stays null when the key is
 * missing.
 */
package pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenerateOtpData {

    @Expose
    @SerializedName("status")
    private Boolean status;

    public Boolean getStatus() {
        return status;
    }
}
