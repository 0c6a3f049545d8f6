/*
 * Lets the user search for a place by typing into an address field, then saves the chosen one as
 * the home location, both in local preferences and on the server with location type 1. Each edit
 * cancels the previous autocomplete request and starts a new one, whose predictions fill the list.
 * Tapping a row fetches that place's details and stores its coordinates and name in selectedPlace.
 * Confirm reads the pickup fields of selectedPlace, so nothing is saved until a place has been
 * tapped or passed in the "place" extra. A map fragment loads alongside and, once location
 * permission is held, feeds device positions to a LocationHelper.
 */
package pdot.qatar.smart.taxi.address.ui.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.maps.SupportMapFragment;
import com.qatar.qatartaxi.R;

import java.util.List;

import pdot.qatar.smart.taxi.models.PlaceLatLng;
import pdot.qatar.smart.taxi.models.Prediction;
import pdot.qatar.smart.taxi.rest.models.BaseResponse;
import pdot.qatar.smart.taxi.rest.models.new_api.locations.save_location_types.SaveLocationTypeData;
import pdot.qatar.smart.taxi.widgets.recycler.RecyclerTouchListener;
import pdot.qatar.smart.taxi.widgets.slidinguppanel.SlidingUpPanelLayout;

import unnamed.ActivityAddHomeBinding;
import unnamed.ApiClient;
import unnamed.HomePlacesAdapter;
import unnamed.LocationHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import unnamed.PlaceDetailsResponse;
import unnamed.PlacePickerViewModel;
import unnamed.PlacesApiClient;
import unnamed.PlacesPreferences;
import unnamed.PlacesRepository;
import unnamed.PredictionsResponse;
import unnamed.StringValidator;
import unnamed.UserSession;

/**
 * Serves as the LocationHelper error listener and as the map-ready callback, so both the loaded
 * map and location errors come straight back to this activity.
 */
