/*
 * Drives the trip map. drawRoute fetches directions between the pickup and drop places and stores
 * the first leg's minutes; RouteParseTask then parses the route points in the background and on
 * the UI thread redraws the map with a polyline, an animated overlay, camera bounds over both
 * places and two bitmap markers built from inflated layouts. Marker clicks report 1 for pickup and
 * 2 otherwise to PlaceClickListener. updateLocation acts only on the first location fix; showCars
 * places car markers and turns one of them toward a bearing over one second. duration,
 * pickupLatLng, dropLatLng and the two places are read by onPostExecute when it runs, so it draws
 * with whatever the latest drawRoute set.
 */
package unnamed;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.qatar.qatartaxi.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pdot.qatar.smart.taxi.home.ui.activity.HomePageActivity;
import pdot.qatar.smart.taxi.models.PlaceLatLng;

public final class RouteMapHelper {
  /**
   * Null until the first updateLocation; showCars does nothing while it is null, and once set this
   * class never changes it.
   */
  public LatLng currentLocation = null;
  /**
   * Address line of the first location fix, or empty when geocoding failed or found nothing.
   */
  public String address;
  Context context;
  GoogleMap map;
  SupportMapFragment mapFragment;
  /**
   * Rebuilt from the places on each drawRoute and used later for camera bounds and marker
   * positions.
   */
  LatLng pickupLatLng = null;
  PlaceLatLng pickupPlace;
  LatLng dropLatLng = null;
  PlaceLatLng dropPlace;
  RouteDrawnListener routeListener;
  PlaceClickListener placeClickListener;
  /**
   * Set true by the first animation frame and false after the last; while true, showCars adds
   * markers but starts no new rotation.
   */
  boolean animating = false;
  /**
   * Trip minutes as text from the latest directions response, shown on the pickup marker; empty
   * after a JSON failure.
   */
  String duration = "";
  private boolean locationFixed = false;

  public RouteMapHelper(Context context, GoogleMap map, RouteDrawnListener routeListener, SupportMapFragment mapFragment, PlaceClickListener placeClickListener) {
    this.context = context;
    this.map = map;
    this.routeListener = routeListener;
    this.mapFragment = mapFragment;
    this.placeClickListener = placeClickListener;

  }

