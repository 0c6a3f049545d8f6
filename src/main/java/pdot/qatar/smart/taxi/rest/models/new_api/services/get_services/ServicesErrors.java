/*
 * Gson model mapping the keys lat1, long1, lat2, long2 and time each to a list of strings. Every
 * list starts null, and a key absent from the JSON leaves its list null rather than empty, so
 * callers must null-check each one before iterating.
 */
package pdot.qatar.smart.taxi.rest.models.new_api.services.get_services;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServicesErrors {

    @Expose
    @SerializedName("lat1")
    private List<String> lat1 = null;
    @Expose
    @SerializedName("long1")
    private List<String> long1 = null;
    @Expose
    @SerializedName("lat2")
    private List<String> lat2 = null;
    @Expose
    @SerializedName("long2")
    private List<String> long2 = null;
    @Expose
    @SerializedName("time")
    private List<String> time = null;

    /**
     * Getters return the stored list itself, so a caller that changes it changes this object's
     * state.
     */
    public List<String> getLat1() {
        return lat1;
    }

    public void setLat1(List<String> lat1) {
        this.lat1 = lat1;
    }

    public List<String> getLong1() {
        return long1;
    }

    public void setLong1(List<String> long1) {
        this.long1 = long1;
    }

    public List<String> getLat2() {
        return lat2;
    }

    public void setLat2(List<String> lat2) {
        this.lat2 = lat2;
    }

    public List<String> getLong2() {
        return long2;
    }

    public void setLong2(List<String> long2) {
        this.long2 = long2;
    }

    public List<String> getTime() {
        return time;
    }

    public void setTime(List<String> time) {
        this.time = time;
    }

}
