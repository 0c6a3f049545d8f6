/*
 * Gson model of one price entry: a currency code string and a boxed amount. Both are null when
 * their keys are absent from the reply.
 */
package pdot.qatar.smart.taxi.rest.models.new_api.services.get_services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a service's prices; its currency is the one shown for the service.
 */
public class Price {

    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("amount")
    private Double amount;

    public String getCurrency() {
        return currency;
    }

    public Double getAmount() {
        return amount;
    }
}
