package unnamed;

import io.reactivex.functions.Predicate;

import android.text.TextUtils;

public final class CountryRepository$2 implements Predicate {
  final String $searchText;
  final CountryRepository this$0;

  public CountryRepository$2(CountryRepository repository, String $searchText) {
    this.this$0 = repository;
    this.$searchText = $searchText;
  }

  /**
   * Keeps an item when the search text is empty, or when countryName, without its whitespace
   * as the search text is, starts with it ignoring case.
   * countryName must be non-null.
   */
  public final boolean test(Object o) {
    CountryItem itemViewModel = (CountryItem)o;
    return TextUtils.isEmpty(this.$searchText) || itemViewModel.countryName.replaceAll("\\s", "").toLowerCase().startsWith(this.$searchText.toLowerCase());
  }
}
