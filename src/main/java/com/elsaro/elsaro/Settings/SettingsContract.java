/*
 * Pairs the settings presenter, which logs out a user id, with the view callbacks it drives for
 * progress, success and errors.
 */
package com.elsaro.elsaro.Settings;

public interface SettingsContract {

    interface Presenter {

        void performLogOut(long userId);
    }

    interface View {

        void setProgressBar(boolean active);

        void onLogOutSuccess();

        void showDatabaseConnectionError();

        void showGeneralWebServiceError();

        boolean isActive();

        void showCannotLogoutMessage();
    }
}
