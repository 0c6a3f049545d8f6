/*
 * Gson envelope of the location types reply. getData() gives the parsed GetLocationTypesData, or
 * null when the reply has no data key.
 */
package pdot.qatar.smart.taxi.rest.models.new_api.locations.get_location_type;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the location types request.
 */
public class GetLocationTypesResponse {

    @Expose
    @SerializedName("data")
    private GetLocationTypesData data;

    public GetLocationTypesData getData() {
        return data;
    }
}
