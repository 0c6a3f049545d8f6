/*
 * Mutable state shared by the price mappers while services are listed.
 */
package unnamed;

public final class ServicePicker {
    public PriceEstimateRequest source = new PriceEstimateRequest();
    /**
     * The flag starts true so that the first mapped service is preselected;
     * PriceItemToServiceMapper clears it.
     */
    public boolean pendingFirstSelection = true;
    public boolean loading;
}
