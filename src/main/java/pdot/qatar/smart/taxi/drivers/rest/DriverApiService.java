package pdot.qatar.smart.taxi.drivers.rest;

import pdot.qatar.smart.taxi.rest.models.BaseResponse;

import unnamed.FieldParam;
import unnamed.FormEncoded;
import unnamed.RequestMethod;
import unnamed.ResultObservable;

public interface DriverApiService {
    /**
     * Latitude and longitude are sent as form fields. The response data is typed only as Object.
     */
    @RequestMethod(value = "getDrivers")
    @FormEncoded
    ResultObservable<BaseResponse<Object>> getDriversForLocation(
            @FieldParam(value = "latitude") String lat,
            @FieldParam(value = "longitude") String lng);
}
