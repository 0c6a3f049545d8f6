/*
 * Handles the services endpoint response for every provider other than 7. With a true status, the
 * returned services go to showServices, which selects the first. Otherwise the list is emptied, a
 * message is shown and the per-field error lists are examined. A network error also empties the
 * list through showServices(null).
 */
package unnamed;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

import com.qatar.qatartaxi.R;

import pdot.qatar.smart.taxi.rest.models.BaseResponse;
import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services.Service;
import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services.Services_Data;

final class ServicesDataSubscriber extends DisposableObserver<Object> {

    final CabServicesFragment fragment;

    ServicesDataSubscriber(CabServicesFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public void onNext(Object o) {

        BaseResponse<Services_Data> servicesResponse = (BaseResponse<Services_Data>) o;

        // showServices treats a null services list in a true response the same as an empty one.
        if (servicesResponse.getData().getStatus()) {

            List<Service> resultServices = servicesResponse.getData().getServices();

            fragment.showServices(resultServices);


        } else {

            // showServices(null) already shows a message, so a false status shows two.
            fragment.showServices(null);


            StringValidator.showMessage(fragment.context, "services "+fragment.context.getString(R.string.something_went_wrong));

            // For each error list that is present, only its first entry is read, which assumes
            // that list is non-empty.
            if (servicesResponse.getData().getServicesErrors() != null) {
                if (servicesResponse.getData().getServicesErrors().getLat1() != null) {

                    StringBuilder ss = new StringBuilder();
                    ss.append("getServices onNext - Lat1_Error - " + servicesResponse.getData().getServicesErrors().getLat1().get(0));
                }
                if (servicesResponse.getData().getServicesErrors().getLat2() != null) {

                    StringBuilder ss = new StringBuilder();
                    ss.append("getServices onNext - Lat2_Error - " + servicesResponse.getData().getServicesErrors().getLat2().get(0));
                }
                if (servicesResponse.getData().getServicesErrors().getLong1() != null) {

                    StringBuilder ss = new StringBuilder();
                    ss.append("getServices onNext - Lng1_Error - " + servicesResponse.getData().getServicesErrors().getLong1().get(0));
                }
                if (servicesResponse.getData().getServicesErrors().getLong2() != null) {

                    StringBuilder ss = new StringBuilder();
                    ss.append("getServices onNext - Lng2_Error - " + servicesResponse.getData().getServicesErrors().getLong2().get(0));
                }
                if (servicesResponse.getData().getServicesErrors().getTime() != null) {

                    StringBuilder ss = new StringBuilder();
                    ss.append("getServices onNext - Time_Error - " + servicesResponse.getData().getServicesErrors().getTime().get(0));
                }
            }

        }


    }


    @Override
    public void onError(Throwable t) {


        StringBuilder ss = new StringBuilder();
        ss.append("getServices onError - " + t.getMessage());

        // Emptying the list also hides the spinner and shows the generic message.
        fragment.showServices(null);

    }

    @Override
    public void onComplete() { }
}
