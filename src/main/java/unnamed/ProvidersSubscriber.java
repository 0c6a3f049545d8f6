/*
 * Handles the provider list requested by setPlace. With a true status, it refills the fragment's
 * provider list, builds the adapter and attaches it to the recycler. If any provider came back, it
 * then selects the first, loads its services and records its name, store link and package name. A
 * false status only shows the server's error text.
 */
package unnamed;

import io.reactivex.observers.DisposableObserver;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;

import com.qatar.qatartaxi.R;

import pdot.qatar.smart.taxi.rest.models.BaseResponse;
import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services_provider.Service_Providers_Data;

public final class ProvidersSubscriber extends DisposableObserver<Object> {

    final CabServicesFragment fragment;

    public ProvidersSubscriber(CabServicesFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public void onNext(Object o) {

        BaseResponse<Service_Providers_Data> servicesResponse = (BaseResponse<Service_Providers_Data>) o;

        if (servicesResponse.getData().getStatus()) {
            fragment.providers.clear();
            fragment.providers.addAll(servicesResponse.getData().getProviders());

            // The adapter is created here rather than in onCreateView, so providersAdapter stays
            // null until the first successful response.
            fragment.providersAdapter = new ProvidersAdapter(fragment.context, fragment.providers);

            LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.context, LinearLayoutManager.HORIZONTAL, false);
            fragment.providersRecycler.setLayoutManager(layoutManager);
            fragment.providersRecycler.setItemAnimator(new DefaultItemAnimator());
            fragment.providersRecycler.setAdapter(fragment.providersAdapter);
            fragment.providersAdapter.notifyDataSetChanged();
            // With an empty list the recycler shows nothing and firstLoad stays true, so the next
            // setPlace fetches providers again.
            if (fragment.providers.size() == 0) {
                return;
            } else {
                fragment.viewModel.selectedProviderId = fragment.providers.get(0).getId();

                int provider = fragment.providers.get(0).getId();


                // loadServices clears the fragment's disposables, which disposes this subscriber
                // as well; the statements after this call still run.
                fragment.loadServices(provider);

                DataHolder.selectedServiceProvider = fragment.providers.get(0).getName();
                DataHolder.selectedApplicationLink = fragment.providers.get(0).getPlay_store_link();
                DataHolder.selectedApplicationPackageName = fragment.providers.get(0).getAndroid_application_package_name();


                // Cleared only here, so setPlace switches to reloading services only after a
                // non-empty provider list.
                fragment.firstLoad = false;

            }


        } else {


            StringValidator.showMessage(fragment.context, "onNext getServiceProviders - " + servicesResponse.getData().getError());


        }


    }


    /**
     * A network error builds a text and shows something_went_wrong. The screen is left unchanged.
     */
    @Override
    public void onError(Throwable t) {


        StringValidator.showMessage(fragment.context, fragment.context.getString(R.string.something_went_wrong));


    }

    @Override
    public void onComplete() { }
}
