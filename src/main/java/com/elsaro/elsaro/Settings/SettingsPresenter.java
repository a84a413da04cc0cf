/*
 * Sends the logout request for a user id through Retrofit and turns the asynchronous answer into
 * calls on the settings view. The progress bar is shown before the call is enqueued and hidden
 * when either a response or a failure arrives.
 */
package com.elsaro.elsaro.Settings;

import android.content.Context;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.UserIdModel;
import com.elsaro.elsaro.REST.Service.UserService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SettingsPresenter implements SettingsContract.Presenter {
    private SettingsContract.View mSettingsView;
    private Retrofit mRetrofit;
    private Context mContext;

    public SettingsPresenter(SettingsContract.View settingsView, Retrofit retrofit, Context context) {
        mSettingsView = settingsView;
        mRetrofit = retrofit;
        mContext = context;

    }

    @Override
    public void performLogOut(long userId) {
        // The id is sent wrapped in a UserIdModel request body.
        userLogout(new UserIdModel(userId));
    }

    public void userLogout(UserIdModel userIdModel) {
        mSettingsView.setProgressBar(true);
        // A new service proxy is created for each logout. No state is kept between calls.
        UserService userService = mRetrofit.create(UserService.class);
        Call<BackendResponse> call = userService.userLogout(userIdModel);
        call.enqueue(new Callback<BackendResponse>() {
            @Override
            public void onResponse(Call<BackendResponse> call, Response<BackendResponse> response) {
                try {

                    mSettingsView.setProgressBar(false);

                    // A non-success HTTP status gives a null body, and so does an empty one.
                    // Either case throws here and ends in the catch as a general error.
                    switch (response.body().getResult()) {

                        case SUCCESS:
                            // Not guarded by isActive here; onLogOutSuccess checks activity state
                            // for its own navigation.
                            mSettingsView.onLogOutSuccess();
                            break;

                        case DATABASE_CONNECTION_ERROR:
                            if (mSettingsView.isActive())
                                mSettingsView.showDatabaseConnectionError();
                            break;

                        // Every result other than DATABASE_CONNECTION_ERROR counts as success, so
                        // the user is signed out for those as well.
                        default:
                            mSettingsView.onLogOutSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The error toast is shown only while the view is still active.
                    if (mSettingsView.isActive())
                        mSettingsView.showGeneralWebServiceError();
                }
            }

            @Override
            public void onFailure(Call<BackendResponse> call, Throwable t) {
                t.printStackTrace();
                mSettingsView.setProgressBar(false);
                if (mSettingsView.isActive())
                    mSettingsView.showGeneralWebServiceError();
            }
        });
    }
}
