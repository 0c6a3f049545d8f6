/*
 * Gson model of one coordinate pair, filled from the JSON keys lat and lng; place details reach it
 * through result.geometry.location.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public final class GeometryLocation {

    /**
     * lat and lng are boxed Double values and can be null. Unboxing a null one throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("lat")
    public Double lat;
    @Expose
    @SerializedName("lng")
    public Double lng;

}
