/*
 * Declares the forgot-password contract: the presenter validates and sends the email, and the view
 * shows progress, errors and success and handles back navigation.
 */
package com.elsaro.elsaro.ForgotPassword;

public interface ForgotPasswordContract {
    interface View {
        void showProgressBar();
        void hideProgressBar();
        void showInvalidEmailError();
        void onPasswordSentSuccess();
        void showUserNotFoundError();
        void showGeneralWebServiceError();
        void onNavigationBackPressed();
    }

    interface Presenter {
        void performRequestPassword(String email);
        /**
         * The presenter implements this by forwarding to the view's onNavigationBackPressed.
         */
        @Deprecated
        void goBack();
    }
}
