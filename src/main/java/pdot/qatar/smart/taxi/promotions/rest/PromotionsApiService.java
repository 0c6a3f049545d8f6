/*
 * Retrofit declaration of a GET on the advertise endpoint, fetching one numbered page of
 * promotions wrapped in a BaseResponse.
 */
package pdot.qatar.smart.taxi.promotions.rest;

import io.reactivex.Single;

import pdot.qatar.smart.taxi.rest.models.BaseResponse;

import unnamed.PromotionsData;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PromotionsApiService {

    @GET("advertise")
    Single<BaseResponse<PromotionsData>> getPromotions(@Query("page") int page);

}
