package unnamed;

public final class CountryRepository$1 implements ty {
  final CountryRepository this$0;

  public CountryRepository$1(CountryRepository repository) {
    this.this$0 = repository;
  }

  /**
   * Turns a CountryListResponse into an observable over its countries list.
   */
  public final Object a(Object o) {
    CountryListResponse it = (CountryListResponse)o;
    return ResultObservable.of(it.countries);
  }
}
