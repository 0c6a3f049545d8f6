package unnamed;

/**
 * Nested under PlaceResult.geometry; the coordinates sit in location.
 */
public final class Geometry {

    @rg
    @ri(a = "location")
    public Location2 location;

}
