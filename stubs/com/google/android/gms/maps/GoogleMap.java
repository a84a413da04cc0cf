// Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps, served only as an
// AndroidX build): a map that keeps its markers, polylines, camera, map type, style, UI settings,
// my-location flag and listeners in memory and draws nothing. A camera move takes effect when its
// animation ends (posted on the main looper after its duration; a newer move cancels it), then the
// camera idle listener is called. moveCamera (which the app does not call) lets a run pan the map
// the way a user's drag would.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final int DEFAULT_ANIMATION_MS = 300;

    private final SupportMapFragment mFragment;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private final int[] mPadding = new int[4];
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private float mMinZoom = 2;
    private float mMaxZoom = 21;
    private int mMapType = MAP_TYPE_NORMAL;
    private MapStyleOptions mStyle;
    private boolean mMyLocationEnabled;
    /**
     * Stored but never called in this stub, since nothing can be tapped; the library calls it when
     * a user taps a marker.
     */
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnCameraIdleListener mOnCameraIdleListener;
    private Runnable mPendingMove;
    private CancelableCallback mPendingCallback;

    GoogleMap(SupportMapFragment fragment) {
        mFragment = fragment;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** Returns false when the style is not a JSON array of style rules; the style is then kept. */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.getJson());
            } catch (JSONException e) {
                return false;
            }
        }
        mStyle = style;
        return true;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mOnCameraIdleListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    /**
     * Only stores the flag here; the library throws SecurityException when location permission has
     * not been granted.
     */
    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPadding[0] = left;
        mPadding[1] = top;
        mPadding[2] = right;
        mPadding[3] = bottom;
    }

    public void setMapType(int type) {
        mMapType = type;
    }

    public void setMinZoomPreference(float minZoom) {
        mMinZoom = minZoom;
    }

    public void setMaxZoomPreference(float maxZoom) {
        mMaxZoom = maxZoom;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(mMarkers, options);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(mPolylines, options);
        mPolylines.add(polyline);
        return polyline;
    }

    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
    }

    public Projection getProjection() {
        View view = mFragment.getView();
        return new Projection(mCamera, view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight(),
                mPadding, density());
    }

    public void moveCamera(CameraUpdate update) {
        cancelPendingMove();
        mCamera = target(update);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnCameraIdleListener != null) {
                    mOnCameraIdleListener.onCameraIdle();
                }
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    /**
     * Any duration is accepted here, zero or negative included; the library throws
     * IllegalArgumentException unless the duration is positive.
     */
    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        cancelPendingMove();
        final CameraPosition target = target(update);
        mPendingCallback = callback;
        mPendingMove = new Runnable() {
            @Override
            public void run() {
                mPendingMove = null;
                mPendingCallback = null;
                // The camera jumps to the target only when the delay ends, so getCameraPosition
                // returns the old camera until then; the library moves it step by step during the
                // animation.
                mCamera = target;
                if (callback != null) {
                    callback.onFinish();
                }
                if (mOnCameraIdleListener != null) {
                    mOnCameraIdleListener.onCameraIdle();
                }
            }
        };
        mHandler.postDelayed(mPendingMove, durationMs);
    }

    private void cancelPendingMove() {
        if (mPendingMove != null) {
            mHandler.removeCallbacks(mPendingMove);
            mPendingMove = null;
            CancelableCallback callback = mPendingCallback;
            mPendingCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    /** The camera the update leads to, its zoom held within the min and max zoom preferences. */
    private CameraPosition target(CameraUpdate update) {
        View view = mFragment.getView();
        CameraPosition position = update.apply(mCamera, view == null ? 0 : view.getWidth(),
                view == null ? 0 : view.getHeight(), density());
        float zoom = Math.max(mMinZoom, Math.min(mMaxZoom, position.zoom));
        return new CameraPosition(position.target, zoom, position.tilt, position.bearing);
    }

    private float density() {
        View view = mFragment.getView();
        return (view == null ? Resources.getSystem() : view.getResources()).getDisplayMetrics().density;
    }
}
