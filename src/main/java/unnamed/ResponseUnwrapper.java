/*
 * RxJava Function for a map step: each BaseResponse becomes just its getData() value, so later
 * steps see only the payload type T.
 */
package unnamed;

import io.reactivex.functions.Function;
import pdot.qatar.smart.taxi.rest.models.BaseResponse;

/**
 * Takes a reply's data (a promotions page, a fare estimate, a saved provider) out of the
 * backend's reply envelope, for the repository that made the request.
 */
public final class ResponseUnwrapper<T> implements Function<BaseResponse<T>, T> {
    final Object repository;

    public ResponseUnwrapper(Object repository) {
        this.repository = repository;
    }

    @Override
    public T apply(BaseResponse<T> response) {
        return response.getData();
    }
}
