/*
 * Shows promotion banners in a RecyclerView, inflating promotion_list_item for each row and
 * loading that row's image address with Picasso. The list is the caller's, kept without copying,
 * and its size is read on every layout pass.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qatar.qatartaxi.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The promotion banners, each loaded from its image address.
 */
public final class PromotionsAdapter extends RecyclerView.Adapter<PromotionsAdapter.BannerHolder> {
    private final Context context;
    private final List<String> images;

    static final class BannerHolder extends RecyclerView.ViewHolder {
        final ImageView banner;

        BannerHolder(View view) {
            super(view);
            banner = view.findViewById(R.id.ivPromotion);
        }
    }

    public PromotionsAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerHolder(LayoutInflater.from(context).inflate(R.layout.promotion_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {
        // ic_promotion shows while the image loads; Picasso loads into the row's own ImageView, so
        // a recycled row gets the new position's image.
        Picasso.with(context).load(images.get(position)).placeholder(R.drawable.ic_promotion).into(holder.banner);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
