/*
 * Checks the entered credentials, sends them to the backend login endpoint, and on success stores
 * the session, signs in to Firebase with the returned custom token, creates the user's Firebase
 * node and checks for a current trip before sending the view to the map. Each step starts inside
 * the previous step's asynchronous callback, so the progress dialog stays up until the trip check
 * ends or an error path hides it. Each Retrofit callback first asks the view whether it is still
 * active and returns without any action when it is not. mDeviceId is state set in performLogin and
 * read by the later callbacks.
 */
package com.elsaro.elsaro.Login;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.LoginModel;
import com.elsaro.elsaro.REST.Model.TripDetailModel;
import com.elsaro.elsaro.REST.Model.User;
import com.elsaro.elsaro.REST.Model.UserIdModel;
import com.elsaro.elsaro.REST.Service.TripService;
import com.elsaro.elsaro.REST.Service.UserService;
import com.elsaro.elsaro.Utils.CommonUtils;
import com.elsaro.elsaro.Utils.FirebaseUtil;
import com.elsaro.elsaro.Utils.PrefUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginPresenter implements LoginContract.Presenter {

    private static final String TAG = LoginPresenter.class.getSimpleName();
    private LoginContract.View mLoginView;
    private Retrofit mRetrofit;
    private FirebaseAuth mAuth;
    private SharedPreferences mSharedPreferences;
    /**
     * Read by the login callbacks; it is set after the request is enqueued, which still comes
     * first because Retrofit delivers Android callbacks on the main thread after this method
     * returns.
     */
    private String mDeviceId;

    public LoginPresenter(LoginContract.View loginView, Retrofit retrofit, SharedPreferences sharedPreferences) {
        mLoginView = loginView;
        mRetrofit = retrofit;
        mSharedPreferences = sharedPreferences;
        mAuth = FirebaseAuth.getInstance();
    }

    @Override
    public void performLogin(String usernameEmail, String password, String deviceId, String appLanguage, String deviceToken) {

        // On emulators the device id passed in is replaced by a fixed string.
        if (CommonUtils.isEmulator())
            deviceId = "sdfklie75975o4u6y4oiucyetli4u5y6o4iuty";

        // An empty username shows the email error and an empty password shows the password error;
        // a request is sent only when both are non-empty.
        if (usernameEmail.length() <= 0) {
            mLoginView.showInvalidEmailError();
        } else if (password.equalsIgnoreCase("")) {
            mLoginView.showInvalidPasswordError();
        } else {
            LoginModel loginModel = new LoginModel();
            loginModel.setUsername(usernameEmail);
            // The same input is sent as both username and email.
            loginModel.setEmail(usernameEmail);
            loginModel.setPassword(password);
            loginModel.setDevice_token(deviceToken);
            loginModel.setDevice_id(deviceId);
            loginModel.setObject_id(Constant.PARSE_ID);
            loginModel.setMobile_os("Android");
            loginModel.setApp_language(appLanguage);

            // The request is enqueued before the progress dialog is shown; because the response
            // arrives later on the main thread, show still happens before any hide.
            userLogin(loginModel);

            mLoginView.showProgressBar();
            mDeviceId = deviceId;

        }
    }

    @Override
    public void openForgotPassword() {
        mLoginView.goToForgotPasswordPage();
    }

    @Override
    public void openSignUp() {
        mLoginView.goToSignUpPage();
    }

    public void userLogin(LoginModel loginModel) {
        UserService userService = mRetrofit.create(UserService.class);
        Call<BackendResponse<User>> call = userService.userLogin(loginModel);
        call.enqueue(new Callback<BackendResponse<User>>() {
            @Override
            public void onResponse(Call<BackendResponse<User>> call, final Response<BackendResponse<User>> response) {
                // A login screen that is gone by now gets no result: nothing is saved or opened.
                if (!mLoginView.isActive()) return;
                try {
                    // For a non-2xx reply body() is null, so this throws and the outer catch shows
                    // the general error.
                    switch (response.body().getResult()) {
                        case SUCCESS:
                            // The session is saved before Firebase sign-in, so the stored login
                            // remains even if that sign-in fails.
                            saveSession(response.body().getData(), mDeviceId);

                            // Exceptions thrown while starting Firebase sign-in are logged here
                            // and do not reach the outer handler.
                            try {
                                mAuth.signInWithCustomToken(response.body().getData().getFire_base_token())
                                        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                            @Override
                                            public void onComplete(@NonNull Task<AuthResult> task) {
                                                if (task.isSuccessful()) {
                                                    mAuth.getCurrentUser();
                                                    //Create User Node
                                                    FirebaseUtil.createInitialUserNode(mDeviceId, response.body().getData().getId(), new FirebaseUtil.FirebaseUtilListener() {
                                                        @Override
                                                        public void onSuccess() {
                                                            Log.d(TAG, "onSuccess: Firebase call");
                                                        }

                                                        @Override
                                                        public void onError() {

                                                        }
                                                    });

                                                    // Starts the trip check right after node creation
                                                    // begins, not after it completes.
                                                    checkCurrentTrip(new UserIdModel(response.body().getData().getId()));


                                                } else {
                                                    // If sign in fails, display a message to the user.
                                                    mLoginView.hideProgressBar();
                                                    mLoginView.showGeneralWebServiceError();
                                                }
                                            }
                                        });
                            } catch (Exception ex) {
                                Log.e(TAG, "onResponse: ", ex);
                            }

                            break;
                        // Each non-success status hides the progress dialog and maps to one view
                        // error; any other status falls to the general error.
                        case INACTIVE_ACCOUNT:
                            mLoginView.hideProgressBar();
                            mLoginView.showInactiveAccountError();
                            break;
                        case INVALID_PASSWORD:
                            mLoginView.hideProgressBar();
                            mLoginView.showInvalidEmailPasswordError();
                            break;
                        case USER_NOT_FOUND:
                            mLoginView.hideProgressBar();
                            mLoginView.showUserNotFoundError();
                            break;
                        case INVALID_DEVICE_ID:
                            mLoginView.hideProgressBar();
                            mLoginView.showNoDeviceIdError();
                            break;
                        default:
                            mLoginView.hideProgressBar();
                            mLoginView.showGeneralWebServiceError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoginView.hideProgressBar();
                    mLoginView.showGeneralWebServiceError();
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<User>> call, Throwable t) {
                // No response at all, such as a network failure, ends with the general error if
                // the screen is still active.
                if (!mLoginView.isActive()) return;
                mLoginView.hideProgressBar();
                mLoginView.showGeneralWebServiceError();
            }
        });
    }


    /**
     * Stores the session of a user the backend has just let in (login, or a verified sign-up).
     */
    public static void saveSession(User user, String deviceId) {
        // login_status marks the user as logged in; the user fields, API token and Firebase token
        // follow.
        PrefUtil.setBoolean("login_status", true);
        PrefUtil.setString("user_email", user.getEmail());
        PrefUtil.setString("user_username", user.getUsername());
        PrefUtil.setString("user_fname", user.getFirst_name());
        PrefUtil.setString("user_lname", user.getLast_name());
        PrefUtil.setString("user_phone", user.getPhone());
        PrefUtil.setLong("user_id", user.getId());
        PrefUtil.setString("api_token", user.getRemember_token());
        PrefUtil.setString(Constant.FIREBASE_TOKEN, user.getFire_base_token());

        // A null device id keeps whatever id was stored before.
        if (deviceId != null)
            PrefUtil.setString(Constant.DEVICE_ID, deviceId);

        // Only a non-empty URL is stored, with every backslash removed, e.g. "a\/b.jpg" becomes
        // "a/b.jpg"; an empty or null URL keeps the old value.
        if (!TextUtils.isEmpty(user.getProfile_photo_url()))
            PrefUtil.setString("user_profile_pic", user.getProfile_photo_url().replace("\\", ""));
    }

    /**
     * Asks the backend whether the user has a current trip; success, other statuses, exceptions
     * and failures all end in goToMapActivity, so login continues to the map from here whatever
     * the result.
     */
    public void checkCurrentTrip(UserIdModel userIdModel) {
        TripService tripService = mRetrofit.create(TripService.class);
        Call<BackendResponse<TripDetailModel>> call = tripService.checkCurrentTrip(userIdModel.getUser_id());
        call.enqueue(new Callback<BackendResponse<TripDetailModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<TripDetailModel>> call, Response<BackendResponse<TripDetailModel>> response) {
                // The map screen checks the current trip itself when it opens later.
                if (!mLoginView.isActive()) return;
                try {
                    mLoginView.hideProgressBar();
                    // Only SUCCESS stores app_state as "driver_detail_state"; any other status
                    // leaves app_state unchanged.
                    if (response.body().getResult() == BackendResponse.Status.SUCCESS) {
                        PrefUtil.setString("app_state", "driver_detail_state");

                    }
                    mLoginView.goToMapActivity();
                } catch (Exception e) {
                    // A missing body shows the general error but still opens the map.
                    e.printStackTrace();
                    mLoginView.showGeneralWebServiceError();
                    mLoginView.goToMapActivity();
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<TripDetailModel>> call, Throwable t) {
                if (!mLoginView.isActive()) return;
                // A network failure also hides the dialog, shows the error and still opens the
                // map.
                mLoginView.hideProgressBar();
                mLoginView.showGeneralWebServiceError();
                mLoginView.goToMapActivity();
            }
        });
    }
}
