/*
 * Shows place suggestions in a RecyclerView, one inflated place_list_item row per Prediction with
 * its description as the text. The adapter keeps the caller's list itself, not a copy, so changes
 * made through the public predictions field or by clear show up on the next bind; clear also tells
 * the view to rebind every row.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qatar.qatartaxi.R;

import java.util.List;

import pdot.qatar.smart.taxi.models.Prediction;

/**
 * The list of place suggestions, one row with the suggestion's text each.
 */
public final class HomePlacesAdapter extends RecyclerView.Adapter<HomePlacesAdapter.PlaceHolder> {
    private final LayoutInflater inflater;
    /**
     * Same list object the caller passed in; after editing it directly, notifyDataSetChanged must
     * be called for the rows to follow.
     */
    public final List<Prediction> predictions;

    static final class PlaceHolder extends RecyclerView.ViewHolder {
        final TextView placeName;

        PlaceHolder(View view) {
            super(view);
            placeName = view.findViewById(R.id.tvPlaceName);
        }
    }

    public HomePlacesAdapter(Context context, List<Prediction> predictions) {
        this.inflater = LayoutInflater.from(context);
        this.predictions = predictions;
    }

    @Override
    public PlaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaceHolder(inflater.inflate(R.layout.place_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PlaceHolder holder, int position) {
        holder.placeName.setText(predictions.get(position).getDescription());
    }

    @Override
    public int getItemCount() {
        return predictions.size();
    }

    public void clear() {
        predictions.clear();
        notifyDataSetChanged();
    }
}
