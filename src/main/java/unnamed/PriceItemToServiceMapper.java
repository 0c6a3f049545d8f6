/*
 * RxJava mapping function that turns a PriceItem into a Service for display, copying the id, name
 * and currency, and both price estimates as doubles.
 */
package unnamed;

import io.reactivex.functions.Function;

import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services.Service;

public final class PriceItemToServiceMapper implements Function {
    final ServicePicker picker;

    public PriceItemToServiceMapper(ServicePicker picker) {
        this.picker = picker;
    }


    @Override
    public final Object apply(Object input) {
        final PriceItem priceItem = (PriceItem) input;
        final Service s = new Service();
        // The flag lives on the shared ServicePicker, so only the first item mapped while it is
        // set comes out selected. Clearing it here leaves every later item unselected until the
        // flag is set again.
        if (picker.pendingFirstSelection) {
            picker.pendingFirstSelection = false;
            s.setSelected(true);
        }
        s.setId(priceItem.productId);
        s.setName(priceItem.displayName);
        // A missing high or low estimate stays null, and the row leaves that end of the price out.
        s.setPriceUpper(priceItem.highEstimate != null ? priceItem.highEstimate.doubleValue() : null);
        s.setPriceLower(priceItem.lowEstimate != null ? priceItem.lowEstimate.doubleValue() : null);
        s.setCurrency(priceItem.currencyCode);
        return s;
    }
}
