package unnamed;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

public final class CountryRepository$1 implements Function {
  final CountryRepository this$0;

  public CountryRepository$1(CountryRepository repository) {
    this.this$0 = repository;
  }

  /**
   * Turns a CountryListResponse into an observable over its countries list.
   */
  public final Object apply(Object o) {
    CountryListResponse it = (CountryListResponse)o;
    return Observable.just(it.countries);
  }
}
