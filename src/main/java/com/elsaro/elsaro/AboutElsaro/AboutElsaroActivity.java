/*
 * Screen that shows the app version and, outside release and production builds, a build time, with
 * buttons that open the guide, four web pages and the store listing. Butter Knife binds the two
 * TextViews and the click methods when onCreate calls ButterKnife.bind, so those fields can be
 * used only after that call. Each button method starts another activity, and the web-page ones add
 * a slide transition. Back closes the screen with a fade.
 */
package com.elsaro.elsaro.AboutElsaro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.BuildConfig;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.Guide.ScreenSlidePagerActivity;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.SingleToast;
import com.elsaro.elsaro.WebView.WebViewActivity;

/**
 * Actividad con Informacion Elsaro, Terminos y Condiciones etc...
 */
public class AboutElsaroActivity extends BaseActivity {
    /**
     * Filled in onCreate with the app name, versionName and build type.
     */
    @BindView(R.id.version_aboutElsaroActivity)
    TextView tvVersion;

    /**
     * Shows the formatted build time in builds other than release or production, and is set to
     * GONE in those.
     */
    @BindView(R.id.build_time_aboutElsaroActivity)
    TextView tvBuildTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_elsaro);
        // Must run after setContentView so the bound ids exist in the inflated layout, and before
        // tvVersion or tvBuildTime are used below.
        ButterKnife.bind(this);
        ElsaroApplication.init(this);

        //toolbar switch
        try {
            // Toolbar setup sits in its own try, so a missing toolbar or a null support action bar
            // only prints a trace and the version section below still runs.
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.about_elsaro_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The navigation arrow reuses onBackPressed, so it gets the same fade-out as the back
            // key.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }


        //initial version
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Shows versionName plus build type, e.g. "Elsaro 1.2 debug".
            tvVersion.setText("Elsaro " + pInfo.versionName + " " + BuildConfig.BUILD_TYPE);

            String buildType = BuildConfig.BUILD_TYPE;
            // The comparison ignores case, so "Release" or "PRODUCTION" also hide the build time,
            // while any other type, e.g. debug, shows it.
            if (buildType.equalsIgnoreCase("release") || buildType.equalsIgnoreCase("production")) {
                tvBuildTime.setVisibility(View.GONE);
            } else {
                tvBuildTime.setText(Constant.getFormattedDate(BuildConfig.buildTime));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.guide_aboutElsaroActivity)
    void openGuide() {
        Intent guide = new Intent(this, ScreenSlidePagerActivity.class);
        // Passed as false here, while Splash passes true when it opens the guide before login.
        guide.putExtra("login", false);
        startActivity(guide);
    }

    @OnClick(R.id.about_us_aboutElsaroActivity)
    void openAboutUs() {
        Intent aboutUs = new Intent(this, WebViewActivity.class);
        // The action string is the only thing that differs between the four web-page launches, and
        // it is what WebViewActivity receives in the intent.
        aboutUs.setAction("about us");
        startActivity(aboutUs);
        // Called right after startActivity so the slide replaces the default transition for this
        // launch.
        overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
    }

    @OnClick(R.id.faq_aboutElsaroActivity)
    void openFaq() {
        Intent faq = new Intent(this, WebViewActivity.class);
        faq.setAction("faq");
        startActivity(faq);
        overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
    }

    @OnClick(R.id.termsAndCondition_aboutElsaroActivity)
    void openTermsAndCondition() {
        Intent termsAndCondition = new Intent(this, WebViewActivity.class);
        termsAndCondition.setAction("terms and condition");
        startActivity(termsAndCondition);
        overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
    }

    @OnClick(R.id.contact_us_aboutElsaroActivity)
    void openContactUs() {
        Intent contactUs = new Intent(this, WebViewActivity.class);
        contactUs.setAction("contact us");
        startActivity(contactUs);
        overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
    }


    @OnClick(R.id.rate_us_aboutElsaroActivity)
    void rateUs() {
        // Try to rate through market: if the market is not installed an exception is thrown when try to send the Intent
        // using startActivity so it will be caught by the catch block
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        }
        // Open in browser
        catch (android.content.ActivityNotFoundException e) {
            // The toast is shown first, and then the web listing for the same package id is
            // opened.
            SingleToast.show(getString(R.string.toast_try_again));
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }


    }

    @Override
    public void onBackPressed() {
        // finish comes first and the fade is set straight after it, so the fade applies to this
        // close.
        finish();
        overridePendingTransition(R.anim.mainfadein, R.anim.fadeout);
    }
}
