/*
 * Mutable holder that pairs a latitude and longitude with a place name. The doubles start at 0.0
 * and the name at null until they are set.
 */
package pdot.qatar.smart.taxi.models;

/**
 * A map position with the name of the place there.
 */
public class LatLngWrapper {
    /**
     * Stored as given, with no range check on either coordinate.
     */
    private double latitude;
    private double longitude;
    private String placeName;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }
}
