/*
 * Tests the driver preference screen opened from Settings. Its spinners are filled from the
 * backend, entries are chosen by shown name, and Save stores a Filter as Gson JSON under
 * Constant.DRIVER_PREFERENCE. The first test reopens the screen from the same Settings activity to
 * show the stored values come back. The second points the endpoint at an unreachable port so the
 * lists never load. The third checks that a saved wheelchair preference narrows the vehicle types
 * offered for a ride.
 */
package com.elsaro.elsaro.DriverPreference;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Spinner;
import android.widget.Switch;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.FavoriteDrivers.DriverSteps;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Settings.SettingsActivity;
import com.elsaro.elsaro.REST.Model.Filter;
import com.elsaro.elsaro.REST.Model.TypeModel;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.home.MainActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Driver preferences from Settings, with the choice lists of the stand-in; saved and shown again. */
@RunWith(RobolectricTestRunner.class)
public class DriverPreferenceActivityTest {

    /**
     * Waits until the brand spinner has items, since choose needs loaded lists. The waitFor result
     * is ignored, so a list that never loads surfaces as choose's AssertionError.
     */
    private static Activity open(Activity settings) throws Exception {
        settings.findViewById(R.id.driver_preference_settingsActivity).performClick();
        Activity screen = DriverSteps.open(DriverPreferenceActivity.class);
        Spinner brands = screen.findViewById(R.id.vehicleBrand_driverPreference);
        AppHost.waitFor(() -> brands.getCount() > 0);
        return screen;
    }

    /**
     * Linear search by TypeModel name; the first match is selected by position. A name missing
     * from the list fails loudly instead of leaving the default selection.
     */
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

    /**
     * Reads back the shown name of the selected item, to be compared with the names passed to
     * choose.
     */
    private static String chosen(Activity screen, int spinner) {
        return ((TypeModel) ((Spinner) screen.findViewById(spinner)).getSelectedItem()).getName();
    }

    @Test
    public void saveDriverPreferencesAndSeeThemAgain() throws Exception {
        AppHost.start();
        Activity settings = DriverSteps.fromDrawer("rider", "rider123", R.id.nav_settings, SettingsActivity.class);
        Activity screen = open(settings);
        ((Switch) screen.findViewById(R.id.prefer_fav_driver_driver_preference)).setChecked(true);
        ((Switch) screen.findViewById(R.id.wheelchair_driver_preference)).setChecked(true);
        // Shown names and stored values can differ: "Female" is stored as "1" and "5+" as "5".
        choose(screen, R.id.gender_driverPreference, "Female");
        choose(screen, R.id.drivingExperience_driverPreference, "5+");
        choose(screen, R.id.language_driverPreference, "Spanish");
        choose(screen, R.id.countryOfOrigin_driverPreference, "Mexico");
        choose(screen, R.id.vehicleBrand_driverPreference, "Ford");
        // settle lets the save finish and its toast appear.
        screen.findViewById(R.id.save_driver_preference).performClick();
        AppHost.settle();
        assertEquals(screen.getString(R.string.driver_preference_save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        Filter saved = new Gson().fromJson(PrefUtil.getString(Constant.DRIVER_PREFERENCE), Filter.class);
        // Checked switches are stored as the integer 1.
        assertEquals(1, saved.getPrefer_favorite_driver());
        assertEquals(1, saved.getAllow_wheelchair());
        assertEquals("1", saved.getGender());
        assertEquals("5", saved.getDriving_experience());
        assertEquals("Spanish", saved.getLanguage());
        assertEquals("Mexico", saved.getNationality());
        assertEquals("Ford", saved.getVehicle_brand());

        // Reopening from the same Settings activity must restore every switch and selection from
        // the stored JSON.
        screen = open(settings);
        assertTrue(((Switch) screen.findViewById(R.id.prefer_fav_driver_driver_preference)).isChecked());
        assertTrue(((Switch) screen.findViewById(R.id.wheelchair_driver_preference)).isChecked());
        assertEquals("Female", chosen(screen, R.id.gender_driverPreference));
        assertEquals("5+", chosen(screen, R.id.drivingExperience_driverPreference));
        assertEquals("Spanish", chosen(screen, R.id.language_driverPreference));
        assertEquals("Mexico", chosen(screen, R.id.countryOfOrigin_driverPreference));
        assertEquals("Ford", chosen(screen, R.id.vehicleBrand_driverPreference));
    }

    /** With the server out of reach: the lists never come, and Save keeps the switches only. */
    @Test
    public void saveWhileTheServerIsOutOfReach() throws Exception {
        AppHost.start();
        // Port 1 on loopback replaces the endpoint AppHost.start set. The screen is built only
        // after this, and without going through Settings.
        System.setProperty("elsaro.endpoint", "http://127.0.0.1:1/v2/mobile/");
        Activity screen = Robolectric.buildActivity(DriverPreferenceActivity.class).setup().get();
        // A hidden progress bar marks the end of the failed load.
        AppHost.waitFor(() -> !screen.findViewById(R.id.progress_bar_driverPreferences).isShown());
        ((Switch) screen.findViewById(R.id.wheelchair_driver_preference)).setChecked(true);
        screen.findViewById(R.id.save_driver_preference).performClick();
        // The toast is read right after the click with no settle, so saving does not wait on the
        // network.
        assertEquals(screen.getString(R.string.driver_preference_save_success), ShadowToast.getTextOfLatestToast());
        Filter saved = new Gson().fromJson(PrefUtil.getString(Constant.DRIVER_PREFERENCE), Filter.class);
        assertEquals(1, saved.getAllow_wheelchair());
        // With no lists loaded, nothing was chosen and gender is stored as an empty string, while
        // the switch is still stored as 1.
        assertEquals("", saved.getGender());
    }

    /** The saved preferences go with a ride request; asking for a wheelchair leaves only the van. */
    @Test
    public void preferencesGoWithARideRequest() throws Exception {
        AppHost.start();
        Activity screen = open(DriverSteps.fromDrawer("rider", "rider123", R.id.nav_settings, SettingsActivity.class));
        ((Switch) screen.findViewById(R.id.wheelchair_driver_preference)).setChecked(true);
        screen.findViewById(R.id.save_driver_preference).performClick();
        AppHost.settle();
        // The main screen kept by DriverSteps from the drawer login.
        MainActivity main = DriverSteps.main;
        DriverSteps.pickPlace(main, main.findViewById(R.id.destination_location_addressFragment), "Grand Central");
        AppHost.settle();
        main.findViewById(R.id.btn_book_now_booking_selector).performClick();
        AppHost.settle();
        RecyclerView vehicles = main.findViewById(R.id.vehicle_type_recyclerView_requestRideFragment);
        List<String> names = new ArrayList<>();
        // getChildCount counts only the rows currently attached, which is enough when a single row
        // is expected.
        for (int i = 0; i < vehicles.getChildCount(); i++) {
            names.add(((TextView) vehicles.getChildAt(i).findViewById(R.id.vehicle_name)).getText().toString());
        }
        // With the wheelchair preference saved, Van is the only vehicle type offered.
        assertEquals(Collections.singletonList("Van"), names);
    }
}
