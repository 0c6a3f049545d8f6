package unnamed;

import io.reactivex.functions.Function;
import pdot.qatar.smart.taxi.rest.models.BaseResponse;

/**
 * Takes a promotions page out of the backend's reply envelope.
 */
public final class ResponseUnwrapper implements Function<BaseResponse<PromotionsData>, PromotionsData> {
    final PromotionsRepository repository;

    public ResponseUnwrapper(PromotionsRepository repository) {
        this.repository = repository;
    }

    @Override
    public PromotionsData apply(BaseResponse<PromotionsData> response) {
        return response.getData();
    }
}
