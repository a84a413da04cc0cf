/*
 * Checks that an email was entered, posts it to the token service asynchronously, and maps the
 * backend result to the view as success, user not found or a general error. Progress is shown once
 * the request is enqueued and hidden on both callback paths.
 */
package com.elsaro.elsaro.ForgotPassword;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.UserEmailModel;
import com.elsaro.elsaro.REST.Service.UserService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ForgotPasswordPresenter implements ForgotPasswordContract.Presenter {
    private Retrofit mRetrofit;
    private ForgotPasswordContract.View mForgotPasswordView;

    public ForgotPasswordPresenter(ForgotPasswordContract.View forgotPasswordView, Retrofit retrofit){
        mForgotPasswordView = forgotPasswordView;
        mRetrofit = retrofit;
    }

    @Override
    public void performRequestPassword(String email) {
        // Only an empty string is rejected; any other text, including spaces, is sent as the
        // username.
        if (email.length() <= 0) {
            mForgotPasswordView.showInvalidEmailError();
        } else {
            UserEmailModel userEmailModel = new UserEmailModel();
            userEmailModel.setUsername(email);
            sendToken(userEmailModel);
            // This runs after enqueue, and Retrofit posts the callback to the main thread later,
            // so the hide call cannot run before this show.
            mForgotPasswordView.showProgressBar();
        }
    }

    @Override
    public void goBack() {
        mForgotPasswordView.onNavigationBackPressed();
    }

    public void sendToken(UserEmailModel userEmailModel) {
        // initiate the service
        UserService userService =
                mRetrofit.create(UserService.class);

        Call<BackendResponse> call = userService.sendToken(userEmailModel);
        final Callback<BackendResponse> sendToken = new Callback<BackendResponse>() {
            @Override
            public void onResponse(Call<BackendResponse> call, Response<BackendResponse> response) {
                try {
                    // The bar is hidden inside the try, before the switch, so it is cleared even
                    // when a null body throws and lands in the catch as a general error.
                    mForgotPasswordView.hideProgressBar();
                    switch (response.body().getResult()) {
                        case SUCCESS:
                            mForgotPasswordView.onPasswordSentSuccess();
                            break;
                        case USER_NOT_FOUND:
                            mForgotPasswordView.showUserNotFoundError();
                            break;
                        default:
                            mForgotPasswordView.showGeneralWebServiceError();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mForgotPasswordView.showGeneralWebServiceError();
                }
            }

            @Override
            public void onFailure(Call<BackendResponse> call, Throwable t) {
                mForgotPasswordView.hideProgressBar();
                // Every transport or parsing failure gets the same general error, with no
                // distinction by exception type.
                mForgotPasswordView.showGeneralWebServiceError();
            }

        };
        call.enqueue(sendToken);
    }
}
