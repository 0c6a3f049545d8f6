package unnamed;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the response of the Google Places details request.
 */
public final class PlaceDetailsResponse {

    /**
     * result is null until set. Coordinates are reached through result.geometry.location.
     */
    @Expose
    @SerializedName("result")
    public PlaceResult result;

    @Expose
    @SerializedName("html_attributions")
    private List<Object> htmlAttributions = new ArrayList<>();
}
