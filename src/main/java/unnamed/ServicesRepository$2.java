package unnamed;

import io.reactivex.functions.Function;
import pdot.qatar.smart.taxi.rest.models.BaseResponse;
import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services_provider.Service_Providers_Data;

/**
 * Takes the saved provider's data out of its reply.
 */
public final class ServicesRepository$2 implements Function<BaseResponse<Service_Providers_Data>, Object> {
    final ServicesRepository this$0;

    public ServicesRepository$2(ServicesRepository repository) {
        this.this$0 = repository;
    }

    @Override
    public Object apply(BaseResponse<Service_Providers_Data> response) {
        return response.getData();
    }
}
