/*
 * Gson model of the user from the login reply: id, name, mobile number and gender. It is read-only
 * once parsed, and every field can be null.
 */
package pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_token;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user as the login reply gives it; UserSession stores it as JSON.
 */
public class User {

    /**
     * Boxed, so a missing id stays null rather than becoming 0.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Kept as text, so leading zeros or a plus sign in the reply are preserved.
     */
    @Expose
    @SerializedName("mobile_no")
    private String mobileNo;
    @Expose
    @SerializedName("gender")
    private String gender;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getGender() {
        return gender;
    }
}
