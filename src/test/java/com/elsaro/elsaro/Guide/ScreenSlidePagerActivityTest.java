/*
 * Covers the guide pager from two entries: the About screen's guide link after a login, and the
 * app's start through Splash. From About the first image shows, and Skip closes the guide without
 * starting anything or marking it read. From Splash, with the stored last-used version code equal
 * to the build's, the guide comes up. Moving to the fifth and last page opens the login screen and
 * stores guide_read as true.
 */
package com.elsaro.elsaro.Guide;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.BuildConfig;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.Login.LoginActivity;
import com.elsaro.elsaro.OtherSide;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Splash;
import com.elsaro.elsaro.Utils.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenSlidePagerActivityTest {

    @Test
    public void guideFromAboutShowsTheImagesAndSkipJustClosesIt() throws Exception {
        AppHost.start();
        // Set as OtherSide.settings sets it, so the login lands on the main screen whose drawer is
        // used next.
        PrefUtil.setBoolean(Constant.IS_INITIAL_SIGNUP_DONE, true);
        Activity about = OtherSide.drawer(AppHost.login("rider", "rider123"), R.id.nav_about_elsaro);
        about.findViewById(R.id.guide_aboutElsaroActivity).performClick();
        Activity guide = AppHost.openNext();
        assertTrue(String.valueOf(guide), guide instanceof ScreenSlidePagerActivity);
        ImageView image = guide.findViewById(R.id.guide_image_screen_slide);
        // The shadow's resource id confirms the first image was made from guide1.
        assertEquals(R.drawable.guide1, shadowOf(image.getDrawable()).getCreatedFromResId());
        guide.findViewById(R.id.skip_screen_slide).performClick();
        assertTrue(guide.isFinishing());
        // Skip must start no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(PrefUtil.getBoolean("guide_read"));
    }

    @Test
    public void guideAfterTheVersionGateEndsOnItsLastPageAtLogin() throws Exception {
        AppHost.start();
        PrefUtil.setInt("LATEST_VERSION_CODE_USED", BuildConfig.VERSION_CODE);
        Robolectric.buildActivity(Splash.class).setup();
        // Two seconds of main-looper time let Splash's delayed step run before the next started
        // activity is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity guide = AppHost.openNext();
        ViewPager pager = guide.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        // Pages are set one after another up to index 4, the last of the five; reaching it opens
        // the login screen.
        for (int page = 1; page < 5; page++) {
            pager.setCurrentItem(page);
        }
        assertTrue(AppHost.openNext() instanceof LoginActivity);
        assertTrue(PrefUtil.getBoolean("guide_read"));
    }
}
