/*
 * Receives the list built from price estimates for provider 7 in loadServices and passes it to
 * showServices. An error instead calls showServices(null), which empties the list, hides the
 * spinner and shows a message.
 */
package unnamed;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services.Service;

final class ServicesSubscriber extends DisposableObserver<Object> {

    final CabServicesFragment fragment;

    ServicesSubscriber(CabServicesFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public void onNext(Object o) {

        List<Service> resultServices = (List<Service>)o;

        fragment.showServices(resultServices);

    }


    @Override
    public void onError(Throwable t) {

        fragment.showServices(null);

    }

    @Override
    public void onComplete() { }
}
