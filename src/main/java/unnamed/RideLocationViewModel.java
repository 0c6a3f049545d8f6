/*
 * Drives the home screen's ride setup: text in the pickup or drop field is searched once typing
 * pauses, a tapped suggestion or saved shortcut becomes the pickup or drop according to
 * selectionMode, and once both are set the route is drawn and the screen moves to step 5. Steps go
 * through NavigationHistory, and a callback on its current step recomputes which parts of the
 * screen are visible. Results and commands reach java.util.Observable observers through notify,
 * and settingText keeps names set from code from starting another search.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.databinding.Observable.OnPropertyChangedCallback;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.qatar.qatartaxi.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Observable;

import pdot.qatar.smart.taxi.models.PlaceLatLng;
import pdot.qatar.smart.taxi.rest.models.new_api.authentications.generate_token.User;

/**
 * The ride being set up on the home screen: the step the screen is at, the pickup and drop chosen
 * through place search or the saved shortcuts, and the panel state. Observers hear of search
 * results (a list), place details, and commands: 1, 2, 3 open Add Home, Work, University; 1001
 * hides the suggestions; 1003 hides the keyboard.
 */
public final class RideLocationViewModel extends Observable {
    /**
     * Any value other than these four, 3 included, moves the panel to COLLAPSED in setState.
     */
    public static final int PANEL_COLLAPSED = 0;
    public static final int PANEL_HIDDEN = 1;
    public static final int PANEL_EXPANDED = 2;
    public static final int PANEL_ANCHORED = 4;

    /** The screen's step, kept by the navigation history: value and step are the same field. */
    public final class StepState {
        /**
         * Both fields are the history's own current field, so a callback added through either
         * hears every navigate and moveBack.
         */
        public final ObservableField<Integer> value = history.current;
        public final ObservableField<Integer> step = history.current;
    }

    /**
     * The state of the screen's places panel, the one whose anchored and collapsed callbacks its
     * binding sets: setting a state moves that panel.
     */
    public final class PanelState {
        /**
         * Kept even when no panel view is found, so getState and isPanelExpanded report the last
         * requested state, not the view's.
         */
        private int state = PANEL_COLLAPSED;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
            // The panel is found only when the repository's context is an Activity whose layout
            // holds placesSlidingLayout; otherwise only the stored state changes.
            View panel = placesRepository.context instanceof Activity
                    ? ((Activity) placesRepository.context).findViewById(R.id.placesSlidingLayout) : null;
            if (panel instanceof SlidingUpPanelLayout) {
                ((SlidingUpPanelLayout) panel).setPanelState(state == PANEL_HIDDEN ? SlidingUpPanelLayout.PanelState.HIDDEN
                        : state == PANEL_EXPANDED ? SlidingUpPanelLayout.PanelState.EXPANDED
                        : state == PANEL_ANCHORED ? SlidingUpPanelLayout.PanelState.ANCHORED
                        : SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        }
    }

    public final class MenuHandler {
        public void open() {
            expandPanel();
        }
    }

    final PlacesRepository placesRepository;
    final NavigationHistory history;
    final PlacesPreferences placesPreferences;
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * Searches are posted here so they run on the main thread whichever thread the debounce fires
     * on.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * True only inside setPickupAddress and setDropAddress; the text callbacks read it to tell
     * names set from code apart from typing.
     */
    private boolean settingText;

    public final StepState stepState;
    public final PanelState panelState = new PanelState();
    public final MenuHandler menuHandler = new MenuHandler();
    /**
     * 1 means the pickup is being chosen; choose treats any other value as the drop.
     */
    public final ObservableField<Integer> selectionMode = new ObservableField<>(1);
    public final ObservableField<String> pickupAddress = new ObservableField<>("");
    public final ObservableField<String> dropAddress = new ObservableField<>("");
    public final ObservableBoolean pickupSelected = new ObservableBoolean(false);
    public final ObservableBoolean dropSelected = new ObservableBoolean(false);
    public final ObservableBoolean pickupSet = new ObservableBoolean(false);
    public final ObservableBoolean dropSet = new ObservableBoolean(false);
    public final ObservableField<Boolean> pickupVisible = new ObservableField<>(true);
    public final ObservableField<String> userName = new ObservableField<>("");
    public final ObservableField<String> userPhone = new ObservableField<>("");
    public final ObservableField<String> userEmail = new ObservableField<>("");
    public final ObservableBoolean loading = new ObservableBoolean(false);
    public final ObservableField<Integer> mapFlatIcon = new ObservableField<>(R.drawable.ic_map_flat);
    public final ObservableField<Integer> driverIcon = new ObservableField<>(R.drawable.ic_car_marker);
    public final ObservableField<Boolean> rideButton = new ObservableField<>(false);
    public final ObservableField<Boolean> defaultContent = new ObservableField<>(true);
    public final ObservableField<Boolean> searchButton = new ObservableField<>(true);
    public final ObservableField<Boolean> confirmVisible = new ObservableField<>(false);
    public final ObservableField<Boolean> rideVisible = new ObservableField<>(false);
    public final ObservableField<Boolean> searchVisible = new ObservableField<>(false);
    public PlaceLatLng selectedPlace = new PlaceLatLng();
    /**
     * When null, requestRoute draws nothing and goes straight to step 5.
     */
    public MapController locationRepository;

