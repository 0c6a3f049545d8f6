/*
 * RxJava mapping function that takes a PriceResponse and returns its prices list unchanged, or
 * null if the response had none.
 */
package unnamed;

import io.reactivex.functions.Function;

public final class PriceResponseToPricesMapper implements Function {
    final PriceEstimateRequest request;

    public PriceResponseToPricesMapper(PriceEstimateRequest request) {
        this.request = request;
    }


    @Override
    public final Object apply(Object input) {
        return ((PriceResponse) input).prices;
    }
}
