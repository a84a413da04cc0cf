/*
 * Shows a set of favorite drivers on a Google map and moves their markers as their locations
 * change in Firebase. onCreate requests the map asynchronously and reads parallel lists of driver
 * ids and names from the launching intent. onStart registers one location listener per id through
 * FirebaseUtil, and onStop and onDestroy remove them. Each update stores the driver's latest
 * position, then either creates a named taxi marker or animates the existing one, and finally fits
 * the camera to every stored position. Updates that arrive before onMapReady has stored the map
 * are dropped, and the marker, location and listener maps are all keyed by driver id.
 */
package com.elsaro.elsaro.FavoriteDrivers.map;

import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.ValueEventListener;
import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.firebase.FirebaseLocationModel;
import com.elsaro.elsaro.Utils.FirebaseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FavoriteMapActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Intent extra key for an ArrayList<Integer> of driver ids. Its order must match the
     * ARG_DRIVER_NAMES list, because a driver's name is looked up at the same index as its id.
     */
    public static final String ARG_DRIVER_IDS = "driver_ids";
    public static final String ARG_DRIVER_NAMES = "driver_names";
    private static final String TAG = FavoriteMapActivity.class.getSimpleName();
    /**
     * Registered Firebase listeners keyed by driver id widened to long, kept so removeAllListener
     * can hand each id and listener back to FirebaseUtil.
     */
    private Map<Long, ValueEventListener> mFirebaseListeners = new HashMap<>();
    private ArrayList<Integer> mDriverIdList;
    private ArrayList<String> mDriverNames;
    /**
     * One marker per driver id; whether a key is present decides if an update creates a marker or
     * animates the existing one. Entries stay across onStop and onStart, so after a restart
     * updates animate markers already on the map.
     */
    private Map<Integer, Marker> mDriverMarkers = new HashMap<>();
    /**
     * Latest known position per driver, used to rebuild the camera bounds from all drivers on
     * every update.
     */
    private Map<Integer, LatLng> mDriverLocations = new HashMap<>();

    /**
     * Null until onMapReady runs; the location callbacks check it and skip any update that arrives
     * earlier.
     */
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_map);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called later, so listeners started in onStart can fire before mMap is set;
        // this is why the callback tests mMap.
        mapFragment.getMapAsync(this);

        // Without the id extra both lists stay null and no listener is registered. A missing names
        // extra also leaves mDriverNames null, which likewise disables listening.
        if (getIntent().hasExtra(ARG_DRIVER_IDS)) {
            mDriverIdList = getIntent().getIntegerArrayListExtra(ARG_DRIVER_IDS);
            mDriverNames = getIntent().getStringArrayListExtra(ARG_DRIVER_NAMES);
        }

        setupToolbar();
    }

    /**
     * Installs the toolbar as the action bar with a title and up arrow; the arrow calls
     * onBackPressed so it plays the same slide transition as the back key. Any exception, such as
     * a null action bar, is printed and the screen carries on.
     */
    private void setupToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.favorite_driver_map_title));

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every onStart and listeners are removed in onStop, so each visible period registers
     * exactly one listener per id. Does nothing when either list is null or the id list is empty.
     */
    private void startListeningDriverLocations() {
        if (mDriverNames != null && mDriverIdList != null && mDriverIdList.size() > 0) {
            // The final loop variable is captured by the anonymous listener, so each callback
            // knows which driver its update belongs to.
            for (final int driverId : mDriverIdList) {
                ValueEventListener valueListener =
                        FirebaseUtil.setOnDriverLocationListener(driverId, new FirebaseUtil.OnLocationChangeListener() {
                            @Override
                            public void onChange(FirebaseLocationModel firebaseLocationModel) {
                                if (mMap != null) {
                                    LatLng position = new LatLng(firebaseLocationModel.lat, firebaseLocationModel.lng);
                                    // Stored before the marker step so the bounds built below
                                    // already include this driver's newest position.
                                    mDriverLocations.put(driverId, position);
                                    float direction = (float) firebaseLocationModel.direction;

                                    if (!mDriverMarkers.containsKey(driverId)) {
                                        // The title comes from the names list at the id's index;
                                        // for ids [7, 12] and names ["A", "B"], driver 12 gets
                                        // "B".
                                        String driverName = mDriverNames.get(mDriverIdList.indexOf(driverId));
                                        // Anchoring at the centre and making the marker flat lets
                                        // the icon turn about its middle and point along the
                                        // reported direction in degrees.
                                        MarkerOptions markerOptions = new MarkerOptions()
                                                .position(position)
                                                .anchor(0.5f, 0.5f)
                                                .flat(true)
                                                .icon(BitmapDescriptorFactory.fromResource(
                                                        R.drawable.taxi_marker))
                                                .title(driverName)
                                                .rotation(direction);
                                        mDriverMarkers.put(driverId, mMap.addMarker(markerOptions));
                                    } else {
                                        // A Location is used only to carry the target latitude,
                                        // longitude and bearing into animateMarker.
                                        Location location = new Location("");
                                        location.setLatitude(position.latitude);
                                        location.setLongitude(position.longitude);
                                        location.setBearing(direction);
                                        animateMarker(mDriverMarkers.get(driverId), location);
                                    }

                                    // The bounds span every driver with a known position. With one
                                    // driver they shrink to a single point, and the zoom is then
                                    // capped by the maximum of 16 set in onMapReady.
                                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                    for (int driverId : mDriverLocations.keySet()) {
                                        builder.include(mDriverLocations.get(driverId));
                                    }
                                    LatLngBounds bounds = builder.build();
                                    // 128 is padding in pixels between the bounds and the map
                                    // edge, so markers are not drawn right at the border.
                                    mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 128));
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        });
                // Kept so removeAllListener can later pass this same id and listener for removal.
                mFirebaseListeners.put((long) driverId, valueListener);
            }
        }
    }

    /**
     * Detaches every registered listener and then empties the map, so a later call, for example
     * onDestroy after onStop, finds nothing to remove.
     */
    private void removeAllListener() {
        for (long driverId : mFirebaseListeners.keySet()) {
            FirebaseUtil.removeListenersOnDriverLocation
                    (driverId, mFirebaseListeners.get(driverId));
        }
        mFirebaseListeners.clear();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startListeningDriverLocations();
    }

    @Override
    protected void onStop() {
        // Removing the listeners before super.onStop stops updates while the screen is hidden;
        // onStart registers them again.
        removeAllListener();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        removeAllListener();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.your_right_to_left, R.anim.your_left_to_right);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // These zoom limits also bound the zoom that the bounds animation in the location callback
        // can pick.
        mMap.setMinZoomPreference(6.0f);
        mMap.setMaxZoomPreference(16.0f);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);
    }

    /**
     * Moves a marker in a straight line to location's latitude and longitude and turns it to
     * location's bearing over 2500 ms. It steps about every 16 ms on a Handler of the calling
     * thread. The start point is read through the map projection as a screen point and then
     * converted back to a LatLng. Each frame derives t from the real elapsed time, so a late frame
     * jumps ahead rather than stretching the animation.
     */
    public void animateMarker(final Marker marker, final Location location) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = mMap.getProjection();
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        final double startRotation = marker.getRotation();
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 2500;

        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // t is elapsed time over duration, clamped to 1; for example, 1250 ms elapsed
                // gives t = 0.5, which places the marker halfway between start and target.
                float t = interpolator.getInterpolation(Math.min(1f, (float) elapsed / duration));
                double lng = t * location.getLongitude() + (1 - t) * startLatLng.longitude;
                double lat = t * location.getLatitude() + (1 - t) * startLatLng.latitude;
                // Rotation takes the short way round, so going from 350 to 10 degrees turns
                // through 20 rather than 340.
                double turn = ((location.getBearing() - startRotation) % 360 + 540) % 360 - 180;
                // Adding 360 before the modulo keeps the result in [0, 360); starting at 350 with
                // a turn of 20 and t = 0.5 gives (350 + 10 + 360) % 360 = 0.
                float rotation = (float) ((startRotation + t * turn + 360) % 360);

                marker.setPosition(new LatLng(lat, lng));
                marker.setRotation(rotation);

                // t is held at 1.0 on the last frame, which places the marker on the target.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                } else {
                    marker.setVisible(true);
                }
            }
        });
    }
}