    public RideLocationViewModel(PlacesRepository placesRepository, NavigationHistory history, PlacesPreferences placesPreferences) {
        this.placesRepository = placesRepository;
        this.history = history;
        this.placesPreferences = placesPreferences;
        this.stepState = new StepState();
        pickupAddress.addOnPropertyChangedCallback(searchAfterTyping(pickupAddress));
        dropAddress.addOnPropertyChangedCallback(searchAfterTyping(dropAddress));
        // Example: step 2 shows the pickup header and hides search, confirm, ride, the ride button
        // and default content; step 5 flips all but default content, which only step 0 shows.
        stepState.value.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(android.databinding.Observable sender, int propertyId) {
                int step = stepState.value.get();
                // Once the route is drawn the cab services (the fragment's root, its list and fare)
                // take the address header's place.
                pickupVisible.set(step != 5);
                searchVisible.set(step == 5);
                confirmVisible.set(step == 5);
                rideVisible.set(step == 5);
                rideButton.set(step == 5);
                defaultContent.set(step == 0);
            }
        });
    }

    /**
     * Text typed into an address field is searched once typing pauses. The same text coming back
     * (the field echoing a name set here) is not searched again.
     */
    private OnPropertyChangedCallback searchAfterTyping(final ObservableField<String> field) {
        DebouncedPropertyListener debounced = new DebouncedPropertyListener();
        debounced.listener = () -> main.post(() -> search(field.get()));
        // A one-element array so the callback can update the last seen text.
        final String[] last = {field.get()};
        return new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(android.databinding.Observable sender, int propertyId) {
                String text = field.get();
                // Example: choose sets "Mall" with settingText true, so there is no search and
                // last becomes "Mall"; if the field then reports "Mall" again it equals last and
                // is skipped, while typing "Mall 2" is searched.
                boolean typed = !settingText && !java.util.Objects.equals(text, last[0]);
                // Updated even when nothing is searched, so the next comparison is against the
                // newest text.
                last[0] = text;
                if (typed) {
                    debounced.onPropertyChanged(sender, propertyId);
                }
            }
        };
    }

    void search(String text) {
        // Null or blank text sends an empty list so observers clear the suggestions instead of
        // searching.
        if (text == null || text.trim().isEmpty()) {
            notify(new java.util.ArrayList<>());
            return;
        }
        // The trimmed text is searched; the predictions list goes to observers, and a failure
        // sends 1001 to hide the suggestions.
        requests.add(placesRepository.searchPlaces(text.trim()).subscribe(
                predictions -> notify(predictions), error -> notify(1001)));
    }

    /** Fetches the tapped suggestion's details and takes it as the pickup or drop being chosen. */
    public void selected(String placeId) {
        loading.set(true);
        // Handled on the main thread because the reply sets bound fields and notifies observers;
        // loading is cleared on both success and error.
        requests.add(placesRepository.getPlaceDetails(placeId).observeOn(AndroidSchedulers.mainThread()).subscribe(details -> {
            loading.set(false);
            // Observers get the details even when they carry no location and nothing is chosen.
            notify(details);
            if (details.result != null && details.result.geometry != null && details.result.geometry.location != null) {
                // A missing name becomes empty text so the address field and selectedPlace still
                // get a value.
                String name = details.result.name != null ? details.result.name : "";
                choose(details.result.geometry.location.lat, details.result.geometry.location.lng, name);
            }
        }, error -> loading.set(false)));
    }

    /**
     * Order matters: the coordinates and name go into selectedPlace and the field first, then
     * suggestions and keyboard are hidden, the step becomes 2, and only then can the route move it
     * on to 5.
     */
    private void choose(double lat, double lng, String name) {
        if (selectionMode.get() == 1) {
            selectedPlace.setPickupLocationLat(lat);
            selectedPlace.setPickupLocationLng(lng);
            selectedPlace.setPickupLocationName(name);
            // Set through setPickupAddress so the name shown does not start a new search.
            setPickupAddress(name);
            pickupSet.set(true);
        } else {
            selectedPlace.setDropLocationLat(lat);
            selectedPlace.setDropLocationLng(lng);
            selectedPlace.setDropLocationName(name);
            setDropAddress(name);
            dropSet.set(true);
        }
        notify(1001);
        notify(1003);
        setStep(2);
        // Example: a pickup chosen earlier and the drop chosen now make both flags true, so the
        // route is requested; nothing in this class clears the flags.
        if (hasBothLocations()) {
            requestRoute();
        }
    }

    /** A saved shortcut (1 home, 2 work, 3 university): its place is taken, or its add screen opens. */
    public void onPlaceSelected(int placeType) {
        // Missing preferences count as no saved place.
        PlacesPreferences.Place place = placesPreferences != null ? placesPreferences.getPlace(placeType) : null;
        if (place == null) {
            // The shortcut type doubles as the command: 1, 2 or 3 opens the matching add screen.
            notify(placeType);
        } else {
            choose(place.latitude, place.longitude, place.name);
        }
    }

    public void selectOption(int option) {
        onPlaceSelected(option);
    }

    /** 1 chooses the pickup, 2 the drop; the search panel opens. */
    public void onModeChanged(int mode) {
        selectionMode.set(mode);
        pickupSelected.set(mode == 1);
        // Any mode other than 1 marks the drop field as selected.
        dropSelected.set(mode != 1);
        setStep(1);
    }

    public void onFieldFocused(int viewId) {
        // Only the drop-off field's id picks mode 2; every other id picks the pickup.
        onModeChanged(viewId == R.id.etDropOffLocation ? 2 : 1);
    }

    public boolean hasBothLocations() {
        return pickupSet.get() && dropSet.get();
    }

    /** Draws the route between pickup and drop on the map, then moves on to the cab services. */
    public void requestRoute() {
        if (locationRepository == null) {
            setStep(5);
            return;
        }
        LatLng origin = new LatLng(selectedPlace.getPickupLocationLat(), selectedPlace.getPickupLocationLng());
        LatLng destination = new LatLng(selectedPlace.getDropLocationLat(), selectedPlace.getDropLocationLng());
        loading.set(true);
        RouteTask routeTask = RouteTask.create();
        // results is subscribed before RouteLoader starts below, because the task's PublishSubject
        // drops results that arrive with no subscriber.
        requests.add(routeTask.results()
                .flatMap(new RouteDrawCallback(locationRepository, origin, destination, selectedPlace))
                .subscribe(drawn -> {
                    loading.set(false);
                    setStep(5);
                }, error -> loading.set(false)));
        // The loader gets the same routeTask whose results are watched above, plus a progress
        // dialog on the map controller's context.
        new RouteLoader(locationRepository.routeDataSource, origin, destination,
                new ProgressDialog(locationRepository.context), routeTask).accept(null);
    }

    public void setStep(int step) {
        history.navigate(step);
    }

    /** Goes back one step; false when there is no step to go back to. */
    public boolean moveBack() {
        if (history.history.isEmpty()) {
            return false;
        }
        // The int argument selects List.remove by index, taking the last entry; setting current
        // then fires the step callback, so the visibility flags follow.
        int previous = history.history.remove(history.history.size() - 1);
        history.current.set(previous);
        return true;
    }

    public void setPickupAddress(String address) {
        // ObservableField.set calls its callbacks before returning, so the flag must be true
        // around the set and cleared just after.
        settingText = true;
        pickupAddress.set(address);
        settingText = false;
    }

    public void setDropAddress(String address) {
        settingText = true;
        dropAddress.set(address);
        settingText = false;
    }

    public void refreshUserInfo() {
        // Without a stored user, the name and phone keep their old values; userEmail is not filled
        // here.
        User user = new UserSession(placesRepository.context).getUser();
        if (user != null) {
            userName.set(user.getName());
            userPhone.set(user.getMobileNo());
        }
    }

    public boolean isPanelExpanded() {
        return panelState.getState() == PANEL_EXPANDED;
    }

    public void expandPanel() {
        panelState.setState(PANEL_EXPANDED);
    }

    public void collapsePanel() {
        panelState.setState(PANEL_COLLAPSED);
    }

    public void onPanelAnchored() {
        panelState.setState(PANEL_ANCHORED);
    }

    private void notify(Object event) {
        // java.util.Observable only notifies after setChanged, so every event must go through
        // here.
        setChanged();
        notifyObservers(event);
    }
}
