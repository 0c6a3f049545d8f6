package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the response of the Google Places details request.
 */
public final class PlaceDetailsResponse {

    /**
     * result is null until set. Coordinates are reached through result.geometry.location.
     */
    @rg
    @ri(a = "result")
    public PlaceResult result;

    @rg
    @ri(a = "html_attributions")
    private List<Object> htmlAttributions = new ArrayList<>();
}
