package unnamed;

/**
 * Basic place details nested inside of {@link PlaceDetailsResponse}
 */
public final class PlaceResult {

    /**
     * geometry and name may be null, so check geometry before reading location.
     */
    @rg
    @ri(a = "geometry")
    public Geometry geometry;
    @rg
    @ri(a = "name")
    public String name;

}
