/*
 * Lets the user search for a place by typing into an address field, then saves the chosen one as
 * the university location, in local preferences and on the server with location type 3. Each edit
 * cancels the previous autocomplete request and starts a new one, whose predictions fill the list.
 * Tapping a row fetches that place's details and stores its coordinates and name in selectedPlace.
 * Confirm reads the pickup fields of selectedPlace, so nothing is saved until a place has been
 * tapped or passed in the "place" extra. Clearing the field drops the choice.
 */
package pdot.qatar.smart.taxi.address.ui.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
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

import com.qatar.qatartaxi.R;

import java.util.List;

import pdot.qatar.smart.taxi.models.PlaceLatLng;
import pdot.qatar.smart.taxi.models.Prediction;
import pdot.qatar.smart.taxi.rest.models.BaseResponse;
import pdot.qatar.smart.taxi.rest.models.new_api.locations.save_location_types.SaveLocationTypeData;
import pdot.qatar.smart.taxi.widgets.recycler.RecyclerTouchListener;

import unnamed.ApiClient;
import unnamed.PredictionsResponse;
import unnamed.PlaceDetailsResponse;
import unnamed.PlacesApiClient;
import unnamed.PlacesPreferences;
import unnamed.StringValidator;
import unnamed.HomePlacesAdapter;
import unnamed.UserSession;

