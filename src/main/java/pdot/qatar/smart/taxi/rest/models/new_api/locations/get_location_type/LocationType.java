/*
 * Gson model of one kind of saved place: a boxed numeric id, null when missing, and the name the
 * server gives it.
 */
package pdot.qatar.smart.taxi.rest.models.new_api.locations.get_location_type;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A kind of saved place: 1 home, 2 work, 3 university.
 */
public class LocationType {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
