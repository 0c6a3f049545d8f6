/*
 * Runs the taxi home screen: a map, a sliding panel for choosing pickup and drop-off places, and
 * the hand-off of the chosen pair to the cab request screen. Typing in either field starts a place
 * search. The page is handed to PlacesRepository as its listener, and the subscriptions' own
 * handlers are empty, so the page reacts to results only in onPlaceSuggestions and onPlaceDetails.
 * Two fields steer everything: panelMode picks the layout that updateUiForMode applies, and
 * editingTarget picks which point a result fills. mapPresenter exists only after onMapReady finds
 * a location permission, and the click paths that use it need it set.
 */
package pdot.qatar.smart.taxi.home.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.qatar.qatartaxi.R;

import java.util.List;

import pdot.qatar.smart.taxi.address.ui.activity.AddHomeActivity;
import pdot.qatar.smart.taxi.models.PlaceLatLng;
import pdot.qatar.smart.taxi.models.Prediction;
import pdot.qatar.smart.taxi.widgets.recycler.RecyclerTouchListener;
import pdot.qatar.smart.taxi.widgets.slidinguppanel.SlidingUpPanelLayout;

import unnamed.ActivityHomePageBinding;
import unnamed.HomePlacesAdapter;
import unnamed.PredictionsResponse;
import com.google.android.gms.maps.GoogleMap;
import unnamed.RouteMapHelper;
import com.google.android.gms.maps.OnMapReadyCallback;
import unnamed.NavigationHistory;
import unnamed.PlacesRepository;
import unnamed.PlaceDetailsResponse;
import unnamed.RequestTracker;
import unnamed.RideLocationViewModel;
import unnamed.StringValidator;

/**
 * One object serves as click handler, map-ready callback, route-helper listener and places-result
 * listener, so all screen state lives in the fields below.
 */
