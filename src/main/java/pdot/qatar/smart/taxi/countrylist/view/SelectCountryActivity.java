/*
 * Shows a country list fetched from the network and hands the tapped country back to the calling
 * activity as a result extra. The response passes through the repository mapper and then the view
 * model mapper before reaching the screen. The view model's countriesResult stream can later
 * replace the whole list. Both subscriptions share one CompositeDisposable, which is cleared in
 * onDestroy, and one backing list that the click handler reads.
 */
package pdot.qatar.smart.taxi.countrylist.view;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.qatar.qatartaxi.R;

import java.io.Serializable;
import java.util.ArrayList;

import pdot.qatar.smart.taxi.widgets.recycler.RecyclerTouchListener;

import unnamed.ApiClient;
import unnamed.CountryListAdapter;
import unnamed.CountryRepository;
import unnamed.CountryViewModel;
import unnamed.SelectCountryBinding;
import unnamed.StringValidator;

public class SelectCountryActivity extends AppCompatActivity {

    private Context context;
    /**
     * Holds both subscriptions so onDestroy can dispose them together; clear disposes them but
     * leaves the container reusable.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        final SelectCountryBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_select_country);
        context = this;

        CountryRepository model = new CountryRepository();
        final CountryViewModel viewModel = new CountryViewModel(model);

        binding.setViewModel(viewModel);

        binding.lvCountryList.setLayoutManager(new LinearLayoutManager(context));

        // Shared by the click handler and both subscribers; it starts empty and changes only when
        // a subscriber receives a non-empty list.
        final ArrayList countries = new ArrayList();
        final CountryListAdapter adapter = new CountryListAdapter(context, countries);
        binding.lvCountryList.setAdapter(adapter);

        binding.lvCountryList.addOnItemTouchListener(new RecyclerTouchListener(context,
                binding.lvCountryList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent data = new Intent();
                // The tapped position indexes this list directly. Each element is cast to
                // Serializable to travel in the Intent, and an element that is not Serializable
                // throws ClassCastException.
                data.putExtra("country", (Serializable) countries.get(position));
                // RESULT_OK and the "country" extra go back to the activity that started this one
                // for a result, and finish closes the picker.
                setResult(Activity.RESULT_OK, data);

                finish();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Only the subscribeOn closest to the source takes effect, so the request runs on the io
        // scheduler. Each observeOn moves the next stage, including both flatMap mappers, to the
        // main thread.
        subscriptions.add((DisposableObserver) ApiClient.getSearchCountryApiService()
                .getCountryList("http://service.example/ws/common/countries")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new CountryRepository.ResponseToCountries(viewModel.repository))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new CountryViewModel.KeepCountries(viewModel))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failure in the request or in either mapping step lands here and shows
                        // a generic toast; the list keeps whatever it held.
                        StringValidator.showToast(context, getString(R.string.something_went_wrong));
                    }

                    @Override
                    public void onNext(Object result) {
                        // Appends rather than replaces; a null or empty result is ignored.
                        ArrayList countriesArray = (ArrayList) result;
                        if (countriesArray != null) {
                            if (countriesArray.size() > 0) {
                                countries.addAll(countriesArray);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }));

        // Emissions from the view model replace the whole list, but an empty emission keeps the
        // previous entries.
        subscriptions.add(viewModel.countriesResult
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object result) {
                        ArrayList countriesArray = (ArrayList) result;
                        if (countriesArray != null) {
                            if (countriesArray.size() > 0) {
                                countries.clear();
                                countries.addAll(countriesArray);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes both streams so no callback touches the adapter or shows a toast after the
        // activity is gone.
        subscriptions.clear();
    }
}
