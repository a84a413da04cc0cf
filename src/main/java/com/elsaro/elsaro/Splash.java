/*
 * Launch screen that applies a saved or detected UI language and makes sure a TLS 1.2 provider is
 * available on pre-Lollipop devices. It then requires GPS to be on and routes to the main screen,
 * login or guide. onCreate sets the locale before it inflates the layout, and onResume starts the
 * checks either directly or after the asynchronous provider install calls back into
 * onProviderInstalled. checkPhoneStatus posts the routing on mHandler after a one-second delay,
 * onPause removes it, and each later resume runs the checks again. Failures bring up dialogs that
 * send the user to location settings or the store, or close the screen.
 */
package com.elsaro.elsaro;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Window;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;
import com.elsaro.elsaro.Dialogs.AlertDialogFragment;
import com.elsaro.elsaro.Guide.ScreenSlidePagerActivity;
import com.elsaro.elsaro.Login.LoginActivity;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.home.MainActivity;

import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.net.ssl.SSLContext;

public class Splash extends Activity implements ProviderInstaller.ProviderInstallListener{

    /**
     * Request code passed with the Play services error dialog, which is shown when the provider
     * install fails with a recoverable error.
     */
    private static final int ERROR_DIALOG_REQUEST_CODE = 1;
    private boolean mRetryProviderInstall;
    private static int SPLASH_TIME_OUT = 1000;
    /**
     * Created on the main thread, so the delayed routing runs there; checkPhoneStatus and onPause
     * both use it.
     */
    private final Handler mHandler = new Handler();
    LocationManager mLocationManager;
     Locale locale;
    String language="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // A saved, non-empty language code is applied as it is. Otherwise a code is derived below
        // and saved, so later launches take this branch.
        language = PrefUtil.getString("language");
        if (!language.equals("")) {
            locale = new Locale(language);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = locale;
            res.updateConfiguration(conf, dm);

        } else {

            // getDisplayLanguage names the language in the device's own language, so a Chinese
            // device gives "中文", which maps to "zh". Any language other than English or Chinese
            // falls back to "en".
            language = Locale.getDefault().getDisplayLanguage();
            if (Locale.getDefault().getDisplayLanguage().equals("English")){
                language="en";

            }
            else if (Locale.getDefault().getDisplayLanguage().equals("中文")){
                language="zh";

            }
            else {
                language="en";

            }

            PrefUtil.setString("language", language);
            locale = new Locale(language);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = locale;
            // Updating the configuration before setContentView makes the splash layout inflate
            // with the chosen locale's strings.
            res.updateConfiguration(conf, dm);

        }

