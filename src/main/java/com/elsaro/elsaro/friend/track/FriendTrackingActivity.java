/*
 * Screen that shows a friend's live position on a Google Map. onCreate reads the friend's id and
 * names from the Intent extras, titles the toolbar and requests the map asynchronously. onMapReady
 * stores the map, centres it on the user's saved location and starts a Firebase location listener
 * for the friend. Each location update moves one rotated marker and recentres the camera. The
 * listener is registered from onMapReady or onResume and removed in onPause and onStop, with mMap,
 * mFriendId and mFriendLocationListener as the shared state that gates both.
 */
package com.elsaro.elsaro.friend.track;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.ValueEventListener;
import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.firebase.FirebaseLocationModel;
import com.elsaro.elsaro.Utils.FirebaseUtil;
import com.elsaro.elsaro.Utils.PrefUtil;

public class FriendTrackingActivity extends BaseActivity implements OnMapReadyCallback{
    public static final String ARG_FRIEND_ID = "friend_id";
    public static final String ARG_FRIEND_FIRST_NAME = "friend_first_name";
    public static final String ARG_FRIEND_LAST_NAME = "friend_last_name";
    private static final String TAG = FriendTrackingActivity.class.getSimpleName();
    private GoogleMap mMap;
    private Marker mFriendLocationMarker;
    private ValueEventListener mFriendLocationListener;
    /**
     * Zero means no friend id was passed; startListenFriendLocation then never subscribes.
     */
    private long mFriendId = 0;
    /**
     * Empty defaults mean a missing name extra leaves that part of the title blank.
     */
    private String mFriendFirstName = "";
    private String mFriendLastName = "";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_tracking);

        ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);

        ElsaroApplication.init(this);

        ButterKnife.bind(this);

        setTitle(getString(R.string.nav_friends));
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady arrives later; until then mMap is null, which the map-type buttons and
        // startListenFriendLocation both check.
        mapFragment.getMapAsync(this);

        if(getIntent().hasExtra(ARG_FRIEND_ID)){
            mFriendId = getIntent().getLongExtra(ARG_FRIEND_ID, 0);
        }

        if(getIntent().hasExtra(ARG_FRIEND_FIRST_NAME)){
            mFriendFirstName = getIntent().getStringExtra(ARG_FRIEND_FIRST_NAME);
        }
        if(getIntent().hasExtra(ARG_FRIEND_LAST_NAME)){
            mFriendLastName = getIntent().getStringExtra(ARG_FRIEND_LAST_NAME);
        }

        // An exception while setting up the toolbar is only printed, so the screen still opens,
        // just without the up arrow or the friend's name as title.
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // The two names are joined by one space, so with neither extra present the title is
            // just a single space.
            getSupportActionBar().setTitle(mFriendFirstName + " " + mFriendLastName);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.button_map_type_normal_friend_tracking)
    void setMapToNormal(){
        // Pressing the button before the map is ready does nothing.
        if(mMap != null)
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    @OnClick(R.id.button_map_type_satelite_friend_tracking)
    void setMapToSatelite(){
        if(mMap != null)
            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Falls back to latitude 0, longitude 0 when no location has been saved in preferences.
        LatLng myLocation = new LatLng(0, 0);

        if(PrefUtil.getLocation() != null){
            myLocation = PrefUtil.getLocation();
        }

        // Zoom 14 is only the initial view; the first friend update recentres at the closer zoom
        // 16.
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder().target(myLocation)
                        .zoom(14f)
                        .build()));

        // Needed here as well as in onResume because the map can become ready after onResume has
        // run, when the guard still saw mMap as null.
        startListenFriendLocation();
    }

    private void startListenFriendLocation() {
        // onResume also calls this method: it listens only once mMap is set and no listener is
        // registered, so onMapReady and onResume never leave a second one running.
        if(mFriendId != 0 && mMap != null && mFriendLocationListener == null) {
            mFriendLocationListener = FirebaseUtil.setOnLocationChangeListener(mFriendId, new FirebaseUtil.OnLocationChangeListener() {
                @Override
                public void onChange(FirebaseLocationModel firebaseLocationModel) {
                    LatLng latLng = new LatLng(firebaseLocationModel.lat, firebaseLocationModel.lng);
                    Log.d(TAG, "onChange: Location received");

                    // The direction value is passed straight in as the marker rotation, which
                    // Google Maps reads as degrees clockwise; flat plus the centre anchor makes
                    // the icon lie on the map and turn about its middle.
                    float rotation = (float) firebaseLocationModel.direction;

                    // Only the first update creates the marker; later ones move and rotate the
                    // same marker, so a single friend icon is drawn.
                    if (mFriendLocationMarker == null) {
                        MarkerOptions markerOptions = new MarkerOptions()
                                .anchor(0.5f, 0.5f)
                                .flat(true)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.taxi_marker))
                                .position(latLng)
                                .rotation(rotation);

                        mFriendLocationMarker = mMap.addMarker(markerOptions);
                    } else {
                        mFriendLocationMarker.setRotation((float) firebaseLocationModel.direction);
                        mFriendLocationMarker.setPosition(latLng);
                    }

                    // Each update recentres the camera on the friend, so any panning the user did
                    // is undone on the next location change.
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder().target(latLng)
                                    .zoom(16f)
                                    .build()));
                }

                @Override
                public void onError() {
                    Log.e(TAG, "onError: ");
                }
            });
        }
    }

    @Override
    public void onResume() {
        startListenFriendLocation();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Removal runs in both onPause and onStop; the null check in removeFriendLocationListener
        // makes the second call do nothing.
        removeFriendLocationListener();
        super.onPause();
    }

    @Override
    public void onStop() {
        removeFriendLocationListener();
        super.onStop();
    }

    private void removeFriendLocationListener() {
        if(mFriendLocationListener != null) {
            FirebaseUtil.removeListenersOnFriend(mFriendId, mFriendLocationListener);
            // Clearing the field lets startListenFriendLocation register again on the next
            // onResume.
            mFriendLocationListener = null;
        }
    }
}
