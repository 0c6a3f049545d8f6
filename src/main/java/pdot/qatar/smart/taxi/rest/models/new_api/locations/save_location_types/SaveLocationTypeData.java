/*
 * Gson payload of the save-place reply. It holds only a boxed status, which is null rather than
 * false when the key is missing.
 */
package pdot.qatar.smart.taxi.rest.models.new_api.locations.save_location_types;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply data of saving a place; status false when the server refused it.
 */
public class SaveLocationTypeData {

    @Expose
    @SerializedName("status")
    private Boolean status;

    public Boolean getStatus() {
        return status;
    }
}
