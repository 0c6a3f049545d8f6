package unnamed;

import io.reactivex.functions.Function;
import pdot.qatar.smart.taxi.rest.models.BaseResponse;

/**
 * Takes the fare estimate out of its reply.
 */
public final class ServicesRepository$1 implements Function<BaseResponse<PlaceholderData>, Object> {
    final ServicesRepository this$0;

    public ServicesRepository$1(ServicesRepository repository) {
        this.this$0 = repository;
    }

    @Override
    public Object apply(BaseResponse<PlaceholderData> response) {
        return response.getData();
    }
}
