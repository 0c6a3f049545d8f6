/*
 * Shows a provider's services in a RecyclerView through data binding: each row inflates
 * cab_service_item_layout and binds a fresh ServiceItemViewModel for the service at its position.
 * The services list is the caller's own, kept without copying.
 */
package unnamed;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.qatar.qatartaxi.R;

import java.util.List;

import pdot.qatar.smart.taxi.rest.models.new_api.services.get_services.Service;

/**
 * A provider's services, each row bound to its ServiceItemViewModel.
 */
public final class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ServiceHolder> {
    private final Context context;
    private final List<Service> services;

    static final class ServiceHolder extends RecyclerView.ViewHolder {
        final CabServiceItemBinding binding;

        ServiceHolder(CabServiceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public ServicesAdapter(Context context, List<Service> services) {
        this.context = context;
        this.services = services;
    }

    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceHolder((CabServiceItemBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.cab_service_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ServiceHolder holder, int position) {
        // Building a view model on every bind keeps a recycled row from showing the previous
        // service's values.
        holder.binding.setViewModel(new ServiceItemViewModel(context, services.get(position)));
        // Forces the binding now so the row is correct before it is drawn.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return services.size();
    }
}
