/*
 * When accept runs, fetches directions from the Google Directions web service between origin and
 * destination and fills one RouteResult in two stages. First the first leg's duration in whole
 * minutes is set on the main thread; then the route point lists from DirectionsParser are produced
 * through a fresh RouteTask. The completed RouteResult goes to the constructor's routeTask through
 * onNext. The progress dialog closes as soon as a response or an error arrives, before any
 * parsing.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import android.app.ProgressDialog;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RouteLoader implements ResultConsumer {
  final RouteDataSource dataSource;
  final LatLng origin;
  final LatLng destination;
  final ProgressDialog progressDialog;
  final RouteTask routeTask;

  public RouteLoader(RouteDataSource dataSource, LatLng origin, LatLng destination, ProgressDialog progressDialog, RouteTask routeTask) {
    this.dataSource = dataSource;
    this.origin = origin;
    this.destination = destination;
    this.progressDialog = progressDialog;
    this.routeTask = routeTask;
  }

  /**
   * The argument is ignored; each call builds a new RouteResult and starts one request.
   */
  public final void accept(Object o) {
    // RouteResult is an inner class of RouteDataSource, so it is created through the dataSource
    // instance.
    RouteDataSource.RouteResult routeResult = dataSource.new RouteResult();
    // Coordinates use Java's default double text, e.g. origin=1.5,2.25.
    String str_origin = "origin=" + this.origin.latitude + "," + this.origin.longitude;
    String str_dest = "destination=" + this.destination.latitude + "," + this.destination.longitude;
    String sensor = "sensor=false";
    String parameters = str_origin + "&" + str_dest + "&" + sensor;
    String output = "json";
    String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters + "&key=" + "YOUR_API_KEY";

    ApiClient.getMapApi().getDirectionFromLatLng(url)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DisposableObserver<Object>() {
          @Override
          public final void onNext(Object result) {
            ResponseBody responseBody = (ResponseBody)result;

            // Dismissed before parsing, so the dialog closes even when the JSON below throws.
            progressDialog.dismiss();
            try {
              String data = responseBody.string();
              final JSONObject jsonObject = new JSONObject(data);
              // Only the first route and its first leg are read; an empty routes array throws
              // JSONException and skips everything after.
              JSONArray array = jsonObject.getJSONArray("routes");
              JSONObject routes = array.getJSONObject(0);
              JSONArray legs = routes.getJSONArray("legs");
              JSONObject steps = legs.getJSONObject(0);
              JSONObject duration = steps.getJSONObject("duration");
              // value is in seconds; integer division truncates, e.g. 754 gives 12, and Math.round
              // then returns the same whole number.
              long tripDuration = duration.getLong("value") / 60;
              routeResult.duration = Math.round(tripDuration) + "";

              // The point parse goes through a second RouteTask whose stream is subscribed on the
              // io scheduler and observed on the main thread; the constructor's routeTask only
              // gets the finished result.
              RouteTask newTask = RouteTask.create();
              newTask.execute(new ResultConsumer() {
                public final void accept(Object o) {
                  // Stays null if parsing throws, and is then passed to newTask.onNext as null.
                  List<List<HashMap<String, String>>> result = null;

                  try {
                    // A ResponseBody can be read only once, so the text read above is parsed a
                    // second time here.
                    JSONObject jObject = new JSONObject(data);
                    DirectionsParser parser = new DirectionsParser();
                    result = DirectionsParser.parseRoutes(jObject);
                    result.toString();
                  } catch (Exception e) {
                    e.toString();
                    e.printStackTrace();
                  }

                  newTask.onNext(result);
                }
              })
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public final void onNext(Object result) {
                      List routes = (List) result;
                      // routeResult is shared by both stages, so it carries the duration set
                      // earlier together with these routes.
                      routeResult.routes = routes;
                      // Runs on the main thread because of observeOn above.
                      routeTask.onNext(routeResult);
                    }

                    @Override
                    public final void onError(Throwable e) {
                    }

                    @Override
                    public final void onComplete() {
                    }
                  });
            } catch (JSONException e) {
              e.printStackTrace();
              // After a JSON failure no route parse starts, so routeTask receives nothing for this
              // call.
              routeResult.duration = "";
            } catch (IOException e) {
              // A failure reading the body also ends the call without a result.
              e.printStackTrace();
            }
          }

          @Override
          public final void onError(Throwable e) {
            String message = e.getMessage();
            // A request error only closes the dialog; routeTask is not told.
            progressDialog.dismiss();
          }

          @Override
          public final void onComplete() {
          }
        });
  }
}
