package unnamed;

import java.util.ArrayList;

/**
 * Holds the country list, which CountryRepository$1 passes on as is.
 */
public final class CountryListResponse {

  @ri(a = "DATA")
  public ArrayList<CountryItem> countries;
}
