package unnamed;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Exception indicating a certain set of APIs were not available.
 */
public final class AvailabilityException extends Exception {
  public final ArrayMap<jk<?>, ConnectionResult> results;

  public AvailabilityException(ArrayMap<jk<?>, ConnectionResult> arrayMap) {
    this.results = arrayMap;
  }

  /**
   * Gets the connection result for the requested API.
   *
   * @param apiRef the API to get the result for.
   */
  public final ConnectionResult getConnectionResult(ad<? extends r.a> apiRef) {
    jk<? extends r.a> apiKey = apiRef.b;
    // The same key is looked up again after the check, so a key mapped to null never reaches the
    // return.
    as.b(this.results.get(apiKey) != null, "The given API was not part of the availability request.");
    return this.results.get(apiKey);
  }

  @Override
  public final String getMessage() {
    List arrayList = new ArrayList();
    // Stays non-null only if no result's b() is true; any such result switches the message to
    // "Some".
    Object noneAvailable = 1;
    Iterator<jk<?>> it = this.results.keySet().iterator();
    while (it.hasNext()) {
      jk<?> apiKey = it.next();
      ConnectionResult connectionResult = this.results.get(apiKey);
      if (connectionResult.b()) {
        noneAvailable = null;
      }
      // String.valueOf turns a null name or result into the text "null" rather than throwing.
      String apiName = String.valueOf(apiKey.a.a);
      String resultText = String.valueOf(connectionResult);
      // Capacity is name + 2 for ": " + result text, e.g. "Foo" and "X" give 3 + 2 + 1 = 6.
      arrayList.add(new StringBuilder(((apiName.length() + 2) + resultText.length())).append(apiName).append(": ").append(resultText).toString());
    }
    StringBuilder stringBuilder = new StringBuilder();
    if (noneAvailable != null) {
      stringBuilder.append("None of the queried APIs are available. ");
    } else {
      stringBuilder.append("Some of the queried APIs are unavailable. ");
    }
    // Entries are joined with "; " in the map's key iteration order.
    stringBuilder.append(TextUtils.join("; ", arrayList));
    return stringBuilder.toString();
  }
}
