/*
 * Shows CountryItem rows in a RecyclerView. onCreateViewHolder inflates the country_list_item
 * binding into a holder, and onBindViewHolder wraps the item at each position in a
 * CountryItemViewModel and sets it on that binding. The adapter stores the list it was given by
 * reference, so later edits to that list appear once the adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.qatar.qatartaxi.R;

import java.util.ArrayList;

public final class CountryListAdapter extends RecyclerView.Adapter {
  private LayoutInflater inflater;
  private ArrayList<CountryItem> countries;

  final class CountryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Generated binding whose root is the row view; kept so every bind can set a new view model on
     * it.
     */
    CountryListItemBinding binding;

    public CountryViewHolder(CountryListItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  public CountryListAdapter(Context context, ArrayList<CountryItem> countryList) {
    super();
    this.inflater = LayoutInflater.from(context);
    this.countries = countryList;
  }

  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToParent is false because the RecyclerView adds the row view itself.
    return new CountryListAdapter.CountryViewHolder((CountryListItemBinding)DataBindingUtil.inflate(this.inflater, R.layout.country_list_item, parent, false));
  }

  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // A new view model is built on every bind, including rebinds of recycled rows.
    CountryItemViewModel countryViewModel = new CountryItemViewModel(this.countries.get(position));
    ((CountryListAdapter.CountryViewHolder)holder).binding.setItemViewModel(countryViewModel);
  }

  public final int getItemCount() {
    return countries.size();
  }
}
