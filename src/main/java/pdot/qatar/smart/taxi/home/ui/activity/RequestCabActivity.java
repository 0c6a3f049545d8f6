/*
 * Runs a ride-request map screen. onCreate wires the views, reads a PlaceLatLng from the
 * "location" extra and asks for the map asynchronously. onMapReady builds the MapController and,
 * when a place was passed, centres the camera on its pickup point and subscribes to the map-centre
 * place stream, whose names overwrite the drop label. Confirming shows a "finding ride" state,
 * clears the map and, 13 seconds later, expands the sliding panel and marks the pickup and drop
 * points. onDestroy removes that delayed task, and a two-step cancel dialog finishes the activity
 * with RESULT_CANCELED.
 */
package pdot.qatar.smart.taxi.home.ui.activity;

import io.reactivex.observers.DisposableObserver;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.qatar.qatartaxi.R;
import com.skyfishjy.library.RippleBackground;

import pdot.qatar.smart.taxi.models.LatLngWrapper;
import pdot.qatar.smart.taxi.models.PlaceLatLng;
import pdot.qatar.smart.taxi.widgets.slidinguppanel.SlidingUpPanelLayout;

import unnamed.MapController;
import unnamed.ReasonAdapter;
import unnamed.RouteDataSource;
import unnamed.RouteMapHelper;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.GoogleMap;

/**
 * The type Request cab activity.
 */
public class RequestCabActivity extends AppCompatActivity implements RouteMapHelper.RouteDrawnListener, View.OnClickListener, OnMapReadyCallback {

    /**
     * Stays null until onMapReady creates it, so onResume subscribes only once the map has
     * arrived.
     */
    private MapController mapController;

