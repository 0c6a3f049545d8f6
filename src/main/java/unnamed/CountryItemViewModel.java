/*
 * Wraps one CountryItem in observable fields for data binding; the constructor copies flag URL,
 * name and code once, so later field reassignments on the item are not seen.
 */
package unnamed;

import android.databinding.ObservableField;

public final class CountryItemViewModel {
  public ObservableField<String> flag = new ObservableField<String>();
  public ObservableField<String> name = new ObservableField<String>();
  public ObservableField<String> code = new ObservableField<String>();

  public CountryItemViewModel(CountryItem country) {
    this.flag.set(country.flagUrl);
    this.name.set(country.countryName);
    this.code.set(country.countryCode);
  }
}
