package pdot.qatar.smart.taxi.countrylist.rest;

import unnamed.CountryList;
import unnamed.RequestMethod;
import unnamed.UrlParam;
import unnamed.ResultObservable;

public interface SearchCountryApiService {
    /**
     * No relative path is set here, so the full address comes from the url argument on each call.
     */
    @RequestMethod()
    ResultObservable<CountryList> getCountryList
    (@UrlParam String url);
}
