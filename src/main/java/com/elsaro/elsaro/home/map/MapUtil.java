/*
 * Draws the pickup and drop-off markers on a Google map, with an optional route line between them,
 * and moves the camera. showPickupAndDestinationMarkers clears the map and stores both markers in
 * fields. It can also request a route from the Directions service, which is drawn when the reply
 * arrives. removeMarkers takes the stored objects off the map. updateMapCamera fits the camera to
 * both markers while both fields are set, and otherwise centers on the given point.
 * goToCurrentLocation goes through updateMapCamera, so while both markers are stored it shows them
 * instead of the saved location. animateMarker moves a marker separately, in frames posted to a
 * Handler.
 */
package com.elsaro.elsaro.home.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.RequiresPermission;
import android.util.TypedValue;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.GoogleDirectionsResponse;
import com.elsaro.elsaro.REST.Service.GeocodingService;
import com.elsaro.elsaro.RetrofitInstance;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.home.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapUtil implements MapUtilContract.Presenter {

    private MapUtilContract.View mView;
    private Context mContext;
    /**
     * Set only when a Directions reply arrives, so it can still be null right after
     * showPickupAndDestinationMarkers returns; removeMarkers skips it while it is null.
     */
    private Polyline mPickupToDestinationPolyline;
    /**
     * When this field and mDestinationMarker are both non-null, updateMapCamera fits both markers
     * instead of zooming to a point.
     */
    private Marker mPickupMarker;
    private Marker mDestinationMarker;

    public MapUtil(Context context, MapUtilContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    @RequiresPermission("android.permission.ACCESS_FINE_LOCATION")
    public void goToCurrentLocation(GoogleMap googleMap) {
        LatLng currentLocation = PrefUtil.getLocation();
        // The saved location is used only if it is non-null and both coordinates are nonzero;
        // otherwise the camera is left where it is.
        if (currentLocation != null && currentLocation.latitude != 0 && currentLocation.longitude != 0) {
            updateMapCamera(googleMap, currentLocation, MainActivity.ZOOM_LEVEL);
        }
    }

    @Override
    public void animateMarker(final GoogleMap googleMap, final Marker marker, final Location location, final boolean hideMarker, final long duration) {
        // A Handler built without a Looper binds to the calling thread's looper, so every frame
        // below runs on the thread that called this method.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = googleMap.getProjection();
        // The start position is projected to a screen pixel and back, so startLatLng is the marker
        // position snapped to that pixel, not the raw getPosition value.
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        // The start rotation is read once, so each frame interpolates from this fixed angle rather
        // than from the previous frame.
        final double startRotation = marker.getRotation();
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final Interpolator interpolator = new LinearInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // t runs linearly from 0 at the start to 1 after duration ms, capped at 1 for a late
                // last frame. With duration 1000 and 250 ms elapsed, t is 0.25, placing the marker
                // a quarter of the way from start to target.
                float t = interpolator.getInterpolation(Math.min(1f, (float) elapsed
                        / duration));
                // Latitude and longitude are blended separately and linearly in degrees. With t at
                // 0.5 the marker sits at the arithmetic midpoint of the start and target
                // coordinates.
                double lng = t * location.getLongitude() + (1 - t)
                        * startLatLng.longitude;
                double lat = t * location.getLatitude() + (1 - t)
                        * startLatLng.latitude;
                // Rotation turns the short way, so going from 350 to 10 degrees turns through 20
                // degrees rather than 340.
                double turn = ((location.getBearing() - startRotation) % 360 + 540) % 360 - 180;
                // Tracing 350 to 10: (10 - 350) % 360 is -340, plus 540 gives 200, % 360 gives
                // 200, minus 180 gives 20. At t = 0.5 the rotation is 360, which is the same
                // heading as 0.
                float rotation = (float) (startRotation + t * turn);
                marker.setPosition(new LatLng(lat, lng));
                marker.setRotation(rotation);

                // The loop stops on the first frame where elapsed time reaches duration, with the
                // marker on the target.
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    // Visibility is set only on the final frame; during the animation the marker
                    // keeps whatever visibility it had.
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }

    @Override
    public void showPickupAndDestinationMarkers(final GoogleMap googleMap, final double pickupLatitude,
                                                final double pickupLongitude, final double destinationLatitude,
                                                final double destinationLongitude, boolean isShowPolylineRequired) {
        // clear removes everything drawn on the map, including an earlier route line. The old
        // marker fields are then overwritten by the new markers.
        googleMap.clear();

        // Both markers use the same zIndex as the route line, 10.
        mPickupMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(pickupLatitude, pickupLongitude))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_marker))
                .title(mContext.getString(R.string.pickup_title))
                .zIndex(10.0f));

        mDestinationMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(destinationLatitude, destinationLongitude))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.drop_off_marker))
                .title(mContext.getString(R.string.destination_title))
                .zIndex(10.0f));

        if (isShowPolylineRequired) {
            // Doubles are joined as "lat,lng" text, for example 12.5 and 77.25 become
            // "12.5,77.25".
            String origin = pickupLatitude + "," + pickupLongitude;
            String destination = destinationLatitude + "," + destinationLongitude;
            String key = "YOUR_GOOGLE_API_KEY";
            GeocodingService geocodingService = RetrofitInstance.getGoogleAPIInstance(false).create(GeocodingService.class);
            Call<GoogleDirectionsResponse> googleDirectionsResponseCall = geocodingService.getDirections(origin, destination, key);
            // The request runs asynchronously, so this method returns before any route is drawn.
            googleDirectionsResponseCall.enqueue(new Callback<GoogleDirectionsResponse>() {
                @Override
                public void onResponse(Call<GoogleDirectionsResponse> call, Response<GoogleDirectionsResponse> response) {
                    // A route is drawn only when the HTTP call succeeds and the status is "OK",
                    // matched without regard to case. Only the first route's decoded overview
                    // polyline is used.
                    if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("OK")) {
                        PolylineOptions rectOptions = new PolylineOptions()
                                .addAll(response.body().getRoutes().get(0).getOverview_polyline().getDecodedPoints())
                                .jointType(JointType.ROUND)
                                .width(16)
                                .zIndex(10.0f);
                        // Context.getColor(int) is only available from API 23
                        if (Build.VERSION.SDK_INT >= 23) {
                            rectOptions.color(mContext.getColor(R.color.green_new));
                        } else {
                            rectOptions.color(Color.parseColor("#0B6623"));
                        }
                        // Stored so that removeMarkers can later take the line off the map.
                        mPickupToDestinationPolyline = googleMap.addPolyline(rectOptions);
                    }
                }

                @Override
                public void onFailure(Call<GoogleDirectionsResponse> call, Throwable t) {
                }
            });
        }
    }

    @Override
    public void removeMarkers(boolean isRemovePickupMarker, boolean isRemoveDestinationMarker, boolean isRemovePolyline) {
        // Each flag acts independently. Nulling a field after removal makes repeat calls do
        // nothing, and it switches updateMapCamera back to point mode.
        if (isRemovePickupMarker && mPickupMarker != null) {
            mPickupMarker.remove();
            mPickupMarker = null;
        }

        if (isRemoveDestinationMarker && mDestinationMarker != null) {
            mDestinationMarker.remove();
            mDestinationMarker = null;
        }

        if (isRemovePolyline && mPickupToDestinationPolyline != null) {
            mPickupToDestinationPolyline.remove();
            mPickupToDestinationPolyline = null;
        }
    }

    @Override
    public void updateMapCamera(final GoogleMap googleMap, LatLng latLng, int zoomLevel) {
        // 30 dp is converted to pixels for the current screen, for example 90 px at density 3.
        // This padding keeps both markers away from the map edges.
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                30, mContext.getResources().getDisplayMetrics());
        // Stored markers take precedence: when both exist, latLng and zoomLevel are ignored.
        if (mPickupMarker != null && mDestinationMarker != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(mPickupMarker.getPosition());
            builder.include(mDestinationMarker.getPosition());
            LatLngBounds bounds = builder.build();
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, (int) padding), MainActivity.ANIMATION_SPEED, null);
        } else {
            // With no marker pair and a null latLng, the camera does not move.
            if (latLng != null) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel), MainActivity.ANIMATION_SPEED, null);
            }
        }
    }
}
