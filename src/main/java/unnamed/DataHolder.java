/*
 * Holds static, process-wide state that the fragment and subscribers write and read across calls:
 * the current place, the provider and service lists with their selected flags, and the chosen
 * provider's name, package name and store link.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import pdot.qatar.smart.taxi.models.PlaceLatLng;
import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services.Service;
import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services_provider.Provider;

public final class DataHolder {

    public static String phoneNumber = "";
    public static PlaceLatLng location = new PlaceLatLng();
    public static List<Provider> selectedProviders = new ArrayList<>();
    public static List<Service> selectedServices = new ArrayList<>();
    public static String selectedServiceProvider = "";
    public static String selectedApplicationPackageName = "";
    public static String selectedApplicationLink = "";

}
