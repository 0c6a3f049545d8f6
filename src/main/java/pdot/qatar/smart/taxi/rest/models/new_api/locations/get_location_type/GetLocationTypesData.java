/*
 * Gson binds the JSON keys status and location_types onto these fields by their SerializedName
 * values. The getters and setters read and replace the fields with no checks.
 */
package pdot.qatar.smart.taxi.rest.models.new_api.locations.get_location_type;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLocationTypesData {

    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("location_types")
    private List<LocationType> locationTypes = null;

    public List<LocationType> getLocationTypes() {
        return locationTypes;
    }

    public void setLocationTypes(List<LocationType> locationTypes) {
        this.locationTypes = locationTypes;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

}
