package pdot.qatar.smart.taxi.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class to hold place parcel of the selected key
 */
public class PlaceLatLng implements Parcelable {
    /**
     * Coordinates start at -1 and names at "", but clearValues writes 0, so after clearing the
     * coordinates read 0, not -1.
     */
    private double dropLocationLat = -1;
    private double dropLocationLng = -1;
    private String dropLocationName = "";

    public double getPickupLocationLat() {
        return pickupLocationLat;
    }

    public void setPickupLocationLat(double pickupLocationLat) {
        this.pickupLocationLat = pickupLocationLat;
    }

    public double getPickupLocationLng() {
        return pickupLocationLng;
    }

    public void setPickupLocationLng(double pickupLocationLng) {
        this.pickupLocationLng = pickupLocationLng;
    }

    public String getPickupLocationName() {
        return pickupLocationName;
    }

    public void setPickupLocationName(String pickupLocationName) {
        this.pickupLocationName = pickupLocationName;
    }

    private double pickupLocationLat = -1;
    private double pickupLocationLng = -1;
    private String pickupLocationName = "";

    /**
     * Instantiates a new Place lat lng.
     */
    public PlaceLatLng() {
    }

    /**
     * Gets drop location lat.
     *
     * @return the drop location lat
     */
    public double getDropLocationLat() {
        return dropLocationLat;
    }

    /**
     * Sets drop location lat.
     *
     * @param dropLocationLat the drop location lat
     */
    public void setDropLocationLat(double dropLocationLat) {
        this.dropLocationLat = dropLocationLat;
    }

    /**
     * Gets drop location lng.
     *
     * @return the drop location lng
     */
    public double getDropLocationLng() {
        return dropLocationLng;
    }

    /**
     * Sets drop location lng.
     *
     * @param dropLocationLng the drop location lng
     */
    public void setDropLocationLng(double dropLocationLng) {
        this.dropLocationLng = dropLocationLng;
    }

    /**
     * Gets drop location name.
     *
     * @return the drop location name
     */
    public String getDropLocationName() {
        return dropLocationName;
    }

    /**
     * Sets drop location name.
     *
     * @param dropLocationName the drop location name
     */
    public void setDropLocationName(String dropLocationName) {
        this.dropLocationName = dropLocationName;
    }


    /**
     * Clear values.
     */
    public void clearValues() {
        // Resets the coordinates to 0 rather than the -1 field defaults; names go back to "".
        this.setPickupLocationLat(0);
        this.setPickupLocationLng(0);
        this.setPickupLocationName("");
        this.setDropLocationLat(0);
        this.setDropLocationLng(0);
        this.setDropLocationName("");
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in PlaceLatLng(Parcel): drop lat, lng, name,
        // then pickup lat, lng, name. Reordering one side alone silently swaps values.
        dest.writeDouble(this.dropLocationLat);
        dest.writeDouble(this.dropLocationLng);
        dest.writeString(this.dropLocationName);
        dest.writeDouble(this.pickupLocationLat);
        dest.writeDouble(this.pickupLocationLng);
        dest.writeString(this.pickupLocationName);
    }

    /**
     * Reads in the same order writeToParcel wrote. A null name passed to a setter is written as
     * null and comes back as null, not "".
     */
    protected PlaceLatLng(Parcel in) {
        this.dropLocationLat = in.readDouble();
        this.dropLocationLng = in.readDouble();
        this.dropLocationName = in.readString();
        this.pickupLocationLat = in.readDouble();
        this.pickupLocationLng = in.readDouble();
        this.pickupLocationName = in.readString();
    }

    /**
     * The constant CREATOR.
     */
    public static final Parcelable.Creator<PlaceLatLng> CREATOR = new Parcelable.Creator<PlaceLatLng>() {
        @Override
        public PlaceLatLng createFromParcel(Parcel source) {
            return new PlaceLatLng(source);
        }

        @Override
        public PlaceLatLng[] newArray(int size) {
            return new PlaceLatLng[size];
        }
    };
}
