package com.elsaro.elsaro;

import android.app.Activity;
import android.os.Looper;

import com.elsaro.elsaro.Login.LoginActivity;
import com.elsaro.elsaro.Utils.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallStartsAtSplashAndLandsOnLogin() throws Exception {
        AppHost.start();
        Robolectric.buildActivity(Splash.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity next = AppHost.openNext();
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
        assertEquals(BuildConfig.VERSION_CODE, PrefUtil.getInt("LATEST_VERSION_CODE_USED"));
    }
}
