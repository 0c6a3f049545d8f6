/*
 * Drives the taxi home screen, which holds a map, two sliding panels, a place-search result list
 * and a services fragment, all steered by one RideLocationViewModel. The view model reaches the
 * activity in two ways. Prediction lists, place details and integer command codes arrive through
 * update(). Step changes arrive through a property callback registered in onResume, which moves
 * the camera, adjusts map padding and calls updatePanelStates. Once the map is ready and a
 * location permission is held, a MapController is created and shared with the view model; marker
 * taps come back through onMarkerClicked. Saved home, work and university places are fetched into
 * PlacesPreferences and shown by updateServiceVisibility. Location settings are checked through
 * GoogleApiClient, which can lead to a resolution dialog or a permission request, and a granted
 * request sets the map up again.
 */
package pdot.qatar.smart.taxi.home.ui.activity;

import io.reactivex.observers.DisposableObserver;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.qatar.qatartaxi.BuildConfig;
import com.qatar.qatartaxi.R;

import java.util.List;
import java.util.Observer;

import pdot.qatar.smart.taxi.WasiliniApp;
import pdot.qatar.smart.taxi.address.ui.activity.AddHomeActivity;
import pdot.qatar.smart.taxi.address.ui.activity.AddUniversityActivity;
import pdot.qatar.smart.taxi.address.ui.activity.AddWorkActivity;
import pdot.qatar.smart.taxi.models.PlaceLatLng;
import pdot.qatar.smart.taxi.models.Prediction;
import pdot.qatar.smart.taxi.promotions.view.PromotionView;
import pdot.qatar.smart.taxi.rest.models.BaseResponse;
import pdot.qatar.smart.taxi.rest.models.new_api.locations.get_users_locations.GetUserLocationsData;
import pdot.qatar.smart.taxi.widgets.recycler.RecyclerTouchListener;
import pdot.qatar.smart.taxi.widgets.slidinguppanel.SlidingUpPanelLayout;

import unnamed.AnalyticsTrackers;
import unnamed.ActivityHomePageNewBinding;
import unnamed.ApiClient;
import unnamed.CabServicesFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import unnamed.HomePlacesAdapter;
import com.google.android.gms.location.LocationServices;
import unnamed.MapController;
import unnamed.NavigationHistory;
import com.google.android.gms.maps.OnMapReadyCallback;
import unnamed.PlaceDetailsResponse;
import unnamed.PlacesPreferences;
import unnamed.PlacesRepository;
import unnamed.RequestTracker;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import unnamed.RideLocationViewModel;
import unnamed.RouteDataSource;
import unnamed.StringValidator;
import unnamed.UserSession;

/**
 * Plays three callback roles: MapController reports marker taps through onMarkerClicked, the view
 * model pushes search results and command codes through update, and the map fragment hands over
 * the map through onMapReady.
 */
