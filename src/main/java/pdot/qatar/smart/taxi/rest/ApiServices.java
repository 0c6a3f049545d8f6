package pdot.qatar.smart.taxi.rest;

import pdot.qatar.smart.taxi.rest.models.BaseResponse;
import pdot.qatar.smart.taxi.rest.models.new_api.locations.get_location_type.GetLocationTypesResponse;
import pdot.qatar.smart.taxi.rest.models.new_api.locations.get_users_locations.GetUserLocationsData;
import pdot.qatar.smart.taxi.rest.models.new_api.locations.save_location_types.SaveLocationTypeData;
import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services.Services_Data;
import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services_provider.Service_Providers_Data;
import pdot.qatar.smart.taxi.rest.models.new_api.services.save_service_provider.SaveSelectedServiceProviderResponse;

import unnamed.afe;
import unnamed.afg;
import unnamed.afh;
import unnamed.afq;
import unnamed.afu;
import unnamed.afv;
import unnamed.sy;

/**
 * Interface to consume and perform RESTful APIs
 * calls and also used for data mappings of the methods.
 */

public interface ApiServices {

    /**
     * This method is used for getting the list of all service providers.
     */
    @afh(a = "services")
    sy<BaseResponse<Service_Providers_Data>> getServiceProviders();

    /* This method is used to save the selected service provider. */
    @afq(a = "services/{service_provider_id}")
    sy<SaveSelectedServiceProviderResponse> saveSelectedServiceProvider(
            @afu(a = "service_provider_id") int serviceProviderId);

    /**
     * This method is used for getting the list of service.
     */
    @afh(a = "services/{id}/prices")
    sy<BaseResponse<Services_Data>> getServices(@afu(a = "id") int serviceId
            , @afv(a = "lat1") String pickUpLat
            , @afv(a = "long1") String pickUpLng
            , @afv(a = "lat2") String alternatePickUpLat
            , @afv(a = "long2") String alternatePickUpLng
            , @afv(a = "time") String timeInMinutes);

    /**
     * This method is used to get the available location types.
     */
    @afh(a = "location-types")
    sy<GetLocationTypesResponse> getLocationTypes();

    /**
     * This method is used to get list of locations of user.
     */
    @afh(a = "users/locations")
    sy<BaseResponse<GetUserLocationsData>> getUsersLocations();

    /**
     * This method is used to save the users location of a certain type.
     */
    @afg
    @afq(a = "users/locations")
    sy<BaseResponse<SaveLocationTypeData>>
    saveLocationTypes(
            @afe(a = "location_type_id") int id,
            @afe(a = "lat") double latitude,
            @afe(a = "long") double longitude,
            @afe(a = "place_name") String placeName);

}
