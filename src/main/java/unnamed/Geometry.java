/*
 * Gson model holding the location object of a place geometry.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public final class Geometry {

    @Expose
    @SerializedName("location")
    public GeometryLocation location;

}
