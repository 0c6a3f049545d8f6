/*
 * Gson payload of the services reply: a boxed status, the service list and a ServicesErrors object
 * read from the errors key.
 */
package pdot.qatar.smart.taxi.rest.models.new_api.services.get_services;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The data of a services reply: the services with prices, or the errors of the sent coordinates.
 */
public class Services_Data {

    @Expose
    @SerializedName("status")
    private Boolean status;
    /**
     * Starts null and stays null when the reply has no services key.
     */
    @Expose
    @SerializedName("services")
    private List<Service> services = null;
    @Expose
    @SerializedName("errors")
    private ServicesErrors servicesErrors;

    public Boolean getStatus() {
        return status;
    }

    public List<Service> getServices() {
        return services;
    }

    public ServicesErrors getServicesErrors() {
        return servicesErrors;
    }
}
