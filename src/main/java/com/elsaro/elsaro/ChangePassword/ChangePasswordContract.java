/*
 * Defines the change-password screen and its presenter: one presenter call carries the user id and
 * three field texts, and the view has one method per validation or server outcome.
 */
package com.elsaro.elsaro.ChangePassword;

public interface ChangePasswordContract {

    interface View {
        void setProgressBar(boolean active);

        void showEmptyPasswordFieldError();

        void showEmptyNewPasswordFieldError();

        void showPasswordMinimumLengthError();

        void showInvalidConfirmPasswordError();

        void showNewPasswordSameAsCurrentPasswordError();

        void showChangePasswordSuccessToast();

        void showInvalidAccountDialog();

        void showInvalidPasswordError();

        void showGeneralWebServiceError();

        /**
         * Presenters check this before most view calls, so late network results leave a destroyed
         * screen alone.
         */
        boolean isActive();
    }

    interface Presenter {
        void performChangePassword(long userId, String password, String newPassword, String confirm);
    }

}
