/*
 * Lets the user choose a work address by typing into a field that runs a Google Places
 * autocomplete search, then tapping one of the listed predictions to fetch its coordinates and
 * name. The text watcher sets locationMode to 0, so a tap after typing fills the pickup fields of
 * selectedPlace and writes the name back into the field. Confirm stores those pickup fields in
 * local preferences and sends them to the server as location type 2. The activity closes only when
 * the server reports success. A place passed in the "place" extra prefills the field before the
 * watcher is attached.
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
import unnamed.PlaceDetailsResponse;
import unnamed.PlacesApiClient;
import unnamed.PlacesPreferences;
import unnamed.PredictionsResponse;
import unnamed.StringValidator;
import unnamed.UserSession;
import unnamed.HomePlacesAdapter;

public class AddWorkActivity extends AppCompatActivity {

  EditText workAddressInput;
  RecyclerView placesList;
  View suggestionsLayout;
  TextWatcher textWatcher;
  Context context;
  List<Prediction> predictions;
  HomePlacesAdapter placesAdapter;
  /**
   * Holds the chosen place; confirm reads only its pickup latitude, longitude and name.
   */
  PlaceLatLng selectedPlace;
  private PlacesPreferences locationStore;
  private PlacesApiClient placesService;
  /**
   * Current autocomplete subscription, disposed before each new query so only the latest reply
   * fills the list.
   */
  private Disposable search;
  private ImageView backButton;
  private Button confirmButton;
  private final String tag = "SelectAddressActivity";
  private UserSession session;
  // 0 = pickup, otherwise drop-off
  int locationMode = 1;

  /**
   * The tap handler reads placesService and predictions when a row is tapped, after the rest of
   * onCreate has assigned them.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = AddWorkActivity.this;
    locationStore = new PlacesPreferences(context);
    session = new UserSession(context);
    setContentView(R.layout.activity_add_work);
    confirmButton = findViewById(R.id.btn_add_work_confirm);
    backButton = findViewById(R.id.btn_add_work_back);
    placesList = findViewById(R.id.rvPlaces);
    placesList.addOnItemTouchListener(
        new RecyclerTouchListener(context, placesList, new RecyclerTouchListener.ClickListener() {
          @Override public void onClick(View view, final int position) {
            // Hides the keyboard through the focused view's window token; with no focused view
            // there is nothing to hide.
            View v = getCurrentFocus();
            if (v != null) {
              InputMethodManager inputManager =
                  (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

              inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

            // The position indexes predictions, the list from the latest autocomplete reply that
            // the adapter was built from.
            String url =
                "https://maps.googleapis.com/maps/api/place/details/json?placeid="
                    + predictions.get(position).getPlaceId()
                    + "&key=YOUR_GOOGLE_PLACES_API_KEY";
            placesService.fetchPlaceDetails(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<PlaceDetailsResponse>() {
                  @Override public void onNext(PlaceDetailsResponse places) {
                    try {
                      double lat = places.result.geometry.location.lat;
                      double lng = places.result.geometry.location.lng;

                      // Created only when absent, so a place from the intent keeps its other
                      // fields.
                      if (selectedPlace == null) {
                        selectedPlace = new PlaceLatLng();
                      }

                      if (locationMode == 0) {
                        selectedPlace.setPickupLocationLat(lat);
                        selectedPlace.setPickupLocationLng(lng);
                        String locationName =
                            (places.result.name != null) ? places.result.name : "Pickup Location";
                        selectedPlace.setPickupLocationName(locationName);
                        // The watcher is detached so this setText does not start a new search and
                        // reset state; it is attached again right after.
                        workAddressInput.removeTextChangedListener(textWatcher);
                        workAddressInput.setText(locationName);
                        workAddressInput.addTextChangedListener(textWatcher);
                      } else {
                        // Reached only while locationMode is not 0, and only the watcher changes
                        // it, to 0.
                        selectedPlace.setDropLocationLat(lat);
                        selectedPlace.setDropLocationLng(lng);
                        String locationName =
                            (places.result.name != null) ? places.result.name : "Drop Location";
                        selectedPlace.setDropLocationName(locationName);
                        showSuggestions();
                      }

                      // A negative latitude in either pickup or drop fields hides the list and
                      // shows the suggestion layout again.
                      if (selectedPlace.getDropLocationLat() < 0
                          || selectedPlace.getPickupLocationLat() < 0) {
                        showSuggestions();
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }

                  @Override public void onError(Throwable e) {
                    StringValidator.showError(context, getResources().getString(R.string.something_went_wrong));
                  }

                  @Override public void onComplete() {

                  }
                });
          }

          @Override public void onLongClick(View view, int position) {

          }
        }));
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Saving needs a pickup latitude or longitude above zero; for example 25.28 and 51.52
        // pass, while a null place or 0 and 0 leave the button doing nothing, with no message.
        if (selectedPlace != null
            && (selectedPlace.getPickupLocationLat() > 0
            || selectedPlace.getPickupLocationLng() > 0)) {
          // These preferences are written before the request is sent, whatever its outcome.
          locationStore.setWorkLatitude(String.valueOf(selectedPlace.getPickupLocationLat()));
          locationStore.setWorkLongitude(String.valueOf(selectedPlace.getPickupLocationLng()));
          locationStore.setWorkName(selectedPlace.getPickupLocationName());

          // Sends type 2 with the pickup fields. The request runs on a new thread and its reply is
          // handled on the main thread.
          ApiClient.withProgress(context, ApiClient.getApiServices()
                  .saveLocationTypes(2, selectedPlace.getPickupLocationLat(),
                      selectedPlace.getPickupLocationLng(), selectedPlace.getPickupLocationName())
                  .subscribeOn(Schedulers.newThread()))
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeWith(new DisposableObserver<BaseResponse<SaveLocationTypeData>>() {

                @Override
                public void onNext(BaseResponse<SaveLocationTypeData> saveLocationTypeDataBaseResponse) {
                  // On a true status the add-work flag is set to "yes" and the screen closes; on
                  // false an error shows and the screen stays open.
                  if (saveLocationTypeDataBaseResponse.getData().getStatus()) {
                    locationStore.setShowAddWorkButton("yes");
                    StringValidator.showSuccess(context, "Selected location is saved as Work");
                    finish();
                  } else if (!saveLocationTypeDataBaseResponse.getData().getStatus()) {
                    StringValidator.showError(context, getResources().getString(R.string.something_went_wrong));
                  }
                }

                // A failed request shows the generic error and leaves the screen open, so the user
                // can try again.
                @Override public void onError(Throwable e) {
                  StringValidator.showError(context, getResources().getString(R.string.something_went_wrong));
                }

                @Override public void onComplete() {

                }
              });
        }
      }
    });
    suggestionsLayout = findViewById(R.id.llSuggestions);
    placesService = new PlacesApiClient();

    workAddressInput = findViewById(R.id.etWorkAddress);

    textWatcher = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        // Any edit switches taps to the pickup branch.
        locationMode = 0;
        // A newer text, or a cleared field, drops the reply to the older one.
        if (search != null) {
          search.dispose();
        }
        // Blank or whitespace-only text, for example "  ", runs no search and clears the selection
        // instead.
        if (!s.toString().trim().equals("")) {
          // Uri.encode escapes spaces and characters such as "&", so the typed text stays a single
          // query value.
          String url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?&input="
              + Uri.encode(s.toString())
              + "&key=YOUR_GOOGLE_PLACES_API_KEY";
          try {
            search = placesService.suggestPlaces(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PredictionsResponse>() {
                  @Override public void onNext(PredictionsResponse predictionsResponse) {
                    try {
                      LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                      placesList.setLayoutManager(mLayoutManager);
                      placesList.setItemAnimator(new DefaultItemAnimator());
                      predictions = predictionsResponse.predictions;
                      // A non-empty reply gets a new adapter and a visible list; an empty one
                      // hides the list and shows the suggestion layout.
                      if (predictions.size() > 0) {
                        placesList.setVisibility(View.VISIBLE);
                        suggestionsLayout.setVisibility(View.GONE);
                        placesAdapter = new HomePlacesAdapter(context, predictions);
                        placesList.setAdapter(placesAdapter);
                      } else {
                        placesList.setVisibility(View.GONE);
                        suggestionsLayout.setVisibility(View.VISIBLE);
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }

                  @Override public void onError(Throwable e) {
                  }

                  @Override public void onComplete() {

                  }
                });
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          // Clearing the field discards the selection, so confirm does nothing until a new
          // prediction is tapped.
          selectedPlace = null;
          showSuggestions();
        }
      }

      @Override public void afterTextChanged(Editable editable) {

      }
    };

    // The prefill runs before the watcher is attached, so it does not start a search.
    selectedPlace = getIntent().getParcelableExtra("place");
    if (selectedPlace != null) {
      workAddressInput.setText(selectedPlace.getPickupLocationName());
    }
    showSuggestions();
    workAddressInput.addTextChangedListener(textWatcher);
  }

  /**
   * Empties the adapter's list when there is one, refreshes it, then hides the results and shows
   * the suggestion layout.
   */
  void showSuggestions() {
    if (placesAdapter != null) {
      if (placesAdapter.predictions != null) {
        placesAdapter.predictions.clear();
      }
      placesAdapter.notifyDataSetChanged();
    }
    placesList.setVisibility(View.GONE);
    suggestionsLayout.setVisibility(View.VISIBLE);
  }
}
