/*
 * Gson fills these four string fields from the JSON keys id, name, code and flag; the class is
 * Serializable.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CountryItem implements Serializable {
  @SerializedName("id")
  public String countryId;
  @SerializedName("name")
  public String countryName;
  @SerializedName("code")
  public String countryCode;
  @SerializedName("flag")
  public String flagUrl;
}
