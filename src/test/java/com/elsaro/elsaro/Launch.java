package com.elsaro.elsaro;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: mvn -q test -Dtest=Launch. Starts the backend stand-in, points the app at it,
 * gives the device a location, launches Splash under the manifest's ElsaroApplication and follows
 * each activity the app itself starts, printing each screen's class and visible texts and saving a
 * PNG of it under target/screens/. It plays the host's part only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        AppHost.start();
        Activity activity = Robolectric.buildActivity(Splash.class).setup().get();
        // Stops after ten screens or when no further activity was started, so a cycle of screens
        // cannot loop forever.
        for (int screen = 1; activity != null && screen <= 10; screen++) {
            String name = screen + "-" + activity.getClass().getSimpleName();
            System.out.println("== " + activity.getClass().getName() + "  " + AppHost.texts(activity)
                    + "  -> " + AppHost.screenshot(activity, name));
            // Settles before looking for the next screen, so an activity started late is still
            // followed.
            AppHost.settle();
            activity = AppHost.openNext();
        }
    }
}
