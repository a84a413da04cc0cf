/*
 * Keeps the server's copy of this device's push token current. When Firebase reports a new token,
 * the service injects its Retrofit and stores the token in preferences. If the user is logged in,
 * it then posts the token together with the stored user id in the background.
 */
package com.elsaro.elsaro;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.elsaro.elsaro.REST.Model.ServerResponse;
import com.elsaro.elsaro.REST.Model.UpdateTokenModel;
import com.elsaro.elsaro.REST.Service.UserService;
import com.elsaro.elsaro.Utils.PrefUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Inject
    Retrofit mRetrofit;

    /**
     * Injection must come first, because mRetrofit stays null until the network component fills
     * it. The cast throws if the application context is not an ElsaroApplication.
     */
    @Override
    public void onTokenRefresh() {
        ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        //Logging the refresh without the token itself
        Log.e("onTokenRefresh() :", "Refreshed token");

        // Stored before the login check, so the newest token is kept locally even when no user is
        // logged in.
        PrefUtil.setString("device_token", refreshedToken);
        updateDeviceTokenOnServer(refreshedToken);
    }

    private void updateDeviceTokenOnServer(String token) {
        // Logged-out users trigger no request at all.
        if ((PrefUtil.getBoolean("login_status"))) {
            UserService userService = mRetrofit.create(UserService.class);
            Call<ServerResponse> callUpdateToken = userService.updateDeviceToken(new UpdateTokenModel(PrefUtil.getLong("user_id"), token, "user"));
            // enqueue runs the call asynchronously. A response of any status is ignored, and a
            // failure is only printed, with no retry.
            callUpdateToken.enqueue(new Callback<ServerResponse>() {
                @Override
                public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                }

                @Override
                public void onFailure(Call<ServerResponse> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }
}
