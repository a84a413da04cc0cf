// Stand-in for com.google.android.gms.maps.Projection (play-services-maps, served only as an
// AndroidX build): converts between points and screen pixels for the camera of the moment, in Web
// Mercator with 256 dp tiles, the camera target at the centre of the padded map.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {

    private final double mCenterX;
    private final double mCenterY;
    private final double mWorldX;
    private final double mWorldY;
    private final double mScale;

    /**
     * Tilt and bearing are ignored here, while the real projection follows a rotated or tilted
     * camera.
     */
    Projection(CameraPosition camera, int width, int height, int[] padding, float density) {
        mCenterX = (padding[0] + width - padding[2]) / 2.0;
        mCenterY = (padding[1] + height - padding[3]) / 2.0;
        mWorldX = worldX(camera.target.longitude);
        mWorldY = worldY(camera.target.latitude);
        mScale = 256 * density * Math.pow(2, camera.zoom);
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(mCenterX + (worldX(location.longitude) - mWorldX) * mScale),
                (int) Math.round(mCenterY + (worldY(location.latitude) - mWorldY) * mScale));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = mWorldX + (point.x - mCenterX) / mScale;
        double y = mWorldY + (point.y - mCenterY) / mScale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    /** Longitude as a fraction of the world's width, 0 at -180. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height, 0 at the top. */
    static double worldY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