    private GoogleMap map;

    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_request_cab);
        // Null when the starting intent has no "location" extra; every later use of place checks
        // for that.
        place = getIntent().getParcelableExtra("location");
        myLocationBtn = findViewById(R.id.iv_home_page_my_location);
        myLocationBtn.setOnClickListener(this);
        // Kept hidden until the first streamed place arrives in subscribeToDropPlace, and hidden
        // again on confirm.
        myLocationBtn.setVisibility(View.GONE);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.cabRequestMap);
        mapFragment.getMapAsync(this);
        tvDropPlace = findViewById(R.id.tvDropPlace);
        btnConfirm = findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(this);
        llConfirmPickup = findViewById(R.id.llConfirmPickup);
        rlFindingRide = findViewById(R.id.rlFindingRide);
        mSlidingUpPanelLayout = findViewById(R.id.sliding_layout);
        final ImageView ivArrow = findViewById(R.id.ivArrow);
        // The panel stays hidden through the whole confirm flow; only the delayed task after
        // confirm expands it.
        mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        mSlidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Only the expanded and collapsed states change the arrow; any other state leaves
                // the last icon in place.
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {

                    ivArrow.setImageResource(R.drawable.ic_arrow_down_transparent);
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    ivArrow.setImageResource(R.drawable.ic_arrow_up_transparent);
                }
            }
        });

        if (place != null) {
            // Starts with the pickup name; subscribeToDropPlace later replaces it with each
            // streamed place name.
            tvDropPlace.setText(place.getPickupLocationName());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume the map is usually not ready yet, so onMapReady does the
        // subscription itself in that case.
        if (mapController != null) {
            subscribeToDropPlace();
        }

    }

    /**
     * Each emission is cast to LatLngWrapper, so any other type throws ClassCastException in
     * onNext; stream errors and completion are ignored.
     */
    private void subscribeToDropPlace() {
        mapController.observeMapCenterPlace().subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                LatLngWrapper latLng = (LatLngWrapper) o;
                if (latLng != null) {
                    // The re-centre button appears only after a place has been reported.
                    myLocationBtn.setVisibility(View.VISIBLE);
                    tvDropPlace.setText(latLng.getPlaceName());
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }

        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        map = googleMap;
        // Built here rather than in onCreate because MapController needs the GoogleMap instance,
        // which exists only from this callback on.
        mapController = new MapController(context, googleMap, new RouteDataSource(context), mapFragment);
        if (null != place) {
            mapController.moveCamera(new LatLng(place.getPickupLocationLat(), place.getPickupLocationLng()), false);
            // Subscribes only with a passed place, while onResume subscribes whenever the
            // controller exists, place or not.
            subscribeToDropPlace();
        }
    }

    @Override
    public void onDirectionsReset() {
    }

    private SupportMapFragment mapFragment;
    private SlidingUpPanelLayout mSlidingUpPanelLayout;
    /**
     * Set on confirm and kept so onDestroy can remove the pending delayed task.
     */
    private Handler handler;
    private ImageView myLocationBtn;
    private PlaceLatLng place;
    private TextView tvDropPlace;
    private Button btnConfirm;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_page_my_location:
                // Moves the camera back to the pickup coordinates from the intent, not to the
                // latest streamed location; without a passed place it stays where it is.
                if (place != null)
                    mapController.moveCamera(new LatLng(place.getPickupLocationLat(), place.getPickupLocationLng()), true);
                break;
            case R.id.btnConfirm:

                pickupPending = false;
                llConfirmPickup.setVisibility(View.GONE);
                rlFindingRide.setVisibility(View.VISIBLE);
                myLocationBtn.setVisibility(View.GONE);
                // The blink runs on the centre dot, and the centre marker is hidden, for as long
                // as the finding-ride view is shown.
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinking);
                findViewById(R.id.ivCenterDot).startAnimation(anim);
                findViewById(R.id.ivCenterMarker).setVisibility(View.GONE);

                final RippleBackground ripple = findViewById(R.id.ripple);

                // The check stops a second confirm tap from restarting a ripple that is already
                // running.
                if (!ripple.isRippleAnimationRunning()) {
                    ripple.startRippleAnimation();
                }

                // The map is null until onMapReady has delivered it.
                if (map != null)
                    map.clear();
                // A new Handler is made on each confirm. The field keeps only the latest one, and
                // that is the one onDestroy clears.
                handler = new Handler();
                // Runs 13000 ms (13 s) after confirm: it stops the ripple, hides the finding-ride
                // view, expands the panel and adds two markers. If the passing screen never set
                // drop coordinates, PlaceLatLng's defaults of -1, -1 are used for the drop marker.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ripple.isRippleAnimationRunning()) {
                            ripple.stopRippleAnimation();
                        }
                        rlFindingRide.setVisibility(View.GONE);
                        mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                        // Without a passed place or a ready map there is nothing to mark.
                        if (place == null || map == null) {
                            return;
                        }
                        MarkerOptions carMarker = new MarkerOptions()
                                .position(new LatLng(place.getPickupLocationLat(), place.getPickupLocationLng()));
                        carMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car_marker));
                        map.addMarker(carMarker);
                        MarkerOptions dropMarker = new MarkerOptions()
                                .position(new LatLng(place.getDropLocationLat(), place.getDropLocationLng()));
                        dropMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_minute_marker));
                        map.addMarker(dropMarker);

                    }
                }, 13000);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending post on this handler, so the delayed task cannot
        // touch views of a destroyed activity.
        if (null != handler)
            handler.removeCallbacksAndMessages(null);
    }

    private View llConfirmPickup, rlFindingRide;
    private boolean pickupPending = true;

    /**
     * Works in two steps. It first shows a yes/no dialog; "yes" then opens a list of cancel
     * reasons. The anchor view is not read.
     */
    public void showCancelDialog(View anchor) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_dialog_cancel);
        dialog.show();
        TextView btnYes = dialog.findViewById(R.id.btnYes);
        TextView btnNo = dialog.findViewById(R.id.btnNo);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String items[] = {"Cabline captain asked me to cancel", "I wasn't ready for my ride", "I couldn't find my ride", "I expected a shorter wait time", "Cabline wasn't driving in my direction", "My reason isn't listed"};

                // This local shadows the outer confirmation dialog, which is already dismissed at
                // this point; the listener below closes over this list dialog.
                final Dialog dialog = new Dialog(context, R.style.MyAlertDialogStyle);
                dialog.setContentView(R.layout.dialog_reason);
                ListView lv = dialog.findViewById(R.id.list);
                lv.setAdapter(new ReasonAdapter(items));
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The chosen position is not used. Any item returns the same result, with
                        // cancelled=true and RESULT_CANCELED, and then finishes.
                        dialog.dismiss();

                        Intent intent = new Intent();
                        intent.putExtra("cancelled", true);
                        setResult(RESULT_CANCELED, intent);
                        finish();

                    }
                });
                dialog.show();

            }
        });
    }
}
