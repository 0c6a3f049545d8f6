package pdot.qatar.smart.taxi.cabservices.rest;

import pdot.qatar.smart.taxi.rest.models.BaseResponse;
import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services_provider.Service_Providers_Data;

import unnamed.FormEncoded;
import unnamed.FieldParam;
import unnamed.PathParam;
import unnamed.PlaceholderData;
import unnamed.RequestMethod;
import unnamed.ResultFactory;
import unnamed.ResultObservable;

public interface CabApiService {
    /**
     * Coordinates go as strings in a form-encoded body, so the caller decides their format and
     * precision.
     */
    @RequestMethod(value = "getEstimate")
    @FormEncoded
    ResultObservable<BaseResponse<PlaceholderData>> getFareEstimate(
            @FieldParam(value = "start_latitude") String startLatitude,
            @FieldParam(value = "start_longitude") String startLongitude,
            @FieldParam(value = "end_latitude") String endLatitude,
            @FieldParam(value = "end_longitude") String endLongitude
    );

    /**
     * The int fills the {id} path segment, and the call returns a ResultFactory rather than an
     * observable.
     */
    @RequestMethod(value = "services/{id}")
    ResultFactory<BaseResponse<Service_Providers_Data>> saveServiceProvider
            (@PathParam(value = "id") int driverId);
}
