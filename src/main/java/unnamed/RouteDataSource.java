/*
 * Holds the application Context and RouteResult, an inner holder pairing a trip duration string
 * with lists of route points.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

public final class RouteDataSource {
  public Context appContext;

  public final class RouteResult {
    String duration;
    List<List<HashMap<String, String>>> routes;
    }

  public RouteDataSource(Context appContext) {
    this.appContext = appContext;
  }
}
