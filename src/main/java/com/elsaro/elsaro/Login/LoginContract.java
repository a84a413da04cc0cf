/*
 * Defines both sides of the login screen's presenter and view split: LoginPresenter implements
 * Presenter and LoginActivity implements View. The presenter takes the user's input and answers
 * only through View calls for errors, progress and navigation, and it checks isActive before
 * acting on late results.
 */
package com.elsaro.elsaro.Login;

public interface LoginContract {
    interface Presenter {
        void performLogin (String usernameEmail, String password, String deviceId, String appLanguage, String deviceToken);

        void openForgotPassword();

        void openSignUp();
    }

    interface View {
        void showInvalidEmailError();

        void showInvalidPasswordError();

        void showProgressBar();

        void hideProgressBar();

        void showInactiveAccountError();

        void showInvalidEmailPasswordError();

        void showUserNotFoundError();

        void showNoDeviceIdError();

        void showGeneralWebServiceError();

        void goToMapActivity();

        void goToSignUpPage();

        void goToForgotPasswordPage();

        boolean isActive();
    }
}
