/*
 * Android service that keeps a fused location client running and stores each accepted fix's
 * latitude, longitude and bearing in private shared preferences under loc_lat, loc_long and
 * loc_bearing. A start command calls setupClient, which releases any earlier client and connects a
 * new one; onConnected then requests updates if permission is granted, and onLocationChanged
 * filters fixes and writes them. onDestroy releases the client. Binding returns a LocalBinder with
 * no methods.
 */
package pdot.qatar.smart.taxi.utils;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.common.internal.Preconditions;

public class LocationUpdateService extends Service implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Name of the shared preferences file the fixes are written to; public static so other classes
     * can open the same file.
     */
    public static String LOCATION_PREF = "PREF_LOCATION";
    private static ArrayList<LocationListener> pendingListeners = new ArrayList<>();
    /**
     * Static, so it belongs to the process rather than to one service instance: once any fix is
     * accepted it stays false, and a recreated service in the same process filters its very first
     * fix by accuracy.
     */
    private static boolean firstFix = true;
    Context context;
    protected GoogleApiClient apiClient;
    protected LocationRequest locationRequest;
    protected SharedPreferences prefs;
    private LocalBinder binder = new LocalBinder();
    private Location lastLocation;
    private float initialAccuracy = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        if (prefs == null) {
            prefs = getApplication().getSharedPreferences(LOCATION_PREF, Context.MODE_PRIVATE);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setupClient();
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which setupClient ignores.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Each start command builds and connects a fresh client and request, after the previous client
     * has stopped its updates and disconnected. Synchronized keeps concurrent starts from
     * interleaving.
     */
    private synchronized void setupClient() {
        releaseClient();
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        // register this service for connection callbacks
        Preconditions.checkNotNull(this, "Listener must not be null");
        builder.addConnectionCallbacks(this);
        // register this service for connection failures
        Preconditions.checkNotNull(this, "Listener must not be null");
        builder.addOnConnectionFailedListener(this);
        apiClient = builder.addApi(LocationServices.API).build();

        locationRequest = new LocationRequest();
        // Updates are wanted every 3 s, accepted as often as every 1.5 s, and only after a move of
        // at least 5 m.
        locationRequest.setInterval(3000);
        locationRequest.setFastestInterval(1500);
        // smallest displacement
        locationRequest.setSmallestDisplacement(5.0F);
        // high accuracy priority
        locationRequest.setPriority(100);

        // connect is asynchronous and the update request is made in onConnected, so
        // locationRequest must be built before this call.
        apiClient.connect();
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // Below API 23 either fine or coarse permission allows the request; from 23 on only fine
        // does. Without permission no updates are requested until a later connect reaches
        // onConnected again.
        if (apiClient.isConnected()) {
            if (android.os.Build.VERSION.SDK_INT < 23) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    // Request location updates using Fused Location Provider API
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
                }
            } else {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
                    // Request location updates using Fused Location Provider API
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
                }
            }
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
        // The update request is made again when the reconnect reaches onConnected.
        apiClient.connect();
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public final void onLocationChanged(Location location) {
        // The first fix in the process is kept whatever its accuracy; later fixes are kept only if
        // their accuracy radius is under 53 m. Example: a first fix at 120 m is stored, a second
        // at 60 m is dropped, a third at 20 m is stored.
        if (firstFix || location.getAccuracy() < 53) {
            if (firstFix) {
                firstFix = false;
                initialAccuracy = location.getAccuracy();
            }
            lastLocation = location;
            // The double goes through a string into a float of about seven significant digits, so
            // 25.28541234 is stored as about 25.285412. Each of the three edits applies on its
            // own, so a reader can briefly see a new latitude with an old longitude.
            prefs.edit().putFloat("loc_lat", Float.valueOf(String.valueOf(location.getLatitude()))).apply();
            prefs.edit().putFloat("loc_long", Float.valueOf(String.valueOf(location.getLongitude()))).apply();
            prefs.edit().putFloat("loc_bearing", location.getBearing()).apply();


            for (LocationListener l : pendingListeners) {
            }

        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        // Updates stop before super.onDestroy so no location callback reaches a destroyed service.
        releaseClient();
        super.onDestroy();
    }

    /**
     * Stops the updates of a connected client and disconnects it. apiClient is null if the
     * service was only bound and never started.
     */
    private void releaseClient() {
        if (apiClient != null && apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }
    }


    /**
     * Returned by onBind; it declares no methods, so binding gives a caller only the connection
     * itself.
     */
    public final class LocalBinder extends Binder {
    }
}
