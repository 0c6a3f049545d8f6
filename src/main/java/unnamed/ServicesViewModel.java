/*
 * Holds the bindable state of the services screen and the current selection. As a
 * java.util.Observable, it sends the integer notifications that drive CabServicesFragment.update.
 * statusCode is the single source for the loading, success and error flags: a callback registered
 * in the constructor recomputes all three whenever it changes.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import java.util.Observable;

import pdot.qatar.smart.taxi.models.PlaceLatLng;

public final class ServicesViewModel extends Observable {

    public ViewModelContext viewModelContext;
    public ServicesRepository repository;
    public ObservableField<String> selectedCab = new ObservableField<>();
    public ObservableField<String> selectedVehicleId = new ObservableField<>();

    /**
     * Uses 1 for loading, 2 for success and 3 for error; any other value clears all three flags.
     */
    public ObservableField<Integer> statusCode = new ObservableField<>();
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableBoolean error = new ObservableBoolean(false);
    public ObservableBoolean success = new ObservableBoolean(false);

    public ObservableField<String> pickupText = new ObservableField<>();
    public ObservableField<String> dropText = new ObservableField<>();
    public ObservableField<String> priceText = new ObservableField<>();
    public ObservableField<String> titleText = new ObservableField<>();

    public ObservableBoolean requesting = new ObservableBoolean();
    public PlaceLatLng selectedLocation;
    public String selectedProductId;
    /**
     * Stays -1 until a provider id from a response replaces it.
     */
    public int selectedProviderId = -1;

    public ServicesViewModel(ViewModelContext viewModelContext) {
        this.viewModelContext = viewModelContext;
        this.repository = new ServicesRepository(viewModelContext.context);
        // For example, set(2) leaves loading false, success true and error false. Setting the
        // value it already holds notifies nothing, so the flags stay as they are.
        statusCode.addOnPropertyChangedCallback(new android.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(android.databinding.Observable sender, int propertyId) {
                int code = statusCode.get();
                loading.set(code == 1);
                success.set(code == 2);
                error.set(code == 3);
            }
        });
    }

    // Lets the subscribers in this package mark the model as changed
    @Override
    protected synchronized void setChanged() {
        super.setChanged();
    }


}
