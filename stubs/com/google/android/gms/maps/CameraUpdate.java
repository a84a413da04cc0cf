// Stand-in for com.google.android.gms.maps.CameraUpdate (play-services-maps, served only as an
// AndroidX build): a camera move, made by CameraUpdateFactory and applied by GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final CameraPosition mPosition;
    private final LatLngBounds mBounds;
    private final int mPadding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        mPosition = position;
        mBounds = bounds;
        mPadding = padding;
    }

    /**
     * The camera after this move on a map of the given size in pixels. Bounds are fitted with the
     * padding on each side; a map not laid out yet is taken as one tile wide.
     */
    CameraPosition apply(CameraPosition current, int width, int height, float density) {
        if (mBounds == null) {
            return mPosition;
        }
        double tile = 256 * density;
        double w = width - 2 * mPadding;
        double h = height - 2 * mPadding;
        // A map not laid out gets one tile here, while Maps throws IllegalStateException for a
        // bounds move before layout.
        if (w <= 0 || h <= 0) {
            w = tile;
            h = tile;
        }
        double dx = Projection.worldX(mBounds.northeast.longitude) - Projection.worldX(mBounds.southwest.longitude);
        double dy = Projection.worldY(mBounds.southwest.latitude) - Projection.worldY(mBounds.northeast.latitude);
        double zoom = Math.log(Math.min(w / (dx * tile), h / (dy * tile))) / Math.log(2);
        LatLng center = mBounds.getCenter();
        return new CameraPosition(center, (float) zoom, current.tilt, current.bearing);
    }
}