        setContentView(R.layout.splash);
         mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Before Lollipop, TLS 1.2 is checked first and the splash closes if the platform lacks
        // it. Otherwise Play services is asked to update the security provider, and routing waits
        // for its callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                SSLContext.getInstance("TLSv1.2");
                ProviderInstaller.installIfNeededAsync(this, this);
            } catch (NoSuchAlgorithmException e) {
                finish();
                e.printStackTrace();
            }
        }
        else{
            checkPhoneStatus();
        }

    }


    @Override
    protected void onPause() {
        // Drops the pending routing Runnable so it cannot start an activity while the splash is in
        // the background, e.g. while the location settings screen is open.
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * Left empty, so the back key cannot leave the splash while the checks or the delay are
     * pending.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onProviderInstalled() {
        // Continues with the same checks that the Lollipop-and-later path runs straight from
        // onResume.
        checkPhoneStatus();
    }

    @Override
    public void onProviderInstallFailed(int errorCode, Intent intent) {
        // A recoverable error gets Play services' own dialog, and cancelling that dialog closes
        // the splash. Any other error shows the dialog about Play services not being available.
        if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
            GooglePlayServicesUtil.showErrorDialogFragment(errorCode, this, ERROR_DIALOG_REQUEST_CODE,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
        } else {
            onGooglePlayNotAvailable();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (mRetryProviderInstall) {
            ProviderInstaller.installIfNeededAsync(this, this);
        }
        mRetryProviderInstall = false;
    }


    private void checkPhoneStatus(){

        try {
            // With GPS off, the dialog is shown instead of scheduling the routing, and when the
            // user comes back from location settings, onResume checks again.
            if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
               buildAlertMessageNoGps();
            }
            else {
                // SPLASH_TIME_OUT delays routing by 1000 ms; the Handler is created on the UI
                // thread, so the Runnable runs there. onPause drops it until the next resume.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        int playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
                        if (playServicesStatus == ConnectionResult.SUCCESS ) {

                            // A stored version code of 7 or more means the login and guide flags
                            // are read. Example: login_status true opens MainActivity;
                            // login_status false with guide_read true opens LoginActivity; both
                            // false open the guide with login=true.
                            if(PrefUtil.getInt("LATEST_VERSION_CODE_USED") >= 7) {
                                if (PrefUtil.getBoolean("login_status")) {
                                    Intent welcome = new Intent(Splash.this, MainActivity.class);
                                    Splash.this.startActivity(welcome);
                                    Splash.this.finish();
                                }
                                 else if (PrefUtil.getBoolean("guide_read")) {
                                    Intent login = new Intent(Splash.this, LoginActivity.class);
                                    Splash.this.startActivity(login);
                                    Splash.this.finish();
                                }
                                else {
                                    Intent guide = new Intent(Splash.this, ScreenSlidePagerActivity.class);
                                    guide.putExtra("login", true);
                                    Splash.this.startActivity(guide);
                                    Splash.this.finish();
                                }
                            }
                            else {
                                // Otherwise all notifications are cancelled and every preference
                                // is cleared before the user is sent to login.
                                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.cancelAll();
                                PrefUtil.clear();
                                try {
                                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                    // Written after PrefUtil.clear so the clear does not remove
                                    // it; a later launch compares this value with 7.
                                    PrefUtil.setInt("LATEST_VERSION_CODE_USED", pInfo.versionCode);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(Splash.this, LoginActivity.class);
                                Splash.this.startActivity(intent);
                                Splash.this.finish();
                            }
                        } else {
                            // When the Play services status is anything but SUCCESS, this shows
                            // the dialog that points to the Play services store page.
                            onGooglePlayNotAvailable();
                        }
                    }
                }, SPLASH_TIME_OUT);
            }
        }
        catch (Exception e){
            // Any exception here, e.g. mLocationManager being null, closes the splash.
            finish();
        }
    }

    /**
     * Si el gps no esta encendido abrir un dialogo con las opciones para encender el gps o salir de la app
     * */
    private void buildAlertMessageNoGps() {
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(new AlertDialogFragment.DialogButtonListener() {
            @Override
            public void onPositiveButtonClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // Opens location settings but leaves the splash running, so onResume repeats the
                // GPS check when the user returns.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }

            @Override
            public void onNegativeButtonClick(DialogInterface dialog, int whichButton) {
                // The negative button closes the splash.
                dialog.dismiss();
                finish();
            }

        }, R.string.dialog_gps_title, R.string.dialog_gps_msg, R.string.dialog_settings, R.string.dialog_no);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        alertDialogFragment.setCancelable(false);
        alertDialogFragment.show(getFragmentManager(), null);
    }


    /**
     * un dialogo para informar sobre que el telefono no tiene los servicios de google habilitados
     * */
    private void onGooglePlayNotAvailable(){
            AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(new AlertDialogFragment.DialogButtonListener() {
                @Override
                public void onPositiveButtonClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    // The splash finishes before the store page opens, so returning from the store
                    // does not land back here.
                    finish();
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                    goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
                    startActivity(goToMarket);

                }
                @Override
                public void onNegativeButtonClick(DialogInterface dialog, int whichButton) {

                }

            }, R.string.splash_google_play_title, R.string.splash_google_play_message, R.string.splash_google_play_button, 0);
            alertDialogFragment.setCancelable(false);
            alertDialogFragment.show(getFragmentManager(), null);

    }

    /**
     * un dialogo para informar sobre que el telefono no tiene conexion a la red
     * */
    private void onNetWorkNotAvailable(){
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(new AlertDialogFragment.DialogButtonListener() {
            @Override
            public void onPositiveButtonClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                finish();
            }
            @Override
            public void onNegativeButtonClick(DialogInterface dialog, int whichButton) {

            }

        }, R.string.splash_no_network_title, R.string.splash_no_network_message, R.string.dialog_ok, 0);
        alertDialogFragment.setCancelable(false);
        alertDialogFragment.show(getFragmentManager(), null);
    }
}
