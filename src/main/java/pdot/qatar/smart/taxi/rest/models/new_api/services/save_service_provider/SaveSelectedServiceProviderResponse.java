/*
 * Gson model of the save-provider reply. Unlike the other replies, its boxed status sits at the
 * top level and not under a data key.
 */
package pdot.qatar.smart.taxi.rest.models.new_api.services.save_service_provider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to saving the chosen provider.
 */
public class SaveSelectedServiceProviderResponse {

    @Expose
    @SerializedName("status")
    private Boolean status;

    public Boolean getStatus() {
        return status;
    }
}
