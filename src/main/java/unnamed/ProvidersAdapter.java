/*
 * Shows cab providers in a RecyclerView through data binding: each row inflates
 * list_item_services_provider and is given a fresh ProviderItemViewModel built from the provider
 * at that position together with the whole provider list.
 */
package unnamed;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.qatar.qatartaxi.R;

import java.util.List;

import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services_provider.Provider;

/**
 * The cab providers, each row bound to its ProviderItemViewModel.
 */
public final class ProvidersAdapter extends RecyclerView.Adapter<ProvidersAdapter.ProviderHolder> {
    private final Context context;
    private final List<Provider> providers;

    static final class ProviderHolder extends RecyclerView.ViewHolder {
        final ListItemServicesProviderBinding binding;

        ProviderHolder(ListItemServicesProviderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public ProvidersAdapter(Context context, List<Provider> providers) {
        this.context = context;
        this.providers = providers;
    }

    @Override
    public ProviderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProviderHolder((ListItemServicesProviderBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.list_item_services_provider, parent, false));
    }

    @Override
    public void onBindViewHolder(ProviderHolder holder, int position) {
        // A new view model is built on every bind, so nothing from a recycled row's old model
        // carries over; the full list goes along with the one provider.
        holder.binding.setViewModel(new ProviderItemViewModel(context, providers.get(position), providers));
        // Applies the bindings now rather than on the next frame, so a recycled row never shows
        // the previous provider.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return providers.size();
    }
}
