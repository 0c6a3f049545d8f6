/*
 * Gson model of an autocomplete reply that reads only the predictions array; the list stays null
 * if that key is absent.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import pdot.qatar.smart.taxi.models.Prediction;

/**
 * Holds the response of the Google Places autocomplete request.
 */
public final class PredictionsResponse {
    @Expose
    @SerializedName("predictions")
    public List<Prediction> predictions;
}