public class AddUniversityActivity
        extends AppCompatActivity {

    // member
    private final String tag = "SelectAddressActivity";
    EditText addressEditText;
    /**
     * Picks which half of selectedPlace a tapped suggestion fills: 0 means pickup and anything
     * else means drop. It starts at 1, and every edit sets it to 0.
     */
    int stage = 1;
    /**
     * The chosen place; null keeps confirm from saving. It is set from the extra or a tapped
     * suggestion, and nulled when the field is emptied.
     */
    PlaceLatLng selectedPlace;
    RecyclerView placesList;
    View suggestionsView;
    /**
     * Latest autocomplete results, indexed by the tapped row position in the click listener.
     */
    List<Prediction> predictions;
    Context context;
    /**
     * Held in a field so it can be detached while code sets the field's text.
     */
    TextWatcher textWatcher;
    /**
     * Rebuilt on every non-empty autocomplete reply; resetSuggestions empties its list.
     */
    HomePlacesAdapter predictionAdapter;
    private ImageView backButton;
    private Button confirmButton;
    private UserSession session;
    private PlacesPreferences locationStore;

    private PlacesApiClient placesService;
    /**
     * Most recent autocomplete subscription, cancelled by the watcher before each new edit is
     * handled.
     */
    private Disposable search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        context=this;

        locationStore = new PlacesPreferences(this.context);
        session = new UserSession(this.context);

        // initialize view
        setContentView(R.layout.activity_add_university);

        // confirm button
        confirmButton = findViewById(R.id.btn_add_uni_confirm);

        backButton = findViewById(R.id.btn_add_uni_back);
        placesList = findViewById(R.id.rvPlaces);

        // Row taps come through a touch listener on the RecyclerView, and the position is used
        // directly as an index into predictions.
        placesList.addOnItemTouchListener(
                new RecyclerTouchListener(AddUniversityActivity.this, placesList, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {

                        // Hides the keyboard from the focused view before the details request.
                        View view1 = getCurrentFocus();
                        if (view1 != null) {
                            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                        }

                        // Builds a Place Details request for the tapped prediction's place id.
                        String url = "https://maps.googleapis.com/maps/api/place/details/json"
                                + "?placeid=" + predictions.get(position).getPlaceId()
                                + "&key=" + "YOUR_GOOGLE_API_KEY";

                        // Fetched off the main thread and handled on it; the subscription is not
                        // kept, so later edits do not cancel it.
                        placesService.fetchPlaceDetails(url).
                                subscribeOn(Schedulers.computation()).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribe(new DisposableObserver<PlaceDetailsResponse>() {
                                    @Override
                                    public void onNext(PlaceDetailsResponse placeDetailsResponse) {
                                        try {
                                            double lat = placeDetailsResponse.result.geometry.location.lat;
                                            double lng = placeDetailsResponse.result.geometry.location.lng;
                                            String name = null;

                                            // Creates a place on the first tap when none was
                                            // passed in or after the field was cleared.
                                            if (selectedPlace == null) {
                                                selectedPlace = new PlaceLatLng();
                                            }

                                            // The watcher sets stage to 0 before starting any
                                            // search, and only those searches fill the list, so
                                            // taps normally fill the pickup fields that confirm
                                            // saves.
                                            if (stage == 0) {
                                                selectedPlace.setPickupLocationLat(lat);
                                                selectedPlace.setPickupLocationLng(lng);
                                                if (placeDetailsResponse.result.name != null) {
                                                    name = placeDetailsResponse.result.name;
                                                } else {
                                                    name = "Pickup Location";
                                                }
                                                selectedPlace.setPickupLocationName(name);
                                                // Without detaching the watcher, setting the chosen
                                                // name would start a new autocomplete search for it.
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
                                            // Apart from the drop branch, a tap hides the list
                                            // only when either stored latitude is below zero.
                                            if (selectedPlace.getDropLocationLat() < 0 || selectedPlace.getPickupLocationLat() < 0) {
                                                resetSuggestions();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.d(tag, "Error : " + e.getMessage());
                                        // Details failures are logged and also shown as a generic
                                        // error.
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
                AddUniversityActivity.this.finish();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a place with a positive pickup latitude or longitude is saved. For example,
                // 25.3, 51.5 passes, while 0, 0 or no place silently does nothing.
                if (selectedPlace != null && (selectedPlace.getPickupLocationLat() > 0 || selectedPlace.getPickupLocationLng() > 0)) {

                    Log.d(tag, "callSaveLocationTypeAPI ( AddUniversity ) LocationTypeId = 3" +
                            "\n lat = " + selectedPlace.getPickupLocationLat() +
                            "\n lng = " + selectedPlace.getPickupLocationLng() +
                            "\n locationName = " + selectedPlace.getPickupLocationName());

                    // Preferences are written before the server call, so they keep the new
                    // university even if the save fails.
                    locationStore.setUniversityLatitude(String.valueOf(selectedPlace.getPickupLocationLat()));
                    locationStore.setUniversityLongitude(String.valueOf(selectedPlace.getPickupLocationLng()));
                    locationStore.setUniversityName(selectedPlace.getPickupLocationName());

                    // Type 3 is the id this screen sends for university, as its log line states.
                    // The values are read again from selectedPlace when the request is built.
                    ApiClient.withProgress(AddUniversityActivity.this.context, ApiClient.getApiServices().saveLocationTypes(3,
                            selectedPlace.getPickupLocationLat(),
                            selectedPlace.getPickupLocationLng(),
                            selectedPlace.getPickupLocationName()))
                            .subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new DisposableObserver<BaseResponse>() {
                                @Override
                                public void onNext(BaseResponse saveResponse) {
                                    // The reply data is cast to SaveLocationTypeData, and its
                                    // status decides between success and error.
                                    if (((SaveLocationTypeData) saveResponse.getData()).getStatus()) {
                                        // Saved Successfully
                                        locationStore.setShowAddUniversityButton("yes");
                                        StringValidator.showSuccess(AddUniversityActivity.this.context, "Selected location is saved as University");
                                        AddUniversityActivity.this.finish();
                                    } else {
                                        // Failed to Update
                                        if (!((SaveLocationTypeData) saveResponse.getData()).getStatus()) {
                                            StringValidator.showError(AddUniversityActivity.this.context,
                                                    AddUniversityActivity.this.getResources().getString(R.string.something_went_wrong));
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Failed to Update
                                    Log.d(tag, "saveLocationTypes - AddWork onError - " + e.getMessage());
                                    // Request failures are logged and shown as a generic error.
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
        addressEditText = findViewById(R.id.etUniAddress);

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Any edit, even one that clears the field, switches later taps to the pickup
                // fields.
                stage = 0;
                // A newer text, or a cleared field, drops the reply to the older one.
                if (search != null) {
                    search.dispose();
                }
                // Whitespace-only text sends no request and clears the choice instead.
                if (!s.toString().trim().equals("")) {
                    // The typed text is URL-encoded into the autocomplete request, with results
                    // limited by country through the components parameter.
                    String url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?&input=" +
                            Uri.encode(s.toString()) + "&key=" + "YOUR_GOOGLE_API_KEY" + "&components=country:QA|country:IN&components=country:QA|country:IN";

                    try {
                        // subscribeWith returns the observer, which is kept so the next edit can
                        // cancel it.
                        search = placesService.suggestPlaces(url).
                                subscribeOn(Schedulers.computation()).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribeWith(new DisposableObserver<PredictionsResponse>() {
                                    @Override
                                    public void onNext(PredictionsResponse predictionsResponse) {
                                        try {
                                            // Layout manager, animator and adapter are all
                                            // replaced on each reply.
                                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                                            placesList.setLayoutManager(mLayoutManager);
                                            placesList.setItemAnimator(new DefaultItemAnimator());
                                            predictions = predictionsResponse.predictions;

                                            // A null predictions list throws here and is only
                                            // printed by the catch.
                                            if (predictions.size() > 0) {
                                                placesList.setVisibility(View.VISIBLE);
                                                suggestionsView.setVisibility(View.GONE);
                                                predictionAdapter = new HomePlacesAdapter(context, predictions);
                                                placesList.setAdapter(predictionAdapter);
                                            } else {
                                                // No matches: the list is hidden and the suggestions
                                                // view is shown.
                                                placesList.setVisibility(View.GONE);
                                                suggestionsView.setVisibility(View.VISIBLE);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Autocomplete failures are only logged.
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

        // The field is prefilled before the watcher is attached, so the prefill starts no search.
        selectedPlace = getIntent().getParcelableExtra("place");
        if (selectedPlace != null) {
            addressEditText.setText(selectedPlace.getPickupLocationName());
        }
        resetSuggestions();
        addressEditText.addTextChangedListener(textWatcher);
    }

    /**
     * Clears the adapter's own predictions list in place and refreshes it, then swaps the list for
     * the suggestions view. It runs at start, on a cleared field, and after a drop choice.
     */
    void resetSuggestions() {
        if (predictionAdapter != null) {
            if (predictionAdapter.predictions != null) {
                predictionAdapter.predictions.clear();
            }
            predictionAdapter.notifyDataSetChanged();
        }
        placesList.setVisibility(View.GONE);
        suggestionsView.setVisibility(View.VISIBLE);
    }
}
