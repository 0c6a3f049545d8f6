/*
 * Maps layout resource ids and layout tag keys to binding objects, and binding ids to names.
 * getLayoutId turns a key such as "layout/activity_login_0" into a layout id, and getDataBinder
 * passes that id to the matching binding class's bind method. convertBrIdToString reads names from
 * the static table in InnerBrLookup. The class keeps no mutable state, so its methods can be
 * called in any order.
 */
package android.databinding;

import android.view.View;

import com.qatar.qatartaxi.R;

import unnamed.ActivityAddHomeBinding;
import unnamed.CabServicesLayoutBinding;
import unnamed.ResetPasswordDialogBinding;
import unnamed.CountryListItemBinding;
import unnamed.HeaderAddressViewBinding;
import unnamed.ActivityHomePageBinding;
import unnamed.ActivityHomePageNewBinding;
import unnamed.ActivityLoginBinding;
import unnamed.SelectCountryBinding;
import unnamed.CabServiceItemBinding;
import unnamed.ListItemServicesProviderBinding;
import unnamed.SlidingUpHomeBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 15;
  public DataBinderMapper() {
  }
  /**
   * Handles a single root view: each of the twelve known layout ids calls that layout's binding
   * bind method with the view and component. Any other id, including the 0 that getLayoutId
   * returns on a miss, falls through to null, so callers must check the result.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      case R.layout.activity_add_home:
        return ActivityAddHomeBinding.bind(view, bindingComponent);
      case R.layout.activity_home_page:
        return ActivityHomePageBinding.bind(view, bindingComponent);
      case R.layout.activity_home_page_new:
        return ActivityHomePageNewBinding.bind(view, bindingComponent);
      case R.layout.activity_login:
        return ActivityLoginBinding.bind(view, bindingComponent);
      case R.layout.activity_select_country:
        return SelectCountryBinding.bind(view, bindingComponent);
      case R.layout.cab_service_item_layout:
        return CabServiceItemBinding.bind(view, bindingComponent);
      case R.layout.cab_services_layout:
        return CabServicesLayoutBinding.bind(view, bindingComponent);
      case R.layout.country_list_item:
        return CountryListItemBinding.bind(view, bindingComponent);
      case R.layout.header_address_view:
        return HeaderAddressViewBinding.bind(view, bindingComponent);
      case R.layout.list_item_services_provider:
        return ListItemServicesProviderBinding.bind(view, bindingComponent);
      case R.layout.reset_password_dialog:
        return ResetPasswordDialogBinding.bind(view, bindingComponent);
      case R.layout.sliding_up_home:
        return SlidingUpHomeBinding.bind(view, bindingComponent);
    }
    return null;
  }
  /**
   * Overload for layouts with several root views: it returns null for every layout id, so none of
   * these layouts is bound through multiple roots here.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }
  /**
   * Example: "layout/activity_login_0" gives R.layout.activity_login. A null key or an unlisted
   * key, such as one with a suffix other than _0, returns 0, which getDataBinder then maps to
   * null.
   */
  int getLayoutId(String key) {
    if (key == null) {
      return 0;
    }
    switch(key) {
      case "layout/cab_service_item_layout_0":
        return com.qatar.qatartaxi.R.layout.cab_service_item_layout;
      case "layout/cab_services_layout_0":
        return com.qatar.qatartaxi.R.layout.cab_services_layout;
      case "layout/activity_select_country_0":
        return com.qatar.qatartaxi.R.layout.activity_select_country;
      case "layout/activity_login_0":
        return com.qatar.qatartaxi.R.layout.activity_login;
      case "layout/activity_home_page_0":
        return com.qatar.qatartaxi.R.layout.activity_home_page;
      case "layout/header_address_view_0":
        return com.qatar.qatartaxi.R.layout.header_address_view;
      case "layout/activity_add_home_0":
        return com.qatar.qatartaxi.R.layout.activity_add_home;
      case "layout/activity_home_page_new_0":
        return com.qatar.qatartaxi.R.layout.activity_home_page_new;
      case "layout/country_list_item_0":
        return com.qatar.qatartaxi.R.layout.country_list_item;
      case "layout/sliding_up_home_0":
        return com.qatar.qatartaxi.R.layout.sliding_up_home;
      case "layout/reset_password_dialog_0":
        return com.qatar.qatartaxi.R.layout.reset_password_dialog;
      case "layout/list_item_services_provider_0":
        return com.qatar.qatartaxi.R.layout.list_item_services_provider;
    }
    return 0;
  }
  /**
   * Uses id as a direct index into sKeys: id 7 gives "loginVm" and id 0 gives "_all". A negative
   * id or one of 11 or more returns null instead of throwing.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  static class InnerBrLookup {
    /**
     * Position is the id: each entry's index is what convertBrIdToString accepts, so inserting or
     * reordering names shifts every later id.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"addAddress"
      ,"cabServiceVm"
      ,"changePassVm"
      ,"countryVm"
      ,"homePageVm"
      ,"homeVm"
      ,"loginVm"
      ,"selectCountryVm"
      ,"serviceItemVm"
      ,"servicesProviderVm"};

    /**
     * The private constructor blocks instantiation, since only the static table is used.
     */
    private InnerBrLookup() {
    }
  }
}