public class AddHomeActivity
        extends AppCompatActivity
        implements LocationHelper.ErrorListener, OnMapReadyCallback {

    // member
    private final String tag = "SelectAddressActivity";
    EditText addressEditText;
    /**
     * Decides which half of selectedPlace a tapped suggestion fills: 0 writes the pickup fields
     * and anything else the drop fields. It starts at 1, and the watcher sets it to 0 on every
     * edit.
     */
    int stage = 1;
    /**
     * The place being chosen; null means nothing is chosen, and confirm then does nothing. It is
     * set from the "place" extra or from a tapped suggestion, and cleared when the field is
     * emptied.
     */
    PlaceLatLng selectedPlace;
    RecyclerView placesList;
    View suggestionsView;
    /**
     * Latest autocomplete results; the row click listener indexes this list by tapped position, so
     * it has to be the same list the adapter is showing.
     */
    List<Prediction> predictions;
    Context context;
    /**
     * Kept in a field so it can be detached while code sets the field's text itself.
     */
    TextWatcher textWatcher;
    public HomePlacesAdapter predictionAdapter;
    private ImageView backButton;
    private Button confirmButton;
    private UserSession session;
    private PlacesPreferences locationStore;

    private PlacesApiClient placesService;
    /**
     * Holds only the most recent autocomplete subscription, so the watcher has one handle to
     * cancel before starting another.
     */
    private Disposable search;

    private SlidingUpPanelLayout slidingLayout;

    // map
    private SupportMapFragment mapFragment;
    /**
     * Null until onMapReady runs.
     */
    private GoogleMap map;
    /**
     * Stays null unless the map has loaded and location permission was found.
     */
    private LocationHelper locationHelper;
    private ActivityAddHomeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        context=this;

        locationStore = new PlacesPreferences(this.context);
        session = new UserSession(this.context);


        // Integer from the "address" extra, 0 when absent; it is only handed to the view model.
        int value = getIntent().getIntExtra("address", 0);

        // initialize view
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_home);
        // The binding receives this view model, and selectOnMap later reaches it through the
        // binding.
        PlacePickerViewModel viewModel = new PlacePickerViewModel(this, value, new PlacesRepository(this.context,null));

        // pass value and assign value
        binding.setViewModel(viewModel);
        // set view model finished

        // confirm button
        confirmButton = findViewById(R.id.btn_add_home_confirm);

        // panel layout
        slidingLayout = findViewById(R.id.sliding_layout);

        // google map
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.addHomeMap);
        // The map arrives later through onMapReady on this activity.
        mapFragment.getMapAsync(this);

        backButton = findViewById(R.id.btn_add_home_back);



        placesList = findViewById(R.id.rvPlaces);
        // Row taps are caught by a touch listener on the RecyclerView rather than by the adapter,
        // and the tapped position is used as an index into predictions.
        placesList.addOnItemTouchListener(
                new RecyclerTouchListener(AddHomeActivity.this, placesList, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {

                        // Hides the keyboard from whichever view has focus before the details
                        // request starts.
                        View view1 = getCurrentFocus();
                        if (view1 != null) {
                            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                        }

                        String url = "https://maps.googleapis.com/maps/api/place/details/json"
                                + "?placeid=" + predictions.get(position).getPlaceId()
                                + "&key=" + "YOUR_GOOGLE_API_KEY";

                        // The details request runs off the main thread and delivers on the main
                        // thread, where views and selectedPlace are changed. Its subscription is
                        // not kept, so a later edit does not cancel it.
                        placesService.fetchPlaceDetails(url).
                                subscribeOn(Schedulers.computation()).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribe(new DisposableObserver<PlaceDetailsResponse>() {
                                    @Override
                                    public void onNext(PlaceDetailsResponse placeDetailsResponse) {
                                        try {
                                            // A reply lacking a result or geometry throws on these
                                            // reads, before selectedPlace is created or changed,
                                            // and the catch below only prints it.
                                            double lat = placeDetailsResponse.result.geometry.location.lat;
                                            double lng = placeDetailsResponse.result.geometry.location.lng;
                                            String name = null;

                                            // Creates a place on the first tap when none was
                                            // passed in, or after clearing the field set it to
                                            // null.
                                            if (selectedPlace == null) {
                                                selectedPlace = new PlaceLatLng();
                                            }

                                            // Suggestions only come from searches the watcher
                                            // starts after setting stage to 0, so a tap normally
                                            // lands here and fills the pickup fields that confirm
                                            // saves. For example, name "X" at 25.3, 51.5 becomes
                                            // pickup "X" and the field shows "X".
                                            if (stage == 0) {
                                                selectedPlace.setPickupLocationLat(lat);
                                                selectedPlace.setPickupLocationLng(lng);
                                                if (placeDetailsResponse.result.name != null) {
                                                    name = placeDetailsResponse.result.name;
                                                } else {
                                                    name = "Pickup Location";
                                                }
                                                selectedPlace.setPickupLocationName(name);
                                                // Detaching the watcher around setText stops the
                                                // chosen name from starting another autocomplete
                                                // search.
                                                addressEditText.removeTextChangedListener(textWatcher);
                                                addressEditText.setText(name);
                                                addressEditText.addTextChangedListener(textWatcher);
                                            } else {
                                                selectedPlace.setDropLocationLat(lat);
                                                selectedPlace.setDropLocationLng(lng);
                                                if (placeDetailsResponse.result.name != null) {
                                                    name = placeDetailsResponse.result.name;
                                                } else {
                                                    name = "Drop Location";
                                                }
                                                selectedPlace.setDropLocationName(name);
                                                resetSuggestions();
                                            }
                                            // Apart from the drop branch, this is the only place a
                                            // tap hides the list: it happens when either stored
                                            // latitude is below zero.
                                            if (selectedPlace.getDropLocationLat() < 0 || selectedPlace.getPickupLocationLat() < 0) {
                                                resetSuggestions();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Details failures show a generic error, and selectedPlace
                                        // keeps its earlier value.
                                        StringValidator.showError(context, getString(R.string.something_went_wrong));
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });

                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                })
        );

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddHomeActivity.this.finish();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves only when a place exists and its pickup latitude or longitude is positive.
                // For example, 25.3, 51.5 passes, while 0, 0 or no chosen place does nothing and
                // shows no message.
                if (selectedPlace != null && (selectedPlace.getPickupLocationLat() > 0 || selectedPlace.getPickupLocationLng() > 0)) {


                    double lati = selectedPlace.getPickupLocationLat();
                    double lngi = selectedPlace.getPickupLocationLng();
                    final String name = selectedPlace.getPickupLocationName();

                    Log.d(tag, "callSaveLocationTypeAPI ( AddHome ) LocationTypeId = 1" +
                            "\n lat = " + lati +
                            "\n lng = " + lngi +
                            "\n locationName = " + name);

                    // The preferences are written before the server call, so they hold the new
                    // home even if the save then fails.
                    locationStore.setHomeLatitude(String.valueOf(lati));
                    locationStore.setHomeLongitude(String.valueOf(lngi));
                    locationStore.setHomeName(name);

                    // Type 1 is the id this screen sends for home, matching its log line. The call
                    // runs on the io scheduler and its reply is handled on the main thread.
                    ApiClient.withProgress(AddHomeActivity.this.context, ApiClient.getApiServices().saveLocationTypes(1,
                            lati,
                            lngi,
                            name))
                            .subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new DisposableObserver<BaseResponse>() {
                                @Override
                                public void onNext(BaseResponse saveResponse) {
                                    // The reply data is cast to SaveLocationTypeData, and its
                                    // status alone decides between success and error.
                                    if (((SaveLocationTypeData) saveResponse.getData()).getStatus()) {
                                        // Saved Successfully
                                        StringValidator.showSuccess(AddHomeActivity.this.context, "Selected location is saved as Home");
                                        // On success the show-add-home flag is stored as "yes"
                                        // before the screen closes.
                                        locationStore.setShowAddHomeButton("yes");
                                        AddHomeActivity.this.finish();
                                    } else {
                                        // Failed to Update
                                        if (!((SaveLocationTypeData) saveResponse.getData()).getStatus()) {
                                            StringValidator.showError(AddHomeActivity.this.context,
                                                    AddHomeActivity.this.getResources().getString(R.string.something_went_wrong));
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Failed to Update
                                    Log.d(tag, "saveLocationTypes - AddHome onError - " + e.getMessage());
                                    StringValidator.showError(context, getString(R.string.something_went_wrong));
                                }

                                @Override
                                public void onComplete() {
                                }
                            });

                }
            }
        });

        suggestionsView = findViewById(R.id.llSuggestions);
        placesService = new PlacesApiClient();
        addressEditText = findViewById(R.id.etHomeAddress);

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Any edit, including one that clears the field, switches later taps to the pickup
                // fields.
                stage = 0;
                // A newer text, or a cleared field, drops the reply to the older one.
                if (search != null) {
                    search.dispose();
                }
                // Blank or whitespace-only text sends no request and clears the choice instead.
                if (!s.toString().trim().equals("")) {
                    // The typed text is URL-encoded into the autocomplete request, and the
                    // components parameter limits results to the listed countries.
                    String url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?&input=" +
                            Uri.encode(s.toString()) + "&key=" + "YOUR_GOOGLE_API_KEY" + "&components=country:QA|country:IN";

                    try {
                        // subscribeWith returns the observer itself, which is kept as the
                        // disposable the next edit cancels.
                        search = placesService.suggestPlaces(url).
                                subscribeOn(Schedulers.computation()).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribeWith(new DisposableObserver<PredictionsResponse>() {
                                    @Override
                                    public void onNext(PredictionsResponse predictionsResponse) {
                                        try {
                                            // The layout manager and animator are replaced on
                                            // every reply, and a new adapter is built over the new
                                            // list.
                                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                                            placesList.setLayoutManager(mLayoutManager);
                                            placesList.setItemAnimator(new DefaultItemAnimator());
                                            predictions = predictionsResponse.predictions;

                                            // A reply with a null predictions list throws here;
                                            // the catch only prints it.
                                            if (predictions.size() > 0) {
                                                placesList.setVisibility(View.VISIBLE);
                                                suggestionsView.setVisibility(View.GONE);
                                                predictionAdapter = new HomePlacesAdapter(context, predictions);
                                                placesList.setAdapter(predictionAdapter);
                                            } else {
                                                // No matches: the list is hidden and the suggestions
                                                // view is shown instead.
                                                placesList.setVisibility(View.GONE);
                                                suggestionsView.setVisibility(View.VISIBLE);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Autocomplete failures are only logged, and the user sees
                                        // no message.
                                        Log.d(tag, "Error : " + e.getMessage());
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Emptying the field drops the chosen place, so confirm does nothing until a
                    // new one is tapped.
                    selectedPlace = null;
                    resetSuggestions();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        // The field is prefilled from the passed place's pickup name, the one confirm saves, before
        // the watcher is attached, so this does not start a search.
        selectedPlace = getIntent().getParcelableExtra("place");
        if (selectedPlace != null) {
            addressEditText.setText(selectedPlace.getPickupLocationName());
        }
        resetSuggestions();
        addressEditText.addTextChangedListener(textWatcher);
        // Focus moves to the back button, so the address field is not focused when the screen
        // opens.
        binding.btnAddHomeBack.setFocusable(true);
        binding.btnAddHomeBack.setFocusableInTouchMode(true);
        binding.btnAddHomeBack.requestFocus();
    }

    /**
     * Empties the adapter and swaps the list for the suggestions view. It is called at start, when
     * the field is cleared, and after a drop location is chosen.
     */
    void resetSuggestions() {
        if (predictionAdapter != null) {
            predictionAdapter.clear();
        }
        placesList.setVisibility(View.GONE);
        suggestionsView.setVisibility(View.VISIBLE);
    }

    /**
     * Click handler with the View signature used by layout onClick attributes. It hides the
     * keyboard and moves focus to the back button before handing map selection to the view model.
     */
    public void selectOnMap(View view) {
        StringValidator.hideKeyboard(getCurrentFocus(), this.context);
        binding.btnAddHomeBack.setFocusable(true);
        binding.btnAddHomeBack.setFocusableInTouchMode(true);
        binding.btnAddHomeBack.requestFocus();
        binding.viewModel.selectOnMap();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Either fine or coarse permission is enough. Without both, no location layer is enabled
        // and no helper is created, and this method requests no permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            map.setMyLocationEnabled(true);
            // The listener is registered before the helper exists, hence the null check; positions
            // are forwarded only once the helper is built.
            map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    if (locationHelper != null) {
                        locationHelper.updateLocation(location);
                    }

                }
            });

            // This activity is passed as the helper's error listener, so helper errors arrive in
            // onLocationError.
            locationHelper = new LocationHelper(context,map,this,mapFragment,null);
            locationHelper.start();

        }
    }

    /**
     * Location errors are ignored.
     */
    @Override
    public void onLocationError() {

    }

    /**
     * Close handler for a layout click; the View argument is not used.
     */
    public void finish(View view) {
        finish();
    }
}
