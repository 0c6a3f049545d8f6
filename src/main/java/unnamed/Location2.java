package unnamed;

public final class Location2 {

    /**
     * lat and lng are boxed Double values and can be null. Unboxing a null one throws
     * NullPointerException.
     */
    @rg
    @ri(a = "lat")
    public Double lat;
    @rg
    @ri(a = "lng")
    public Double lng;

}
