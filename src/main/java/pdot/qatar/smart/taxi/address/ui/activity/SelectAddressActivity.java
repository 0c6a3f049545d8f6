/*
 * Address search screen with a main address field and a drop-off field, each with its own watcher
 * that runs a Places autocomplete query and shows the predictions in a shared list. Both watchers
 * share one search subscription, so typing in either field cancels a query still pending from the
 * other. mode records which field was edited last, 0 for main and 1 for drop-off. Three rows open
 * the university, work and home screens. A place in the "place" extra fills the main field and
 * moves focus to the drop-off field. The watchers are attached after that, and onDestroy disposes
 * any pending query.
 */
package pdot.qatar.smart.taxi.address.ui.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.qatar.qatartaxi.R;

import java.util.List;

import pdot.qatar.smart.taxi.models.PlaceLatLng;
import pdot.qatar.smart.taxi.models.Prediction;
import pdot.qatar.smart.taxi.widgets.recycler.RecyclerTouchListener;

import unnamed.HomePlacesAdapter;
import unnamed.PlacesApiClient;
import unnamed.PredictionsResponse;

public class SelectAddressActivity extends AppCompatActivity {

  private final String tag = "SelectAddressActivity";
  /**
   * Set from the intent extra and reset to null when the main field is cleared.
   */
  private PlaceLatLng mainPlace;
  private PlaceLatLng dropPlace;
  private EditText mainAddressInput;
  private RelativeLayout homeOption;
  private RelativeLayout workOption;
  private RelativeLayout universityOption;
  private TextWatcher mainAddressWatcher;
  private TextWatcher dropOffWatcher;
  private EditText dropOffInput;
  private PlacesApiClient placesService;
  /**
   * Shared by both watchers; each new query disposes the previous one, whichever field started it.
   */
  private Disposable search;
  RecyclerView placesList;
  View suggestionsLayout;
  Context context;
  List<Prediction> predictions;
  HomePlacesAdapter placesAdapter;
  // 0 = main address, 1 = drop-off
  private int mode = 1;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = SelectAddressActivity.this;
    setContentView(R.layout.activity_select_address);
    homeOption = findViewById(R.id.rlAddHome);
    universityOption = findViewById(R.id.rlAddUni);
    workOption = findViewById(R.id.rlAddWork);
    placesList = findViewById(R.id.rvPlaces);

    // Each row starts its screen with startActivity and expects no result back.
    universityOption.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startActivity(new Intent(SelectAddressActivity.this, AddUniversityActivity.class));
      }
    });

    workOption.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startActivity(new Intent(SelectAddressActivity.this, AddWorkActivity.class));
      }
    });

    homeOption.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startActivity(new Intent(SelectAddressActivity.this, AddHomeActivity.class));
      }
    });

    placesList.addOnItemTouchListener(
        new RecyclerTouchListener(context, placesList, new RecyclerTouchListener.ClickListener() {
          @Override public void onClick(View view, int position) {

          }

          @Override public void onLongClick(View view, int position) {

          }
        }));

    findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    suggestionsLayout = findViewById(R.id.llSuggestions);
    placesService = new PlacesApiClient();
    dropOffInput = findViewById(R.id.etDropOffLocation);
    mainAddressInput = findViewById(R.id.etMainAddress);

    mainAddressWatcher = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        // Marks the main field as the last one edited.
        mode = 0;
        // A newer text, or a cleared field, drops the reply to the older one.
        if (search != null) {
          search.dispose();
        }
        // Whitespace-only text such as "   " runs no query and clears mainPlace instead.
        if (!s.toString().trim().equals("")) {
          String url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?&input="
              + Uri.encode(s.toString())
              + "&key=YOUR_GOOGLE_PLACES_API_KEY";
          try {
            // Stored in the shared field so the next edit in either field can cancel it.
            search = placesService.suggestPlaces(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PredictionsResponse>() {
                  @Override public void onNext(PredictionsResponse predictionsResponse) {
                    try {
                      // The layout manager and animator are set again on every reply.
                      LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                      placesList.setLayoutManager(mLayoutManager);
                      placesList.setItemAnimator(new DefaultItemAnimator());
                      predictions = predictionsResponse.predictions;
                      // A non-empty reply gets a new adapter and a visible list; an empty one
                      // shows the suggestion layout instead.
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
          // Clearing the main field discards the place it held.
          mainPlace = null;
          showSuggestions();
        }
      }

      @Override public void afterTextChanged(Editable editable) {

      }
    };

    dropOffWatcher = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        // Marks the drop-off field as the last one edited.
        mode = 1;
        // A newer text, or a cleared field, drops the reply to the older one.
        if (search != null) {
          search.dispose();
        }
        if (!s.toString().trim().equals("")) {
          String url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?&input="
              + Uri.encode(s.toString())
              + "&key=YOUR_GOOGLE_PLACES_API_KEY";
          try {
            // Uses the same search field as the main watcher, so a pending main-address query is
            // dropped here.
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
                      // Same display rule as the main field: results replace the suggestion layout
                      // only when there is at least one.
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
          // Clearing the drop-off field resets dropPlace and shows the suggestion layout.
          dropPlace = null;
          showSuggestions();
        }
      }

      @Override public void afterTextChanged(Editable editable) {

      }
    };

    // The prefill runs before the watchers are attached, so this setText starts no query.
    mainPlace = getIntent().getParcelableExtra("place");
    if (mainPlace != null) {
      mainAddressInput.setText(mainPlace.getPickupLocationName());
      // With the main field already filled, focus moves to the drop-off field.
      dropOffInput.requestFocus();
    }
    // Starts with the results hidden and the suggestion layout shown.
    showSuggestions();
    mainAddressInput.addTextChangedListener(mainAddressWatcher);
    // Each field gets its own watcher, so the mode value follows whichever field the user types
    // in.
    dropOffInput.addTextChangedListener(dropOffWatcher);
  }

  /**
   * Clears the adapter only if a reply has created one, then swaps the list for the suggestion
   * layout.
   */
  private void showSuggestions() {
    if (placesAdapter != null) placesAdapter.clear();
    placesList.setVisibility(View.GONE);
    suggestionsLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Disposing the pending query here stops a late reply from updating the views of a destroyed
   * activity.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (search != null) {
      search.dispose();
    }
  }
}
