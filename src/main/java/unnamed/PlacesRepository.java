/*
 * Builds Places autocomplete and details request URLs and sends them through a PlacesApiClient.
 * Each returned RxJava stream subscribes on the io scheduler and delivers results on the Android
 * main thread. Each result goes to the optional PlaceResultListener before it is emitted, so
 * callers can use the listener, the returned Observable, or both.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import pdot.qatar.smart.taxi.models.Prediction;

/**
 * Searches places and fetches place details through the Google Places web service.
 */
public final class PlacesRepository {

    private final String tag = "SearchPlacesHelper";
    private PlacesApiClient placesService;
    Context context;
    PlaceResultListener listener;
    private int searchCount = 1;

    public PlacesRepository(Context context, PlaceResultListener listener) {
        this.context = context;
        this.listener = listener;
        placesService = new PlacesApiClient();
    }

    /**
     * Emits only the predictions list from the autocomplete response. The input is URI-encoded,
     * and the components parameter limits results to the two listed country codes.
     */
    public Observable<List<Prediction>> searchPlaces(String input) {
        String request = "https://maps.googleapis.com/maps/api/place/autocomplete/json" +
                "?" + "&input=" + Uri.encode(input) +
                "&key=" + "YOUR_API_KEY" +
                "&components=country:QA|country:IN";

        return placesService.suggestPlaces(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<PredictionsResponse, Observable<List<Prediction>>>() {
                    @Override
                    public Observable<List<Prediction>> apply(PredictionsResponse response) {
                        // This runs on the main thread because of observeOn above, so the listener
                        // may touch views. A null listener is skipped and the stream still emits.
                        if (listener != null)
                            listener.onPlaceSuggestions(response);
                        return Observable.just(response.predictions);
                    }
                });

    }

    /**
     * Fetches details for one place id and emits the whole response unchanged after handing it to
     * the listener on the main thread. The id is placed into the URL as given.
     */
    public Observable<PlaceDetailsResponse> getPlaceDetails(String placeId) {

        String request = "https://maps.googleapis.com/maps/api/place/details/json" +
                "?" + "placeid=" + placeId +
                "&key=" + "YOUR_API_KEY";

        return placesService.fetchPlaceDetails(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<PlaceDetailsResponse, Observable<PlaceDetailsResponse>>() {
                    @Override
                    public Observable<PlaceDetailsResponse> apply(PlaceDetailsResponse placeDetailsResponse) {
                        if (listener != null)
                            listener.onPlaceDetails(placeDetailsResponse);
                        return Observable.just(placeDetailsResponse);
                    }
                });

    }

    /**
     * Callbacks for both requests, called once per emitted response on the main thread.
     */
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
