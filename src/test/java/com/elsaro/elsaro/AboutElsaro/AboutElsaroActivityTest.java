/*
 * Drives the real app through AppHost from a fresh start to the About screen, opened from the main
 * screen's drawer, and checks the version label, the hidden build time and both paths of the rate
 * button. installed registers which intents the device can resolve.
 */
package com.elsaro.elsaro.AboutElsaro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.View;


import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.BuildConfig;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About, from the main screen's drawer: version and rating the app in the store. */
@RunWith(RobolectricTestRunner.class)
public class AboutElsaroActivityTest {

    /** A fresh run where the rider (payment set up before) logs in and picks the drawer item. */
    public static Activity fromDrawer(int item) throws Exception {
        // Setting the signup flag before login sends the rider straight to the main screen.
        AppHost.start();
        PrefUtil.setBoolean(Constant.IS_INITIAL_SIGNUP_DONE, true);
        Activity main = AppHost.login("rider", "rider123");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        AppHost.settle();
        return AppHost.openNext();
    }

    public static Activity about() throws Exception {
        return fromDrawer(R.id.nav_about_elsaro);
    }

    @Test
    public void versionAndRateUs() throws Exception {
        Activity about = about();
        // The failure message lists every text on the screen, so a mismatch shows what the label
        // held.
        assertTrue(AppHost.texts(about).toString(), AppHost.texts(about).contains("Elsaro " + BuildConfig.VERSION_NAME + " release"));
        // The build time stays hidden in this build.
        assertEquals(View.GONE, about.findViewById(R.id.build_time_aboutElsaroActivity).getVisibility());

        // Rate us: with no store app the store's web page opens; with one, the store app.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.elsaro.elsaro"));
        // Only the store's web page can be opened at first, so the market link has no handler.
        installed(web, "browser");
        AppHost.settle();
        about.findViewById(R.id.rate_us_aboutElsaroActivity).performClick();
        // With no store app, the test expects this toast and then the store's web page, checked on
        // the next line.
        assertEquals("Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(web.getDataString(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Once the market link is resolvable, the same click opens the store app.
        installed(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.elsaro.elsaro")), "store");
        AppHost.settle();
        about.findViewById(R.id.rate_us_aboutElsaroActivity).performClick();
        assertEquals("market://details?id=com.elsaro.elsaro", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** An app of the device that opens the intent. */
    private static void installed(Intent intent, String app) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = app;
        info.activityInfo.name = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
        // With activity checking on, starting an intent that no registered app resolves fails
        // instead of silently succeeding, which is what sends the first click to the fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }
}
