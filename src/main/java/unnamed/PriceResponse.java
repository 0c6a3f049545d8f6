/*
 * Gson model for a price response whose "prices" array becomes a list of PriceItem; an absent key
 * leaves it null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.util.List;

public final class PriceResponse {

    @SerializedName(value="prices")
    @Expose
    public List<PriceItem> prices;

    public PriceResponse() {
    }
}
