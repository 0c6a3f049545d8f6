/*
 * Shows a list of providers and, beside it, the services of the chosen provider in two horizontal
 * lists, then hands a ride request on to another screen or app. setPlace starts the flow. On first
 * load it fetches providers through ProvidersSubscriber, which picks the first provider and calls
 * loadServices; later calls reload services for the stored provider. Results come back through
 * subscriber classes to showServices, which fills the shared services list and resets the
 * selection. The fragment observes ServicesViewModel and acts on integer codes: 1002 opens the
 * request screen, and 1003 returns home and opens the provider's app or its store page.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableFlattenIterable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.qatar.qatartaxi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import pdot.qatar.smart.taxi.home.ui.activity.HomePageActivityNew;
import pdot.qatar.smart.taxi.home.ui.activity.RequestCabActivity;
import pdot.qatar.smart.taxi.models.PlaceLatLng;
import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services.Service;
import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services_provider.Provider;
import pdot.qatar.smart.taxi.widgets.recycler.RecyclerTouchListener;

public final class CabServicesFragment extends Fragment implements Observer {


    RecyclerView providersRecycler;
    RecyclerView servicesRecycler;
    ProgressBar progressBar;
    public ServicesAdapter servicesAdapter;
    /**
     * Null until the first successful providers response, when ProvidersSubscriber builds it.
     */
    ProvidersAdapter providersAdapter;
    private Button requestButton;
    public CabServicesLayoutBinding binding;
    public UserSession session;
    public RideLocationViewModel locationModel;
    public PlaceLatLng pickupLocation;
    public Context context;
    /**
     * Created in onCreateView. setPlace, the click handlers and update all read it, so they need
     * the view to be created first.
     */
    ServicesViewModel viewModel;
    private List<Object> items = new ArrayList<>();
    /**
     * Filled in place by ProvidersSubscriber. Tap positions in the providers recycler index into
     * this list.
     */
    List<Provider> providers = new ArrayList<>();
    /**
     * Handed to ServicesAdapter at creation, then only changed in place (clear/addAll) and never
     * reassigned.
     */
    public List<Service> services = new ArrayList<>();
    /**
     * Stays true until a providers response with at least one provider arrives. While it is true,
     * setPlace fetches providers instead of services.
     */
    boolean firstLoad = true;
    /**
     * State shared with the estimate branch of loadServices, which sets its loading flag and reads
     * its source.
     */
    ServicePicker servicePicker = new ServicePicker();

    /**
     * Holds every request started here. loadServices and onDestroy clear it, which disposes
     * whatever is still pending.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    private PlayStoreLinker playStoreLinker;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The hosting activity serves as the context for the helpers, adapters, messages and
        // intents below.
        context = getActivity();
        playStoreLinker = new PlayStoreLinker(context);
        session = new UserSession(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.cab_services_layout, container, false);

        viewModel = new ServicesViewModel(new ViewModelContext(getActivity()));
        binding.setServicesViewModel(viewModel);
        binding.setTabsViewModel(locationModel);
        // Registering here is what routes the view model's notifyObservers codes to update below.
        viewModel.addObserver(this);

        servicesRecycler = binding.getRoot().findViewById(R.id.rvServices);
        servicesRecycler.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        servicesRecycler.setLayoutManager(mLayoutManager);
        // The adapter gets the same list object that showServices later refills.
        servicesAdapter = new ServicesAdapter(context, services);
        servicesRecycler.setAdapter(servicesAdapter);

        progressBar = binding.getRoot().findViewById(R.id.pbServices);
        requestButton = binding.getRoot().findViewById(R.id.btnRequest);
        // The spinner starts hidden. loadServices and a provider tap show it, and showServices
        // hides it again.
        progressBar.setVisibility(View.GONE);
        servicesRecycler.setVisibility(View.VISIBLE);
        providersRecycler = binding.getRoot().findViewById(R.id.rvServicesProvider);

        servicesRecycler.addOnItemTouchListener(new RecyclerTouchListener(context,
                servicesRecycler, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // Every flag is cleared first, so at most one service is marked selected after the
                // tap.
                for (int i = 0; i < services.size(); i++) {




                    services.get(i).setSelected(false);
                }
                DataHolder.selectedServices.clear();

                // The size check guards the get(position) calls when the list is empty.
                if(services.size() > 0) {


                    // selectedProductId is later placed in the deep link built for code 1003.
                    viewModel.selectedProductId = services.get(position).getId();


                    services.get(position).setSelected(true);
                }

                // DataHolder.selectedServices is rebuilt with the whole list, not only the tapped
                // item. Which one is chosen is carried by each item's selected flag.
                DataHolder.selectedServices.addAll(services);

                servicesAdapter.notifyDataSetChanged(); // Refresh listiew


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        requestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // requesting a ride: update opens the request screen for the chosen place
                viewModel.setChanged();
                // notifyObservers delivers only because setChanged ran just before. It calls
                // update synchronously on this thread.
                viewModel.notifyObservers(1002);


            }
        });

        providersRecycler.addOnItemTouchListener(new RecyclerTouchListener(context,
                providersRecycler, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {



                // Same single-selection pattern as the services list: clear all flags, then mark
                // the tapped provider.
                for (int i = 0; i < providers.size(); i++) {

                    providers.get(i).setSelected(false);
                }

                DataHolder.selectedProviders.clear();



                if(providers.size() > 0) {

                    providers.get(position).setSelected(true);

                }

                providersAdapter.notifyDataSetChanged(); // Refresh listiew
                // The old services are hidden and the spinner shown while the new provider's
                // services load.
                servicesRecycler.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);

                DataHolder.selectedProviders.addAll(providers);


                // The tapped provider's id decides the request, and id 7 takes the estimate
                // branch.
                loadServices(providers.get(position).getId());

                // Stored so that a later setPlace reloads services for this provider.
                viewModel.selectedProviderId = providers.get(position).getId();

                providersAdapter.notifyDataSetChanged();

                // Name, store link and package name are kept for the 1003 handling in update,
                // which launches this provider's app or opens its store link.
                DataHolder.selectedServiceProvider = providers.get(position).getName();
                DataHolder.selectedApplicationLink = providers.get(position).getPlay_store_link();
                DataHolder.selectedApplicationPackageName = providers.get(position).getAndroid_application_package_name();



            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return binding.getRoot();
    }

    // Requests the services of a provider for the current pickup and drop locations
    void loadServices(int provider) {

        // Disposes any earlier request before a new one starts, so a slower response for a
        // previous provider or place cannot overwrite this one. It also disposes a providers
        // request that is still pending.
        disposables.clear();

        // A pickup latitude or longitude of zero or below counts as unset, and the method returns
        // before any request or visibility change. The drop point is not checked.
        if (DataHolder.location.getPickupLocationLat() <= 0 || DataHolder.location.getPickupLocationLng() <= 0)
        {
            return;
        } else {



            progressBar.setVisibility(View.VISIBLE);
            servicesRecycler.setVisibility(View.INVISIBLE);
            // The coordinates are turned into strings for the services endpoint; the estimate
            // branch parses them back to floats.
            final String pickup_lat = String.valueOf(DataHolder.location.getPickupLocationLat());
            final String pickup_long = String.valueOf(DataHolder.location.getPickupLocationLng());
            final String pickup_address = DataHolder.location.getPickupLocationName();
            final String destination_lat = String.valueOf(DataHolder.location.getDropLocationLat());
            final String destination_long = String.valueOf(DataHolder.location.getDropLocationLng());
            final String destination_address = DataHolder.location.getDropLocationName();
            final long timestamp = System.currentTimeMillis();
            // The pattern kk gives hours 1 to 24, so 00:30:05 local time is sent as 24:30:05.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("kk:mm:ss");
            final String time = simpleDateFormat.format(timestamp);


            // Provider id 7 gets prices from the estimate API and turns them into services
            // locally. Every other id asks the services endpoint directly.
            if (provider == 7) {

                CompositeDisposable estimateDisposables = disposables;
                ServicePicker estimator = servicePicker;
                float pickupLat = Float.parseFloat(pickup_lat);
                float pickupLng = Float.parseFloat(pickup_long);
                float dropLat = Float.parseFloat(destination_lat);
                float dropLng = Float.parseFloat(destination_long);
                // Marks the picker as loading. The doFinally action below runs when the stream
                // completes, fails or is disposed.
                estimator.loading = true;
                PriceEstimateRequest estimateHandler = estimator.source;
                io.reactivex.Observable estimates = ApiClient.getEstimateApiServices()
                        .getPriceEstimations(pickupLat, pickupLng, dropLat, dropLng)
                        .map(new PriceResponseToPricesMapper(estimateHandler))
                        .toObservable()
                        .doFinally(new EstimateLoadingAction(estimator));
                // requireNonNull throws a NullPointerException with the given text if the mapper
                // is null.
                ObjectToListMapper mapper = new ObjectToListMapper(estimator);
                ObjectHelper.requireNonNull(mapper, "mapper is null");
                // Flattens the mapped result into single price items, the way flatMapIterable
                // does, and onAssembly applies any registered hook. Each item is then converted to
                // a Service, and toList emits them as one list when the stream completes. Work
                // runs on the io scheduler, and ServicesSubscriber receives the list on the main
                // thread.
                estimateDisposables.add((Disposable) RxJavaPlugins.onAssembly(new ObservableFlattenIterable(estimates, mapper))
                        .map(new PriceItemToServiceMapper(estimator)).toList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .toObservable()
                        .subscribeWith(new ServicesSubscriber(CabServicesFragment.this)));

            } else {
                // The response goes to ServicesDataSubscriber, which checks the response's status
                // flag before showing anything.
                disposables.add(ApiClient.withProgress(context, ApiClient
                                .getApiServices()
                                .getServices(provider, pickup_lat,
                                        pickup_long, destination_lat, destination_long, time))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ServicesDataSubscriber(CabServicesFragment.this)));


            }


        }
    }

    // Shows the loaded services and selects the first one by default
    /** The pickup and drop chosen on the home screen: providers load for them, or the chosen provider's services. */
    public void setPlace(PlaceLatLng place) {
        // The same place is stored in three spots: the field read by the 1003 deep link,
        // DataHolder.location read by loadServices, and the view model read for code 1002.
        pickupLocation = place;
        DataHolder.location = place;
        viewModel.selectedLocation = place;
        // While firstLoad is true, each call fetches providers again. ProvidersSubscriber then
        // picks the first provider and loads its services.
        if (firstLoad) {
            disposables.add(ApiClient.getApiServices().getServiceProviders()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ProvidersSubscriber(this)));
        } else {
            // Later calls keep the chosen provider and only reload services for the new place.
            loadServices(viewModel.selectedProviderId);
        }
    }

    /**
     * Replaces the list contents with a result and resets the selection. For services with ids a,
     * b and c, a ends up selected and becomes selectedProductId. Null and empty are treated alike:
     * the list stays empty and a message is shown.
     */
    void showServices(List<Service> resultServices) {

        // Both lists are cleared first, so a failed load also drops the previous provider's
        // services.
        services.clear();
        DataHolder.selectedServices.clear();

        if (resultServices != null && resultServices.size() > 0)
        {


            // The flag is set on the incoming object before it is copied in, so the adapter sees
            // the first item as selected.
            resultServices.get(0).setSelected(true);
            viewModel.selectedProductId = resultServices.get(0).getId();
            DataHolder.selectedServices.addAll(resultServices);


            services.addAll(resultServices);
            progressBar.setVisibility(View.GONE);
            servicesRecycler.setVisibility(View.VISIBLE);


        }
        else
        {
            progressBar.setVisibility(View.GONE);
            servicesRecycler.setVisibility(View.VISIBLE);
            StringValidator.showMessage(context, "services "+context.getString(R.string.something_went_wrong));
        }

        // The adapter is created in onCreateView; the check covers a result that arrives without
        // one.
        if (servicesAdapter != null)
            servicesAdapter.notifyDataSetChanged();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public void update(Observable observable, Object o) {

        // Only Integer codes sent through the view model are handled; any other argument is
        // ignored.
        if (o instanceof Integer) {
            int status = (int) o;
            switch (status) {
                // ServicesLoadSubscriber sends 1001 after an estimate loads, and nothing is done
                // for it here.
                case 1001:

                    break;

                case 1002:
                    // Without a place there is nothing to request, so the button press has no
                    // effect.
                    if (viewModel.selectedLocation != null) {


                        PlaceLatLng selectedPickup = viewModel.selectedLocation;

                        Intent mapIntent = new Intent(context, RequestCabActivity.class);
                        mapIntent.putExtra("location", selectedPickup);

                        // onActivityResult matches request code 829.
                        startActivityForResult(mapIntent, 829);


                    }

                    break;
                case 1003:
                    {

                    // NavigationCompletableSubscriber sends 1003 on both success and error.
                    // CLEAR_TASK together with NEW_TASK empties the current task and starts the
                    // home screen as its new root.
                    Intent intent = new Intent(context, HomePageActivityNew.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);


                            // These values were stored when the provider was chosen, by
                            // ProvidersSubscriber for the first provider or by a provider tap.
                            String PACKAGE_NAME = DataHolder.selectedApplicationPackageName;
                            PlaceLatLng tripDetails = pickupLocation;
                            String prductId = viewModel.selectedProductId;

                            // The deep link is tried only when the package name matches and both
                            // the place and the product id exist. Any other installed app is just
                            // launched.
                            if(playStoreLinker.isPackageInstalled(PACKAGE_NAME))
                            {
                                // PACKAGE_NAME is installed


                                if(PACKAGE_NAME.contains("uber") && tripDetails != null && prductId != null) {

                                    try {
                                     // Coordinates and the product id are concatenated into the
                                     // link as they are; the names are encoded.
                                     String UBER_DEEP_LINK = "uber://?client_id=YOUR_UBER_CLIENT_ID&action=setPickup"+

                                                "&pickup[latitude]="+tripDetails.getPickupLocationLat()+
                                                "&pickup[longitude]="+tripDetails.getPickupLocationLng()+
                                                "&pickup[formatted_address]="+Uri.encode(tripDetails.getPickupLocationName())+
                                                "&dropoff[latitude]="+tripDetails.getDropLocationLat()+
                                                "&dropoff[longitude]="+tripDetails.getDropLocationLng()+
                                                "&dropoff[formatted_address]="+Uri.encode(tripDetails.getDropLocationName())+
                                                "&product_id="+prductId;
                                    // If no app handles the link, startActivity throws, and the
                                    // catch falls back to launching the package's launch intent.
                                    Intent uberIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(UBER_DEEP_LINK));
                                    playStoreLinker.context.startActivity(uberIntent);

                                    } catch (Exception e) {
                                        Intent appIntent = playStoreLinker.context.getPackageManager()
                                                .getLaunchIntentForPackage(PACKAGE_NAME);
                                        playStoreLinker.context.startActivity(appIntent);


                                    }



                                } else {

                                    Intent appIntent = playStoreLinker.context.getPackageManager()
                                            .getLaunchIntentForPackage(PACKAGE_NAME);
                                    playStoreLinker.context.startActivity(appIntent);



                                }

                            }

                            else
                            {

                                // PACKAGE_NAME is not installed

                                try {
                                    // The provider's own link is used when it is non-empty;
                                    // otherwise the store base URL plus the package name is used.
                                    // A null link throws inside the try and ends in the toast.
                                    String url = "";

                                    if (DataHolder.selectedApplicationLink.isEmpty())
                                        url = PlayStoreLinker.playStoreUrl+PACKAGE_NAME;
                                    else
                                        url = DataHolder.selectedApplicationLink;

                                    Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    playStoreLinker.context.startActivity(playStoreIntent);
                                }
                                catch (Exception e)
                                {
                                    // Any failure to open the URL, such as no app that can view
                                    // it, ends in this message.
                                    Toast.makeText(playStoreLinker.context,"Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();

                                }




                            }

                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelling the map screen also leaves this screen.
        if (requestCode == 829 && resultCode == Activity.RESULT_CANCELED) {
            getActivity().onBackPressed();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposes pending requests so that no subscriber updates views or uses the context after
        // the fragment is gone.
        disposables.clear();


    }








}
