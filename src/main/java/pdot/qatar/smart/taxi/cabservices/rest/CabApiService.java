/*
 * Retrofit declarations for two cab calls: a form-encoded fare estimate built from start and end
 * coordinates, and a provider save keyed by an integer in the URL path.
 */
package pdot.qatar.smart.taxi.cabservices.rest;

import io.reactivex.Observable;
import io.reactivex.Single;

import pdot.qatar.smart.taxi.rest.models.BaseResponse;
import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services_provider.Service_Providers_Data;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.Path;
import unnamed.FareEstimateData;
import retrofit2.http.POST;

public interface CabApiService {
    /**
     * Each coordinate goes as its own form field, so callers format numbers as strings first; the
     * estimate arrives on an Observable.
     */
    @POST("getEstimate")
    @FormUrlEncoded
    Observable<BaseResponse<FareEstimateData>> getFareEstimate(
            @Field("start_latitude") String startLatitude,
            @Field("start_longitude") String startLongitude,
            @Field("end_latitude") String endLatitude,
            @Field("end_longitude") String endLongitude
    );

    /**
     * The int fills the {id} path segment, and the call returns a Single rather than an
     * observable.
     */
    @POST("services/{id}")
    Single<BaseResponse<Service_Providers_Data>> saveServiceProvider
            (@Path("id") int driverId);
}
