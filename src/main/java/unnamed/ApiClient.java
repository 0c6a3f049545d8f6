/*
 * Builds two Retrofit instances that share one OkHttpClient and hands out service proxies from
 * them; init must run first, or every getter fails on a null Retrofit. A single interceptor sees
 * each request. It moves addresses under the fixed maps or countries host to the build's
 * configured base. It adds a bearer token, read from UserSession at send time, to backend
 * requests. attach and withProgress wrap a returned Observable: one drops replies for finished
 * activities, the other shows a blocking progress dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qatar.qatartaxi.BuildConfig;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import pdot.qatar.smart.taxi.authentication.rest.AuthenticationApiService;
import pdot.qatar.smart.taxi.cabservices.rest.CabApiService;
import pdot.qatar.smart.taxi.countrylist.rest.SearchCountryApiService;
import pdot.qatar.smart.taxi.home.ui.rest.MapApi;
import pdot.qatar.smart.taxi.promotions.rest.PromotionsApiService;
import pdot.qatar.smart.taxi.rest.ApiServices;
import pdot.qatar.smart.taxi.uber.rest.UberApiService;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit services. Requests to the backend carry the token stored under pref_api_key;
 * the absolute Google Maps and country-list addresses written in the code go to the hosts that the
 * build's settings name.
 */
public final class ApiClient {
    private static final String MAPS_HOST = "https://maps.googleapis.com/";
    private static final String COUNTRIES_HOST = "http://service.example/";

    /**
     * Set by init. The backend instance serves every service except UberApiService.
     */
    private static Retrofit backend;
    private static Retrofit estimates;

    private ApiClient() {
    }

    public static void init(Context context) {
        // Uses the application context, because the interceptor keeps this session for the
        // client's whole lifetime.
        final UserSession session = new UserSession(context.getApplicationContext());
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Matching is done on the full URL string, so each prefix must match the
                    // scheme and trailing slash exactly.
                    String url = request.url().toString();
                    Request.Builder builder = request.newBuilder();
                    if (url.startsWith(MAPS_HOST)) {
                        // "|" (as in components=country:QA|country:IN) is not a legal URI character: send it encoded
                        builder.url(BuildConfig.MAPS_BASE_URL + url.substring(MAPS_HOST.length()).replace("|", "%7C"));
                    } else if (url.startsWith(COUNTRIES_HOST)) {
                        // The rest of the URL, query included, is appended unchanged. For example,
                        // the countries host plus "all" becomes COUNTRIES_BASE_URL plus "all".
                        builder.url(BuildConfig.COUNTRIES_BASE_URL + url.substring(COUNTRIES_HOST.length()));
                    } else if (url.startsWith(BuildConfig.API_BASE_URL)) {
                        // Read on every request, so a token saved after login applies without
                        // rebuilding the client. An empty token sends no header.
                        String token = session.getApiKey();
                        if (!token.isEmpty()) {
                            builder.header("Authorization", "Bearer " + token);
                        }
                    }
                    // A request that matches no prefix goes out unchanged.
                    return chain.proceed(builder.build());
                })
                .build();
        backend = build(client, BuildConfig.API_BASE_URL);
        estimates = build(client, BuildConfig.ESTIMATE_BASE_URL);
    }

    private static Retrofit build(OkHttpClient client, String baseUrl) {
        // HttpUrl.get throws on a malformed base, and Retrofit rejects a base whose path does not
        // end in a slash, so a bad build setting fails inside init.
        return new Retrofit.Builder()
                .baseUrl(HttpUrl.get(baseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Each call creates a new proxy from the shared Retrofit; callers may keep one and reuse it.
     */
    public static AuthenticationApiService getAuthApi() {
        return backend.create(AuthenticationApiService.class);
    }

    public static ApiServices getApiServices() {
        return backend.create(ApiServices.class);
    }

    public static MapApi getMapApi() {
        return backend.create(MapApi.class);
    }

    public static PromotionsApiService getPromotionsApi() {
        return backend.create(PromotionsApiService.class);
    }

    public static SearchCountryApiService getSearchCountryApiService() {
        return backend.create(SearchCountryApiService.class);
    }

    public static CabApiService getService() {
        return backend.create(CabApiService.class);
    }

    /**
     * Built on the estimate base instead of the backend base.
     */
    public static UberApiService getEstimateApiServices() {
        return estimates.create(UberApiService.class);
    }

    /** Drops the replies that arrive after the owning screen has finished. */
    public static <T> Observable<T> attach(final Context owner, Observable<T> request) {
        // Owners that are not activities never filter anything. An activity's replies are dropped
        // once isFinishing is true, but the request itself still runs to its end.
        return request.filter(reply -> !(owner instanceof Activity) || !((Activity) owner).isFinishing());
    }

    /** Shows a progress dialog from subscription until the request ends, on the main thread. */
    public static <T> Observable<T> withProgress(Context context, Observable<T> request) {
        // Show and dismiss are posted to the main looper, because subscription and termination can
        // happen on background threads.
        final Handler main = new Handler(Looper.getMainLooper());
        final ProgressDialog dialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot close it while the request runs.
        dialog.setCancelable(false);
        // doFinally fires on completion, error and disposal, so the dialog is dismissed in every
        // case. Without a subscription it never shows.
        return request
                .doOnSubscribe(disposable -> main.post(dialog::show))
                .doFinally(() -> main.post(dialog::dismiss));
    }
}
