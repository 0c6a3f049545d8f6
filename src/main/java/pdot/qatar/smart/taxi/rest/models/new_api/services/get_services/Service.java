/*
 * Gson model of one service, mutable through its setters: id, name, currency, lower and upper
 * price bounds, and a list of Price entries. Only @Expose fields are read from or written to JSON.
 * So the transient selected flag shows only what the client has set, and it starts false.
 */
package pdot.qatar.smart.taxi.rest.models.new_api.services.get_services;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One service of a provider with its price range; selected is kept on the client only.
 */
public class Service {

    /**
     * Arrives as a string in this model, unlike the Integer id of Provider.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("currency")
    private String currency;
    /**
     * Both bounds are boxed doubles and stay null when the server gives no range.
     */
    @Expose
    @SerializedName("price_lower")
    private Double priceLower;
    @Expose
    @SerializedName("price_upper")
    private Double priceUpper;
    /**
     * Starts null and stays null when the reply has no prices key.
     */
    @Expose
    @SerializedName("prices")
    private List<Price> prices = null;
    /**
     * Because it is transient, Gson neither fills nor writes it. Every freshly parsed Service
     * starts unselected, and a selection is never serialized back.
     */
    private transient boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Double getPriceLower() {
        return priceLower;
    }

    public void setPriceLower(Double priceLower) {
        this.priceLower = priceLower;
    }

    public Double getPriceUpper() {
        return priceUpper;
    }

    public void setPriceUpper(Double priceUpper) {
        this.priceUpper = priceUpper;
    }

    public List<Price> getPrices() {
        return prices;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
