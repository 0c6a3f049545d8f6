/*
 * Gson wrapper whose only content is the object under the data key, bound to Services_Data; the
 * field is null when data is absent.
 */
package pdot.qatar.smart.taxi.rest.models.new_api.services.get_services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetServiceResponse {

    @Expose
    @SerializedName("data")
    private Services_Data data;

    public Services_Data getData() {
        return data;
    }

    public void setData(Services_Data data) {
        this.data = data;
    }
}
