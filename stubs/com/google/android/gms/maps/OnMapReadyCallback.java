// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (play-services-maps, served only as
// an AndroidX build).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
