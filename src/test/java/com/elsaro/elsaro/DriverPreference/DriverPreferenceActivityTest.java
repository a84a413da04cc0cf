package com.elsaro.elsaro.DriverPreference;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.Switch;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.FavoriteDrivers.Riders;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.Filter;
import com.elsaro.elsaro.REST.Model.TypeModel;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J11: driver preferences from Settings, with the choice lists of the stand-in; saved and shown again. */
@RunWith(RobolectricTestRunner.class)
public class DriverPreferenceActivityTest {

    private static Activity open(Activity settings) throws Exception {
        settings.findViewById(R.id.driver_preference_settingsActivity).performClick();
        Activity screen = AppHost.openNext();
        Spinner brands = screen.findViewById(R.id.vehicleBrand_driverPreference);
        AppHost.waitFor(() -> brands.getCount() > 0);
        return screen;
    }

    private static void choose(Activity screen, int spinner, String name) {
        Spinner list = screen.findViewById(spinner);
        for (int i = 0; i < list.getCount(); i++) {
            if (((TypeModel) list.getItemAtPosition(i)).getName().equals(name)) {
                list.setSelection(i);
                return;
            }
        }
        throw new AssertionError(name + " is not a choice");
    }

    private static String chosen(Activity screen, int spinner) {
        return ((TypeModel) ((Spinner) screen.findViewById(spinner)).getSelectedItem()).getName();
    }

    @Test
    public void saveDriverPreferencesAndSeeThemAgain() throws Exception {
        Riders.start();
        Activity settings = Riders.fromDrawer("rider", "rider123", R.id.nav_settings);
        Activity screen = open(settings);
        ((Switch) screen.findViewById(R.id.prefer_fav_driver_driver_preference)).setChecked(true);
        ((Switch) screen.findViewById(R.id.wheelchair_driver_preference)).setChecked(true);
        choose(screen, R.id.gender_driverPreference, "Female");
        choose(screen, R.id.drivingExperience_driverPreference, "5+");
        choose(screen, R.id.language_driverPreference, "Spanish");
        choose(screen, R.id.countryOfOrigin_driverPreference, "Mexico");
        choose(screen, R.id.vehicleBrand_driverPreference, "Ford");
        screen.findViewById(R.id.save_driver_preference).performClick();
        assertEquals(screen.getString(R.string.driver_preference_save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        Filter saved = new Gson().fromJson(PrefUtil.getString(Constant.DRIVER_PREFERENCE), Filter.class);
        assertEquals(1, saved.getPrefer_favorite_driver());
        assertEquals(1, saved.getAllow_wheelchair());
        assertEquals("1", saved.getGender());
        assertEquals("5", saved.getDriving_experience());
        assertEquals("Spanish", saved.getLanguage());
        assertEquals("Mexico", saved.getNationality());
        assertEquals("Ford", saved.getVehicle_brand());

        screen = open(settings);
        assertTrue(((Switch) screen.findViewById(R.id.prefer_fav_driver_driver_preference)).isChecked());
        assertTrue(((Switch) screen.findViewById(R.id.wheelchair_driver_preference)).isChecked());
        assertEquals("Female", chosen(screen, R.id.gender_driverPreference));
        assertEquals("5+", chosen(screen, R.id.drivingExperience_driverPreference));
        assertEquals("Spanish", chosen(screen, R.id.language_driverPreference));
        assertEquals("Mexico", chosen(screen, R.id.countryOfOrigin_driverPreference));
        assertEquals("Ford", chosen(screen, R.id.vehicleBrand_driverPreference));
    }
}
