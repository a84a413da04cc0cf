/*
 * Validates the sign-up form, packs the valid fields into a SignUpModel, posts it through
 * Retrofit's UserService and maps the server's result code onto View calls. A second request
 * checks the verification code; on success it saves the session and navigates. mDeviceId is the
 * only state the two requests share: performSignUp stores it and the verification success path
 * passes it to LoginPresenter.saveSession. Both requests run asynchronously via enqueue, with the
 * progress bar shown before each one and hidden in every callback.
 */
package com.elsaro.elsaro.SignUp;

import android.content.SharedPreferences;

import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.Login.LoginPresenter;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.SignUpModel;
import com.elsaro.elsaro.REST.Model.SignUpResponse;
import com.elsaro.elsaro.REST.Model.User;
import com.elsaro.elsaro.REST.Model.VerifyCodeModel;
import com.elsaro.elsaro.REST.Service.UserService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SignUpPresenter implements SignUpContract.Presenter {
    private static final String TAG = SignUpPresenter.class.getSimpleName();

    private SignUpContract.View mSignUpView;
    /**
     * Set only by performSignUp, and only when it receives a non-null id; stays null if neither
     * happens.
     */
    private String mDeviceId;
    private Retrofit mRetrofit;
    private SharedPreferences mSharedPreferences;

    public SignUpPresenter(SignUpContract.View signUpView, Retrofit retrofit, SharedPreferences sharedPreferences) {
        mSignUpView = signUpView;
        mRetrofit = retrofit;
        mSharedPreferences = sharedPreferences;
    }

    @Override
    public void performSignUp(String username, String email, String password, String confirmPassword,
                              String firstName, String lastName, String phoneNumber, String deviceId,
                              String appLanguage,
                              String deviceToken,
                              boolean isTermsAndConditionsChecked) {
        // A null id leaves any earlier stored value in place, but the model below still receives
        // the raw argument.
        if (deviceId != null) {
            mDeviceId = deviceId;
        }
        // Rules run in a fixed order and only the first failure is reported; with an empty first
        // name and a bad email, only the first-name error appears. Whitespace-only text is not
        // empty here, so "  " passes these checks.
        if (firstName.equalsIgnoreCase("")) {
            mSignUpView.showInvalidFirstNameError();
        } else if (lastName.equalsIgnoreCase("")) {
            mSignUpView.showInvalidLastNameError();
        } else if (phoneNumber.equalsIgnoreCase("")) {
            mSignUpView.showInvalidPhoneNumberError();
        } else if (username.length() <= 0) {
            mSignUpView.showInvalidUsernameError();
        } else if (!Constant.checkEmail(email)) {
            mSignUpView.showInvalidEmailError();
        } else if (password.equalsIgnoreCase("")) {
            mSignUpView.showInvalidPasswordError();
        } else if (password.length() < 6) {
            mSignUpView.showPasswordMinimumLengthError();
        } else if (confirmPassword.equalsIgnoreCase("") ||
                confirmPassword.equals(password) == false) {
            // Reached when the confirmation is empty or differs in any character, case included,
            // since equals is used here rather than equalsIgnoreCase.
            mSignUpView.showInvalidConfirmPasswordError();
        } else if (!isTermsAndConditionsChecked) {
            mSignUpView.showTermsAndConditionsNotAcceptedError();
        } else {
            SignUpModel signUpModel = new SignUpModel();
            signUpModel.setEmail(email);
            signUpModel.setUsername(username);
            signUpModel.setPassword(password);
            signUpModel.setFirst_name(firstName);
            signUpModel.setLast_name(lastName);
            signUpModel.setPhone(phoneNumber);
            signUpModel.setObject_id(Constant.PARSE_ID);
            signUpModel.setDevice_id(deviceId);
            signUpModel.setDevice_token(deviceToken);
            signUpModel.setUser_type("0");
            signUpModel.setMobile_os("Android");
            signUpModel.setApp_language(appLanguage);

            // Shown before the request; both callbacks in signUp hide it again.
            mSignUpView.showProgressBar();
            signUp(signUpModel);
        }
    }

    @Override
    public void performCodeVerification(long userId, String verificationCode) {
        // An empty code never reaches the server; the dialog is rebuilt and the empty-code toast
        // is shown.
        if (!verificationCode.equalsIgnoreCase("")) {
            // The dialog is closed before the request so the spinner is not hidden behind it.
            mSignUpView.dismissVerificationCodeDialog();
            mSignUpView.showProgressBar();
            // call verify code
            verifyCode(new VerifyCodeModel(userId, verificationCode));
        } else {
            mSignUpView.showVerificationCodeDialog(userId);
            mSignUpView.showInvalidVerificationCode();
        }
    }

    @Override
    public void openTermsAndConditionsPage() {
        mSignUpView.goToTermsAndConditionPage();
    }

    @Override
    public void goBack() {
        mSignUpView.onNavigationBackPressed();
    }

    /**
     * Retrofit on Android delivers these callbacks on the main thread, so they can touch the view
     * directly.
     */
    public void signUp(SignUpModel signUpModel) {
        UserService userService = mRetrofit.create(UserService.class);
        Call<BackendResponse<SignUpResponse>> call = userService.signUp(signUpModel);
        call.enqueue(new Callback<BackendResponse<SignUpResponse>>() {
            @Override
            public void onResponse(Call<BackendResponse<SignUpResponse>> call,
                                   Response<BackendResponse<SignUpResponse>> response) {
                try {
                    mSignUpView.hideProgressBar();
                    // On an HTTP error, body() is null, so the NullPointerException lands in the
                    // catch below and produces the general error.
                    switch (response.body().getResult()) {
                        case SUCCESS:
                            // The new user's id from the response opens the verification dialog
                            // for that account.
                            mSignUpView.onSignUpSuccess(response.body().getData().getUser_id());
                            break;
                        case PHONE_EXIST:
                            mSignUpView.showPhoneNumberExistError();
                            break;
                        case USERNAME_EXIST:
                            mSignUpView.showUsernameExistError();
                            break;
                        case EMAIL_EXIST:
                            mSignUpView.showEmailExistError();
                            break;
                        default:
                            mSignUpView.showGeneralWebServiceError();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSignUpView.showGeneralWebServiceError();
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<SignUpResponse>> call, Throwable t) {
                mSignUpView.hideProgressBar();
                // Prints the failure to standard output before showing the general error.
                System.out.println("error: " +t.toString());
                mSignUpView.showGeneralWebServiceError();
            }
        });
    }

    public void verifyCode(final VerifyCodeModel verifyCodeModel) {
        UserService userService = mRetrofit.create(UserService.class);
        Call<BackendResponse<User>> call = userService.verifyCode(verifyCodeModel);
        call.enqueue(new Callback<BackendResponse<User>>() {

            @Override
            public void onResponse(Call<BackendResponse<User>> call, Response<BackendResponse<User>> response) {
                // Hidden before the try, so the spinner closes even when parsing the body throws.
                mSignUpView.hideProgressBar();
                try {
                    switch (response.body().getResult()) {
                        case SUCCESS:
                            // The session is saved with the stored device id before navigation, so
                            // MainActivity starts with it in place.
                            LoginPresenter.saveSession(response.body().getData(), mDeviceId);
                            mSignUpView.goToMapActivity();
                            break;
                        case INVALID_VERIFICATION_CODE:
                            // The id is taken from the request model, so the retry dialog targets
                            // the same user whatever the response holds.
                            mSignUpView.onInvalidVerificationCodeError(verifyCodeModel.getUser_id());
                            break;
                        case USER_NOT_FOUND:
                            // Closes any dialog still held by the view before the not-found toast.
                            mSignUpView.dismissVerificationCodeDialog();
                            mSignUpView.showUserNotFoundError();
                            break;
                        default:
                            mSignUpView.showGeneralWebServiceError();
                            break;
                    }
                } catch (Exception e) {
                    mSignUpView.showGeneralWebServiceError();
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<User>> call, Throwable t) {
                mSignUpView.hideProgressBar();
                mSignUpView.showGeneralWebServiceError();
            }
        });
    }
}
