/*
 * Declares the two sides of the driver-preference screen: the presenter loads and saves
 * preferences, the view shows them, progress and save success.
 */
package com.elsaro.elsaro.DriverPreference;

import com.elsaro.elsaro.REST.Model.DriverPreferenceData;
import com.elsaro.elsaro.REST.Model.Filter;

public interface DriverPreferenceContract {

    interface View {
        void populateData(DriverPreferenceData driverPref);
        void setProgressbar(boolean show);
        void showSaveSuccess();
    }

    interface Presenter {

        void getDriverPref();
        void savePref(Filter driverPref);

    }
}
