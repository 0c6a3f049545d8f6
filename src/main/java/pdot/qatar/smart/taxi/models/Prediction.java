/*
 * Gson model of one suggestion. Only the @Expose fields are mapped, and either one stays null when
 * the reply leaves out its key.
 */
package pdot.qatar.smart.taxi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One Places autocomplete suggestion: its text and the id that fetches its details.
 */
public class Prediction {

    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("place_id")
    private String placeId;

    public String getDescription() {
        return description;
    }

    public String getPlaceId() {
        return placeId;
    }
}
