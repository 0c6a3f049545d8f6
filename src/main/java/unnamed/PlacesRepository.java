package unnamed;

import android.content.Context;

import java.util.List;

import pdot.qatar.smart.taxi.models.Prediction;

/**
 * Searches places and fetches place details through the Google Places web service.
 */
public final class PlacesRepository {

    private final String tag = "SearchPlacesHelper";
    private PlacesApiClient placesService;
    private Context context;
    PlaceResultListener listener;
    private int searchCount = 1;

    /**
     * listener may be null; results then reach only the returned stream.
     */
    public PlacesRepository(Context context, PlaceResultListener listener) {
        this.context = context;
        this.listener = listener;
        placesService = new PlacesApiClient();
    }

    /**
     * The components parameter limits suggestions to Qatar and India. The listener, when set,
     * receives the whole response before the predictions list is emitted.
     */
    public sy<List<Prediction>> searchPlaces(String input) {
        String request = "https://maps.googleapis.com/maps/api/place/autocomplete/json" +
                "?" + "&input=" + input +
                "&key=" + "YOUR_API_KEY" +
                "&components=country:QA|country:IN";

        return placesService.suggestPlaces(request)
                .b(wv.b())
                .a(ti.a())
                .a(new ty<PredictionsResponse, sy<List<Prediction>>>() {
                    @Override
                    public sy<List<Prediction>> a(PredictionsResponse response) {
                        // A null listener is skipped, and the predictions are still emitted.
                        if (listener != null)
                            listener.onPlaceSuggestions(response);
                        return sy.a(response.predictions);
                    }
                });

    }

    /**
     * The listener, when set, receives the details response before the same object is emitted
     * downstream.
     */
    public sy<PlaceDetailsResponse> getPlaceDetails(String placeId) {

        String request = "https://maps.googleapis.com/maps/api/place/details/json" +
                "?" + "placeid=" + placeId +
                "&key=" + "YOUR_API_KEY";

        return placesService.fetchPlaceDetails(request)
                .b(wv.b())
                .a(ti.a())
                .a(new ty<PlaceDetailsResponse, sy<PlaceDetailsResponse>>() {
                    @Override
                    public sy<PlaceDetailsResponse> a(PlaceDetailsResponse placeDetailsResponse) {
                        if (listener != null)
                            listener.onPlaceDetails(placeDetailsResponse);
                        return sy.a(placeDetailsResponse);
                    }
                });

    }

    public interface PlaceResultListener {

        /**
         * Called with the place suggestions returned by the autocomplete request
         *
         * @param predictions google places predictions response
         * @see Prediction
         */
        void onPlaceSuggestions(PredictionsResponse predictions);

        /**
         * Called with the details and coordinates of the requested place
         *
         * @param response google places details response
         */
        void onPlaceDetails(PlaceDetailsResponse response);
    }
}
