/*
 * Scroll listener that calls onLoadMore once the last item is visible. It then blocks further
 * calls until the owner calls setLoading(false).
 */
package pdot.qatar.smart.taxi.widgets.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page once the list is scrolled to its last item, unless a page is loading.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Set to true just before onLoadMore. Nothing in this class clears it, so the subclass or its
     * owner must clear it after the page arrives.
     */
    private boolean loading;

    public abstract void onLoadMore();

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast assumes a LinearLayoutManager; any other layout manager throws
        // ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int total = layoutManager.getItemCount();
        // total > 0 skips empty lists. For example, with 20 items the call fires once position 19
        // is visible.
        if (!loading && total > 0 && layoutManager.findLastVisibleItemPosition() >= total - 1) {
            loading = true;
            onLoadMore();
        }
    }
}
