package unnamed;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Basic place details nested inside of {@link PlaceDetailsResponse}
 */
public final class PlaceResult {

    /**
     * geometry and name may be null, so check geometry before reading location.
     */
    @Expose
    @SerializedName("geometry")
    public Geometry geometry;
    @Expose
    @SerializedName("name")
    public String name;

}
