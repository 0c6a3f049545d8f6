/*
 * Gson payload of the providers reply: a boxed status, the provider list and a single error
 * string.
 */
package pdot.qatar.smart.taxi.rest.models.new_api.services.get_services_provider;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The data of a providers reply: the providers, or the server's error text.
 */
public class Service_Providers_Data {

    @Expose
    @SerializedName("status")
    private Boolean status;
    /**
     * Null when the reply has no providers key, so check it before iterating.
     */
    @Expose
    @SerializedName("providers")
    private List<Provider> providers = null;
    /**
     * A plain string, unlike the structured ServicesErrors of the services reply.
     */
    @Expose
    @SerializedName("error")
    private String error;

    public Boolean getStatus() {
        return status;
    }

    public List<Provider> getProviders() {
        return providers;
    }

    public String getError() {
        return error;
    }
}
