package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Holds the country list, which CountryRepository.ResponseToCountries passes on as is.
 */
public final class CountryListResponse {

  @SerializedName("DATA")
  public ArrayList<CountryItem> countries;
}
