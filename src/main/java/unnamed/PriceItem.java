/*
 * Gson model for one price estimate; @SerializedName maps the snake_case JSON keys to these
 * fields. The estimates are Integer, so a missing key leaves them null rather than 0.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public final class PriceItem {

    @SerializedName(value="product_id")
    @Expose
    public String productId;

    @SerializedName(value="display_name")
    @Expose
    public String displayName;

    @SerializedName(value="high_estimate")
    @Expose
    public Integer highEstimate;

    @SerializedName(value="low_estimate")
    @Expose
    public Integer lowEstimate;

    @SerializedName(value="currency_code")
    @Expose
    public String currencyCode;

    public PriceItem() {
    }
}
