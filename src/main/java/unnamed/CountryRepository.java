/*
 * Holds three steps of the country list stream as named classes. ResponseToCountries wraps a
 * reply's countries list in an Observable, EachCountry returns its input unchanged, and NameFilter
 * keeps countries whose name starts with the search text. All three implement raw Function or
 * Predicate, so each casts its argument, and an input of the wrong type fails with
 * ClassCastException.
 */
package unnamed;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * Owns the country list's stream steps: unwrapping the reply, listing the countries and
 * filtering them by name.
 */
public final class CountryRepository {

  public static final class ResponseToCountries implements Function {
    final CountryRepository repository;

    public ResponseToCountries(CountryRepository repository) {
      this.repository = repository;
    }

    /**
     * Turns a CountryListResponse into an observable over its countries list.
     */
    public final Object apply(Object o) {
      CountryListResponse it = (CountryListResponse)o;
      // Observable.just emits the whole list as a single item, and it throws NullPointerException
      // when countries is null.
      return Observable.just(it.countries);
    }
  }

  public static final class NameFilter implements Predicate {
    final String searchText;
    final CountryRepository repository;

    public NameFilter(CountryRepository repository, String searchText) {
      this.repository = repository;
      this.searchText = searchText;
    }

    /**
     * Keeps an item when the search text is empty, or when countryName, without its whitespace
     * as the search text is, starts with it ignoring case.
     * countryName must be non-null.
     */
    public final boolean test(Object o) {
      CountryItem country = (CountryItem)o;
      // Only the country name has its whitespace removed here. For example, "saudi" matches "Saudi
      // Arabia" as "saudiarabia", but "saudi a" does not, because its space stays.
      return TextUtils.isEmpty(this.searchText) || country.countryName.replaceAll("\\s", "").toLowerCase().startsWith(this.searchText.toLowerCase());
    }
  }

  public static final class EachCountry implements Function {
    final CountryRepository repository;

    public EachCountry(CountryRepository repository) {
      this.repository = repository;
    }

    /**
     * Passes the list through unchanged, as the countries to iterate.
     */
    public final Object apply(Object o) {
      return o;
    }
  }
}
