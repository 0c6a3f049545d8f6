package unnamed;

import android.content.Context;

import io.reactivex.functions.Function;

import pdot.qatar.smart.taxi.rest.models.BaseResponse;
import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services_provider.Service_Providers_Data;

/**
 * The cab-service requests of one screen (its owner), whose replies UnwrapEstimate and
 * UnwrapProviders take out of the backend's envelope.
 */
public final class ServicesRepository {
    public final Context owner;

    public ServicesRepository(Context owner) {
        this.owner = owner;
    }

    /**
     * Takes the fare estimate out of its reply.
     */
    public static final class UnwrapEstimate implements Function<BaseResponse<FareEstimateData>, Object> {
        final ServicesRepository repository;

        public UnwrapEstimate(ServicesRepository repository) {
            this.repository = repository;
        }

        @Override
        public Object apply(BaseResponse<FareEstimateData> response) {
            return response.getData();
        }
    }

    /**
     * Takes the saved provider's data out of its reply.
     */
    public static final class UnwrapProviders implements Function<BaseResponse<Service_Providers_Data>, Object> {
        final ServicesRepository repository;

        public UnwrapProviders(ServicesRepository repository) {
            this.repository = repository;
        }

        @Override
        public Object apply(BaseResponse<Service_Providers_Data> response) {
            return response.getData();
        }
    }
}
