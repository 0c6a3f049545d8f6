/*
 * Robolectric shadow for Geocoder's reverse lookup. Whatever point or maxResults is asked for, it
 * returns a list of exactly one US-locale address with one fixed line, so screens that show a
 * picked place get text a test can predict.
 */
package testutil;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The device's geocoder for tests: every point is "Souq Waqif, Al Souq, Doha, Qatar". */
@Implements(Geocoder.class)
public class NamedPlaceGeocoder {
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "Souq Waqif, Al Souq, Doha, Qatar");
        return Collections.singletonList(address);
    }
}