  /**
   * Nothing is fetched when pickupPlace is null; dropPlace must be non-null whenever pickupPlace
   * is, since its coordinates are read without a check.
   */
  public final void drawRoute(PlaceLatLng pickupPlace, PlaceLatLng dropPlace) {
    this.pickupPlace = pickupPlace;
    this.dropPlace = dropPlace;
    if (this.pickupPlace != null) {
      this.pickupLatLng = new LatLng(this.pickupPlace.getDropLocationLat(), this.pickupPlace.getDropLocationLng());
      this.dropLatLng = new LatLng(this.dropPlace.getDropLocationLat(), this.dropPlace.getDropLocationLng());

      LatLng origin = this.pickupLatLng;
      LatLng dest = this.dropLatLng;

      String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
      String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

      String sensor = "sensor=false";
      String parameters = str_origin + "&" + str_dest + "&" + sensor;
      String output = "json";
      String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;

      ApiClient.getMapApi().getDirectionFromLatLng(url)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new DisposableObserver() {
            @Override
            public final void onNext(Object result) {
              ResponseBody responseBody = (ResponseBody)result;
              try {
                String data = responseBody.string();
                final JSONObject jsonObject = new JSONObject(data);
                JSONArray array = jsonObject.getJSONArray("routes");
                // Only routes[0].legs[0] is read; an empty routes array throws JSONException,
                // which empties duration and draws nothing.
                JSONObject routes = array.getJSONObject(0);
                JSONArray legs = routes.getJSONArray("legs");
                JSONObject steps = legs.getJSONObject(0);
                JSONObject duration = steps.getJSONObject("duration");
                // Seconds to whole minutes by truncation, e.g. 125 becomes 2.
                long tripDuration = duration.getLong("value") / 60;
                RouteMapHelper.this.duration = Math.round(tripDuration) + "";
                // The raw text, not the parsed object, goes to the task, which parses it again on
                // its background thread.
                RouteParseTask task = new RouteParseTask();
                task.execute(new String[]{data});
              } catch (JSONException e) {
                e.printStackTrace();
                // The failure is only logged; the map keeps what it showed before, since clearing
                // happens only in onPostExecute.
                RouteMapHelper.this.duration = "";
              } catch (IOException e) {
                e.printStackTrace();
              }
            }

            @Override
            public final void onError(Throwable e) {
            }

            @Override
            public final void onComplete() {
            }
          });
    }

  }

  /**
   * Raw AsyncTask: doInBackground turns the response text into route point lists off the UI thread
   * and onPostExecute draws them on the UI thread.
   */
  final class RouteParseTask extends AsyncTask {
    private RouteParseTask() {
    }

    protected final Object doInBackground(Object[] jsonData) {
      // The cast holds because drawRoute passes a String[], which the raw varargs call hands
      // through as the same array.
      return this.parseRoutes((String[])jsonData);
    }

    protected final void onPostExecute(Object result) {
      // A response that failed to parse draws no route, as one without routes does.
      List routes = result != null ? (List)result : new ArrayList();
      // clear removes every marker and polyline, including car markers from showCars, before the
      // route is drawn again.
      RouteMapHelper.this.map.clear();
      List<LatLng> allPoints = new ArrayList<>();
      // Reassigned per route, so after the loop it holds only the last route's options.
      PolylineOptions lineOptions = null;

      // Each route is a list of points, and each point is a map with lat and lng as strings.
      for (int i = 0; i < routes.size(); ++i) {
        ArrayList<LatLng> points = new ArrayList<>();
        lineOptions = new PolylineOptions();
        List path = (List)routes.get(i);

        for (int j = 0; j < path.size(); ++j) {
          HashMap point = (HashMap)path.get(j);
          // A point without lat or lng makes parseDouble throw here on the UI thread.
          double lat = Double.parseDouble((String)point.get("lat"));
          double lng = Double.parseDouble((String)point.get("lng"));
          LatLng position = new LatLng(lat, lng);
          // allPoints collects the points of every route in order for the animation, while only
          // the last route becomes a polyline.
          allPoints.add(position);
          points.add(position);
        }

        lineOptions.addAll(points);
        lineOptions.width(10.0F);
        lineOptions.color(ContextCompat.getColor(RouteMapHelper.this.context, R.color.map_path_color));
      }

      // Null only when there were no routes, so an empty or failed parse adds no polyline.
      if (lineOptions != null) {
        RouteMapHelper.this.map.addPolyline(lineOptions);
      }

      // The listener is told after the polyline is added but before the animation, camera and
      // markers.
      if (RouteMapHelper.this.routeListener != null) {
        RouteMapHelper.this.routeListener.onDirectionsReset();
      }

      // The shared animator receives every point, the animation colour and then the base path
      // colour.
      RouteAnimator.getInstance().animateRoute(RouteMapHelper.this.map, allPoints, ContextCompat.getColor(RouteMapHelper.this.context, R.color.map_path_color_anim), ContextCompat.getColor(RouteMapHelper.this.context, R.color.map_path_color));
      LatLngBounds.Builder builder = new LatLngBounds.Builder();
      // Bounds cover only the two places, not the whole path, so parts of a route outside them can
      // fall off screen.
      builder.include(RouteMapHelper.this.pickupLatLng);
      builder.include(RouteMapHelper.this.dropLatLng);
      LatLngBounds bounds = builder.build();
      int width = RouteMapHelper.this.mapFragment.getView().getWidth();
      // Padding is 18 percent of the map view width in pixels, e.g. 1080 gives 194 after integer
      // division.
      int padding = width * 18 / 100;
      CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);

      RouteMapHelper.this.map.animateCamera(cu);
      // The cast means context must be a HomePageActivity; any other context throws
      // ClassCastException here.
      final View pickupMarkerView = ((HomePageActivity)RouteMapHelper.this.context).getLayoutInflater().inflate(R.layout.pickup_place_marker, null, false);
      TextView tvPickupPlaceName = pickupMarkerView.findViewById(R.id.tvPickupPlaceName);
      TextView tvDuration = pickupMarkerView.findViewById(R.id.tvDuration);
      tvDuration.setText(RouteMapHelper.this.duration);
      tvPickupPlaceName.setText(RouteMapHelper.this.pickupPlace.getDropLocationName());
      // An unattached view has no size, so it is measured with UNSPECIFIED and laid out at its
      // natural size before its drawing cache becomes the marker bitmap.
      pickupMarkerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      pickupMarkerView.layout(0, 0, pickupMarkerView.getMeasuredWidth(), pickupMarkerView.getMeasuredHeight());
      pickupMarkerView.setDrawingCacheEnabled(true);
      pickupMarkerView.buildDrawingCache();
      BitmapDescriptor pickupPlaceIcon = BitmapDescriptorFactory.fromBitmap(pickupMarkerView.getDrawingCache());
      MarkerOptions pickupMarkerOptions = new MarkerOptions().position(RouteMapHelper.this.pickupLatLng);
      pickupMarkerOptions.icon(pickupPlaceIcon);
      // Kept so the marker click listener can tell pickup from drop by identity.
      Marker pickupMarker = RouteMapHelper.this.map.addMarker(pickupMarkerOptions);
      final Marker finalPickupMarker = pickupMarker;
      pickupMarkerView.setOnClickListener(new View.OnClickListener() {
        public final void onClick(View v) {
          if (placeClickListener != null) {
            placeClickListener.onPlaceClicked(1);
          }
        }
      });

      View dropMarkerView = ((HomePageActivity)RouteMapHelper.this.context).getLayoutInflater().inflate(R.layout.drop_place_marker, null, false);
      TextView tvDropPlaceName = dropMarkerView.findViewById(R.id.tvPlaceName);
      tvDropPlaceName.setText(RouteMapHelper.this.dropPlace.getDropLocationName());
      dropMarkerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      dropMarkerView.layout(0, 0, dropMarkerView.getMeasuredWidth(), dropMarkerView.getMeasuredHeight());
      dropMarkerView.setDrawingCacheEnabled(true);
      dropMarkerView.buildDrawingCache();
      BitmapDescriptor dropPlaceIcon = BitmapDescriptorFactory.fromBitmap(dropMarkerView.getDrawingCache());
      MarkerOptions dropMarkerOptions = new MarkerOptions().position(RouteMapHelper.this.dropLatLng);
      dropMarkerOptions.icon(dropPlaceIcon);

      RouteMapHelper.this.map.addMarker(dropMarkerOptions);
      dropMarkerView.setOnClickListener(new View.OnClickListener() {
        public final void onClick(View v) {
          if (placeClickListener != null) {
            placeClickListener.onPlaceClicked(2);
          }
        }
      });

      // A click on the pickup marker reports 1 and any other marker reports 2, as the view
      // listeners above report pickup as 1 and drop as 2.
      RouteMapHelper.this.map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
        public final boolean onMarkerClick(Marker marker) {
          if (marker == finalPickupMarker) {
            if (placeClickListener != null) {
              placeClickListener.onPlaceClicked(1);
            }
          } else {
            if (placeClickListener != null) {
              placeClickListener.onPlaceClicked(2);
            }
          }

          // Returning false lets the map also run its default marker behaviour of centring on the
          // marker and opening its info window.
          return false;
        }
      });
    }

    /**
     * Returns null when parsing throws, which onPostExecute turns into an empty list.
     */
    private List<List<HashMap<String, String>>> parseRoutes(String... jsonData) {
      JSONObject jObject;
      List routes = null;

      try {
        jObject = new JSONObject(jsonData[0]);
        jsonData[0].toString();
        DirectionsParser parser = new DirectionsParser();
        parser.toString();
        routes = DirectionsParser.parseRoutes(jObject);
        routes.toString();
      } catch (Exception e) {
        e.toString();
        e.printStackTrace();
      }
      return routes;
    }
  }

  public interface RouteDrawnListener {
    void onDirectionsReset();
  }

  public interface PlaceClickListener {
    void onPlaceClicked(int placeType);
  }

  /**
   * Only the first fix counts; once currentLocation is set, later calls do nothing. getAddress
   * blocks the calling thread while the Geocoder looks up the address.
   */
  public final void updateLocation(Location location) {
    LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
    if (currentLocation == null) {
      address = getAddress(location.getLatitude(), location.getLongitude());
      // The camera moves only when a map was given.
      if (map != null && currentLocation == null) {
        map.animateCamera(CameraUpdateFactory.newLatLng(currentLatLng));
      }
      if (currentLocation == null) {
        currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
      }
    }

  }

  /**
   * Runs only after the first location fix; any drawn route and its markers disappear, three car
   * markers go to fixed coordinates and the camera recentres on currentLocation.
   */
  public final void showCars() {
    if (this.currentLocation != null) {
      // clear all the markers before showing car positions
      map.clear();
      MarkerOptions firstCarOptions = new MarkerOptions().position(new LatLng(23.027259, 72.572916));
      firstCarOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car_marker));
      map.addMarker(firstCarOptions);
      MarkerOptions secondCarOptions = new MarkerOptions().position(new LatLng(23.025541, 72.571274));
      secondCarOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car_marker));
      map.addMarker(secondCarOptions);
      LatLng startPos = new LatLng(23.028266, 72.572626);
      LatLng endPos = new LatLng(23.028523, 72.572519);

      // Degrees to radians using 3.14159 for pi, which is off by less than one part in a million.
      double startLatitude = startPos.latitude * 3.14159 / 180.0;
      double startLongitude = startPos.longitude * 3.14159 / 180.0;
      double endLatitude = endPos.latitude * 3.14159 / 180.0;
      double endLongitude = endPos.longitude * 3.14159 / 180.0;

      // initial bearing from startPos to endPos, in degrees [0, 360)
      double bearing = Math.atan2(Math.sin(endLongitude - startLongitude) * Math.cos(endLatitude),
          Math.cos(startLatitude) * Math.sin(endLatitude) - Math.sin(startLatitude)
              * Math.cos(endLatitude) * Math.cos(endLongitude - startLongitude));
      // atan2 yields -180 to 180 degrees; adding 360 and taking the remainder turns -20 into 340
      // and leaves 20 as 20.
      bearing = (Math.toDegrees(bearing) + 360.0) % 360.0;

      MarkerOptions movingCarOptions = new MarkerOptions().position(new LatLng(23.028523, 72.572519));
      movingCarOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car_marker));
      // This third marker sits at endPos and is the one that rotates.
      final Marker pos = map.addMarker(movingCarOptions);

      final float finalBearing = Float.parseFloat(String.valueOf(bearing));
      if (!animating) {
        final Handler handler = new Handler();
        final long startTime = SystemClock.uptimeMillis();
        // A new marker starts at rotation 0, so the turn goes from 0 to finalBearing.
        final float startRotation = pos.getRotation();
        final LinearInterpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
          @Override
          public final void run() {
            animating = true;
            long elapsed = SystemClock.uptimeMillis() - startTime;
            // t grows linearly from 0 to 1 over 1000 ms, so at 250 ms the rotation is a quarter of
            // the way from startRotation to finalBearing.
            float t = interpolator.getInterpolation((float) elapsed / 1000);

            float rot = t * finalBearing + (1 - t) * startRotation;

            float posRot = -rot > 180 ? rot / 2 : rot;

            pos.setRotation(posRot);
            // Repeat till progress is complete.
            if (t < 1.0) {
              // Post again 16ms later.
              handler.postDelayed(this, 16);
            } else {
              animating = false;
            }
          }
        });
      }

      // Uses the stored first fix, not the car positions, so the camera returns to where the user
      // was first located.
      map.animateCamera(CameraUpdateFactory.newLatLng(currentLocation));
    }
  }

  /**
   * Jumps without animation, unlike the other camera moves here.
   */
  public final void moveCameraTo(LatLng latLng) {
    map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
  }

  /**
   * Returns the first address line of the single closest result, or an empty string when the
   * lookup throws or finds nothing; an empty result list makes get(0) throw, which the catch also
   * turns into an empty string.
   */
  private String getAddress(double latitude, double longitude) {
    Geocoder geocoder = new Geocoder(this.context, Locale.getDefault());
    List addresses;
    String currentAdd = "";

    try {
      addresses = geocoder.getFromLocation(latitude, longitude, 1);
      if (addresses != null) {
        Address returnObj = (Address) addresses.get(0);
        currentAdd = returnObj.getAddressLine(0);
      }
    } catch (Exception ignored) {
    }
    return currentAdd;
  }
}
