/*
 * Copies a provider's logo, name and selected flag into bindable fields once, at construction. A
 * later change to the Provider shows only if a new item model is built.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableField;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services_provider.Provider;

public final class ProviderItemViewModel extends Observable {


    public Provider provider;
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> logo = new ObservableField<>();
    public ObservableField<Boolean> selected = new ObservableField<>();
    private List<Provider> providers = new ArrayList<>();
    public Context context;

    public ProviderItemViewModel(Context context, Provider provider, List<Provider> providerOtions) {

        this.providers = providerOtions;
        this.context = context;
        this.provider = provider;

        // The provider must be non-null, because its getters are called right away.
        logo.set(this.provider.getLogo());
        name.set(this.provider.getName());
        selected.set(this.provider.isSelected());

    }


}
