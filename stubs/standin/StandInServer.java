/*
 * Stand-in for the servers the app talks to, which can't be had on these machines: the app's
 * backend (OTP sign-up and login, providers and prices, saved places, promotions), the Google
 * Places and Directions web APIs, the country list and the price-estimate API. One local HTTP
 * server does their work from the data file stubs/data/standin.json: it issues and checks OTPs,
 * keeps each user's saved places, computes prices, routes and durations from the coordinates it
 * is sent. Tests start it in-process; `java ... standin.StandInServer [port]` runs it on its own.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {
    public static final int DEFAULT_PORT = 8089;
    private static StandInServer running;

    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    /** The "SMS" outbox: the last code sent to each number. */
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<Integer, Map<Integer, JsonObject>> savedPlaces = new ConcurrentHashMap<>();
    private final Map<Integer, Integer> chosenProviders = new ConcurrentHashMap<>();
    private HttpServer http;

    public StandInServer() {
        InputStream in = StandInServer.class.getResourceAsStream("/data/standin.json");
        data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts one server on the port for this JVM, or reuses the one already listening there. */
    public static synchronized StandInServer startOnce(int port) throws IOException {
        if (running == null) {
            StandInServer server = new StandInServer();
            try {
                server.start(port);
            } catch (BindException alreadyListening) {
                return null;
            }
            running = server;
        }
        return running;
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new StandInServer().start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/");
    }

    /** The last OTP sent to a number, as the phone would receive it; null when none was sent. */
    public String otpSentTo(String mobileNo) {
        return otps.get(mobileNo);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        JsonObject reply;
        int code = 200;
        try {
            if (path.startsWith("/api/")) {
                String endpoint = path.substring("/api/".length());
                Integer userId = userOf(exchange.getRequestHeaders().getFirst("Authorization"));
                if (!endpoint.equals("otp-generation") && !endpoint.equals("login") && userId == null) {
                    code = 401;
                    reply = status(false);
                } else {
                    reply = backend(endpoint, exchange.getRequestMethod(), params, userId);
                }
            } else if (path.equals("/maps/api/place/autocomplete/json")) {
                // A missing input gives ZERO_RESULTS here, where the Places API answers
                // INVALID_REQUEST.
                reply = autocomplete(params.getOrDefault("input", ""));
            } else if (path.equals("/maps/api/place/details/json")) {
                // A missing placeid gives NOT_FOUND here; the Places API answers it with
                // INVALID_REQUEST.
                reply = details(params.get("placeid"));
            } else if (path.equals("/maps/api/directions/json")) {
                // Origin and destination must be "lat,lng" here; a place name or address, which
                // the Directions API accepts, fails to parse and ends in the 422 reply below.
                reply = directions(params.get("origin"), params.get("destination"));
            } else if (path.equals("/ws/common/countries")) {
                reply = new JsonObject();
                reply.add("DATA", data.get("countries"));
            } else if (path.equals("/estimate/estimates/price")) {
                reply = estimates(params);
            } else {
                code = 404;
                reply = status(false);
            }
        } catch (NumberFormatException | NullPointerException badInput) {
            code = 422;
            reply = status(false);
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject backend(String endpoint, String method, Map<String, String> params, Integer userId) {
        String[] parts = endpoint.split("/");
        if (endpoint.equals("otp-generation")) {
            String mobile = params.getOrDefault("mobile_no", "");
            boolean valid = mobile.matches("\\+?[0-9]{6,15}");
            if (valid) {
                otps.put(mobile, String.format(Locale.US, "%05d", random.nextInt(100000)));
            }
            return wrap(status(valid));
        }
        if (endpoint.equals("login")) {
            String mobile = params.getOrDefault("mobile_no", "");
            String otp = otps.get(mobile);
            JsonObject result = status(otp != null && otp.equals(params.get("otp")));
            if (result.get("status").getAsBoolean()) {
                otps.remove(mobile);
                JsonObject user = userByMobile(mobile);
                String token = UUID.randomUUID().toString();
                tokens.put(token, user.get("id").getAsInt());
                result.addProperty("token", token);
                result.add("user", user);
            }
            return wrap(result);
        }
        if (endpoint.equals("services")) {
            JsonObject result = status(true);
            JsonArray providers = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("providers")) {
                JsonObject provider = element.getAsJsonObject().deepCopy();
                provider.remove("services");
                providers.add(provider);
            }
            result.add("providers", providers);
            return wrap(result);
        }
        if (parts.length == 2 && parts[0].equals("services")) {
            JsonObject provider = provider(Integer.parseInt(parts[1]));
            if (provider != null) {
                chosenProviders.put(userId, provider.get("id").getAsInt());
            }
            return status(provider != null);
        }
        if (parts.length == 3 && parts[0].equals("services") && parts[2].equals("prices")) {
            return wrap(prices(provider(Integer.parseInt(parts[1])), params));
        }
        if (endpoint.equals("location-types")) {
            JsonObject result = status(true);
            result.add("location_types", data.get("location_types"));
            return wrap(result);
        }
        if (endpoint.equals("users/locations")) {
            Map<Integer, JsonObject> places = savedPlaces.computeIfAbsent(userId, id -> new TreeMap<>());
            if (method.equals("POST")) {
                int type = Integer.parseInt(params.get("location_type_id"));
                double lat = Double.parseDouble(params.get("lat"));
                double lng = Double.parseDouble(params.get("long"));
                String name = params.getOrDefault("place_name", "");
                boolean valid = type >= 1 && type <= data.getAsJsonArray("location_types").size()
                        && Math.abs(lat) <= 90 && Math.abs(lng) <= 180 && !name.isEmpty();
                if (valid) {
                    JsonObject place = new JsonObject();
                    place.addProperty("id", type);
                    place.addProperty("lat", lat);
                    place.addProperty("long", lng);
                    place.addProperty("location_type_id", type);
                    place.addProperty("place_name", name);
                    places.put(type, place);
                }
                return wrap(status(valid));
            }
            JsonObject result = status(true);
            JsonArray locations = new JsonArray();
            places.values().forEach(locations::add);
            result.add("locations", locations);
            return wrap(result);
        }
        if (endpoint.equals("advertise")) {
            return wrap(promotions(Integer.parseInt(params.getOrDefault("page", "1"))));
        }
        if (endpoint.equals("getEstimate")) {
            double km = distanceKm(Double.parseDouble(params.get("start_latitude")), Double.parseDouble(params.get("start_longitude")),
                    Double.parseDouble(params.get("end_latitude")), Double.parseDouble(params.get("end_longitude")));
            JsonObject result = new JsonObject();
            result.addProperty("distance_km", round(km));
            return wrap(result);
        }
        if (endpoint.equals("getDrivers")) {
            double lat = Double.parseDouble(params.get("latitude"));
            double lng = Double.parseDouble(params.get("longitude"));
            JsonArray near = new JsonArray();
            for (JsonElement driver : data.getAsJsonArray("drivers")) {
                JsonObject d = driver.getAsJsonObject();
                if (distanceKm(lat, lng, d.get("lat").getAsDouble(), d.get("lng").getAsDouble()) <= 5) {
                    near.add(d);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("data", near);
            return reply;
        }
        throw new NullPointerException("no such endpoint: " + endpoint);
    }

    private JsonObject prices(JsonObject provider, Map<String, String> params) {
        JsonObject errors = new JsonObject();
        for (String key : new String[]{"lat1", "long1", "lat2", "long2"}) {
            String value = params.get(key);
            double limit = key.startsWith("lat") ? 90 : 180;
            if (value == null || !value.matches("-?[0-9]+(\\.[0-9]+)?") || Math.abs(Double.parseDouble(value)) > limit) {
                JsonArray messages = new JsonArray();
                messages.add("The " + key + " field must be a valid coordinate.");
                errors.add(key, messages);
            }
        }
        if (provider == null || errors.size() > 0) {
            JsonObject result = status(false);
            result.add("errors", errors);
            return result;
        }
        double km = distanceKm(Double.parseDouble(params.get("lat1")), Double.parseDouble(params.get("long1")),
                Double.parseDouble(params.get("lat2")), Double.parseDouble(params.get("long2")));
        String time = params.get("time");
        double minutes = time != null && time.matches("[0-9]+(\\.[0-9]+)?") ? Double.parseDouble(time) : minutesFor(km);
        String currency = data.get("currency").getAsString();
        JsonArray services = new JsonArray();
        for (JsonElement element : provider.getAsJsonArray("services")) {
            JsonObject tariff = element.getAsJsonObject();
            double lower = tariff.get("base").getAsDouble() + tariff.get("per_km").getAsDouble() * km
                    + tariff.get("per_minute").getAsDouble() * minutes;
            JsonObject service = new JsonObject();
            service.add("id", tariff.get("id"));
            service.add("name", tariff.get("name"));
            service.addProperty("currency", currency);
            service.addProperty("price_lower", round(lower));
            service.addProperty("price_upper", round(lower * 1.25));
            JsonObject price = new JsonObject();
            price.addProperty("currency", currency);
            price.addProperty("amount", round(lower));
            JsonArray prices = new JsonArray();
            prices.add(price);
            service.add("prices", prices);
            services.add(service);
        }
        JsonObject result = status(true);
        result.add("services", services);
        return result;
    }

    private JsonObject estimates(Map<String, String> params) {
        double km = distanceKm(Double.parseDouble(params.get("start_latitude")), Double.parseDouble(params.get("start_longitude")),
                Double.parseDouble(params.get("end_latitude")), Double.parseDouble(params.get("end_longitude")));
        JsonArray prices = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("estimate_products")) {
            JsonObject product = element.getAsJsonObject();
            double low = product.get("base").getAsDouble() + product.get("per_km").getAsDouble() * km;
            JsonObject price = new JsonObject();
            price.add("product_id", product.get("product_id"));
            price.add("display_name", product.get("display_name"));
            price.add("currency_code", data.get("currency"));
            price.addProperty("low_estimate", (int) Math.floor(low));
            price.addProperty("high_estimate", (int) Math.ceil(low * 1.3));
            prices.add(price);
        }
        JsonObject reply = new JsonObject();
        reply.add("prices", prices);
        return reply;
    }

    private JsonObject promotions(int page) {
        JsonArray all = data.getAsJsonArray("promotions");
        int size = data.get("promotions_page_size").getAsInt();
        JsonArray promotions = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) {
            promotions.add(all.get(i));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", page);
        pagination.addProperty("last_page", Math.max(1, (all.size() + size - 1) / size));
        JsonObject result = new JsonObject();
        result.add("promotions", promotions);
        result.add("pagination", pagination);
        return result;
    }

    private JsonObject autocomplete(String input) {
        String wanted = input.trim().toLowerCase(Locale.ROOT);
        JsonArray predictions = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            if (!wanted.isEmpty() && place.get("description").getAsString().toLowerCase(Locale.ROOT).contains(wanted)) {
                // Predictions carry only description and place_id; the Places API also sends
                // fields such as terms, types and matched_substrings.
                JsonObject prediction = new JsonObject();
                prediction.add("description", place.get("description"));
                prediction.add("place_id", place.get("place_id"));
                predictions.add(prediction);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", predictions.size() > 0 ? "OK" : "ZERO_RESULTS");
        reply.add("predictions", predictions);
        return reply;
    }

    private JsonObject details(String placeId) {
        JsonObject reply = new JsonObject();
        for (JsonElement element : data.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            if (place.get("place_id").getAsString().equals(placeId)) {
                JsonObject location = new JsonObject();
                location.add("lat", place.get("lat"));
                location.add("lng", place.get("lng"));
                JsonObject geometry = new JsonObject();
                geometry.add("location", location);
                JsonObject result = new JsonObject();
                // Only name and geometry.location are returned; a Places API details result
                // carries many more fields, such as formatted_address.
                result.add("name", place.get("name"));
                result.add("geometry", geometry);
                reply.add("result", result);
                reply.addProperty("status", "OK");
                return reply;
            }
        }
        reply.addProperty("status", "NOT_FOUND");
        return reply;
    }

    /** A route along the straight line between the two points, in ten steps. */
    private JsonObject directions(String origin, String destination) {
        String[] from = origin.split(",");
        String[] to = destination.split(",");
        double lat1 = Double.parseDouble(from[0]), lng1 = Double.parseDouble(from[1]);
        double lat2 = Double.parseDouble(to[0]), lng2 = Double.parseDouble(to[1]);
        int parts = 10;
        double[][] points = new double[parts + 1][];
        for (int i = 0; i <= parts; i++) {
            points[i] = new double[]{lat1 + (lat2 - lat1) * i / parts, lng1 + (lng2 - lng1) * i / parts};
        }
        JsonArray steps = new JsonArray();
        for (int i = 0; i < parts; i++) {
            JsonObject polyline = new JsonObject();
            polyline.addProperty("points", encode(new double[][]{points[i], points[i + 1]}));
            JsonObject step = new JsonObject();
            step.add("polyline", polyline);
            steps.add(step);
        }
        // Distance is the great-circle length and duration comes from the file's average speed,
        // where the Directions API measures along roads.
        double km = distanceKm(lat1, lng1, lat2, lng2);
        int seconds = (int) Math.round(minutesFor(km) * 60);
        JsonObject duration = new JsonObject();
        duration.addProperty("value", seconds);
        // Always written as "mins", even for one minute; the Directions API writes "1 min".
        duration.addProperty("text", Math.max(1, Math.round(seconds / 60.0)) + " mins");
        JsonObject distance = new JsonObject();
        distance.addProperty("value", (int) Math.round(km * 1000));
        distance.addProperty("text", round(km) + " km");
        JsonObject leg = new JsonObject();
        leg.add("duration", duration);
        leg.add("distance", distance);
        // Steps carry only a polyline; Directions API steps also have distance, duration, start
        // and end locations and html_instructions.
        leg.add("steps", steps);
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject overview = new JsonObject();
        overview.addProperty("points", encode(points));
        JsonObject route = new JsonObject();
        route.add("legs", legs);
        route.add("overview_polyline", overview);
        JsonArray routes = new JsonArray();
        routes.add(route);
        JsonObject reply = new JsonObject();
        reply.add("routes", routes);
        reply.addProperty("status", "OK");
        return reply;
    }

    /** The encoded polyline format of the Directions API. */
    static String encode(double[][] points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5), lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        value = value < 0 ? ~(value << 1) : value << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }

    private double minutesFor(double km) {
        return km / data.get("average_speed_kmh").getAsDouble() * 60;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private JsonObject provider(int id) {
        for (JsonElement element : data.getAsJsonArray("providers")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private synchronized JsonObject userByMobile(String mobile) {
        JsonArray users = data.getAsJsonArray("users");
        for (JsonElement element : users) {
            if (element.getAsJsonObject().get("mobile_no").getAsString().equals(mobile)) {
                return element.getAsJsonObject();
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", users.size() + 1);
        user.addProperty("name", "");
        user.addProperty("mobile_no", mobile);
        user.addProperty("gender", "");
        users.add(user);
        return user;
    }

    private Integer userOf(String authorization) {
        return authorization == null ? null : tokens.get(authorization.replaceFirst("^Bearer ", ""));
    }

    private static JsonObject status(boolean ok) {
        JsonObject result = new JsonObject();
        result.addProperty("status", ok);
        return result;
    }

    private static JsonObject wrap(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
