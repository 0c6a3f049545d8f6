/*
 * Launch screen that waits for the fine-location permission before routing the user. On Android M
 * and later, onCreate requests the permission if it is not held. onRequestPermissionsResult then
 * continues only when that single permission was granted, and otherwise finishes the splash.
 * openNextScreen waits splashDelayMillis, then starts either the home page or the login screen
 * based on the UserSession login flag. It finishes the splash in both branches so pressing back
 * does not return to it.
 */
package pdot.qatar.smart.taxi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.qatar.qatartaxi.R;

import pdot.qatar.smart.taxi.home.ui.activity.HomePageActivityNew;
import pdot.qatar.smart.taxi.qst.LoginActivityNew;

import unnamed.PlacesPreferences;
import unnamed.UserSession;

public class SplashScreen extends AppCompatActivity {

    private PlacesPreferences preferenceHelper;
    /**
     * With 2000 ms, the splash stays visible for about two seconds after the permission step is
     * settled.
     */
    private final int splashDelayMillis = 2000;
    private Context context;
    private UserSession loginSession;
    String permissionName =  Manifest.permission.ACCESS_FINE_LOCATION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        context = SplashScreen.this;

        preferenceHelper = new PlacesPreferences(SplashScreen.this);
        loginSession = new UserSession(SplashScreen.this);

        // Below API 23, permissions are granted at install time, so no runtime request is made.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(ActivityCompat.checkSelfPermission(SplashScreen.this,permissionName) != PackageManager.PERMISSION_GRANTED){
                // Request code 1 must match the check in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,new String[]{permissionName},1);
            } else{
                openNextScreen();
            }
        } else {
            openNextScreen();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 1){
            // Exactly one permission was requested, so exactly one result is expected. An empty
            // array, which the platform can deliver when the request is interrupted, falls into
            // the else branch and finishes.
            if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                openNextScreen();
            } else {
                finish();
            }
        }
    }

    private void openNextScreen() {
        // The Handler binds to the looper of the thread running onCreate, the main thread, so run
        // executes on the UI thread and may start activities.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // finish follows startActivity in each branch, so the splash is removed from the
                // back stack whichever screen opens.
                if (loginSession.isLoggedIn()) {
                    startActivity(new Intent(SplashScreen.this, HomePageActivityNew.class));
                    finish();
                } else {
                    startActivity(new Intent(SplashScreen.this, LoginActivityNew.class));
                    finish();
                }
            }
        }, splashDelayMillis);
    }
}