public class HomePageActivity extends FragmentActivity implements
        RouteMapHelper.RouteDrawnListener, RouteMapHelper.PlaceClickListener,
        PlacesRepository.PlaceResultListener, View.OnClickListener, OnMapReadyCallback {
    /**
     * Request code for the cab request screen; onActivityResult acts only on replies carrying it.
     */
    private static final int REQUEST_SHOW_DIRECTIONS = 101;
    /**
     * Values of editingTarget: which of the two points a chosen place is written into.
     */
    private static final int SELECT_PICKUP  = 0;
    private static final int SELECT_DROPOFF = 1;
    /**
     * Values of panelMode. updateUiForMode compares against the literals 1, 2 and 3, so these
     * constants must keep their numbers.
     */
    private static final int MODE_DEFAULT = 0;
    private static final int MODE_SUGGEST = 1;
    private static final int MODE_SELECT_LOCATION = 2;
    private static final int MODE_DIRECTIONS = 3;

    EditText pickupEditText;
    EditText dropOffEditText;
    private View suggestionsView;
    private View cardView;
    private ImageView centerMarkerIcon;
    private ImageView selectOnMapIcon;
    private Button doneButton;
    private View selectFromMapView;
    private SupportMapFragment mapFragment;
    RouteMapHelper mapPresenter;
    Context context;
    private ImageView addHomeIcon, addWorkIcon, addUniversityIcon, myLocationIcon;
    private Button requestButton;
    private RideLocationViewModel viewModel;
    private Observable.OnPropertyChangedCallback stepCallback;
    private View bottomActionsView;
    private RelativeLayout cabOptionsLayout;
    private View logoView;
    private View headerView;
    private RelativeLayout cabDiscountInfoLayout;
    private Button discountDoneButton;

    private SlidingUpPanelLayout slidingPanel;
    private View backHeaderView;
    private View pickUpHolder;
    private View dropOffHolder;
    private TextView pickupText;
    private TextView dropOffText;
    private TextWatcher pickupTextWatcher;
    private TextWatcher dropOffTextWatcher;
    private RecyclerView placesList;
    private RequestTracker requestTracker;
    private RelativeLayout addHomeLayout, addWorkLayout, addUniversityLayout;
    private ImageView goIcon, goSIcon, goXIcon, goXLIcon;
    private LinearLayout discountLayout;
    private TextView goCabOldRateText;
    private TextView goSCabOldRateText;
    private TextView goXCabOldRateText;
    private TextView goXLCabOldRateText;
    private ScrollView panelScrollView;
    /**
     * Current layout: 0 default, 1 suggestion list, 2 choosing a point under the center marker, 3
     * route shown with cab options.
     */
    int panelMode = MODE_DEFAULT;
    /**
     * Starts on drop-off. Focus changes, text edits, map-helper clicks and place details switch
     * it. It decides where onPlaceDetails writes, which marker mode 2 shows, and where "select
     * from map" moves the camera.
     */
    int editingTarget = SELECT_DROPOFF;
    PlacesRepository presenter;
    List<Prediction> predictions;
    /**
     * Set by the first back press in the default mode and cleared 2000 ms later; a second press
     * while it is set exits.
     */
    private boolean exitPending = false;
    public HomePlacesAdapter placesAdapter;
    private boolean sheetEnabled = true;
    private GoogleMap map;
    /**
     * Filled from the current map position when the search card opens, and cleared when the pickup
     * field is emptied.
     */
    PlaceLatLng tempPickupPlace;
    /**
     * Both points keep their coordinates and name in the drop-location fields. A point counts as
     * chosen only when its latitude is above zero.
     */
    PlaceLatLng pickupLocation;
    PlaceLatLng dropOffLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity itself, used for intents, dialogs, toasts and the repository.
        context = this;
        ActivityHomePageBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_home_page);
        // The bindings' first pass sets click listeners on the header rows; run it now so that the
        // page's own listeners, set below, replace them.
        binding.executePendingBindings();
        requestTracker = new RequestTracker(context);
        // The page is passed as the repository's PlaceResultListener, so search and detail results
        // come back through onPlaceSuggestions and onPlaceDetails.
        presenter = new PlacesRepository(context, this) ;
        NavigationHistory dataSource = new NavigationHistory();
        viewModel = new RideLocationViewModel(presenter, dataSource, null);
        binding.viewModel = viewModel;
        goIcon = findViewById(R.id.ivGo);
        // Go starts selected. onClick keeps exactly one of the four cab icons selected.
        goIcon.setSelected(true);
        goSIcon = findViewById(R.id.ivGos);
        goXIcon = findViewById(R.id.ivGoX);
        goXLIcon = findViewById(R.id.ivGoXL);

        goIcon.setOnClickListener(this);
        goSIcon.setOnClickListener(this);
        goXIcon.setOnClickListener(this);
        goXLIcon.setOnClickListener(this);


        discountLayout = findViewById(R.id.llDiscount);
        discountDoneButton = findViewById(R.id.btCabDiscountInfoDone);
        goCabOldRateText = findViewById(R.id.txtGoCab_old_rate);
        goSCabOldRateText = findViewById(R.id.txtGoSCab_old_rate);
        goXCabOldRateText = findViewById(R.id.txtGoXCab_old_rate);
        goXLCabOldRateText = findViewById(R.id.txtGoXLCab_old_rate);

        goXIcon = findViewById(R.id.ivGoX);

        addHomeIcon = findViewById(R.id.iv_home_page_add_home);
        addWorkIcon = findViewById(R.id.iv_home_page_add_work);
        addUniversityIcon = findViewById(R.id.iv_home_page_add_university);
        myLocationIcon = findViewById(R.id.iv_home_page_my_location);
        requestButton = findViewById(R.id.btnRequest);
        requestButton.setOnClickListener(this);
        findViewById(R.id.ivAction).setOnClickListener(this);
        bottomActionsView = findViewById(R.id.rlBottomActions);
        cabOptionsLayout = findViewById(R.id.rlCabOptions);
        cabDiscountInfoLayout = findViewById(R.id.rlCabDiscountInfo);
        addHomeIcon.setOnClickListener(this);
        addWorkIcon.setOnClickListener(this);
        addUniversityIcon.setOnClickListener(this);
        cardView = findViewById(R.id.card_view);
        logoView = findViewById(R.id.ivLogo);
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady. Until then map and mapPresenter are null.
        mapFragment.getMapAsync(this);
        cardView.setOnClickListener(this);

        placesList = findViewById(R.id.rvPlaces);
        suggestionsView = findViewById(R.id.llSuggestions);
        addHomeLayout= findViewById(R.id.rlAddHome);
        addUniversityLayout = findViewById(R.id.rlAddUni);
        addWorkLayout = findViewById(R.id.rlAddWork);
        placesList = findViewById(R.id.rvPlaces);

        centerMarkerIcon = findViewById(R.id.ivCenterMarker);
        selectOnMapIcon = findViewById(R.id.ivSelectOnMap);
        doneButton = findViewById(R.id.btnDone);
        doneButton.setOnClickListener(this);
        pickUpHolder = findViewById(R.id.rlPickUpHolder);
        dropOffHolder = findViewById(R.id.rlDropOffHolder);
        pickUpHolder.setOnClickListener(this);
        dropOffHolder.setOnClickListener(this);
        pickupText = findViewById(R.id.tvPickup);
        dropOffText = findViewById(R.id.tvDropOff);

        // The "address" extra sent to AddHomeActivity is 2 for university, 1 for work and 0 for
        // home, the same codes the matching icons send in onClick.
        addUniversityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent addHomePage = new Intent(context, AddHomeActivity.class);
                addHomePage.putExtra("address", 2);
                startActivity(addHomePage);
            }
        });

        addWorkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent addHomePage = new Intent(context, AddHomeActivity.class);
                addHomePage.putExtra("address", 1);
                startActivity(addHomePage);
            }
        });

        addHomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent addHomePage = new Intent(context, AddHomeActivity.class);
                addHomePage.putExtra("address",0);
                startActivity(addHomePage);
            }
        });
        placesList.addOnItemTouchListener(new RecyclerTouchListener(context,
                placesList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The row position indexes predictions, the list last set in onPlaceSuggestions
                // and given to the adapter, so rows and entries line up. The details are handled
                // in onPlaceDetails, which reads editingTarget to choose the point to fill.
                presenter.getPlaceDetails(predictions.get(position).getPlaceId()).subscribe(details -> { }, error -> { });
                StringValidator.hideKeyboard(getCurrentFocus(),context);
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Confirm needs both points with a latitude above zero. Then the page enters mode
                // 2, collapses the panel and asks the helper for the route. Here updateUiForMode
                // is not called.
                if (pickupLocation != null && dropOffLocation != null
                        && pickupLocation.getDropLocationLat() > 0
                        && dropOffLocation.getDropLocationLat() > 0) {
                    panelMode = MODE_SELECT_LOCATION;
                    setPanelExpanded(1);
                    mapPresenter.drawRoute(pickupLocation, dropOffLocation);
                } else {
                    // Picks the field to re-enter. With drop-off null it prompts for drop-off.
                    // With drop-off at latitude 25.3 and pickup null, the first test fails and
                    // this one passes, so the pickup field is cleared and focused.
                    if (dropOffLocation != null && !(dropOffLocation.getDropLocationLat() < 0)) {
                        pickupEditText.requestFocus();
                        setPickupText("");
                        StringValidator.showToast(context,getResources().getString(R.string.validation_pickup_location_not_selected));
                    } else {
                        dropOffEditText.requestFocus();
                        setDropOffText("");
                        StringValidator.showToast(context,getResources().getString(R.string.validation_drop_location_not_selected));
                    }
                }
            }
        });

        selectFromMapView = findViewById(R.id.rlSelectFromMap);
        selectFromMapView.setOnClickListener(this);

        suggestionsView = findViewById(R.id.llSuggestions);
        dropOffEditText = findViewById(R.id.etDropOffLocation);
        pickupEditText = findViewById(R.id.etMainAddress);
        // Gaining focus switches to the suggestion layout for pickup. updateUiForMode then shows
        // the header, expands the panel and sets the green select-on-map icon.
        pickupEditText.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (b) {
                            editingTarget = SELECT_PICKUP;
                            panelMode = MODE_SUGGEST;
                            updateUiForMode(false);
                        }
                    }
                });
        // Same for drop-off, which gets the red select-on-map icon.
        dropOffEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // The field sits in the pickup row, which may be hidden.
                    pickUpHolder.setVisibility(View.VISIBLE);
                    editingTarget = SELECT_DROPOFF;
                    panelMode = MODE_SUGGEST;
                    updateUiForMode(false);
                }
            }
        });

        // Any edit by the user also sets editingTarget, so the next chosen suggestion lands in
        // this field. Text that trims to empty, such as "  ", starts no search: it clears
        // tempPickupPlace, though not pickupLocation, and empties the list.
        pickupTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                editingTarget = SELECT_PICKUP;
                if (!charSequence.toString().trim().equals("")) {
                    presenter.searchPlaces(charSequence.toString()).subscribe(found -> { }, error -> { });
                } else {
                    tempPickupPlace = null;
                    resetPredictions();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        // Mirror of the pickup watcher, but an emptied field drops the whole dropOffLocation.
        // Confirm and Done then treat drop-off as missing.
        dropOffTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
                editingTarget = SELECT_DROPOFF;
                if (!cs.toString().trim().equals("")) {
                    presenter.searchPlaces(cs.toString()).subscribe(found -> { }, error -> { });
                } else {
                    dropOffLocation = null;
                    resetPredictions();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };

        // Attached once here. setPickupText and setDropOffText detach and re-attach them around
        // each text write, so each watcher stays attached once.
        pickupEditText.addTextChangedListener(pickupTextWatcher);
        dropOffEditText.addTextChangedListener(dropOffTextWatcher);

        // Start with the suggestion list hidden and the suggestions view shown.
        resetPredictions();

        headerView = binding.headerAddressView.getRoot();
        backHeaderView = findViewById(R.id.ivBackHeader);
        backHeaderView.setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        slidingPanel = findViewById(R.id.sliding_layout);
        // When the user drags the panel shut while suggestions are showing, the page returns to
        // the default layout. Other modes ignore panel state changes.
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                if (panelMode == MODE_SUGGEST && newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    panelMode = MODE_DEFAULT;
                    updateUiForMode(false);
                }
            }
        });
        // panelMode is still 0 here, so the panel gets its default setup.
        configureSlidingPanel();

        // The four old-rate labels are drawn struck through.
        goCabOldRateText.setPaintFlags(goCabOldRateText.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
        goSCabOldRateText.setPaintFlags(goCabOldRateText.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
        goXCabOldRateText.setPaintFlags(goCabOldRateText.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
        goXLCabOldRateText.setPaintFlags(goCabOldRateText.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);

        myLocationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapPresenter.showCars();
            }
        });
        // The discount row swaps the cab options for the discount info. Its Done button swaps them
        // back.
        discountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cabOptionsLayout.setVisibility(View.GONE);
                cabDiscountInfoLayout.setVisibility(View.VISIBLE);
            }
        });
        discountDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cabOptionsLayout.setVisibility(View.VISIBLE);
                cabDiscountInfoLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request screen ends a cancelled ride with RESULT_CANCELED and "cancelled" = true;
        // that resets the search. A plain back from it carries no reply intent.
        if (requestCode == REQUEST_SHOW_DIRECTIONS
                && resultCode == RESULT_CANCELED
                && data != null && data.getBooleanExtra("cancelled", false)) {
            resetSearch();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // User info is refreshed on every return to the page.
        viewModel.refreshUserInfo();
        // Step values are matched against MODE_DEFAULT and MODE_SUGGEST and get the same panel
        // setup as configureSlidingPanel. Other step values change nothing. The callback added on
        // an earlier resume is replaced, so each step is handled once.
        if (stepCallback != null) {
            viewModel.stepState.step.removeOnPropertyChangedCallback(stepCallback);
        }
        viewModel.stepState.step.addOnPropertyChangedCallback(
                stepCallback = new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable observable, int i) {
                        int val = viewModel.stepState.step.get();
                        switch (val) {
                            case MODE_DEFAULT:
                                slidingPanel.setScrollableView(panelScrollView);
                                slidingPanel.setPanelHeight(230);
                                slidingPanel.setSlideableView(2);
                                break;
                            case MODE_SUGGEST:
                                slidingPanel.setScrollableView(placesList);
                                slidingPanel.setSlideableView(1);
                                slidingPanel.setPanelHeight(1);
                                break;
                        }
                    }
                });

        // not connected to the internet
        if(!isNetworkAvailable()) {
            // Because the check runs in onResume, coming back to the page tests again and may show
            // the dialog again.
            AlertDialog.Builder alertCheckNetwork = new AlertDialog.Builder(context);
            alertCheckNetwork.setMessage("Would you like to enable it?")
                    .setTitle("No Internet Connection")
                    .setPositiveButton(" Enable Internet ",
                            new StringValidator.EnableInternetClickListener(context)
                    );
            alertCheckNetwork.setNegativeButton(" Cancel ",
                    new StringValidator.CancelInternetClickListener()
            );
            AlertDialog alertConnectionDialog = alertCheckNetwork.create();
            alertConnectionDialog.show();
        }
        // The GPS dialog cannot be dismissed by back or an outside tap, only by its buttons. It
        // can appear together with the network dialog.
        if(!isGPSEnable()) {
            AlertDialog.Builder alertNoGps = new AlertDialog.Builder(context);
            alertNoGps.setMessage("GPS is disabled in your device. Enable it?")
                    .setCancelable(false)
                    .setPositiveButton("Enable GPS",
                            new StringValidator.EnableGpsClickListener(context)
                    );
            alertNoGps.setNegativeButton("Cancel",
                    new StringValidator.CancelGpsClickListener()
            );
            AlertDialog alertGps = alertNoGps.create();
            alertGps.show();
        }
        // Re-applies the layout for the current mode. In the default mode, updateUiForMode
        // animates the header out with 8, the value of View.GONE; the next lines hide it at once
        // instead.
        updateUiForMode(false);
        if (panelMode == 0) {
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when either the mobile or the Wi-Fi info reports CONNECTED or CONNECTING. Both
     * later branches return false, so any other state, including both infos missing, counts as
     * offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A device without a mobile or a Wi-Fi radio has no info for it.
        if ( activeNetworkInfo != null && (activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED ||
                activeNetworkInfo.getState() == NetworkInfo.State.CONNECTING) ||
                wifiNetworkInfo != null && (wifiNetworkInfo.getState()== NetworkInfo.State.CONNECTING || wifiNetworkInfo.getState()== NetworkInfo.State.CONNECTED)) {
            return true;
        } else if (activeNetworkInfo == null || activeNetworkInfo.getState() == NetworkInfo.State.DISCONNECTED
                ||
                wifiNetworkInfo == null || wifiNetworkInfo.getState()==NetworkInfo.State.DISCONNECTED
                ) {
            return false;
        }
        return false;
    }

    /**
     * Only the GPS provider is checked, so a device with only network-based location turned on
     * still gets the GPS dialog.
     */
    private boolean isGPSEnable(){
        LocationManager manager = (LocationManager) context.getSystemService( Context.LOCATION_SERVICE );
        return manager.isProviderEnabled( LocationManager.GPS_PROVIDER );
    }

    /**
     * Forwards each my-location fix from the map to the route helper.
     */
    private GoogleMap.OnMyLocationChangeListener locationListener =
            new GoogleMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    mapPresenter.updateLocation(location);
                }
            };

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Either fine or coarse location permission is enough. This method does not ask for
        // permission. Without a grant the map keeps its defaults and mapPresenter stays null.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED) {
            this.map.setMyLocationEnabled(true);
            this.map.getUiSettings().setZoomControlsEnabled(true);
            this.map.getUiSettings().setCompassEnabled(true);
            this.map.getUiSettings().setMyLocationButtonEnabled(true);
            // The map is cleared before the helper is built on it.
            this.map.clear();
            this.map.setOnMyLocationChangeListener(locationListener);
            mapPresenter = new RouteMapHelper(context, map, this, mapFragment, this);
        }
    }

    @Override
    public void onBackPressed() {
        // In any mode other than default, back resets the search instead of leaving. In the
        // default mode, a press at 0 s shows the toast, a press at 1.5 s exits, and a press at 2.5
        // s, after the flag has been cleared, shows the toast again.
        if (panelMode != 0) {
            updateUiForMode(true);
        } else {
            if (exitPending) {
                super.onBackPressed();
            } else {
                exitPending = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // One handler serves many views, chosen by view id.
        switch (view.getId()) {
            case R.id.ivGo:
                goIcon.setSelected(true);
                goSIcon.setSelected(false);
                goXIcon.setSelected(false);
                goXLIcon.setSelected(false);
                break;
            case R.id.ivGos:
                goIcon.setSelected(false);
                goSIcon.setSelected(true);
                goXIcon.setSelected(false);
                goXLIcon.setSelected(false);
                break;
            case R.id.ivGoX:
                goIcon.setSelected(false);
                goSIcon.setSelected(false);
                goXIcon.setSelected(true);
                goXLIcon.setSelected(false);
                break;
            case R.id.ivGoXL:
                goIcon.setSelected(false);
                goSIcon.setSelected(false);
                goXIcon.setSelected(false);
                goXLIcon.setSelected(true);
                break;
            case R.id.iv_home_page_my_location:
                mapPresenter.showCars();
                // falls through to open the search panel
            case R.id.card_view:
                // Opens the search. The pickup is set from the helper's current position and
                // address, with an empty name when the address is null; this needs mapPresenter
                // and its currentLocation to be set. Focusing drop-off then runs its focus
                // listener, which sets editingTarget to drop-off and calls updateUiForMode.
                panelMode = MODE_SUGGEST;
                configureSlidingPanel();
                tempPickupPlace = new PlaceLatLng();
                tempPickupPlace.setDropLocationLat(mapPresenter.currentLocation.latitude);
                tempPickupPlace.setDropLocationLng(mapPresenter.currentLocation.longitude);
                tempPickupPlace.setDropLocationName(
                        mapPresenter.address != null ? mapPresenter.address : "");
                // tempPickupPlace and pickupLocation are separate objects holding the same values.
                pickupLocation = new PlaceLatLng();
                pickupLocation.setDropLocationLat(
                        mapPresenter.currentLocation.latitude);
                pickupLocation.setDropLocationLng(
                        mapPresenter.currentLocation.longitude);
                pickupLocation.setDropLocationName(
                        mapPresenter.address != null ? mapPresenter.address : "");

                // Writes both the edit field and the pickup summary text, without starting a
                // search.
                setPickupLabel(pickupLocation.getDropLocationName());

                dropOffEditText.requestFocus();
                // expand the panel
                final Handler handler = new Handler();
                // The panel is expanded and the header shown 300 ms later, posted on the main
                // thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPanelExpanded(0);
                    }
                }, 300);
                break;

            case R.id.iv_home_page_add_work:
                Intent addHomePageWork = new Intent(context, AddHomeActivity.class);
                addHomePageWork.putExtra("address", 1);
                startActivity(addHomePageWork);
                break;

            case R.id.iv_home_page_add_home:
                Intent addHomePage = new Intent(context, AddHomeActivity.class);
                addHomePage.putExtra("address", 0);
                startActivity(addHomePage);
                break;

            case R.id.iv_home_page_add_university:
                Intent addHomePageUni = new Intent(context, AddHomeActivity.class);
                addHomePageUni.putExtra("address", 2);
                startActivity(addHomePageUni);
                break;

            // Hides the pickup summary row and focuses the edit field. Its focus listener switches
            // to the suggestion layout.
            case R.id.rlPickUpHolder:
                pickUpHolder.setVisibility(View.GONE);
                pickupEditText.requestFocus();
                break;

            // Same for drop-off. The field is also made focusable, both generally and in touch
            // mode.
            case R.id.rlDropOffHolder:
                dropOffHolder.setVisibility(View.GONE);
                dropOffEditText.requestFocus();
                dropOffEditText.setFocusable(true);
                dropOffEditText.setFocusableInTouchMode(true);
                break;

            // The back arrow and Cancel both reset the whole search.
            case R.id.ivBackHeader:
            case R.id.btnCancel:
                updateUiForMode(true);
                break;

            // Enters point picking on the map. Focus moves to the back arrow, off the edit fields.
            // The camera goes to the pickup, which must be non-null, or to the drop-off only if
            // its latitude is above zero; otherwise the camera stays where it is.
            case R.id.rlSelectFromMap:
                StringValidator.hideKeyboard(getCurrentFocus(),context);
                backHeaderView.setFocusable(true);
                backHeaderView.setFocusableInTouchMode(true);
                backHeaderView.requestFocus();
                panelMode = MODE_SELECT_LOCATION;
                map.clear();
                if (editingTarget == SELECT_PICKUP) {
                    mapPresenter.moveCameraTo(new LatLng(pickupLocation.getDropLocationLat(),
                            pickupLocation.getDropLocationLng()));
                } else {
                    if (dropOffLocation != null && dropOffLocation.getDropLocationLat() > 0) {
                        mapPresenter.moveCameraTo(new LatLng(
                                dropOffLocation.getDropLocationLat(),
                                dropOffLocation.getDropLocationLng()));
                    }
                }
                updateUiForMode(false);
                break;

            case R.id.btnRequest:
                Intent intent = new Intent(context, RequestCabActivity.class);
                // The request screen reads one place under "location", the pickup in its pickup
                // fields; this page keeps each of its points in the drop fields.
                dropOffLocation.setPickupLocationLat(pickupLocation.getDropLocationLat());
                dropOffLocation.setPickupLocationLng(pickupLocation.getDropLocationLng());
                dropOffLocation.setPickupLocationName(pickupLocation.getDropLocationName());
                // Needs both points non-null. The reply comes back in onActivityResult under
                // REQUEST_SHOW_DIRECTIONS.
                intent.putExtra("location", dropOffLocation);
                startActivityForResult(intent, REQUEST_SHOW_DIRECTIONS);
                break;

            case R.id.ivAction:
                // The action icon acts only while the route is shown. It returns to the default
                // mode and resets the search.
                if (panelMode == MODE_DIRECTIONS) {
                    panelMode = MODE_DEFAULT;
                    mapPresenter.showCars();
                    updateUiForMode(true);
                }
                break;

            case R.id.btnDone:
                // Missing points are replaced with empty ones so the checks below can read them
                // without null tests.
                if (pickupLocation == null) {
                    pickupLocation = new PlaceLatLng();
                }
                if (dropOffLocation == null) {
                    dropOffLocation = new PlaceLatLng();
                }
                /* Lat of pickup and dropoff locations should be a positive number */
                if (pickupLocation.getDropLocationLat() > 0 && dropOffLocation.getDropLocationLat() > 0) {
                    setPanelExpanded(1);
                    mapPresenter.drawRoute(pickupLocation, dropOffLocation);
                }
                else {
                    // Only a negative drop-off latitude sends the user back to drop-off; every
                    // other failure re-opens pickup. For example, pickup at latitude 0 and
                    // drop-off at 25.3 fails the first test and lands here, so pickup is cleared
                    // and focused and the drop-off summary row is shown.
                    if (dropOffLocation.getDropLocationLat() < 0) {
                        dropOffEditText.requestFocus();
                        setDropOffText("");
                        pickUpHolder.setVisibility(View.VISIBLE);
                    } else {
                        pickupEditText.requestFocus();
                        setPickupText("");
                        dropOffHolder.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * With backPressed true the search is reset whatever the mode. Otherwise the layout follows
     * panelMode, and any value other than 1, 2 or 3 gets the default layout. Mode 1 changes only
     * the header, panel, logo and select-on-map icon, and leaves the other views as the previous
     * mode left them.
     */
    private void updateUiForMode(boolean backPressed) {
        if (backPressed) {
            resetSearch();
        } else if (panelMode == 3) {
            bottomActionsView.setVisibility(View.GONE);
            cabOptionsLayout.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.GONE);
            centerMarkerIcon.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            logoView.setVisibility(View.GONE);
        } else if (panelMode == 2) {
            // Mode 2 collapses the panel fully, shows the center marker and Done, and uses the
            // pickup or drop marker according to editingTarget.
            slidingPanel.setAnchorPoint(1.0f);
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            logoView.setVisibility(View.VISIBLE);
            bottomActionsView.setVisibility(View.GONE);
            cabOptionsLayout.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            centerMarkerIcon.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
            if (editingTarget == SELECT_PICKUP) {
                centerMarkerIcon.setImageResource(R.drawable.ic_marker_pickup);
            } else {
                centerMarkerIcon.setImageResource(R.drawable.ic_marker_drop);
            }
        } else if (panelMode == 1) {
            // Mode 1 shows the header, expands the panel and sets the anchor to 0.3.
            StringValidator.animateVisibility(headerView, 0);
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            slidingPanel.setAnchorPoint(0.3f);
            logoView.setVisibility(View.VISIBLE);
            if (editingTarget == SELECT_PICKUP) {
                selectOnMapIcon.setImageResource(R.drawable.ic_green_flat);
            } else {
                selectOnMapIcon.setImageResource(R.drawable.ic_red_flat);
            }
        } else {
            bottomActionsView.setVisibility(View.VISIBLE);
            cabOptionsLayout.setVisibility(View.GONE);
            cardView.setVisibility(View.VISIBLE);
            centerMarkerIcon.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            StringValidator.animateVisibility(headerView, 8);
            logoView.setVisibility(View.VISIBLE);
            configureSlidingPanel();
        }
    }

    /**
     * Returns to the default layout and clears drop-off and both fields. pickupLocation is kept,
     * so the next search starts with the old pickup. Needs mapPresenter to be set.
     */
    private void resetSearch() {
        mapPresenter.showCars();
        bottomActionsView.setVisibility(View.VISIBLE);
        cabOptionsLayout.setVisibility(View.GONE);
        cardView.setVisibility(View.VISIBLE);
        centerMarkerIcon.setVisibility(View.GONE);
        // The header leaves at once and the panel collapses after the next layout, so the panel
        // slides to the bottom of its new height rather than stopping where the old one ended.
        headerView.setVisibility(View.GONE);
        slidingPanel.setAnchorPoint(1.0f);
        slidingPanel.post(() -> slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED));
        // The watchers are detached here, and setPickupText and setDropOffText below re-attach
        // them, so clearing the fields starts no search and each watcher ends up attached once.
        pickupEditText.removeTextChangedListener(pickupTextWatcher);
        dropOffEditText.removeTextChangedListener(dropOffTextWatcher);

        doneButton.setVisibility(View.GONE);
        panelMode = 0;
        logoView.setVisibility(View.VISIBLE);
        configureSlidingPanel();
        dropOffLocation = null;
        setPickupText("");
        setDropOffText("");
        dropOffHolder.setVisibility(View.GONE);
        dropOffText.setText("");
    }

    /**
     * Writes the text with the watcher detached, so a write by the code neither searches nor
     * changes state. Without this, writing "" would also null tempPickupPlace and set
     * editingTarget to pickup.
     */
    private void setPickupText(String text) {
        pickupEditText.removeTextChangedListener(pickupTextWatcher);
        pickupEditText.setText(text);
        pickupEditText.addTextChangedListener(pickupTextWatcher);
    }

    /**
     * Same as setPickupText for drop-off, where a watched write of "" would also null
     * dropOffLocation.
     */
    private void setDropOffText(String text) {
        dropOffEditText.removeTextChangedListener(dropOffTextWatcher);
        dropOffEditText.setText(text);
        dropOffEditText.addTextChangedListener(dropOffTextWatcher);
    }

    /**
     * Route-helper callback. It switches to mode 3: cab options shown, search card, center marker,
     * Done and logo hidden.
     */
    @Override
    public final void onDirectionsReset() {
        panelMode = 3;
        updateUiForMode(false);
    }

    /**
     * Each call sets a fresh layout manager and replaces predictions, even with an empty list, so
     * later taps index the latest results. A non-empty list gets a new adapter; an empty one hides
     * the list and shows the suggestions view instead.
     */
    @Override
    public final void onPlaceSuggestions(PredictionsResponse event) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        placesList.setLayoutManager(layoutManager);
        placesList.setItemAnimator(new DefaultItemAnimator());
        predictions = event.predictions;

        if (predictions.size() > 0) {
            placesList.setVisibility(View.VISIBLE);
            suggestionsView.setVisibility(View.GONE);

            placesAdapter = new HomePlacesAdapter(context, predictions);
            placesList.setAdapter(placesAdapter);
        } else {
            placesList.setVisibility(View.GONE);
            suggestionsView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public final void onPlaceDetails(PlaceDetailsResponse event) {
        // Coordinates are read first, so a response without geometry throws before either point
        // changes. The exception is printed and the page stays as it was.
        try {
            double latitude = event.result.geometry.location.lat;
            double longitude = event.result.geometry.location.lng;
            // A pickup result sets the pickup point and label, with "Pickup Location" when the
            // name is null. If drop-off has no point yet, focus and editingTarget move to
            // drop-off. A drop-off with longitude 51.5 counts as found and is kept.
            if (editingTarget == SELECT_PICKUP) {
                if (pickupLocation == null) {
                    pickupLocation = new PlaceLatLng();
                }
                pickupLocation.setDropLocationLat(latitude);
                pickupLocation.setDropLocationLng(longitude);

                String pickup = (event.result.name != null ? event.result.name : "Pickup Location");
                pickupLocation.setDropLocationName(pickup);
                setPickupLabel(pickup);
                if (dropOffLocation != null && dropOffLocation.getDropLocationLng() >= 0) {
                    /* Drop off location is already found */
                } else {
                    dropOffEditText.requestFocus();
                    dropOffEditText.setFocusable(true);
                    dropOffEditText.setFocusableInTouchMode(true);
                    setDropOffText("");
                    editingTarget = SELECT_DROPOFF;
                }
                resetPredictions();
            } else {
                // A drop-off result sets the point and its name, with "Drop Location" when the
                // name is null. The name goes into both the edit field and the drop-off summary.
                if (dropOffLocation == null) {
                    dropOffLocation = new PlaceLatLng();
                }
                dropOffLocation.setDropLocationLat(latitude);
                dropOffLocation.setDropLocationLng(longitude);
                String dropOff = (event.result.name != null ? event.result.name : "Drop Location");
                dropOffLocation.setDropLocationName(
                        dropOff);
                setDropOffText(dropOff);
                dropOffText.setText(dropOff);
                resetPredictions();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the adapter's rows if an adapter exists, hides the list and shows the suggestions
     * view. It runs on blank text and after a place is chosen.
     */
    final void resetPredictions() {
        if (placesAdapter != null) {
            placesAdapter.clear();
        }
        placesList.setVisibility(View.GONE);
        suggestionsView.setVisibility(View.VISIBLE);
    }

    /**
     * 0 shows the header and expands the panel with anchor 0.3. Any other value hides the header
     * and collapses the panel fully, as done before drawing a route.
     */
    private void setPanelExpanded(int mode) {
        if (mode == 0) {
            StringValidator.animateVisibility(headerView, 0);
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            slidingPanel.setAnchorPoint(0.3f);
        } else {
            StringValidator.animateVisibility(headerView, 8);
            slidingPanel.setAnchorPoint(1.0f);
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * Sets the pickup edit field, without a search, and the pickup summary text to the same label.
     */
    private void setPickupLabel(String label) {
        setPickupText(label);
        pickupText.setText(label);
    }

    /**
     * Only modes 0 and 1 change the panel. Modes 2 and 3 leave its height, scrollable view and
     * slideable view as they were. The step callback in onResume applies the same two setups.
     */
    private void configureSlidingPanel() {
        if (panelMode == MODE_DEFAULT) { //default panel
            slidingPanel.setScrollableView(panelScrollView);
            slidingPanel.setPanelHeight(230);
            slidingPanel.setSlideableView(2);
        } else if (panelMode == MODE_SUGGEST) { // search mode
            slidingPanel.setScrollableView(placesList);
            slidingPanel.setSlideableView(1);
            slidingPanel.setPanelHeight(1);
        }
    }

    /**
     * Route-helper callback. A mode of 1 targets pickup and any other value targets drop-off; for
     * example, 0 gives drop-off. Either way the suggestion layout is shown.
     */
    @Override
    public final void onPlaceClicked(int mode) {
        panelMode = MODE_SUGGEST;
        if (mode == 1) {
            editingTarget = SELECT_PICKUP;
        } else {
            editingTarget = SELECT_DROPOFF;
        }
        updateUiForMode(false);
    }
}
