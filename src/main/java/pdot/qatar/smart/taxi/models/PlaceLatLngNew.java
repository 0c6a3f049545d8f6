package pdot.qatar.smart.taxi.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class to hold place parcel of the selected key
 */
public class PlaceLatLngNew implements Parcelable {
    /**
     * The constant CREATOR.
     */
    public static final Parcelable.Creator<PlaceLatLngNew> CREATOR = new Parcelable.Creator<PlaceLatLngNew>() {
        @Override
        public PlaceLatLngNew createFromParcel(Parcel source) {
            return new PlaceLatLngNew(source);
        }

        @Override
        public PlaceLatLngNew[] newArray(int size) {
            return new PlaceLatLngNew[size];
        }
    };
    /**
     * toPlaceName has no default and stays null until set; writeString and readString carry that
     * null through a parcel.
     */
    private double toPlaceLat = -1;
    private double toPlaceLng = -1;
    private String toPlaceName;

    public PlaceLatLngNew() {
    }

    /**
     * Reads lat, lng, then name, in the order writeToParcel writes them; changing one side alone
     * mixes up the fields.
     */
    protected PlaceLatLngNew(Parcel in) {
        this.toPlaceLat = in.readDouble();
        this.toPlaceLng = in.readDouble();
        this.toPlaceName = in.readString();
    }

    /**
     * Gets to place lat.
     *
     * @return the to place lat
     */
    public double getToPlaceLat() {
        return toPlaceLat;
    }

    /**
     * Sets to place lat.
     *
     * @param toPlaceLat the to place lat
     */
    public void setToPlaceLat(double toPlaceLat) {
        this.toPlaceLat = toPlaceLat;
    }

    /**
     * Gets to place lng.
     *
     * @return the to place lng
     */
    public double getToPlaceLng() {
        return toPlaceLng;
    }

    /**
     * Sets to place lng.
     *
     * @param toPlaceLng the to place lng
     */
    public void setToPlaceLng(double toPlaceLng) {
        this.toPlaceLng = toPlaceLng;
    }

    /**
     * Gets to place name.
     *
     * @return the to place name
     */
    public String getToPlaceName() {
        return toPlaceName;
    }

    /**
     * Sets to place name.
     *
     * @param toPlaceName the to place name
     */
    public void setToPlaceName(String toPlaceName) {
        this.toPlaceName = toPlaceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order lat, lng, name must stay in step with PlaceLatLngNew(Parcel).
        dest.writeDouble(this.toPlaceLat);
        dest.writeDouble(this.toPlaceLng);
        dest.writeString(this.toPlaceName);
    }
}
