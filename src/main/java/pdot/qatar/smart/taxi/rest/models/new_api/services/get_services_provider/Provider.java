/*
 * Gson model of one cab provider: id, name, logo, store link and the Android package name of its
 * app, all read-only after parsing. The selected flag is transient, so Gson neither reads nor
 * writes it, and each parsed provider starts unselected.
 */
package pdot.qatar.smart.taxi.rest.models.new_api.services.get_services_provider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A cab provider with its app's package and store link; selected is kept on the client only.
 */
public class Provider {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("logo")
    private String logo;
    /**
     * Field names copy the JSON keys, and the getters keep the underscores, as in
     * getPlay_store_link.
     */
    @Expose
    @SerializedName("play_store_link")
    private String play_store_link;
    @Expose
    @SerializedName("android_application_package_name")
    private String android_application_package_name;
    private transient boolean selected;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPlay_store_link() {
        return play_store_link;
    }

    public String getAndroid_application_package_name() {
        return android_application_package_name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
