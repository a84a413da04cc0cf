package com.elsaro.elsaro.SignUp;

/**
 * Contract between the sign-up screen and its presenter; the presenter decides what to show and
 * the view only renders it.
 */
public interface SignUpContract {
    /**
     * Every method here is called from the presenter, some from Retrofit callbacks after a network
     * response, so implementations must tolerate being invoked after the request completes.
     */
    interface View {
        /**
         * Show progress bar.
         */
        void showProgressBar();

        /**
         * Hide progress bar.
         */
        void hideProgressBar();

        /**
         * Shows invalid first name error.
         */
        void showInvalidFirstNameError();

        /**
         * Shows invalid last name error.
         */
        void showInvalidLastNameError();

        /**
         * Shows invalid phone number error.
         */
        void showInvalidPhoneNumberError();

        /**
         * Shows invalid username error.
         */
        void showInvalidUsernameError();

        /**
         * Shows invalid email error.
         */
        void showInvalidEmailError();

        /**
         * Shows invalid password error.
         */
        void showInvalidPasswordError();

        /**
         * Shows password minimum length error.
         */
        void showPasswordMinimumLengthError();

        /**
         * Shows invalid confirm password error.
         */
        void showInvalidConfirmPasswordError();

        /**
         * Called when sign up is success.
         * @param userId specified user id
         */
        void onSignUpSuccess(long userId);

        /**
         * Shows username exist error.
         */
        void showUsernameExistError();

        /**
         * Shows email exist error.
         */
        void showEmailExistError();

        /**
         * Shows phone number exist error.
         */
        void showPhoneNumberExistError();

        /**
         * Shows general web service error.
         */
        void showGeneralWebServiceError();

        /**
         * Show verification code dialog.
         * @param userId specified user id
         */
        void showVerificationCodeDialog(long userId);

        /**
         * Dismiss verification code dialog.
         */
        void dismissVerificationCodeDialog();

        /**
         * Go to Map Screen
         */
        void goToMapActivity();

        /**
         * Shows invalid verification code error.
         */
        void showInvalidVerificationCode();

        /**
         * Called when code verification is invalid.
         * @param userId specified user id
         */
        void onInvalidVerificationCodeError(long userId);

        /**
         * Shows user not found error.
         */
        void showUserNotFoundError();

        /**
         * Shows terms and conditions not accepted error.
         */
        void showTermsAndConditionsNotAcceptedError();

        /**
         * Go to term and condition page
         */
        void goToTermsAndConditionPage();

        /**
         * On top left back click
         */
        void onNavigationBackPressed();
    }

    /**
     * Presenter side of the contract: validates the form input and issues the sign-up and
     * verification requests.
     */
    interface Presenter {
        /**
         * Sign up user.
         * @param username specified username
         * @param email specified email
         * @param password specified password
         * @param confirmPassword specified confirm password
         * @param firstName specified first name
         * @param lastName specified last name
         * @param phoneNumber specified phone number
         * @param deviceId specified device id
         * @param deviceToken specified device token
         * @param isTermsAndConditionsChecked specified flag
         *                                    if the terms and condition is cheked
         */
        void performSignUp(String username, String email, String password,
                           String confirmPassword, String firstName, String lastName,
                           String phoneNumber, String deviceId, String appLanguage,
                           String deviceToken,
                           boolean isTermsAndConditionsChecked);

        /**
         * Veirfy code for the specified user.
         * @param userId specified user id
         * @param verificationCode specified verification code
         */
        void performCodeVerification(long userId, String verificationCode);

        /**
         * Go to term and condition page.
         */
        void openTermsAndConditionsPage();

        /**
         * Still implemented by SignUpPresenter, where it forwards to the view's
         * onNavigationBackPressed.
         */
        @Deprecated
        void goBack();
    }
}
