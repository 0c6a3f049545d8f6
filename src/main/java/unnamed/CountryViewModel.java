/*
 * Pairs a search text field with background filtering. KeepCountries sits in an Rx chain and
 * stores each emitted list; the searchText callback then runs a CountryRepository-based filter
 * over that list on the io scheduler, and the result comes back on the main thread. Only one
 * filter is live at a time, tracked in filtering. Text set before a non-empty list is stored
 * produces no result and is not rerun when the list arrives.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import android.databinding.Observable;
import android.databinding.ObservableField;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the full country list, which KeepCountries sets. It republishes a filtered copy to
 * countriesResult on every searchText change.
 */
public final class CountryViewModel {
  /**
   * Null until KeepCountries runs; while it is null or empty, search text changes publish nothing.
   */
  ArrayList<CountryItem> countries;
  public CountryRepository repository;
  /**
   * A PublishSubject, so a subscriber receives only results emitted after it subscribes; the last
   * result is not replayed.
   */
  public PublishSubject<ArrayList<CountryItem>> countriesResult;
  public ObservableField<String> searchText;
  /**
   * Subscription of the filter currently running; it is disposed before the next one starts.
   */
  private Disposable filtering;

  public CountryViewModel(CountryRepository repository) {
    this.countriesResult = PublishSubject.create();
    // Starts empty, and registering the callback below does not run it, so no filter runs until
    // the text changes.
    this.searchText = new ObservableField<String>("");
    this.repository = repository;
    this.searchText.addOnPropertyChangedCallback(
        new Observable.OnPropertyChangedCallback() {
          public final void onPropertyChanged(Observable observable, int propertyId) {
            final CountryViewModel viewModel = CountryViewModel.this;
            String query = CountryViewModel.this.searchText.get();
            if (viewModel.countries != null && viewModel.countries.size() > 0) {
              CountryRepository repo = viewModel.repository;
              ArrayList<CountryItem> items = viewModel.countries;
              // All whitespace is removed, not only the ends: " new york " becomes "newyork"
              // before it reaches NameFilter.
              String searchText = query.trim().replaceAll("\\s", "");
              // just emits the whole list once; flatMapIterable turns that single emission into
              // the separate items EachCountry yields.
              io.reactivex.Observable source = io.reactivex.Observable.just(items).flatMapIterable(new CountryRepository.EachCountry(repo));
              Predicate predicate = new CountryRepository.NameFilter(repo, searchText);
              // Filtering runs on the io scheduler. The matches reach countriesResult on the main
              // thread as a new ArrayList. A newer search text drops the older filter's result.
              if (viewModel.filtering != null) {
                viewModel.filtering.dispose();
              }
              // toList gathers everything NameFilter accepts into one list, so countriesResult
              // gets one emission per completed search, possibly an empty list.
              viewModel.filtering = (Disposable) source.filter(predicate).toList()
                  .toObservable()
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeWith(new DisposableObserver() {
                    @Override
                    public final void onNext(Object it) {
                      List countryItems = (List)it;
                      // Copying into a new ArrayList keeps the published list apart from the one
                      // toList built.
                      viewModel.countriesResult.onNext(new ArrayList<CountryItem>(countryItems));
                    }

                    @Override
                    public final void onError(Throwable e) {
                    }

                    @Override
                    public final void onComplete() {
                    }
                  });
            }

          }
        });
  }

  /**
   * Rx function that stores the emitted list as the full list to search and returns it wrapped in
   * Observable.just, for a flatMap-style step.
   */
  public static final class KeepCountries implements Function {
    final CountryViewModel viewModel;

    public KeepCountries(CountryViewModel viewModel) {
      this.viewModel = viewModel;
    }

    public final Object apply(Object o) {
      ArrayList countries = (ArrayList)o;
      // Stored by reference, so later edits to this list are seen by the next search.
      this.viewModel.countries = countries;
      return io.reactivex.Observable.just(countries);
    }
  }
}