public class HomePageActivityNew extends FragmentActivity implements MapController.MarkerActionListener,
        Observer, OnMapReadyCallback {

    /**
     * Last list delivered by update. The places list click handler indexes it by adapter position,
     * and the positions line up because the adapter is built from this same list.
     */
    List<Prediction> predictions;
    RideLocationViewModel viewModel;
    private ActivityHomePageNewBinding binding;
    private RequestTracker requestTracker;
    private View scrollView;
    private RecyclerView placesList;
    private SlidingUpPanelLayout mainPanel;
    private SlidingUpPanelLayout placesPanel;
    private CabServicesFragment serviceFragment;
    private SupportMapFragment mapFragment;
    public HomePlacesAdapter placesAdapter;
    private View bottomPanelView;
    private PromotionView promotionView;
    Context context;
    private UserSession sessionManager;
    /**
     * Zero means the bottom panel has not been measured yet, so updateMapPadding keeps reading the
     * view height until it gets a nonzero value.
     */
    private int bottomPanelHeight;
    private PlacesRepository placesRepository;
    private GoogleApiClient googleApiClient;
    /**
     * Kept so that onResume can remove the previous step listener before it adds a new one.
     */
    private Observable.OnPropertyChangedCallback stepCallback;
    private GoogleMap googleMap;
    private MapController mapManager;
    /**
     * Installed by onMapReady. Because currentLatLng is filled on the first fix, later fixes leave
     * the camera where the step logic put it. A fix that arrives while mapManager is still null is
     * dropped.
     */
    private GoogleMap.OnMyLocationChangeListener locationListener = new GoogleMap.OnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(@NonNull Location location) {

            if (mapManager != null) {
                MapController controller = mapManager;
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // only the first location fix moves the camera
                if (controller.currentLatLng == null) {
                    if (controller.map != null && controller.currentLatLng == null) {
                        controller.map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                    }
                    controller.currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                }
            }

        }
    };
    private PlacesPreferences locationStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the view model is attached below, and the locations store
        // must exist before loadUserLocations writes into it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_page_new);
        context = HomePageActivityNew.this;
        sessionManager = new UserSession(context);
        locationStore = new PlacesPreferences(context);

        // Only logged-in users fetch saved places here; onResume fetches them again on every
        // resume without this check.
        if (sessionManager.isLoggedIn()) {
            loadUserLocations();
        }

        new StringBuilder("User is - ").append(sessionManager.getUser().getMobileNo());
        requestTracker = new RequestTracker(context);

        placesRepository = new PlacesRepository(context, null);
        // The activity registers as observer right after the view model is built, so it receives
        // prediction lists and command codes from the start.
        viewModel = new RideLocationViewModel(placesRepository, new NavigationHistory(), locationStore);
        viewModel.addObserver(this);
        binding.setHomeViewModel(viewModel);
        binding.headerAddressView.setViewModel(viewModel);
        binding.slidingUpHome.setViewModel(viewModel);
        serviceFragment = new CabServicesFragment();
        // The fragment gets the shared view model before the transaction commits, so it reads the
        // same step and place state as this screen.
        serviceFragment.locationModel = viewModel;
        getSupportFragmentManager().beginTransaction().replace(R.id.cabServiceFragmentHolder, serviceFragment).commit();



        promotionView = findViewById(R.id.promotionView);
        scrollView = promotionView.getScrollableView();


        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        // The map arrives asynchronously in onMapReady; until then googleMap and mapManager are
        // null.
        mapFragment.getMapAsync(this);

        placesList = findViewById(R.id.rvPlaces);

        placesList.setVisibility(View.GONE);
        // A tap maps the row position back to predictions, passes that place id to the view model
        // and closes the keyboard.
        placesList.addOnItemTouchListener(new RecyclerTouchListener(context, placesList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                viewModel.selected(predictions.get(position).getPlaceId());
                StringValidator.hideKeyboard(getCurrentFocus(), context);
            }

            @Override
            public void onLongClick(View view, int position) {
            }

        }));


        bottomPanelView = binding.rlBottomActions;
        // Shows the saved-place shortcuts from whatever the store already holds, before the
        // network refresh has answered.
        updateServiceVisibility(binding);
        hidePlaces();

        mainPanel = findViewById(R.id.sliding_layout);

        placesPanel = findViewById(R.id.placesSlidingLayout);

        mainPanel.setScrollableView(scrollView);

        placesPanel.setScrollableView(placesList);
        placesPanel.setAnchorPoint(0.3f);

        // Both panels must be looked up first because updatePanelStates drives them; this call
        // syncs them to the view model's current step.
        updatePanelStates(viewModel.stepState.value.get());

        try {

            if (googleApiClient == null) {
                googleApiClient = new GoogleApiClient.Builder(context)
                        .addApi(LocationServices.API)
                        .build();

            }
            // connect to API Services
            googleApiClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The settings check is started right after connect, and its answer is handled in the
        // callback set inside checkLocationSettings.
        checkLocationSettings(googleApiClient);


    }

    private void loadUserLocations() {
        // The request runs on the io scheduler and its result is handled on the main thread, so
        // onNext can update views and preferences directly. Errors are ignored.
        ApiClient.withProgress(context, ApiClient.getApiServices().getUsersLocations())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object t) {
                        BaseResponse responseData = (BaseResponse) t;

                        // Nothing is stored unless the response status is true and the locations
                        // list is non-null and non-empty.
                        if (((GetUserLocationsData) responseData.getData()).getStatus()) {

                            if (((GetUserLocationsData) responseData.getData()).getLocations() != null && ((GetUserLocationsData) responseData.getData()).getLocations().size() > 0) {

                                for (int i = 0; i < ((GetUserLocationsData) responseData.getData()).getLocations().size(); i++) {

                                    if (((GetUserLocationsData) responseData.getData()).getLocations().get(i).getLat() != null &&
                                            ((GetUserLocationsData) responseData.getData()).getLocations().get(i).getLong() != null) {

                                        int locationTypeId = ((GetUserLocationsData) responseData.getData()).getLocations().get(i).getLocationTypeId();
                                        double locationLat = ((GetUserLocationsData) responseData.getData()).getLocations().get(i).getLat();
                                        double locationLng = ((GetUserLocationsData) responseData.getData()).getLocations().get(i).getLong();
                                        String locationName = ((GetUserLocationsData) responseData.getData()).getLocations().get(i).getPlace_name();


                                        // An entry is kept if either coordinate is above zero. For
                                        // example, (25.28, 51.52) is stored, while (0.0, 0.0) is
                                        // skipped. Coordinates are saved as strings.
                                        if (locationLat > 0.0 || locationLng > 0.0) {

                                            // Type id 1 fills the home slot, 2 the work slot and 3
                                            // the university slot; other ids are ignored. A later
                                            // entry of the same type overwrites an earlier one,
                                            // and a blank name keeps the name already stored.
                                            if (locationTypeId == 1) {

                                                locationStore.setShowAddHomeButton("yes");
                                                locationStore.setHomeLatitude(String.valueOf(locationLat));
                                                locationStore.setHomeLongitude(String.valueOf(locationLng));

                                                if (locationName != null && !locationName.isEmpty()) {
                                                    locationStore.setHomeName(locationName);
                                                }

                                            } else if (locationTypeId == 2) {

                                                locationStore.setShowAddWorkButton("yes");
                                                locationStore.setWorkLatitude(String.valueOf(locationLat));
                                                locationStore.setWorkLongitude(String.valueOf(locationLng));

                                                if (locationName != null && !locationName.isEmpty()) {
                                                    locationStore.setWorkName(locationName);
                                                }

                                            } else if (locationTypeId == 3) {

                                                locationStore.setShowAddUniversityButton("yes");
                                                locationStore.setUniversityLatitude(String.valueOf(locationLat));
                                                locationStore.setUniversityLongitude(String.valueOf(locationLng));

                                                if (locationName != null && !locationName.isEmpty()) {
                                                    locationStore.setUniversityName(locationName);
                                                }

                                            }
                                        }


                                    }
                                }

                                // Visibility is refreshed only when the list had entries; the
                                // flags set to "yes" above decide it.
                                updateServiceVisibility(binding);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Each of the three slot layouts is visible exactly when its flag in the store is set, and
     * gone otherwise.
     */
    private void updateServiceVisibility(ActivityHomePageNewBinding binding) {
        if (!locationStore.isShowAddHomeButton()) {
            binding.slidingUpHome.homeLayout.setVisibility(View.GONE);
        } else {
            binding.slidingUpHome.homeLayout.setVisibility(View.VISIBLE);
        }

        if (!locationStore.isShowAddWorkButton()) {
            binding.slidingUpHome.workLayout.setVisibility(View.GONE);
        } else {
            binding.slidingUpHome.workLayout.setVisibility(View.VISIBLE);
        }

        if (!locationStore.isShowAddUniversityButton()) {
            binding.slidingUpHome.universityLayout.setVisibility(View.GONE);
        } else {
            binding.slidingUpHome.universityLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                data.getBooleanExtra("cancelled", false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects the client that onCreate connected.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WasiliniApp application = WasiliniApp.getInstance();

        // Screen-view hits are sent and flushed only for release builds.
        if (BuildConfig.BUILD_TYPE.equalsIgnoreCase("release")) {

            // Get tracker.
            Tracker tracker = AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.TrackerName.APP);

            tracker.setScreenName("Home Screen");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            GoogleAnalytics.getInstance(application).dispatchLocalHits();
        }

        viewModel.refreshUserInfo();
        // The callback added on an earlier resume is replaced, so each step is handled once.
        if (stepCallback != null) {
            viewModel.stepState.value.removeOnPropertyChangedCallback(stepCallback);
        }
        // Fires on every step change. Step 2 centres the map on the chosen place. Steps 3, 5, 6
        // and 7 leave map padding alone, and step 5 also hands the place to the services fragment.
        // Every other step recomputes padding. Panel states are always updated last.
        viewModel.stepState.value.addOnPropertyChangedCallback(stepCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.stepState.value.get() == 2) {
                    PlaceLatLng selectedPlace = viewModel.selectedPlace;
                    Double lat = 0.0, lng = 0.0;
                    if (selectedPlace != null) {
                        Double latitude = lat;
                        Double longitude = lng;
                        // A null selection mode counts as mode 1, which takes the pickup
                        // coordinates and moves the camera to them at once. Any other mode takes
                        // the drop coordinates.
                        if ((viewModel.selectionMode != null ? viewModel.selectionMode.get() : 1) == 1) {
                            latitude = selectedPlace.getPickupLocationLat();
                            longitude = selectedPlace.getPickupLocationLng();
                            if (mapManager != null)
                                mapManager.moveCamera(new LatLng(selectedPlace.getPickupLocationLat(), selectedPlace.getPickupLocationLng()), true);
                        } else {
                            latitude = selectedPlace.getDropLocationLat();
                            longitude = selectedPlace.getDropLocationLng();
                        }
                        // The camera moves only when both coordinates are positive. For example,
                        // 25.28, 51.52 moves it, while a point still at 0.0 does not.
                        if (latitude > 0 && longitude > 0 && mapManager != null)
                            mapManager.moveCamera(new LatLng(latitude, longitude), true);

                        StringValidator.hideKeyboard(binding.getRoot(), context);

                    }


                }

                if (viewModel.stepState.value.get() == 3 || viewModel.stepState.value.get() == 5 || viewModel.stepState.value.get() == 6 || viewModel.stepState.value.get() == 7) {
                    if (viewModel.stepState.value.get() == 5 && serviceFragment != null) {

                        serviceFragment.setPlace(viewModel.selectedPlace);

                    }

                } else {
                    updateMapPadding();
                }
                updatePanelStates(viewModel.stepState.value.get());
            }
        });

        // Location settings and saved places are checked again each time the screen comes back.
        checkLocationSettings(googleApiClient);

        loadUserLocations();

    }

    @Override
    public void onMapReady(GoogleMap map) {

        googleMap = map;
        // Either fine or coarse permission is enough. Without both of them nothing below runs and
        // mapManager stays null, which is why every other use of mapManager checks for null first.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            updateMapPadding();
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(false);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            // Clears the map before MapController starts drawing on it.
            googleMap.clear();
            //for current location
            googleMap.setOnMyLocationChangeListener(locationListener); // when we want current location when user Change location

            mapManager = new MapController(context, map, new RouteDataSource(context), mapFragment);
            mapManager.markerActionListener = this;
            // The view model receives the controller as its location source, so it can only read
            // map positions after this point.
            viewModel.locationRepository = mapManager;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    private void hidePlaces() {
        if (placesAdapter != null)
            placesAdapter.clear();
        placesList.setVisibility(View.GONE);

    }

    /**
     * The main panel is draggable only at step 0, and the places panel only at steps 1 and 4. Step
     * 4 and steps above 5 change touch handling only and leave both panel states as they are.
     */
    private void updatePanelStates(int step) {
        mainPanel.setTouchEnabled(step == 0);
        placesPanel.setTouchEnabled(step == 1 || step == 4);

        if (step == 0) {
            hidePlaces();
            if (mapManager != null){
                mapManager.animateToCurrentLatLng();
                mapManager.redrawMarkers();
            }
            // The collapse is posted 200 ms later, so it happens after the places panel has been
            // hidden on this pass.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mainPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                }
            }, 200);
            placesPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        } else if (step == 1) {
            mainPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            // In the same way, the places panel expands 200 ms after the main panel has been
            // hidden.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    placesPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

                }
            }, 200);
        } else if (step == 2) {

            placesPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else if (step == 3 || step == 5) {
            mainPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            placesPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }

    }

    @Override
    public void onMarkerClicked(int kind) {
        // Kind 1 reopens the pickup side and any other kind reopens the drop side. The selected
        // flag is set false and then true, so the final set is a change even when the flag was
        // already true. The matching set flag is then cleared.
        RideLocationViewModel vm = viewModel;
        if (kind == 1) {
            vm.pickupSelected.set(false);
            vm.pickupSelected.set(true);
            vm.pickupSet.set(false);
        } else {
            vm.dropSelected.set(false);
            vm.dropSelected.set(true);
            vm.dropSet.set(false);
        }
        // The address fields are refilled from the stored place names before the flow returns to
        // step 1.
        if (vm.selectedPlace != null) {
            String pickupAddressText = vm.selectedPlace.getPickupLocationName();
            String dropAddressText = vm.selectedPlace.getDropLocationName();

            vm.setPickupAddress(pickupAddressText.isEmpty() ? "" : pickupAddressText);
            vm.setDropAddress(dropAddressText.isEmpty() ? "" : dropAddressText);

        }
        vm.setStep(1);
    }


    @Override
    public void onBackPressed()
    {
        // The view model gets the first chance to consume Back by stepping back. If it does not,
        // an expanded main panel collapses and scrolls its promotions to the top. Only otherwise
        // does the activity handle Back normally.
        if(viewModel != null && viewModel.moveBack())
            return;
        if (mainPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            mainPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            if (promotionView.items.size() > 0 && promotionView.recyclerView != null) {
                promotionView.recyclerView.smoothScrollToPosition(0);
            }
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void update(java.util.Observable o, Object arg) {

        // Three payload kinds are handled: a List is a new prediction set, a PlaceDetailsResponse
        // carries coordinates, and an Integer is a command code.
        if (o instanceof RideLocationViewModel) {
            if (arg instanceof List) {
                predictions = (List<Prediction>) arg;
                // set recycler view
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                placesList.setLayoutManager(layoutManager);
                placesList.setItemAnimator(new DefaultItemAnimator());
                if (predictions.size() > 0) {
                    placesList.setVisibility(View.VISIBLE);
                    placesAdapter = new HomePlacesAdapter(context, predictions);
                    placesList.setAdapter(placesAdapter);
                } else {
                    placesList.setVisibility(View.GONE);
                }

            } else if (arg instanceof PlaceDetailsResponse) {
                PlaceDetailsResponse detailsResponse = (PlaceDetailsResponse) arg;

                // A missing nested field throws and is caught here, so a malformed response is
                // only printed.
                try {
                    double lat = detailsResponse.result.geometry.location.lat;
                    double lng = detailsResponse.result.geometry.location.lng;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (arg instanceof Integer) {
                // Code 1001 clears and hides the result list, and 1003 closes the keyboard through
                // the pickup field. All other codes fall to the default, where only 1, 2 and 3
                // act.
                switch ((int) arg) {
                    case 1001:
                        hidePlaces();
                        break;
                    case 1003:
                        StringValidator.hideKeyboard(binding.headerAddressView.etPickup, context);
                        break;
                    default:
                        // 1, 2 and 3 open the screens for saving a home, work or university place
                        if ((int) arg == 1) {
                            startActivity(new Intent(context, AddHomeActivity.class));
                        } else if ((int) arg == 2) {
                            startActivity(new Intent(context, AddWorkActivity.class));
                        } else if ((int) arg == 3) {
                            startActivity(new Intent(context, AddUniversityActivity.class));
                        }
                        break;

                }
            }
        }
    }

    /**
     * Builds a settings request from one location request (priority 100, interval 60000 ms,
     * fastest interval 5000 ms) and handles the answer asynchronously. A resolvable mismatch
     * launches the system resolution dialog under request code 1212, and an unresolvable one
     * checks permissions. Other status codes, including success, pass with no action.
     */
    private void checkLocationSettings(GoogleApiClient googleApiClient1) {

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(100);
        locationRequest.setInterval(60000);
        locationRequest.setFastestInterval(5000);

        LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder();
        settingsBuilder.addLocationRequest(locationRequest);

        LocationServices.SettingsApi.checkLocationSettings(googleApiClient1, settingsBuilder.build()).setResultCallback(new ResultCallback<Result>() {
            @Override
            public void onResult(@NonNull Result result) {

                Status status = ((LocationSettingsResult) result).getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            Activity activity = HomePageActivityNew.this;
                            // Exceptions from launching the dialog are swallowed, so a failed
                            // launch leaves the screen unchanged.
                            if (status.getResolution() != null) {
                                activity.startIntentSenderForResult(status.getResolution().getIntentSender(),
                                        1212, null, 0, 0, 0);
                            }
                        } catch (Exception caught) {
                        }

                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings can't be resolved by a dialog; check the runtime permissions instead.

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            checkLocationSettings(googleApiClient);
                        } else {
                            // The check runs again only when all three permissions are already
                            // granted. Otherwise they are requested together under code 888, whose
                            // answer arrives in onRequestPermissionsResult.
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                checkLocationSettings(googleApiClient);
                            } else {
                                // show dialog
                                requestPermissions(new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 888);
                            }
                        }


                        break;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {



        // If request is cancelled, the result arrays are empty.
        switch (requestCode) {
            // 888 matches the request made in checkLocationSettings; other request codes are
            // ignored.
            case 888:


                // A cancelled request delivers empty arrays and is treated as a denial. The fine
                // location entry, the second one asked for, decides the outcome.
                if (grantResults.length > 1
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // The map is set up again now that location may be used.
                        mapFragment.getMapAsync(this);
                        checkLocationSettings(googleApiClient);
                    } catch (SecurityException e) {
                        System.out.println("SecurityException:\n" + e.toString());
                    }
                } else {
                    System.out.println("permission denied");
                }
                return;
        }
    }


    /**
     * h turns the 67sdp dimension from pixels into dp, for example 134 px at density 2.0 gives 67,
     * and that value is then converted back to pixels for the display. Nothing happens until the
     * map exists.
     */
    private void updateMapPadding() {
        if (googleMap != null) {
            float h = getResources().getDimension(R.dimen._67sdp) / getResources().getDisplayMetrics().density;
            if (bottomPanelHeight == 0) {
                bottomPanelHeight = bottomPanelView.getHeight();
            }
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, h, context.getResources().getDisplayMetrics());
        }

    }

}
