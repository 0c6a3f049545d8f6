/*
 * Wraps one Service for a list row. The selected flag is copied at construction, and the name and
 * price text are computed by a callback on an internal ObservableField that fires when the service
 * is set.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import java.util.Observable;

import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services.Service;

public final class ServiceItemViewModel extends Observable {


        private ObservableField<Service> observableService = new ObservableField<>();
        public Service service;
        public ObservableField<String> name = new ObservableField<>();
        public ObservableField<String> currency = new ObservableField<>();
        public ObservableField<String> priceText = new ObservableField<>();
        public ObservableBoolean selected = new ObservableBoolean(false);
        public ObservableBoolean highlighted = new ObservableBoolean();
        public ObservableField<Integer> position = new ObservableField<>();
        private Context context;

        public ServiceItemViewModel(Context context, Service service) {

            this.context = context;
            this.service = service;
            this.selected.set(service.isSelected());

            // Registered before the set call below; ObservableField notifies only when the value
            // changes, and the field starts null, so the callback runs once for the initial
            // service.
            observableService.addOnPropertyChangedCallback(new android.databinding.Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(android.databinding.Observable sender, int propertyId) {

                    Service service = observableService.get();
                    name.set(service.getName());
                    String pText = "";
                    // When a prices list exists, the currency comes from its first entry, and an
                    // empty list gives no currency and no fallback. Only a null list falls back to
                    // the service's own currency.
                    if (ServiceItemViewModel.this.service.getPrices() != null) {
                        if (ServiceItemViewModel.this.service.getPrices().size() > 0) {
                            pText = ServiceItemViewModel.this.service.getPrices().get(0).getCurrency() + " ";
                        }
                    } else {
                        if (ServiceItemViewModel.this.service.getCurrency() != null) {
                            pText = ServiceItemViewModel.this.service.getCurrency() + " ";
                        }
                    }

                    // Bounds are truncated to integers and skipped when null or not positive.
                    // Currency X with lower 12.7 and upper 20.0 gives "X 12-20"; lower only gives
                    // "X 12-"; upper only gives "X 20".
                    if (null != service.getPriceLower() && service.getPriceLower() > 0)
                        pText += String.valueOf(service.getPriceLower().intValue()) + "-";


                    if (null != service.getPriceUpper() && service.getPriceUpper() > 0)
                        pText += String.valueOf(service.getPriceUpper().intValue());

                    priceText.set(pText);

                }
            });
            observableService.set(service);

        }

}
