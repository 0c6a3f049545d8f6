/*
 * Walks routes, then legs, then steps, and appends each step's decoded polyline points to its
 * route's list. A route's points therefore run in step order, with each step's points after the
 * previous step's. A missing key anywhere throws JSONException from the get calls.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns a Directions reply into one list of points per route, each point a map of "lat" and "lng"
 * strings, decoded from the encoded polylines of the route's steps.
 */
public final class DirectionsParser {

    public static List<List<HashMap<String, String>>> parseRoutes(JSONObject json) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        // getJSONArray throws on a missing key, while an empty routes array gives an empty result.
        JSONArray jsonRoutes = json.getJSONArray("routes");
        for (int i = 0; i < jsonRoutes.length(); i++) {
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray legs = jsonRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < legs.length(); j++) {
                JSONArray steps = legs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < steps.length(); k++) {
                    String points = steps.getJSONObject(k).getJSONObject("polyline").getString("points");
                    for (double[] point : decodePolyline(points)) {
                        HashMap<String, String> entry = new HashMap<>();
                        // Stored as text by Double.toString, so 25.28545 becomes "25.28545", and
                        // readers must parse the values back.
                        entry.put("lat", Double.toString(point[0]));
                        entry.put("lng", Double.toString(point[1]));
                        path.add(entry);
                    }
                }
            }
            routes.add(path);
        }
        return routes;
    }

    /** The Directions API's encoded polyline format: zig-zag deltas of 1e-5 degrees in 5-bit chunks. */
    static List<double[]> decodePolyline(String encoded) {
        List<double[]> points = new ArrayList<>();
        int index = 0;
        // Running totals: each encoded pair is a delta from the previous point, starting from 0.
        long lat = 0;
        long lng = 0;
        while (index < encoded.length()) {
            long[] delta = new long[2];
            for (int axis = 0; axis < 2; axis++) {
                long result = 0;
                int shift = 0;
                int b;
                do {
                    // Each char holds 5 bits plus 63. A value of 0x20 or more means another chunk
                    // follows. A truncated string runs past the end and throws
                    // StringIndexOutOfBoundsException.
                    b = encoded.charAt(index++) - 63;
                    result |= (long) (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Undoes the zig-zag sign: an odd result is negative. For example, result 3 gives
                // ~1 = -2, and result 4 gives 2.
                delta[axis] = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            lat += delta[0];
            lng += delta[1];
            // Converts the integer units of 1e-5 degrees to degrees; for example, 2528545 becomes
            // 25.28545.
            points.add(new double[]{lat / 1e5, lng / 1e5});
        }
        return points;
    }
}
