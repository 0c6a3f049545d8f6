package unnamed;

/**
 * The data of a fare-estimate reply; its callers only tell whether one came back.
 */
public final class FareEstimateData {
}
