/*
 * Gson model for one saved location: an id, latitude and longitude, a location type id and a place
 * name, each mapped from the JSON key in its SerializedName. All fields are boxed types, so any
 * key missing from the JSON leaves that field null.
 */
package pdot.qatar.smart.taxi.rest.models.new_api.locations.get_users_locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Location {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("lat")
    private Double lat;
    @Expose
    @SerializedName("long")
    private Double _long;
    @Expose
    @SerializedName("location_type_id")
    private Integer locationTypeId;
    @Expose
    @SerializedName("place_name")
    private String place_name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLong() {
        return _long;
    }

    public void setLong(Double _long) {
        this._long = _long;
    }

    public Integer getLocationTypeId() {
        return locationTypeId;
    }

    public void setLocationTypeId(Integer locationTypeId) {
        this.locationTypeId = locationTypeId;
    }

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }
}
