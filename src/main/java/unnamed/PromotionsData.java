/*
 * Gson model of one promotions page: its image addresses and a pagination block.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of promotions (image addresses) with the paging it belongs to.
 */
public final class PromotionsData {
    @Expose
    @SerializedName("promotions")
    public List<String> promotions;
    @Expose
    @SerializedName("pagination")
    public Pagination pagination;

    public static final class Pagination {
        @Expose
        @SerializedName("last_page")
        public int lastPage;
    }
}
