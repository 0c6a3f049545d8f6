package unnamed;

/**
 * One price-estimate request of the estimate path (provider 7); PriceResponseToPricesMapper takes
 * its reply apart.
 */
public final class PriceEstimateRequest {
}
