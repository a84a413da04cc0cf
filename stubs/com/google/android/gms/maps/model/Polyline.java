// Stand-in for com.google.android.gms.maps.model.Polyline (play-services-maps, served only as an
// AndroidX build): a line kept in its map's list until removed. Nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private final List<Polyline> mMapPolylines;
    private final PolylineOptions mOptions;

    /** Made by GoogleMap.addPolyline, which passes the list of polylines on the map. */
    public Polyline(List<Polyline> mapPolylines, PolylineOptions options) {
        mMapPolylines = mapPolylines;
        mOptions = options;
    }

    public void remove() {
        mMapPolylines.remove(this);
    }
}
