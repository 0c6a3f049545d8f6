package unnamed;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

import java.util.ArrayList;

public final class CountryViewModel$2 implements Function {
  final CountryViewModel this$0;

  public CountryViewModel$2(CountryViewModel viewModel) {
    this.this$0 = viewModel;
  }

  /**
   * As a side effect, caches the loaded list on the view model so later searches can filter it.
   */
  public final Object apply(Object o) {
    ArrayList countries = (ArrayList)o;
    this.this$0.countries = countries;
    return Observable.just(countries);
  }
}
