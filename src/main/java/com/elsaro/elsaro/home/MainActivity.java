/*
 * Runs the rider's home screen: a Google map with bottom-sheet fragments that FragmentHelper swaps
 * through the address and pickup pin, the booking selector, request ride or book later, searching
 * for a driver, and driver detail. Fragment callbacks move between these layouts, and each "view
 * created" callback sets the map padding to the sheet's height and recentres the camera through
 * MapUtil. The stored "app_state" preference, refreshed by a server check at creation, decides
 * whether the map opens in the driver-detail or the initial layout. Connecting GoogleApiClient in
 * onStart leads to onConnected, which starts location updates and runs onResume again so the
 * connected-only work happens. EventBus events, received only between onStart and onStop, deliver
 * nearby vehicles, driver positions, location-sharing status and reset requests, and some of that
 * work is relayed through a main-looper Handler keyed by Message.arg1.
 */
package com.elsaro.elsaro.home;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.database.ValueEventListener;
import com.elsaro.elsaro.AboutElsaro.AboutElsaroActivity;
import com.elsaro.elsaro.AddCard.AddCardActivity;
import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.BlackList.BlockedDriversActivity;
import com.elsaro.elsaro.BookTripHelper;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.EditProfile.EditProfileActivity;
import com.elsaro.elsaro.Events.CommonEvent;
import com.elsaro.elsaro.Events.MapCameraChangeEvent;
import com.elsaro.elsaro.Events.NearByVehiclesEvent;
import com.elsaro.elsaro.Events.ResetDestinationFieldEvent;
import com.elsaro.elsaro.Events.ShowDriverDetailFragmentEvent;
import com.elsaro.elsaro.FavoriteDrivers.FavoriteDriverActivity;
import com.elsaro.elsaro.FlightCheck.FlightCheckActivity;
import com.elsaro.elsaro.Login.LoginActivity;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.PaymentOptions.PaymentOptionsActivity;
import com.elsaro.elsaro.Promotions.PromotionsActivity;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.BookTripModel;
import com.elsaro.elsaro.REST.Model.RequestRideRequestModel;
import com.elsaro.elsaro.REST.Model.TrackDriverModel;
import com.elsaro.elsaro.REST.Model.TripDetailModel;
import com.elsaro.elsaro.REST.Model.VehicleBasic;
import com.elsaro.elsaro.REST.Model.firebase.FirebaseMetaDataModel;
import com.elsaro.elsaro.REST.Service.TripService;
import com.elsaro.elsaro.Settings.SettingsActivity;
import com.elsaro.elsaro.TransparentProgressDialog;
import com.elsaro.elsaro.Trips.TripsActivity;
import com.elsaro.elsaro.Utils.FirebaseUtil;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;
import com.elsaro.elsaro.friend.list.FriendListActivity;
import com.elsaro.elsaro.friend.track.FriendTrackingActivity;
import com.elsaro.elsaro.helpers.FirebaseDatabaseHelper;
import com.elsaro.elsaro.home.address.AddressChangeListener;
import com.elsaro.elsaro.home.booking.BookingSelectorFragment;
import com.elsaro.elsaro.home.driverdetail.DriverDetailListener;
import com.elsaro.elsaro.home.map.MapUtil;
import com.elsaro.elsaro.home.map.MapUtilContract;
import com.elsaro.elsaro.home.pin.PickupLocationPinViewListener;
import com.elsaro.elsaro.home.prebook.BookLaterFragment;
import com.elsaro.elsaro.home.requestride.RequestRideListener;
import com.elsaro.elsaro.home.searchdriver.SearchDriverListener;
import com.elsaro.elsaro.services.FirebaseService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The activity is its own listener for the navigation drawer, the map, location updates, the API
 * client, permissions and each hosted fragment, so the overridden methods below are the entry
 * points from those sources.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener
        , ProviderInstaller.ProviderInstallListener
        , OnMapReadyCallback
        , AddressChangeListener, PickupLocationPinViewListener, RequestRideListener
        , SearchDriverListener
        , DriverDetailListener, BookingSelectorFragment.BookingSelectorFragmentListener, MapUtilContract.View, BookLaterFragment.BookLaterListener, LocationListener, EasyPermissions.PermissionCallbacks, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request codes for EasyPermissions; after a grant it re-invokes every method annotated with
     * the matching code, so each code decides which methods rerun.
     */
    public static final int RC_LOCATION = 1234;
    private static final int RC_GO_TO_CURRENT_LOCATION = 1235;
    private static final int RC_SET_MAP_LOCATION_OFF = 1236;
    /**
     * Zoom used for pickup panning, location fixes and MapUtil camera updates; driver tracking
     * zooms to 15 instead.
     */
    public static final int ZOOM_LEVEL = 14;
    /**
     * Duration in milliseconds passed to animateCamera.
     */
    public static final int ANIMATION_SPEED = 600;
    private static final String TAG = MainActivity.class.getCanonicalName();
    /**
     * Message codes are carried in Message.arg1, not Message.what, and dispatched by mHandler
     * created in onCreate.
     */
    private static int MESSAGE_SET_MAP_LOCATION_OFF = 1;
    private static int MESSAGE_GOTO_CURRENT_LOCATION = 2;
    private static int MESSAGE_REMOVE_ALL_MARKERS_AND_POLYLINE = 3;
    /**
     * Static, so it outlives a single activity instance; it is created on the first driver update
     * and removed and set to null in onPause and onResume, so the next update adds a fresh marker.
     */
    private static Marker mDriverMarker;
    public static Timer t;
    /**
     * driverLocations and carType are parallel lists: index i in both describes the same vehicle.
     * They are refilled together on each NearByVehiclesEvent.
     */
    ArrayList<LatLng> driverLocations = new ArrayList<>();//for veh location added in list
    ArrayList<Integer> carType = new ArrayList<>();

    /**
     * Dismissed in onPause if it is still showing.
     */
    TransparentProgressDialog mProgressDialog;
    /**
     * Incremented each time an idle camera posts a MapCameraChangeEvent while online.
     */
    int mapCameraChangedCount = 0;
    /**
     * hasPermissions needs every entry granted, so both coarse and fine must be held;
     * startLocationUpdates checks only fine.
     */
    String[] mLocationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Last known fix read in goToCurrentLocation and also saved to preferences there.
     */
    protected Location myLocation;
    Typeface pro;
    /**
     * Milliseconds since the epoch of the previous driver update; 0 means none yet and makes the
     * first marker animation 2500 ms.
     */
    private static long mDriverLastLocationTimestamp = 0;
    @Inject
    Retrofit mRetrofit;
    @BindView(R.id.toolbar_mapActivity)
    Toolbar mToolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_view)
    NavigationView mNavigationView;
    /**
     * Bound by ButterKnife and looked up again in onCreate; twice its height becomes the map's top
     * padding while the address fragment stays visible.
     */
    @BindView(R.id.location_container_mainActivity)
    FrameLayout mAddressViewContainer;
    @BindView(R.id.sharing_location_layout_main_activity)
    LinearLayout mSharingLocationLayout;
    @BindView(R.id.sharing_location_main_activity)
    TextView mSharingLocationTextView;
    private ActionBarDrawerToggle mDrawerToggle;
    private FragmentHelper mFragmentHelper;
    /**
     * Cached selection: the destination is set in onDestinationSelected and the pickup in
     * onPickupSelected when a destination exists; initState reads all six when
     * isShowMarkersWithLazyLoad is set.
     */
    private double mCurrentSelectedDestinationLat;
    private double mCurrentSelectedDestinationLng;
    private String mCurrentSelectedDestinationLocation;
    private double mCurrentSelectedPickupLat;
    private double mCurrentSelectedPickupLng;
    private String mCurrentSelectedPickupLocation;
    private GoogleMap mGoogleMap;
    private SimpleDraweeView mProfilePicture;
    private TextView mUserName;
    /**
     * Latest fix from onLocationChanged, also written to preferences.
     */
    private LatLng mCurrentLatLng;
    /**
     * Bound to the main looper so event handlers can queue map work to run on the UI thread in the
     * order sent.
     */
    private Handler mHandler;
    private FirebaseDatabaseHelper mFirebaseDatabaseHelper;
    private ValueEventListener mNotificationValueListener;
    private MapUtil mapUtil;

    // Location update intervals
    private long INTERVAL = 10000; // 10 sec
    /**
     * Both intervals feed createLocationRequest; since onLocationChanged stops updates after each
     * fix, every start of updates yields one fix.
     */
    private long FASTEST_INTERVAL = 5000; // 5 sec
    /**
     * When set, initState restores the booking selector and markers from the cached selection and
     * clears the flag, so the restore happens once.
     */
    private boolean isShowMarkersWithLazyLoad = false;

    /**
     * Built by createLocationRequest before the client, and passed on each requestLocationUpdates
     * call.
     */
    private LocationRequest mLocationRequest;
    /**
     * Built in onCreate, connected in onStart and onResume, disconnected in onStop; location API
     * calls need it connected.
     */
    private GoogleApiClient mGoogleApiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Panning keeps the window size fixed when the keyboard opens instead of resizing the map
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Below API 21 the security provider is updated asynchronously with this activity as
        // listener; its result callbacks are empty, and an exception from the call finishes the
        // activity.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            try {
                ProviderInstaller.installIfNeededAsync(this, this);
            } catch (Exception e) {
                finish();
                e.printStackTrace();

            }
        }

        // Layout must be set before the ButterKnife bind and the view lookups that follow.
        setContentView(R.layout.activity_main);
        ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);
        ElsaroApplication.init(this);
        ButterKnife.bind(this);

        // MapUtil takes the application context and this activity as its MapUtilContract.View.
        mapUtil = new MapUtil(getApplicationContext(), this);

        mProgressDialog = new TransparentProgressDialog(this, R.drawable.spinner, "");

        pro = Typeface.createFromAsset(getAssets(), "MYRIADPRO_REGULAR.OTF");
        mFragmentHelper = new FragmentHelper(this);

        // The back arrow is tinted black here and shows once showUpCaret switches the toolbar to
        // up mode; a missing action bar throws and is only logged.
        setSupportActionBar(mToolbar);
        try {
            getSupportActionBar().setTitle(null);
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The map arrives later in onMapReady, so mGoogleMap stays null until then and several
        // callers check for it.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        mapFragment.getMapAsync(this);

        // The toggle ties the toolbar icon to the drawer; syncState draws the indicator matching
        // the drawer's current state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        mNavigationView.setNavigationItemSelectedListener(this);
        mProfilePicture = (SimpleDraweeView) mNavigationView.getHeaderView(0).findViewById(R.id.profile_image_nav_header);
        // The drawer closes at once and the profile screen opens 300 ms later, so the close
        // animation starts before the new activity.
        mProfilePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        Intent intent = new Intent(MainActivity.this, EditProfileActivity.class);
                        startActivity(intent);
                    }
                }, 300);

                mDrawerLayout.closeDrawer(Gravity.START);
            }
        });

        mAddressViewContainer = (FrameLayout) findViewById(R.id.location_container_mainActivity);

        mUserName = (TextView) mNavigationView.getHeaderView(0).findViewById(R.id.name_nav_header);

        // Dispatches on arg1: turn the my-location layer off, recenter on the user, or clear all
        // MapUtil markers and polylines.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.arg1 == MESSAGE_SET_MAP_LOCATION_OFF) {
                    setMapLocationOff();
                } else if (message.arg1 == MESSAGE_GOTO_CURRENT_LOCATION) {
                    goToCurrentLocation();
                } else if (message.arg1 == MESSAGE_REMOVE_ALL_MARKERS_AND_POLYLINE) {
                    mapUtil.removeMarkers(true, true, true);
                }
            }
        };

        // Must run before any startLocationUpdates call, which passes mLocationRequest to the
        // fused provider.
        createLocationRequest();

        // Only built here; the connection starts in onStart, and onConnected follows once it
        // succeeds.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Asks the server whether a trip is in progress for the stored user.
        checkCurrentTripFromServer();
    }

    /**
     * Sets "app_state" from the server answer and then, if the screen is resumed, calls onResume
     * directly so the UI picks up the new state. Other results, non-200 responses and failures
     * leave the stored state unchanged.
     */
    private void checkCurrentTripFromServer() {

        // Uses the user id stored in preferences; the answer arrives on Retrofit's callback
        // thread.
        Call<BackendResponse<TripDetailModel>> call = mRetrofit.create(TripService.class).checkCurrentTrip(PrefUtil.getLong("user_id"));
        call.enqueue(new Callback<BackendResponse<TripDetailModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<TripDetailModel>> call, Response<BackendResponse<TripDetailModel>> response) {
                try {
                    // Only HTTP 200 is read; a null body throws inside the try and is logged,
                    // leaving the state unchanged.
                    if (response.code() == 200) {
                        switch (response.body().getResult()) {
                            case SUCCESS:
                                PrefUtil.setString("app_state", "driver_detail_state");
                                // This is a direct lifecycle call rather than a real resume, so it
                                // also reruns the login check and restarts the Firebase service.
                                // Only a resumed screen takes it; otherwise its next real resume
                                // reads the new state.
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                                    onResume();
                                break;
                            case NO_CURRENT_TRIP:
                                PrefUtil.setString("app_state", "init_state");
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                                    onResume();
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<TripDetailModel>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * High accuracy with a 10 s interval and a 5 s fastest interval; the request is reused for
     * every start of updates.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A style that fails to parse or a missing resource is logged and the default map look
        // remains.
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            if (!googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                    this, R.raw.style_json))) {
                System.out.println("Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {

            System.out.println("Can't find style. Error: " + e.getMessage());
            e.printStackTrace();
        }
        mGoogleMap = googleMap;
        // Needs mGoogleMap set, so it follows the assignment; without permission it asks for it
        // under RC_LOCATION and reruns after a grant.
        setMapLocationOn();
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        mGoogleMap.getUiSettings().setCompassEnabled(false);
        mGoogleMap.getUiSettings().setTiltGesturesEnabled(false);
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        // Returning true consumes marker taps, so the map shows no info window and does not move
        // the camera.
        mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });

        // Only the exact value "driver_detail_state" opens driver detail; any other stored value
        // leads to initState.
        if (PrefUtil.getString("app_state").equals("driver_detail_state")) {
            driverDetailState();
        } else
            initState();

        // Each time the camera settles, its centre is posted as a MapCameraChangeEvent for bus
        // subscribers; offline, an internet dialog shows instead and nothing is posted.
        mGoogleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                LatLng latLng = mGoogleMap.getCameraPosition().target;

                if (Constant.isNetworkAvailable(MainActivity.this)) {
                    if (latLng != null) {
                        mapCameraChangedCount++;
                        EventBus.getDefault().post(new MapCameraChangeEvent(latLng));
                    }
                } else {
                    Constant.showDialogInternet(MainActivity.this);
                }
            }
        });
    }

    private void stopLocationUpdates() {
        // Called after each fix and from onPause; onPause only calls it while the client is
        // connected.
        LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this);
    }

    /**
     * If permission is granted later through EasyPermissions with RC_LOCATION, this method runs
     * again. The same request code is shared with setMapLocationOn, so both methods annotated with
     * it are re-invoked; setMapLocationOff has its own code, RC_SET_MAP_LOCATION_OFF.
     */
    @AfterPermissionGranted(RC_LOCATION)
    private void startLocationUpdates() {
        // Only fine location is checked here, while the map-layer methods require both
        // permissions.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);

        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_location_message),
                    RC_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @AfterPermissionGranted(RC_LOCATION)
    void setMapLocationOn() {
        // Reached from onMapReady and re-run by EasyPermissions after an RC_LOCATION grant.
        if (EasyPermissions.hasPermissions(this, mLocationPermissions)) {
            mGoogleMap.setMyLocationEnabled(true);

        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_location_message),
                    RC_LOCATION, mLocationPermissions);
        }
    }

    @AfterPermissionGranted(RC_SET_MAP_LOCATION_OFF)
    void setMapLocationOff() {
        // Reached through mHandler when driver detail is shown, hiding the user's location dot on
        // the map.
        if (EasyPermissions.hasPermissions(this, mLocationPermissions)) {
            mGoogleMap.setMyLocationEnabled(false);

        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_location_message),
                    RC_SET_MAP_LOCATION_OFF, mLocationPermissions);
        }
    }

    public void setPaddingToMap(int left, int top, int right, int bottom) {
        // A no-op until onMapReady has stored the map.
        if (mGoogleMap != null) mGoogleMap.setPadding(left, top, right, bottom);
    }

    /**
     * Restores the initial layout: hamburger icon animated back from the arrow, drawer unlocked,
     * address and pin fragments shown, every other sheet hidden, all MapUtil markers cleared,
     * padding reset and the camera recentred; an exception logs and skips the remaining steps.
     */
    public void initState() {

        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            mDrawerToggle.setDrawerIndicatorEnabled(true);
            mDrawerToggle.syncState();
            mDrawerToggle.setToolbarNavigationClickListener(null);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            animateHamburger(1, 0);

            mFragmentHelper.showAddressFragment();
            mFragmentHelper.showPickupPinFragment();
            mFragmentHelper.hideRequestRideFragment();
            mFragmentHelper.hideBookLaterFragment();
            mFragmentHelper.hideDriverDetailFragment();
            mFragmentHelper.hideSearchDriverFragment();
            mFragmentHelper.hideBookingSelectorFragment();
            mapUtil.removeMarkers(true, true, true);

            setPaddingToMap(0, 0, 0, 0);

            goToCurrentLocation();

            // The restore needs the map, so it waits for a call after onMapReady even if the flag
            // was set earlier.
            if (isShowMarkersWithLazyLoad && mGoogleMap != null) {
                RequestRideRequestModel requestRideRequestModel = new RequestRideRequestModel(mCurrentSelectedPickupLocation, mCurrentSelectedPickupLat, mCurrentSelectedPickupLng, mCurrentSelectedDestinationLocation, mCurrentSelectedDestinationLat, mCurrentSelectedDestinationLng);
                mFragmentHelper.showBookingSelectorFragment(requestRideRequestModel);
                mFragmentHelper.hidePickupPinFragment();
                isShowMarkersWithLazyLoad = false;
                mapUtil.showPickupAndDestinationMarkers(mGoogleMap, mCurrentSelectedPickupLat, mCurrentSelectedPickupLng, mCurrentSelectedDestinationLat, mCurrentSelectedDestinationLng, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same toolbar reset as initState, but it shows the driver detail sheet and passes only the
     * third removeMarkers flag as true, where initState passes all three.
     */
    public void driverDetailState() {
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            mDrawerToggle.setDrawerIndicatorEnabled(true);
            mDrawerToggle.syncState();
            mDrawerToggle.setToolbarNavigationClickListener(null);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            animateHamburger(1, 0);
            mFragmentHelper.hideAddressFragment();
            mFragmentHelper.hidePickupPinFragment();
            mFragmentHelper.showDriverDetailFragment();
            mFragmentHelper.hideBookingSelectorFragment();
            mapUtil.removeMarkers(false, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showUpCaret() {
        // Acts only while the hamburger is showing, so repeated calls do not restart the animation
        // or re-lock the drawer.
        if (mDrawerToggle.isDrawerIndicatorEnabled()) {
            animateHamburger(0, 1);
            // The 300 ms delay matches animateHamburger's duration, so the real up indicator
            // replaces the animated arrow once it has fully formed; the drawer is then locked
            // closed.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    mDrawerToggle.setDrawerIndicatorEnabled(false);

                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    mDrawerToggle.syncState();
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }

            }, 300);

            // In up mode the toolbar icon acts as the back button, which leads to onBackPressed's
            // return to the initial layout.
            mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    public void animateHamburger(float slideOffset1, float slideOffset2) {
        // Drives the toggle's drawable through onDrawerSlide without opening the drawer: 0 draws
        // the hamburger and 1 the arrow, so (1, 0) turns the arrow back into a hamburger and (0,
        // 1) does the reverse.
        ValueAnimator anim = ValueAnimator.ofFloat(slideOffset1, slideOffset2);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                   @Override
                                   public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                       float slideOffset = (Float) valueAnimator.getAnimatedValue();
                                       mDrawerToggle.onDrawerSlide(mDrawerLayout, slideOffset);
                                   }
                               }
        );
        anim.setInterpolator(new DecelerateInterpolator());
        // You can change this duration to more closely match that of the default animation.
        anim.setDuration(300);
        anim.start();
    }

    @Override
    public void onCurrentLocationClicked() {
        goToCurrentLocation();
    }

    /**
     * Uses its own request code, RC_GO_TO_CURRENT_LOCATION, so that granting permission here only
     * re-runs this method.
     */
    @AfterPermissionGranted(RC_GO_TO_CURRENT_LOCATION)
    private void goToCurrentLocation() {
        // With permission it refreshes myLocation and the stored location when a last fix exists,
        // then lets MapUtil move the camera either way; without permission it asks under its own
        // code.
        try {
            if (EasyPermissions.hasPermissions(this, mLocationPermissions)) {
                if (LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient) != null) {

                    myLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                    PrefUtil.setLocation(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));

                }
                mapUtil.goToCurrentLocation(mGoogleMap);
            } else {
                EasyPermissions.requestPermissions(this,
                        getString(R.string.permission_location_message),
                        RC_GO_TO_CURRENT_LOCATION, mLocationPermissions);
            }
        } catch (Exception e) {
            // Any exception from the location or map calls ends in a toast and a log entry instead
            // of a crash.
            showMessage(R.string.toast_exception);
            Log.e(TAG, "goToCurrentLocation: ", e);

        }
    }

    @Override
    public void onPickupSelected(String pickupLocation, double pickupLat, double pickupLng, String destinationLocation, double destinationLat, double destinationLng, boolean isDestinationSelected) {
        // Ignored until both MapUtil and the map exist.
        if (mapUtil == null || mGoogleMap == null)
            return;
        // With a destination chosen the booking selector and both markers appear; without one the
        // camera only pans to the pickup at ZOOM_LEVEL over ANIMATION_SPEED ms.
        if (isDestinationSelected) {
            RequestRideRequestModel requestRideRequestModel = new RequestRideRequestModel(pickupLocation, pickupLat, pickupLng, destinationLocation, destinationLat, destinationLng);
            mFragmentHelper.showBookingSelectorFragment(requestRideRequestModel);
            mFragmentHelper.hidePickupPinFragment();
            mCurrentSelectedPickupLocation = pickupLocation;
            mCurrentSelectedPickupLat = pickupLat;
            mCurrentSelectedPickupLng = pickupLng;
            mapUtil.showPickupAndDestinationMarkers(mGoogleMap, pickupLat, pickupLng, destinationLat, destinationLng, true);
            mFragmentHelper.showAddressFragment();
        } else {
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(pickupLat, pickupLng), ZOOM_LEVEL), ANIMATION_SPEED, null);
        }

        // Saved in both cases as the fallback onDestinationSelected uses when it gets an empty
        // pickup.
        PrefUtil.setString(Constant.SELECTED_PICKUP_LOCATION, pickupLocation);
        PrefUtil.setDouble(Constant.SELECTED_PICKUP_LAT, pickupLat);
        PrefUtil.setDouble(Constant.SELECTED_PICKUP_LNG, pickupLng);

    }

    @Override
    public void onDestinationSelected(String pickupLocation, double pickupLat, double pickupLng, String destinationLocation, double destinationLat, double destinationLng) {
        // Returns while either field still shows the "Updating address..." placeholder, so no
        // route is drawn from a pending lookup.
        if (mapUtil == null || pickupLocation.equalsIgnoreCase("Updating address...") || destinationLocation.equalsIgnoreCase("Updating address..."))
            return;

        mCurrentSelectedDestinationLocation = destinationLocation;
        mCurrentSelectedDestinationLat = destinationLat;
        mCurrentSelectedDestinationLng = destinationLng;
        Bundle bundle = new Bundle();
        bundle.putString("Pickup", pickupLocation);
        bundle.putString("Destination", destinationLocation);
        getFirebaseAnalytics().logEvent("select_addresses", bundle);

        // An empty pickup with coordinates 0.0, 0.0 means none was passed, so the stored pickup is
        // used; for example ("", 0.0, 0.0) becomes the last values onPickupSelected saved.
        if (pickupLocation.equalsIgnoreCase("") && pickupLat == 0.0 && pickupLng == 0.0) {
            pickupLocation = PrefUtil.getString(Constant.SELECTED_PICKUP_LOCATION);
            pickupLat = PrefUtil.getDouble(Constant.SELECTED_PICKUP_LAT);
            pickupLng = PrefUtil.getDouble(Constant.SELECTED_PICKUP_LNG);
        }

        // Final copies let the delayed Runnable capture the possibly replaced pickup values.
        String finalPickupLocation = pickupLocation;
        double finalPickupLat = pickupLat;
        double finalPickupLng = pickupLng;
        // The booking selector and markers appear after a one-second delay, and the pin fragment
        // hides then.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                RequestRideRequestModel requestRideRequestModel = new RequestRideRequestModel(finalPickupLocation, finalPickupLat, finalPickupLng, destinationLocation, destinationLat, destinationLng);
                mFragmentHelper.showBookingSelectorFragment(requestRideRequestModel);
                mFragmentHelper.hidePickupPinFragment();
                mapUtil.showPickupAndDestinationMarkers(mGoogleMap, finalPickupLat, finalPickupLng, destinationLat, destinationLng, true);

            }

        }, 1 * 1000);
    }

    @Override
    public void onPickupPinViewCreated(int viewHeight) {
        // Each time the pin fragment's view is created, bus subscribers are told to reset the
        // destination field.
        EventBus.getDefault().post(new ResetDestinationFieldEvent());
    }

    @Override
    public void onRequestRideViewCreated(int viewHeight, boolean hideAddressFragment) {
        // The address fragment is hidden 300 ms later, after the sheet has appeared.
        if (hideAddressFragment)
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    mFragmentHelper.hideAddressFragment();
                }

            }, 300);

        // 50 dp converted to pixels; at density 2.0 it gives 100 px of top padding.
        float actionBarSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        int paddingTop = (int) actionBarSize;

        // With the address fragment kept, the top padding is twice its container's height, for
        // example 120 px tall gives 240 px; the bottom padding is the sheet height, so the camera
        // centres in the visible part of the map.
        if (!hideAddressFragment)
            paddingTop = mAddressViewContainer.getHeight() * 2;

        setPaddingToMap(0, paddingTop, 0, viewHeight);
        mapUtil.updateMapCamera(mGoogleMap, null, ZOOM_LEVEL);
    }

    @Override
    public void onRideRequested(final BookTripModel bookTripModel) {

        // Shows the search sheet and then undoes showUpCaret: back to the hamburger and an
        // unlocked drawer.
        mFragmentHelper.showSearchDriverFragment(bookTripModel);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerToggle.syncState();
        mDrawerToggle.setToolbarNavigationClickListener(null);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        animateHamburger(1, 0);

    }

    @Override
    public void onUserInCurrentTrip() {
        driverDetailState();
    }

    @Override
    public void onUnpaidTripError() {

    }

    @Override
    public void onBookLaterViewCreated(int height, boolean hideAddressFragment) {
        // Same padding rules as onRequestRideViewCreated, with the book-later sheet height as the
        // bottom padding.
        if (hideAddressFragment)
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    mFragmentHelper.hideAddressFragment();
                }

            }, 300);

        float actionBarSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        int paddingTop = (int) actionBarSize;

        if (!hideAddressFragment)
            paddingTop = mAddressViewContainer.getHeight() * 2;

        setPaddingToMap(0, paddingTop, 0, height);
        mapUtil.updateMapCamera(mGoogleMap, null, ZOOM_LEVEL);
    }

    @Override
    public void onNoCardError() {
        // The map goes back to the initial layout before the add-card screen opens on top.
        initState();
        Intent addCardIntent = new Intent(this, AddCardActivity.class);
        startActivity(addCardIntent);
    }

    @Override
    public void onPreBookTripSuccess() {
        // Goes through onBackPressed, which returns to the initial layout while a booking sheet is
        // current.
        onBackPressed();
    }

    @Override
    public void navigateToInitState() {
        initState();
    }

    @Override
    public void navigateToInitStateWithAddCard() {
        // Resets the layout first, then offers a dialog whose positive button opens the add-card
        // screen.
        initState();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.toast_error))
                .setMessage(R.string.request_ride_no_card_found_error)
                .setPositiveButton(R.string.bt_add_card, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(MainActivity.this, AddCardActivity.class));
                    }
                }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    @Override
    public void onSearchDriverViewCreated(int viewHeight) {
        // The search sheet always gets the 50 dp toolbar height as top padding, because the
        // address fragment is not kept here.
        float actionBarSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        setPaddingToMap(0, (int) actionBarSize, 0, viewHeight);
        mapUtil.updateMapCamera(mGoogleMap, null, ZOOM_LEVEL);
    }

    @Override
    public void onDriverFound() {
        // A found driver switches to the driver detail layout.
        driverDetailState();
    }

    @Override
    public void onFailure() {
        // Failure in the search goes back to the initial layout.
        initState();
    }

    @Override
    public void onDriverDetailViewCreated(int viewHeight) {
        // Same padding as the search sheet, with the driver detail sheet's height at the bottom.
        float actionBarSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        setPaddingToMap(0, (int) actionBarSize, 0, viewHeight);
        mapUtil.updateMapCamera(mGoogleMap, null, ZOOM_LEVEL);
    }

    @Override
    public void updatePickupAndDestinationMarkers(double pickupLat, double pickupLng, double destinationLat, double destinationLng) {
        // Passes false as the last flag, where the pickup and destination paths above pass true.
        mapUtil.showPickupAndDestinationMarkers(mGoogleMap, pickupLat, pickupLng, destinationLat, destinationLng, false);
    }

    @Subscribe
    @Override
    public void updateDriverLocation(TrackDriverModel trackDriverModel) {

        // The marker animation lasts as long as the gap since the previous update; for updates at
        // 10000 ms and 13200 ms it runs 3200 ms, and the first update uses 2500 ms.
        long currentTimestamp = new Date().getTime();
        long duration;
        if (mDriverLastLocationTimestamp == 0)
            duration = 2500;
        else
            duration = currentTimestamp - mDriverLastLocationTimestamp;

        mDriverLastLocationTimestamp = currentTimestamp;

        try {
            if (mGoogleMap != null) {
                Log.e(TAG, "updateDriverLocation: " + trackDriverModel.getLatitude() + ", " + trackDriverModel.getLongitude());

                // Latitude, longitude and direction arrive as strings; a value that does not parse
                // throws and is only logged.
                Location location = new Location("");
                location.setLatitude(Double.parseDouble(trackDriverModel.getLatitude()));
                location.setLongitude(Double.parseDouble(trackDriverModel.getLongitude()));
                location.setBearing(Float.parseFloat(trackDriverModel.getDirection()));
                // The first update adds the marker at once without animation; later ones animate
                // it from its current position.
                if (mDriverMarker == null) {
                    Log.e(TAG, "updateDriverLocation: null");
                    mDriverMarker = mGoogleMap.addMarker(new MarkerOptions()
                            .flat(true)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.taxi_marker))
                            .anchor(0.5f, 0.5f)
                            .position(new LatLng(location.getLatitude(), location.getLongitude())));
                } else {
                    Log.e(TAG, "updateDriverLocation: not null");
                    mapUtil.animateMarker(mGoogleMap, mDriverMarker, location, false, duration);
                    mDriverMarker.setVisible(true);
                }

                // The camera follows the driver at zoom 15 on every update.
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
            } else {
                Log.e(TAG, "updateDriverLocation: Google map is null");
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onCurrentTripCancellation() {
        initState();
    }

    // Shows the nearby vehicles on the map, with an icon by vehicle type
    @Subscribe
    public void onEvent(NearByVehiclesEvent event) {

        // GoogleMap.clear removes every marker, polyline and shape on the map, not only earlier
        // vehicle markers.
        mGoogleMap.clear();

        // Both lists are emptied together so their indices stay aligned.
        if (!driverLocations.isEmpty()) {
            driverLocations.clear();
            carType.clear();
        }

        // The list is read whenever the event carries one, whatever the estimated time.
        if (event.getVehicleList() != null) {


            // Each vehicle adds its position and type at the same index, keeping driverLocations,
            // carType and nearByDrivers in one order.
            List<VehicleBasic> nearByDrivers = event.getVehicleList();
            for (int i = 0; i < nearByDrivers.size(); i++) {
                double lat = Double.parseDouble(nearByDrivers.get(i).getLatitude());
                double lng = Double.parseDouble(nearByDrivers.get(i).getLongitude());

                carType.add(Integer.valueOf(nearByDrivers.get(i).getVehicle_type_id()));
                driverLocations.add(new LatLng(lat, lng));

            }
            if (driverLocations.size() > 0) {

                for (int j = 0; j < driverLocations.size(); j++) {
                    // Rotation reads nearByDrivers at index j, which matches driverLocations
                    // because both follow the same order.
                    MarkerOptions marker = new MarkerOptions()
                            .rotation(Float.parseFloat(nearByDrivers.get(j).getDirection()))
                            .anchor(0.5f, 0.5f)
                            .flat(true)
                            .position(driverLocations.get(j));

                    // Type id 1 gets limo_marker, 2 gets van_marker and any other id taxi_marker.
                    if (carType.get(j) == 1) {

                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.limo_marker));
                    } else if (carType.get(j) == 2) {
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.van_marker));
                    } else
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.taxi_marker));


                    mGoogleMap.addMarker(marker);
                }

            }
        }

    }

    @Subscribe
    public void onEvent(ShowDriverDetailFragmentEvent event) {
        // Only a value of 1 shows driver detail; other values are ignored.
        if (event.getShowDriverDetail() == 1) {
            if (mFragmentHelper != null) {
                mFragmentHelper.hideAddressFragment();
                mFragmentHelper.hidePickupPinFragment();
            }
            mFragmentHelper.showDriverDetailFragment();
            try {
                // Map work is queued on mHandler since EventBus runs subscribers on the posting
                // thread by default; both messages go to the same handler, so the location layer
                // is turned off before the camera recentres.
                Message message = new Message();
                message.arg1 = MESSAGE_SET_MAP_LOCATION_OFF;
                mHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mapUtil.removeMarkers(false, false, true);
            try {
                Message message = new Message();
                message.arg1 = MESSAGE_GOTO_CURRENT_LOCATION;
                mHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void onEvent(CommonEvent commonEvent) {

        // Type 2 returns from the search sheet to the address and pin fragments; other types are
        // ignored.
        if (commonEvent.getType() == 2) {
            try {
                mFragmentHelper.hideSearchDriverFragment();
                mFragmentHelper.showAddressFragment();
                mFragmentHelper.showPickupPinFragment();

                try {
                    // The marker clearing is queued before the recentre, and the handler runs them
                    // in that order.
                    Message message = new Message();
                    message.arg1 = MESSAGE_REMOVE_ALL_MARKERS_AND_POLYLINE;
                    mHandler.sendMessage(message);
                    Message message1 = new Message();
                    message1.arg1 = MESSAGE_GOTO_CURRENT_LOCATION;
                    mHandler.sendMessage(message1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Both provider-install callbacks are empty, so the update's outcome has no effect on this
     * screen.
     */
    @Override
    public void onProviderInstalled() {

    }

    @Override
    public void onProviderInstallFailed(int i, Intent intent) {
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem menuItem) {
        // Find which item has been selected
        final int id = menuItem.getItemId();

        // The chosen screen opens 300 ms after the drawer starts closing; an id not listed opens
        // nothing.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Launch New View at the selected Item Menu
                switch (id) {
                    case R.id.nav_friends:
                        Intent friendsIntent = new Intent(MainActivity.this, FriendListActivity.class);
                        startActivity(friendsIntent);
                        break;
                    case R.id.nav_settings:
                        Intent settings = new Intent(MainActivity.this, SettingsActivity.class);
                        startActivity(settings);
                        break;
                    case R.id.nav_about_elsaro:
                        Intent about = new Intent(MainActivity.this, AboutElsaroActivity.class);
                        startActivity(about);
                        break;
                    case R.id.nav_payments:
                        Intent pay = new Intent(MainActivity.this, PaymentOptionsActivity.class);
                        // Tells the payment screen it is not part of the first sign-up.
                        pay.putExtra(PaymentOptionsActivity.ARG_IS_INITIAL_SIGNUP, false);
                        startActivity(pay);
                        break;
                    case R.id.nav_trips:
                        Intent trip_history = new Intent(MainActivity.this, TripsActivity.class);
                        startActivity(trip_history);
                        break;
                    case R.id.nav_black_list:
                        Intent blockedDriver = new Intent(MainActivity.this, BlockedDriversActivity.class);
                        startActivity(blockedDriver);
                        break;
                    case R.id.nav_fav_drivers:
                        Intent favDriver = new Intent(MainActivity.this, FavoriteDriverActivity.class);
                        startActivity(favDriver);
                        break;
                    case R.id.nav_promotions:
                        Intent intent = new Intent(MainActivity.this, PromotionsActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.nav_flight_check:
                        Intent flightCheck = new Intent(MainActivity.this, FlightCheckActivity.class);
                        startActivity(flightCheck);
                        break;
                }
            }

        }, 300);

        mDrawerLayout.closeDrawer(Gravity.START);
        // Returning true marks the item as selected in the navigation view.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // With a driver marker on the map, leaving the screen removes it and resets to the
            // initial layout.
            if (mDriverMarker != null) {
                mDriverMarker.remove();
                mDriverMarker = null;
                Log.e(TAG, "onPause: marker removed ");
                initState();
            }
        } catch (Exception e) {
            Log.e(TAG, "onPause: ", e);
        }

        // Updates are removed only while connected, since the fused provider needs a connected
        // client.
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Runs on every real resume and also directly from onConnected and from the server trip check.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // An empty API token forces a logout: notifications are cancelled, preferences cleared and
        // login started with the back stack cleared; the rest of the method still runs afterwards.
        if (TextUtils.isEmpty(PrefUtil.getString("api_token"))) {
            PrefUtil.setInt("app_status", 0);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            PrefUtil.clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("forced logout", "logout");
            startActivity(intent);
        }


        try {

            // Dropping the marker makes the next driver update create a new one.
            if (mDriverMarker != null) {
                mDriverMarker.remove();
                mDriverMarker = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "onResume: ", e);
        }

        // The state work needs a connected client; a client already connecting is left alone, and
        // any other state calls connect, whose onConnected runs this method again.
        if (mGoogleApiClient.isConnected()) {

            if (PrefUtil.getString("app_state").equals("driver_detail_state"))
                driverDetailState();

            // The search-failure flag is consumed once, cleared before initState so a later resume
            // does not reset again.
            if (BookTripHelper.getInstance().isSearchDriverFailed()) {
                BookTripHelper.getInstance().setSearchDriverFailed(false);

                initState();
            }

            // A false login status finishes this screen and opens login.
            if (!PrefUtil.getBoolean("login_status")) {
                finish();
                startActivity(new Intent(this, LoginActivity.class));
            }
            startLocationUpdates();

            try {
                // The profile picture and full name in the drawer header are refreshed from
                // preferences on each connected resume.
                Uri uri = Uri.parse(PrefUtil.getString("user_profile_pic"));
                mProfilePicture.setImageURI(uri);
                mUserName.setText(PrefUtil.getString("user_fname") + " " + PrefUtil.getString("user_lname"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d(TAG, "onResume: inside");
        } else if (mGoogleApiClient.isConnecting()) {

            Log.d(TAG, "onResume: GoogleApiClient is connecting");
        } else {

            mGoogleApiClient.connect();
        }

        // The Firebase listening service is started with the user id on every resume, whatever the
        // client state.
        try {
            // FIREBASE service is started here
            Intent intent = new Intent(this, FirebaseService.class);
            intent.setAction("action_listen_firebase_data");
            intent.putExtra(FirebaseService.ARG_USER_ID, PrefUtil.getLong("user_id"));
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        // Bus registration lasts from onStart to onStop, so events posted while stopped never
        // reach this screen.
        super.onStart();
        EventBus.getDefault().register(this);
        mGoogleApiClient.connect();

    }

    @Override
    public void onStop() {
        // Unregistering comes first so no event arrives while the activity is stopping; the client
        // is disconnected afterwards.
        EventBus.getDefault().unregister(this);
        super.onStop();

        mGoogleApiClient.disconnect();

    }

    @Override
    public void onBackPressed() {
        // The current bottom sheet is found by its container id and told apart by fragment tag.
        Fragment currentViewFragment = getSupportFragmentManager().findFragmentById(R.id.bottom_sheet_container_mainActivity);

        // The order matters: an open drawer closes first, then a booking sheet goes back to the
        // initial layout, and otherwise the task moves to the back.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else if (currentViewFragment != null && (
                currentViewFragment.getTag().equals("request_ride_fragment") ||
                        currentViewFragment.getTag().equals(Constant.BOOK_LATER_FRAGMENT) ||
                        currentViewFragment.getTag().equals("booking_selector_fragment"))
                ) {

            // Repeats the toolbar reset and fragment swaps of initState, without hiding the search
            // or driver detail sheets and without the lazy-load restore.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            mDrawerToggle.setDrawerIndicatorEnabled(true);
            mDrawerToggle.syncState();
            mDrawerToggle.setToolbarNavigationClickListener(null);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            animateHamburger(1, 0);

            mFragmentHelper.hideRequestRideFragment();
            mFragmentHelper.hideBookLaterFragment();
            mFragmentHelper.hideBookLaterFragment();
            mFragmentHelper.hideBookingSelectorFragment();

            mFragmentHelper.showAddressFragment();
            mFragmentHelper.showPickupPinFragment();
            mapUtil.removeMarkers(true, true, true);

            setPaddingToMap(0, 0, 0, 0);
            goToCurrentLocation();
        } else {
            // The task moves to the background instead of finishing, so the activity and its map
            // stay alive.
            moveTaskToBack(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to EasyPermissions is what triggers the @AfterPermissionGranted methods for
        // the matching request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Show an alert to enable GPS when turned off
     */
    @Override
    public void buildAlertMessageNoGps() {
        // Uses the framework AlertDialog rather than the support one; it cannot be dismissed by
        // back or outside taps, only by its two buttons.
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.gps_msg))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.gps_setting), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(getString(R.string.gps_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public GoogleMap getMap() {
        // Null until onMapReady has run.
        return mGoogleMap;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Once connected, updates start and onResume runs again so its connected branch applies
        // the stored state and refreshes the drawer header.
        startLocationUpdates();
        onResume();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Suspension and failure are only logged; the next onResume calls connect again when the
        // client is neither connected nor connecting.
        Log.e(TAG, "onConnectionSuspended: ");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e(TAG, "onConnectionFailed: ");
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            // Each fix is saved, the camera moves to it, its position is posted as a
            // MapCameraChangeEvent, and updates stop, so every start of updates moves the camera
            // once.
            mCurrentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            PrefUtil.setLocation(mCurrentLatLng);
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mCurrentLatLng, ZOOM_LEVEL), ANIMATION_SPEED, null);
            EventBus.getDefault().post(new MapCameraChangeEvent(mCurrentLatLng));
            stopLocationUpdates();

        } catch (Exception e) {
            // A map not yet ready makes animateCamera throw; that is only logged, and updates are
            // not stopped in that case.
            e.printStackTrace();
        }

    }

    @Override
    public void onBookNowClicked(final RequestRideRequestModel requestRideRequestModel) {
        // The booking selector hides at once; the request ride sheet and the up caret appear 300
        // ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mFragmentHelper.showRequestRideFragment(requestRideRequestModel.getPickupLocation(), requestRideRequestModel.getPickupLat(), requestRideRequestModel.getPickupLng(),
                        requestRideRequestModel.getDestinationLocation(), requestRideRequestModel.getDestinationLat(), requestRideRequestModel.getDestinationLng());
                showUpCaret();
            }

        }, 300);

        mFragmentHelper.hideBookingSelectorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Pickup", requestRideRequestModel.getPickupLocation());
        bundle.putString("Destination", requestRideRequestModel.getDestinationLocation());
        // Both booking choices log the chosen pickup and destination to analytics under their own
        // event names.
        getFirebaseAnalytics().logEvent("select_request_ride", bundle);
    }

    @Override
    public void onBookLaterClicked(final RequestRideRequestModel requestRideRequestModel) {

        // Same sequence as onBookNowClicked, but it opens the book-later sheet.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mFragmentHelper.showBookLaterFragment(requestRideRequestModel.getPickupLocation(), requestRideRequestModel.getPickupLat(), requestRideRequestModel.getPickupLng(),
                        requestRideRequestModel.getDestinationLocation(), requestRideRequestModel.getDestinationLat(), requestRideRequestModel.getDestinationLng());
                showUpCaret();
            }

        }, 300);

        mFragmentHelper.hideBookingSelectorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Pickup", requestRideRequestModel.getPickupLocation());
        bundle.putString("Destination", requestRideRequestModel.getDestinationLocation());
        getFirebaseAnalytics().logEvent("select_reserve_ride", bundle);
    }

    @Override
    public void onBookingSelectorViewCreated(int height) {

        // The selector sheet always gets the 50 dp toolbar height as top padding and its own
        // height at the bottom.
        float actionBarSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        int paddingTop = (int) actionBarSize;
        setPaddingToMap(0, paddingTop, 0, height);
        mapUtil.updateMapCamera(mGoogleMap, null, ZOOM_LEVEL);
    }


    @Subscribe
    public void onEvent(final FirebaseMetaDataModel event) {

        // Status 1 means this user is sharing, 2 means this user is tracking someone, and any
        // other value hides the banner and stops the location update service.
        if (event.getSharing_status() == 1) {
            mSharingLocationTextView.setText(getString(R.string.main_activity_sharing_location_message, event.getShared_user_first_name() + " " + event.getShared_user_last_name()));
            mSharingLocationLayout.setVisibility(View.VISIBLE);

            // Each event replaces the stop button's click listener, so it acts on the user named
            // in the latest event.
            ImageButton sharingLocationButton = (ImageButton) findViewById(R.id.button_stop_sharing_main_activity);
            sharingLocationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "onClick: Stop sharing");
                    // Only after Firebase confirms the stop is the update service stopped and the
                    // banner hidden; an error shows a toast and leaves both unchanged.
                    FirebaseUtil.stopSharing(PrefUtil.getLong("user_id"), event.getShared_user_id(), new FirebaseUtil.FirebaseUtilListener() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent(MainActivity.this, FirebaseService.class);
                            intent.setAction("action_stop_location_update");
                            startService(intent);
                            mSharingLocationLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            SingleToast.show(getString(R.string.toast_error));
                        }
                    });
                }
            });
            // In sharing mode the banner text does not open the tracking screen.
            mSharingLocationTextView.setClickable(false);

        } else if (event.getSharing_status() == 2) {
            mSharingLocationTextView.setText(getString(R.string.main_activity_tracking_location_message, event.getShared_user_first_name() + " " + event.getShared_user_last_name()));
            mSharingLocationLayout.setVisibility(View.VISIBLE);

            ImageButton sharingLocationButton = (ImageButton) findViewById(R.id.button_stop_sharing_main_activity);
            sharingLocationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "onClick: Stop pulling");
                    // Stopping tracking only hides the banner; the location update service is left
                    // running.
                    FirebaseUtil.stopTracking(PrefUtil.getLong("user_id"), event.getShared_user_id(), new FirebaseUtil.FirebaseUtilListener() {
                        @Override
                        public void onSuccess() {
                            mSharingLocationLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            SingleToast.show(getString(R.string.toast_error));
                        }
                    });
                }
            });
            mSharingLocationTextView.setClickable(true);
            // In tracking mode tapping the banner opens the friend's tracking screen with the
            // friend's id and name.
            mSharingLocationTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, FriendTrackingActivity.class);
                    intent.putExtra("friend_id", event.getShared_user_id());
                    intent.putExtra("friend_first_name", event.getShared_user_first_name());
                    intent.putExtra("friend_last_name", event.getShared_user_last_name());
                    startActivity(intent);
                }
            });
        } else {
            try {
                // Any failure starting the service is logged, and the banner is hidden either way.
                Intent intent = new Intent(this, FirebaseService.class);
                intent.setAction("action_stop_location_update");
                startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSharingLocationLayout.setVisibility(View.GONE);
        }
    }


}
