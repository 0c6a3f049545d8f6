/*
 * Gson payload of the saved places reply: a boxed status and the list of Location entries.
 */
package pdot.qatar.smart.taxi.rest.models.new_api.locations.get_users_locations;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's saved places, one per location type.
 */
public class GetUserLocationsData {

    @Expose
    @SerializedName("status")
    private Boolean status;
    /**
     * Starts null and stays null when the reply has no locations key, so callers must check it
     * before iterating.
     */
    @Expose
    @SerializedName("locations")
    private List<Location> locations = null;

    public Boolean getStatus() {
        return status;
    }

    public List<Location> getLocations() {
        return locations;
    }
}
