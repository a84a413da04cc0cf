/*
 * Opens Language from Settings after a login, switches from English to Chinese and follows the
 * restart into MainActivity. It checks the locally stored language and the app_language the
 * backend keeps in the profile. It also checks that the settings screen reached from the new main
 * screen shows its Chinese text.
 */
package com.elsaro.elsaro.Language;

import android.app.Activity;
import android.widget.CheckBox;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.OtherSide;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Test
    public void chineseRestartsTheAppInChinese() throws Exception {
        OtherSide.settings().findViewById(R.id.language_settingsActivity).performClick();
        Activity language = AppHost.openNext();
        // English is the checked language before the switch.
        assertTrue(((CheckBox) language.findViewById(R.id.english_language)).isChecked());
        language.findViewById(R.id.chinese_language).performClick();
        // The restart is not immediate, so the test waits until an activity start is recorded.
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity main = AppHost.openNext();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertEquals("zh", PrefUtil.getString("language"));
        // Read through the backend with the rider's token, so the choice must have been sent to
        // the server.
        assertEquals("zh", OtherSide.backend("GET", "user/profile", PrefUtil.getString("api_token"), null)
                .getAsJsonObject("data").get("app_language").getAsString());
        Activity settings = OtherSide.drawer(main, R.id.nav_settings);
        assertTrue(AppHost.texts(settings).contains("退出登录"));
    }
}
