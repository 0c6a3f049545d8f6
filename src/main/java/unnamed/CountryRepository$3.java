package unnamed;

import io.reactivex.functions.Function;

import java.util.List;

public final class CountryRepository$3 implements Function {
  final CountryRepository this$0;

  public CountryRepository$3(CountryRepository repository) {
    this.this$0 = repository;
  }

  /**
   * Passes the list through unchanged, and the cast only narrows the type.
   */
  public final Object apply(Object o) {
    return (List)o;
  }
}
