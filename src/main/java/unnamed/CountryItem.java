package unnamed;

import java.io.Serializable;

/**
 * Serializable, so any added field must also be serializable. All fields are public Strings.
 */
public final class CountryItem implements Serializable {
  @ri(a = "id")
  public String countryId;
  @ri(a = "name")
  public String countryName;
  @ri(a = "code")
  public String countryCode;
  @ri(a = "flag")
  public String flagUrl;
}
