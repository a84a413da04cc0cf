// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps, served only
// as an AndroidX build): names the drawable resource a marker shows. Nothing is drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
