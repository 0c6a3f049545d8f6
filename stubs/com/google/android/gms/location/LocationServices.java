/*
 * Stand-in for Google Play services' LocationServices (the Play services app is not on these
 * machines). The settings check answers from Android's LocationManager (GPS or network on:
 * success; both off: resolution required, with an intent to the location settings), and fused
 * updates are the LocationManager's updates of the enabled providers.
 */
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");

    public static final SettingsApi SettingsApi = (client, request) -> {
        Context context = client.getContext();
        Status status;
        LocationManager manager = manager(context);
        // The request is ignored, and GPS or network being on counts as success. The library
        // instead checks the settings that the request asks for.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            status = new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                    PendingIntent.getActivity(context, 0, settings, PendingIntent.FLAG_IMMUTABLE));
        } else {
            status = new Status(LocationSettingsStatusCodes.SUCCESS, null);
        }
        return new PendingResult<>(new LocationSettingsResult(status));
    };

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

        @SuppressLint("MissingPermission")
        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            LocationManager manager = manager(client.getContext());
            removeLocationUpdates(client, listener);
            android.location.LocationListener forward = listener::onLocationChanged;
            registered.put(listener, forward);
            for (String provider : manager.getProviders(true)) {
                // The request's fastest interval, not its interval, sets the spacing of updates,
                // and its priority is ignored. The library's fused provider honours both.
                manager.requestLocationUpdates(provider, request.getFastestInterval(), request.getSmallestDisplacement(),
                        forward, Looper.getMainLooper());
            }
            return new PendingResult<>(new Status(LocationSettingsStatusCodes.SUCCESS, null));
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener forward = registered.remove(listener);
            if (forward != null) {
                manager(client.getContext()).removeUpdates(forward);
            }
            return new PendingResult<>(new Status(LocationSettingsStatusCodes.SUCCESS, null));
        }
    };

    private LocationServices() {
    }

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
