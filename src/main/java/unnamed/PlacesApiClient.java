/*
 * Gets the map API once from ApiClient.getMapApi() in the constructor and forwards each full
 * request URL to it, returning its Observable unchanged.
 */
package unnamed;

import io.reactivex.Observable;

import pdot.qatar.smart.taxi.home.ui.rest.MapApi;

public final class PlacesApiClient {

	private MapApi api;

	public PlacesApiClient() {
		api = ApiClient.getMapApi();
	}

	public Observable<PredictionsResponse> suggestPlaces(String request) {
		return api.getPlaceSuggestions(request);
	}

	public Observable<PlaceDetailsResponse> fetchPlaceDetails(String request) {
		return api.getPlaceDetails(request);
	}
}
