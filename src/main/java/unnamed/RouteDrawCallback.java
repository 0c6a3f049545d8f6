/*
 * Turns a route result into map drawing. It clears the map back to the stored markers, builds
 * polyline options from latitude/longitude string maps, starts the route animation, and fits the
 * camera to the route's bounding box. It then adds pickup and drop markers rendered from inflated
 * layouts. As an RxJava Function, apply receives the result as Object and casts it. The pickup
 * marker goes to MarkerClickHandler, which replaces any earlier marker click listener on the map.
 */
package unnamed;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.qatar.qatartaxi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pdot.qatar.smart.taxi.models.PlaceLatLng;

/**
 * Draws a fetched route with its pickup and drop markers and fits the camera to it.
 */
public final class RouteDrawCallback implements Function<Object, Observable<Boolean>> {
    final MapController mapController;
    final boolean animate;
    final LatLng origin;
    final LatLng destination;
    final PlaceLatLng place;

    public RouteDrawCallback(MapController mapController, LatLng origin, LatLng destination, PlaceLatLng place) {
        this.mapController = mapController;
        // animate is fixed to true, so every route drawn through this class is animated.
        this.animate = true;
        this.origin = origin;
        this.destination = destination;
        this.place = place;
    }

    @Override
    public final Observable<Boolean> apply(Object o) {
        // A value of any other type makes the cast throw ClassCastException.
        return drawRoute((RouteDataSource.RouteResult) o);
    }

    private Observable<Boolean> drawRoute(RouteDataSource.RouteResult result) {
        List<List<HashMap<String, String>>> routes = result.routes;
        // Runs first because it clears the map; anything drawn before this line would be wiped.
        mapController.redrawMarkers();
        // Gathers the points of all routes in order for RouteAnimator, while routePoints holds
        // only the current route.
        List allPoints = new ArrayList<>();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // Bounds start as null so that the first point seeds all four; each later point widens
        // them.
        Double maxLat = null;
        Double minLat = null;
        Double minLng = null;
        Double maxLng = null;
        PolylineOptions polylineOptions = null;
        for (int i = 0; i < routes.size(); i++) {
            ArrayList<LatLng> routePoints = new ArrayList<>();
            polylineOptions = new PolylineOptions();
            List<HashMap<String, String>> path = routes.get(i);
            for (int i2 = 0; i2 < path.size(); i2++) {
                HashMap<String, String> point = path.get(i2);
                // Each point map needs parseable "lat" and "lng" strings; a missing key or a
                // malformed number throws from parseDouble.
                double lat = Double.parseDouble(point.get("lat"));
                double lng = Double.parseDouble(point.get("lng"));
                LatLng latLng = new LatLng(lat, lng);
                allPoints.add(latLng);
                routePoints.add(latLng);
                maxLat = maxLat != null ? Math.max(latLng.latitude, maxLat.doubleValue()) : latLng.latitude;
                minLat = minLat != null ? Math.min(latLng.latitude, minLat.doubleValue()) : latLng.latitude;
                maxLng = maxLng != null ? Math.max(latLng.longitude, maxLng.doubleValue()) : latLng.longitude;
                minLng = minLng != null ? Math.min(latLng.longitude, minLng.doubleValue()) : latLng.longitude;
            }
            // the animation needs at least two points
            if (allPoints.size() < 2 && allPoints.size() > 0) {
                // For example, a first route of one point leaves allPoints holding that point
                // twice.
                allPoints.add(allPoints.get(0));
            }
            polylineOptions.addAll(routePoints);
            polylineOptions.width(10.0f);
            polylineOptions.color(ContextCompat.getColor(mapController.context, R.color.map_path_color));
        }
        // polylineOptions holds the options from the final loop pass and stays null only when
        // routes is empty.
        if (polylineOptions != null) {
            mapController.map.addPolyline(polylineOptions);
        }
        if (animate) {
            RouteAnimator.getInstance().animateRoute(mapController.map, allPoints,
                    ContextCompat.getColor(mapController.context, R.color.map_path_color_anim),
                    ContextCompat.getColor(mapController.context, R.color.map_path_color));
        }
        // Two opposite corners are enough for the builder to cover every point seen.
        if (maxLat != null && minLat != null && maxLng != null && minLng != null) {
            boundsBuilder.include(new LatLng(maxLat.doubleValue(), maxLng.doubleValue()));
            boundsBuilder.include(new LatLng(minLat.doubleValue(), minLng.doubleValue()));
        }
        // Padding is 26 percent of the map view width in integer math, so 1080 px gives 280 px;
        // build() throws when nothing was included, so at least one point is required.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), mapController.mapFragment.getView().getWidth() * 26 / 100);
        // The camera move runs 200 ms later through a Handler bound to the current thread's
        // Looper, so this must be called on a thread that has one, such as the main thread.
        new Handler().postDelayed(new CameraUpdateTask(mapController, cameraUpdate), 200);
        View pickupView = LayoutInflater.from(mapController.context).inflate(R.layout.pickup_place_marker, null, false);
        TextView pickupNameView = pickupView.findViewById(R.id.tvPickupPlaceName);
        ((TextView) pickupView.findViewById(R.id.tvDuration)).setText(result.duration);
        pickupNameView.setText(place.getPickupLocationName());
        // The view takes its wrapped size; layout must follow before the drawing cache has content.
        pickupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        pickupView.layout(0, 0, pickupView.getMeasuredWidth(), pickupView.getMeasuredHeight());
        pickupView.setDrawingCacheEnabled(true);
        pickupView.buildDrawingCache();
        // The marker shows the view's drawing-cache bitmap, not the live view.
        BitmapDescriptor pickupIcon = BitmapDescriptorFactory.fromBitmap(pickupView.getDrawingCache());
        MarkerOptions pickupOptions = new MarkerOptions()
                .position(new LatLng(place.getPickupLocationLat(), place.getPickupLocationLng()));
        pickupOptions.icon(pickupIcon);
        Marker pickupMarker = mapController.map.addMarker(pickupOptions);
        pickupView.setOnClickListener(new PickupMarkerClickListener(mapController));
        View dropView = LayoutInflater.from(mapController.context).inflate(R.layout.drop_place_marker, null, false);
        ((TextView) dropView.findViewById(R.id.tvPlaceName)).setText(place.getDropLocationName());
        // The drop view goes through the same measure, layout and cache steps as the pickup view.
        dropView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        dropView.layout(0, 0, dropView.getMeasuredWidth(), dropView.getMeasuredHeight());
        dropView.setDrawingCacheEnabled(true);
        dropView.buildDrawingCache();
        BitmapDescriptor dropIcon = BitmapDescriptorFactory.fromBitmap(dropView.getDrawingCache());
        MarkerOptions dropOptions = new MarkerOptions().position(new LatLng(place.getDropLocationLat(), place.getDropLocationLng()));
        dropOptions.icon(dropIcon);
        mapController.map.addMarker(dropOptions);
        // Replaces any earlier marker click listener, so only the pickup marker from the latest
        // draw reports code 1.
        mapController.map.setOnMarkerClickListener(new MarkerClickHandler(mapController, pickupMarker));
        // Emits a single true once drawing is queued; the camera move still happens later.
        return Observable.just(true);
    }
}
