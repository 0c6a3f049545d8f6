package pdot.qatar.smart.taxi.rest;

import io.reactivex.Observable;

import pdot.qatar.smart.taxi.rest.models.BaseResponse;
import pdot.qatar.smart.taxi.rest.models.new_api.locations.get_location_type.GetLocationTypesResponse;
import pdot.qatar.smart.taxi.rest.models.new_api.locations.get_users_locations.GetUserLocationsData;
import pdot.qatar.smart.taxi.rest.models.new_api.locations.save_location_types.SaveLocationTypeData;
import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services.Services_Data;
import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services_provider.Service_Providers_Data;
import pdot.qatar.smart.taxi.rest.models.new_api.services.save_service_provider.SaveSelectedServiceProviderResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Interface to consume and perform RESTful APIs
 * calls and also used for data mappings of the methods.
 */

public interface ApiServices {

    /**
     * This method is used for getting the list of all service providers.
     */
    @GET("services")
    Observable<BaseResponse<Service_Providers_Data>> getServiceProviders();

    /* This method is used to save the selected service provider. */
    @POST("services/{service_provider_id}")
    Observable<SaveSelectedServiceProviderResponse> saveSelectedServiceProvider(
            @Path("service_provider_id") int serviceProviderId);

    /**
     * This method is used for getting the list of service.
     */
    @GET("services/{id}/prices")
    Observable<BaseResponse<Services_Data>> getServices(@Path("id") int serviceId
            , @Query("lat1") String pickUpLat
            , @Query("long1") String pickUpLng
            , @Query("lat2") String alternatePickUpLat
            , @Query("long2") String alternatePickUpLng
            , @Query("time") String timeInMinutes);

    /**
     * This method is used to get the available location types.
     */
    @GET("location-types")
    Observable<GetLocationTypesResponse> getLocationTypes();

    /**
     * This method is used to get list of locations of user.
     */
    @GET("users/locations")
    Observable<BaseResponse<GetUserLocationsData>> getUsersLocations();

    /**
     * This method is used to save the users location of a certain type.
     */
    @FormUrlEncoded
    @POST("users/locations")
    Observable<BaseResponse<SaveLocationTypeData>>
    saveLocationTypes(
            @Field("location_type_id") int id,
            @Field("lat") double latitude,
            @Field("long") double longitude,
            @Field("place_name") String placeName);

}
