/*
 * Retrofit interface for a GET on estimates/price relative to the base URL, sending start and end
 * coordinates as query parameters and emitting one parsed PriceResponse through an RxJava Single.
 */
package pdot.qatar.smart.taxi.uber.rest;

import io.reactivex.Single;

import retrofit2.http.GET;
import unnamed.PriceResponse;
import retrofit2.http.Query;

public interface UberApiService {

  @GET("estimates/price")
  Single<PriceResponse> getPriceEstimations(@Query("start_latitude") float latitude, @Query("start_longitude") float longitude,
                                                   @Query("end_latitude") float endLatitude, @Query("end_longitude") float endLongitude);

}
