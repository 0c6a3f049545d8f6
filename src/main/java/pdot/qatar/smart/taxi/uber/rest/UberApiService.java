package pdot.qatar.smart.taxi.uber.rest;

import unnamed.GET;
import unnamed.PriceResponse;
import unnamed.Query;
import unnamed.ResultFactory;

public interface UberApiService {

  /**
   * Coordinates go out as float query parameters, so each value keeps only about seven significant
   * digits.
   */
  @GET("estimates/price")
  ResultFactory<PriceResponse> getPriceEstimations(@Query("start_latitude") float latitude, @Query("start_longitude") float longitude,
                                                   @Query("end_latitude") float endLatitude, @Query("end_longitude") float endLongitude);

}
