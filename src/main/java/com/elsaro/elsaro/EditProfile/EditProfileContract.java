/*
 * Defines the edit-profile screen's two sides. The presenter loads or updates a profile by user
 * id. It reports progress, the loaded user, success or errors back to the View, which answers
 * isActive to say whether it can still take updates.
 */
package com.elsaro.elsaro.EditProfile;

import com.elsaro.elsaro.REST.Model.User;

public interface EditProfileContract {
    interface View {
        /**
         * true shows the progress indicator and false hides it.
         */
        void setProgressBar(boolean active);
        void updateUserDetails(User user);
        boolean isActive();
        void showUserNotFoundError();
        void showGeneralWebServiceError();
        void onProfileUpdateSuccess(User user);
        void showImageLoadError();
    }

    interface Presenter {
        void loadProfile(long userId);
        void updateProfile(long userId, String firstName, String lastName, String username, String imageName);

    }
}
