/*
 * Shows a scrolling list of promotions that is filled one page at a time from the promotions API.
 * Construction inflates the layout, wires the RecyclerView, its adapter and an endless-scroll
 * listener, then requests page 1. Each time the listener calls onLoadMore, currentPage is advanced
 * and loadPage fetches it on the io scheduler. The response is mapped through a ResponseUnwrapper
 * built on the holder's repository and handled on the main thread, where new promotions are
 * appended to items. An empty or failed first page swaps the list for a default image, and paging
 * stops once currentPage reaches the reported last page.
 */
package pdot.qatar.smart.taxi.promotions.view;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.qatar.qatartaxi.R;

import java.util.ArrayList;
import java.util.List;

import pdot.qatar.smart.taxi.widgets.recycler.EndlessRecyclerOnScrollListener;

import unnamed.PromotionsAdapter;
import unnamed.PromotionsRepositoryHolder;
import unnamed.PromotionsRepository;
import unnamed.ResponseUnwrapper;
import unnamed.PromotionsData;
import unnamed.ApiClient;

public class PromotionView extends ScrollView {

    /**
     * Passed to the adapter at construction; each loaded page is appended here and the adapter is
     * then told to refresh.
     */
    public List<String> items = new ArrayList<>();
    public RecyclerView recyclerView;
    private PromotionsAdapter adapter;
    private View defaultImage;
    private PromotionsRepositoryHolder promotionSource = new PromotionsRepositoryHolder();
    private CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * currentPage is the page most recently requested and lastPage comes from the latest non-empty
     * response. Both start at 1, so if page 1 comes back empty lastPage stays 1 and paging stops
     * at once.
     */
    private int currentPage = 1, lastPage = 1;
    /**
     * Once true, loadPage returns without sending any request.
     */
    private boolean lastPageReached = false;

    public PromotionView(Context context) {
        super(context);
        initViews();
    }

    public PromotionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PromotionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        // Inflated with no parent and added as this ScrollView's child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sliding_up_promotions, null);
        addView(view);

        recyclerView = view.findViewById(R.id.rlPromotions);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PromotionsAdapter(getContext(), items);
        defaultImage = view.findViewById(R.id.ivDefaultImage);
        recyclerView.setAdapter(adapter);
        // Instance field initializers, including endlessScrollListener below, run before the
        // constructor body calls initViews, so the listener already exists here.
        recyclerView.addOnScrollListener(endlessScrollListener);

        loadPage(currentPage);
    }

    private void loadPage(int pageNumber) {
        if (!lastPageReached) {
            // Setting the flag through post runs it on the main thread after the current message;
            // onSuccess clears it directly because it is already observed on the main thread.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    endlessScrollListener.setLoading(true);
                }
            });
            PromotionsRepository repository = promotionSource.repository;
            Single promotions = ApiClient.getPromotionsApi().getPromotions(pageNumber);
            ResponseUnwrapper mapper = new ResponseUnwrapper(repository);
            ObjectHelper.requireNonNull(mapper, "mapper is null");
            // Wrapping SingleMap with onAssembly gives the same result as promotions.map(mapper).
            // The request runs on the io scheduler, callbacks run on the main thread, and the
            // disposable is kept so onDetachedFromWindow can cancel it.
            subscriptions.add((Disposable) RxJavaPlugins.onAssembly(new SingleMap(promotions, mapper)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            PromotionsData result = (PromotionsData) o;
                            endlessScrollListener.setLoading(false);
                            // A null or empty page changes the views only when it is page 1; on
                            // later pages the list is left as it was and lastPage is not updated.
                            if (result == null || result.promotions == null || result.promotions.size() <= 0) {
                                if (currentPage == 1) {
                                    defaultImage.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            } else {
                                defaultImage.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                lastPage = result.pagination.lastPage;
                                items.addAll(result.promotions);
                                adapter.notifyDataSetChanged();
                            }
                            // stop paging once the last page has been loaded
                            lastPageReached = currentPage >= lastPage;
                            // Example: with currentPage 3 and lastPage 3, paging stops. If
                            // currentPage has gone past lastPage, it is pulled back to lastPage.
                            if (lastPageReached)
                                currentPage = lastPage;
                        }

                        @Override
                        public void onError(Throwable e) {
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    endlessScrollListener.setLoading(false);
                                }
                            });
                            // With nothing shown yet, a failure on page 1 swaps the list for the
                            // default image, and nothing here retries it.
                            if (currentPage == 1) {
                                defaultImage.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                // The failed page is asked for again on the next load.
                                currentPage--;
                            }
                        }
                    }));
        }
    }

    /**
     * Advances the page before loading, so a failed later page must step currentPage back for the
     * next call to ask for it again.
     */
    private EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore() {
            currentPage++;
            loadPage(currentPage);
        }
    };

    /**
     * Returns the inner RecyclerView rather than this ScrollView.
     */
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear disposes every pending request so no callback touches views after detaching, while
        // still letting later requests be added.
        subscriptions.clear();
    }

}
