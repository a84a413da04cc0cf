/*
 * Sets up process-wide services when the app starts and gives the rest of the code a few shared
 * handles. onCreate starts image loading, the local database and crash reporting, and the
 * inspector outside release and production builds. It then fills the static preferences and toast
 * fields and builds the dependency graph. When the stored login flag is set, it asks the server in
 * the background whether the session token is still valid and clears stored preferences if the
 * answer is ERROR. Activities report visibility through the static resume and pause methods, and
 * the analytics tracker is created on first request.
 */
package com.elsaro.elsaro;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.stetho.Stetho;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.ServerResponse;
import com.elsaro.elsaro.REST.Service.UserService;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.uphyca.stetho_realm.RealmInspectorModulesProvider;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElsaroApplication extends Application {

    private static final String TAG = ElsaroApplication.class.getSimpleName();
    /**
     * Filled by both init and onCreate; code that reads them before either has run sees null.
     */
    public static SharedPreferences sSharedPreferences;
    public static Toast sToast;

    /**
     * Built once in onCreate and handed out by getNetworkComponent, so it is null until onCreate
     * has run.
     */
    private NetworkComponent mNetworkComponent;
    private Tracker mTracker;
    /**
     * Casts the application context, so it works only when this class is the app's Application;
     * otherwise the cast throws ClassCastException.
     */
    public static synchronized ElsaroApplication getApplication(Context context) {
        return (ElsaroApplication) context.getApplicationContext();
    }

    /**
     * Written only by the two methods below; it holds whatever the most recent resume or pause
     * call set.
     */
    private static boolean activityVisible;

    @SuppressLint("ShowToast")
    public static void init(Context context) {
        sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }


    @SuppressLint("ShowToast")
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate: Application created");

        // The returned token is discarded; the call only starts token retrieval. Realm.init below
        // must run before any database is opened, such as in RealmController's constructor.
        FirebaseInstanceId.getInstance().getToken();
        //Initialize Fresco for images, use Fresco.initialize(this, config) if you require custom configuration
        Fresco.initialize(this);
        //initialization android realm for client side database or caching
        Realm.init(this);
        Fabric.with(this, new Crashlytics());

        // Build types are compared case-insensitively, so the inspector, which also exposes Realm
        // contents, is on for every build type except release and production.
        if (!BuildConfig.BUILD_TYPE.equalsIgnoreCase("release")
                && !BuildConfig.BUILD_TYPE.equalsIgnoreCase("production")) {
            // Initialize StethoInitializer only for staging or dev
            Stetho.initialize(Stetho.newInitializerBuilder(this)
                    .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                    .enableWebKitInspector(RealmInspectorModulesProvider.builder(this)
                            .build())
                    .build());
        }

        // Uses the application context so the static preferences and toast hold no activity.
        sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sToast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);

        //Initialize dagger2
        mNetworkComponent = DaggerNetworkComponent.builder()
                .appModule(new AppModule(this))
                .networkModule(new NetworkModule("https://api.ridehail.example/v2/mobile/"))
                .build();

        //check token validity on every time on app start if user is logged in
        if (PrefUtil.getBoolean("login_status")){
            // Runs only when the stored login flag is true; the request is queued asynchronously,
            // so startup does not wait for it.
            UserService userService = RetrofitInstance.getRetrofitInstance().create(UserService.class);
            Call<ServerResponse> call = userService.validateToken();
            call.enqueue(new Callback<ServerResponse>() {
                @Override
                public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                    // Only a 200 response whose result equals the ERROR status string forces
                    // logout; other codes, other results and network failures leave the stored
                    // session as it is.
                    if (response.code() == 200) {
                        if (TextUtils.equals(response.body().getResult(), BackendResponse.Status.ERROR.toString())){
                            Log.e(TAG, "onResponse: Force logout, token is invalid");
                            PrefUtil.clear();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ServerResponse> call, Throwable t) {
                }
            });
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so installing MultiDex here lets classes in
        // secondary dex files load before any startup code uses them.
        MultiDex.install(this);
    }

    public NetworkComponent getNetworkComponent(){
        return mNetworkComponent;
    }

    @Override
    public void onTerminate() {
        Log.e(TAG, "onTerminate: Application terminated");
        super.onTerminate();
    }

    /**
     * Synchronized so callers on several threads share one tracker; the first call builds it from
     * the global_tracker config and sets hits to dispatch every 30 seconds.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.setLocalDispatchPeriod(30);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }


}
