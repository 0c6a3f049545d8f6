package pdot.qatar.smart.taxi.home.ui.rest;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import unnamed.PlaceDetailsResponse;
import unnamed.PredictionsResponse;
import retrofit2.http.GET;
import retrofit2.http.Url;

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
    @GET
    Observable<PredictionsResponse> getPlaceSuggestions(@Url String place);

    /**
     * Gets place details.
     *
     * @param place the place
     * @return the place details
     */
    @GET
    Observable<PlaceDetailsResponse> getPlaceDetails(@Url String place);

    /**
     * Gets direction from lat lng.
     *
     * @param place the place
     * @return the direction from lat lng
     */
    @GET
    Observable<ResponseBody> getDirectionFromLatLng(@Url String place);


}
