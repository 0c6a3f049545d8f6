package pdot.qatar.smart.taxi.authentication.model.updateProfile;

import unnamed.rg;
import unnamed.ri;

/**
 * Holds the STATUS and MSG fields. STATUS is a boxed Integer, so it can be null.
 */
public class UpdateProfile {


    @ri(a = "STATUS")
    @rg
    private Integer sTATUS;
    @ri(a = "MSG")
    @rg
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
