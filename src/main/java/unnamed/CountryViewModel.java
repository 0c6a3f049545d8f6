package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import android.databinding.Observable;
import android.databinding.ObservableField;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the full country list, which CountryViewModel$2 sets. It republishes a filtered copy to
 * countriesResult on every searchText change.
 */
public final class CountryViewModel {
  ArrayList<CountryItem> countries;
  public CountryRepository repository;
  public PublishSubject<ArrayList<CountryItem>> countriesResult;
  public ObservableField<String> searchText;
  private Disposable filtering;

  public CountryViewModel(CountryRepository repository) {
    this.countriesResult = PublishSubject.create();
    this.searchText = new ObservableField<String>("");
    this.repository = repository;
    this.searchText.addOnPropertyChangedCallback((Observable.OnPropertyChangedCallback)
        (new Observable.OnPropertyChangedCallback() {
          public final void onPropertyChanged(Observable observable, int propertyId) {
            final CountryViewModel viewModel = CountryViewModel.this;
            String query = CountryViewModel.this.searchText.get();
            // Before the list loads, or when it is empty, typing does nothing and countriesResult
            // keeps its last value.
            if (viewModel.countries != null && viewModel.countries.size() > 0) {
              CountryRepository repo = viewModel.repository;
              ArrayList<CountryItem> items = viewModel.countries;
              // Inner whitespace is removed too, e.g. " u k " becomes "uk".
              String searchText = query.trim().replaceAll("\\s", "");
              io.reactivex.Observable source = io.reactivex.Observable.just(items).flatMapIterable(new CountryRepository$3(repo));
              Predicate predicate = new CountryRepository$2(repo, searchText);
              ObjectHelper.requireNonNull(predicate, "predicate is null");
              // Filtering runs on the io scheduler. The matches reach countriesResult on the main
              // thread as a new ArrayList. A newer search text drops the older filter's result.
              if (viewModel.filtering != null) {
                viewModel.filtering.dispose();
              }
              viewModel.filtering = (Disposable) RxJavaPlugins.onAssembly(new ObservableFilter(source, predicate)).toList()
                  .toObservable()
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeWith(new DisposableObserver() {
                    @Override
                    public final void onNext(Object it) {
                      List countryItems = (List)it;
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
        }));
  }
}
