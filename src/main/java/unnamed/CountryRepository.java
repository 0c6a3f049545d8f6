package unnamed;

/**
 * Owns the country list's stream steps (CountryRepository$1 to $3): unwrapping the reply,
 * listing the countries and filtering them by name.
 */
public final class CountryRepository {
}
