/*
 * Animates a route as a polyline that grows point by point over two seconds and takes the route
 * colour when complete. One shared instance keeps the running animator, so each new call cancels
 * the one before.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

/**
 * Runs a line along a drawn route: it grows from the pickup to the drop in the animation colour,
 * then takes the route colour. A new route stops the previous animation.
 */
public final class RouteAnimator {
    private static RouteAnimator instance;
    private ValueAnimator animator;

    public static synchronized RouteAnimator getInstance() {
        if (instance == null) {
            instance = new RouteAnimator();
        }
        return instance;
    }

    public void animateRoute(GoogleMap map, final List<LatLng> route, int animatedColor, final int routeColor) {
        if (animator != null) {
            animator.cancel();
        }
        // Fewer than two points draw nothing, after any previous animation is cancelled.
        if (route.size() < 2) {
            return;
        }
        final Polyline line = map.addPolyline(new PolylineOptions().addAll(route.subList(0, 1)).width(10.0f).color(animatedColor));
        // Counts from 1 to the point count; with 40 points the line shows subList(0, 1) up to
        // subList(0, 40), and only the value 40 switches the colour.
        animator = ValueAnimator.ofInt(1, route.size());
        animator.setDuration(2000);
        animator.addUpdateListener(animation -> {
            int shown = (Integer) animation.getAnimatedValue();
            line.setPoints(route.subList(0, shown));
            if (shown == route.size()) {
                line.setColor(routeColor);
            }
        });
        animator.start();
    }
}
