package pdot.qatar.smart.taxi.home.ui.rest;

import unnamed.PlaceDetailsResponse;
import unnamed.PredictionsResponse;
import unnamed.afh;
import unnamed.afz;
import unnamed.sy;
import unnamed.yd;

/**
 * The interface Map api.
 */
public interface MapApi {


    /**
     * Gets place suggestions.
     *
     * @param place the place
     * @return the place suggestions
     */
    @afh
    sy<PredictionsResponse> getPlaceSuggestions(@afz String place);

    /**
     * Gets place details.
     *
     * @param place the place
     * @return the place details
     */
    @afh
    sy<PlaceDetailsResponse> getPlaceDetails(@afz String place);

    /**
     * Gets direction from lat lng.
     *
     * @param place the place
     * @return the direction from lat lng
     */
    @afh
    sy<yd> getDirectionFromLatLng(@afz String place);


}
