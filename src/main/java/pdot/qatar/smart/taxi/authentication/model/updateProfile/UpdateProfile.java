/*
 * Gson-mapped reply carrying a numeric STATUS and a MSG text, each read and set through plain
 * accessors; Expose also keeps both fields when Gson is built to include only exposed fields.
 */
package pdot.qatar.smart.taxi.authentication.model.updateProfile;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;


public class UpdateProfile {


    @SerializedName("STATUS")
    @Expose
    private Integer sTATUS;
    @SerializedName("MSG")
    @Expose
    private String mSG;

    public String getMSG() {
        return mSG;
    }

    public void setMSG(String mSG) {
        this.mSG = mSG;
    }

    public Integer getSTATUS() {
        return sTATUS;
    }

    public void setSTATUS(Integer sTATUS) {
        this.sTATUS = sTATUS;
    }

}
