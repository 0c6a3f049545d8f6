/* Stand-in for Google Play services maps (the Play services app is not on these machines). */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A marker image: a bitmap or a drawable resource id. */
public final class BitmapDescriptor {
    public final Bitmap bitmap;
    public final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
