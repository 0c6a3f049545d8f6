/*
 * Wraps a GoogleMap for the route screen: it moves and animates the camera, keeps marker options
 * to re-add after clearing, reverse-geocodes coordinates into an address line, and turns
 * camera-idle events into a stream of centre places. Idle events reach placeSubject through
 * CameraIdleListener and PlaceNameSubscriber; observeMapCenterPlace installs that listener on
 * subscribe and removes it on dispose. Other classes in the package read map, context and
 * mapFragment directly, and markerActionListener receives the marker click codes they report.
 */
package unnamed;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pdot.qatar.smart.taxi.models.LatLngWrapper;

public final class MapController {
    /** The map object */
    public GoogleMap map;
    /**
     * Hot subject shared by every subscriber of observeMapCenterPlace; PlaceNameSubscriber pushes
     * into it, so values emitted while nobody is subscribed are lost.
     */
    PublishSubject<LatLngWrapper> placeSubject = PublishSubject.create();
    /** The location the camera animates to in {@link #animateToCurrentLatLng()} */
    public LatLng currentLatLng;
    private List<MarkerEntry> markers = new ArrayList<>();
    /**
     * Listener notified when a route marker is clicked
     */
    public MarkerActionListener markerActionListener;
    Context context;
    SupportMapFragment mapFragment;
    /** The route data source to fetch routes */
    public RouteDataSource routeDataSource;

    final class MarkerEntry {
        MarkerOptions options;
    }

    public interface MarkerActionListener {
        void onMarkerClicked(int marker);
    }

    public MapController(Context context, GoogleMap googleMap, RouteDataSource routeDataSource, SupportMapFragment supportMapFragment) {
        this.map = googleMap;
        this.context = context;
        this.routeDataSource = routeDataSource;
        this.mapFragment = supportMapFragment;
    }

    /**
     * Emits the place at the map centre each time the camera comes to rest; the camera listener
     * is removed again on unsubscribe.
     */
    public final Observable<LatLngWrapper> observeMapCenterPlace() {
        // Each subscription installs a fresh camera-idle listener, replacing whatever listener the
        // map had before.
        Observable<LatLngWrapper> observable = this.placeSubject.observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new CameraIdleSubscribeAction(this));
        Action clearListener = new Action() {
            @Override
            public final void run() {
                MapController.this.map.setOnCameraIdleListener(null);
            }
        };
        // The dispose hook sets the idle listener to null, so after any one subscription is
        // disposed no further idle events feed the subject.
        return observable.doOnLifecycle(Functions.emptyConsumer(), clearListener);
    }

    public final Observable<String> getAddress(final double latitude, final double longitude) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public final void subscribe(ObservableEmitter<String> subscriber) {
                // Geocoder lookups block, so callers subscribe on a background scheduler, as
                // CameraIdleListener does.
                Geocoder geocoder = new Geocoder(MapController.this.context, Locale.getDefault());
                try {
                    // At most one result is requested and its first address line is emitted; any
                    // exception, including one from an empty result list or a failed lookup, emits
                    // an empty string instead.
                    List<Address> fromLocation = geocoder.getFromLocation(latitude, longitude, 1);
                    if (fromLocation != null) {
                        subscriber.onNext(fromLocation.get(0).getAddressLine(0));
                    } else {
                        subscriber.onNext("");
                    }
                    subscriber.onComplete();
                } catch (Exception e) {
                    subscriber.onNext("");
                }
            }
        });
    }

    public final void animateToCurrentLatLng() {
        LatLng latLng = this.currentLatLng;
        // Does nothing until currentLatLng has been set.
        if (latLng != null) {
            this.map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    /** Clears the map and adds the remembered markers again. */
    public final void redrawMarkers() {
        // clear() removes every marker, polyline and shape, so drawn routes vanish too; the stored
        // options are then re-added in list order and the list is rebuilt with the same entries.
        this.map.clear();
        List<MarkerEntry> arrayList = new ArrayList<>();
        for (MarkerEntry markerEntry : this.markers) {
            MarkerOptions markerOptions = markerEntry.options;
            this.map.addMarker(markerOptions);
            arrayList.add(markerEntry);
        }
        this.markers.clear();
        this.markers.addAll(arrayList);
    }

    public final void moveCamera(LatLng latLng, boolean animate) {
        // True gives a smooth animateCamera move; false makes the camera jump at once.
        if (animate) {
            this.map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        } else {
            this.map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }
}
