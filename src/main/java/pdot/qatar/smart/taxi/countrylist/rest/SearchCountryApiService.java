/*
 * Declares one Retrofit POST whose full address comes from the caller and yields the country list.
 */
package pdot.qatar.smart.taxi.countrylist.rest;

import io.reactivex.Observable;
import unnamed.CountryListResponse;

import retrofit2.http.POST;
import retrofit2.http.Url;

public interface SearchCountryApiService {
    @POST
    Observable<CountryListResponse> getCountryList
    (@Url String url);
}
