/*
 * Generic Gson envelope whose one field takes the call's payload type T. It stays null when the
 * reply has no data key.
 */
package pdot.qatar.smart.taxi.rest.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The backend's reply envelope: what the call returns sits under "data".
 */
public class BaseResponse<T> {

    @Expose
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
