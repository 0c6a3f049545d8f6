/*
 * Declares a form-encoded Retrofit POST that sends a latitude and longitude as strings and returns
 * a response with an untyped Object payload.
 */
package pdot.qatar.smart.taxi.drivers.rest;

import io.reactivex.Observable;

import pdot.qatar.smart.taxi.rest.models.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DriverApiService {
    @POST("getDrivers")
    @FormUrlEncoded
    Observable<BaseResponse<Object>> getDriversForLocation(
            @Field("latitude") String lat,
            @Field("longitude") String lng);
}
