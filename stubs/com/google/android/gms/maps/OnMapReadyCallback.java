/* Stand-in for Google Play services maps (the Play services app is not on these machines). */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
