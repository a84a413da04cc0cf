/*
 * Loads the option lists for the driver-preference screen from the server and stores the user's
 * chosen Filter locally. getDriverPref shows progress, sends an asynchronous Retrofit call and, on
 * a SUCCESS result, hands the data to the view. savePref does no network work and only writes JSON
 * through PrefUtil.
 */
package com.elsaro.elsaro.DriverPreference;

import android.content.Context;

import com.google.gson.Gson;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.DriverPreferenceData;
import com.elsaro.elsaro.REST.Model.Filter;
import com.elsaro.elsaro.REST.Service.TripService;
import com.elsaro.elsaro.Utils.PrefUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DriverPreferencePresenter implements DriverPreferenceContract.Presenter {
    private Retrofit mRetrofit;
    private Context mContext;
    private DriverPreferenceContract.View mView;

    DriverPreferencePresenter(DriverPreferenceContract.View view, Retrofit retrofit, Context context) {
        mView = view;
        mRetrofit = retrofit;
        mContext = context;
    }

    @Override
    public void savePref(Filter driverPref) {
        // Show and hide happen in the same call, since the save is a synchronous preference write.
        mView.setProgressbar(true);
        String json = new Gson().toJson(driverPref);
        // Stored under the key populateData reads back, so the screen restores this filter next
        // time.
        PrefUtil.setString(Constant.DRIVER_PREFERENCE, json);
        mView.setProgressbar(false);
        mView.showSaveSuccess();
    }

    @Override
    public void getDriverPref() {
        mView.setProgressbar(true);
        new DriverPreferenceData();
        TripService tripService = mRetrofit.create(TripService.class);
        Call<BackendResponse<DriverPreferenceData>> call = tripService.getDriverPreferenceData();
        call.enqueue(new Callback<BackendResponse<DriverPreferenceData>>() {
            @Override
            public void onResponse(Call<BackendResponse<DriverPreferenceData>> call, Response<BackendResponse<DriverPreferenceData>> response) {
                // A null body, as Retrofit gives for an HTTP error status, throws inside the try;
                // the catch still hides the progress bar.
                try {
                    mView.setProgressbar(false);
                    switch (response.body().getResult()) {
                        case SUCCESS:
                            mView.populateData(response.body().getData());
                            break;
                        // Any result other than SUCCESS is ignored, leaving the spinners empty.
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.setProgressbar(false);
                }

            }

            @Override
            public void onFailure(Call<BackendResponse<DriverPreferenceData>> call, Throwable t) {
                // Network failures are only logged; the view gets neither data nor a message.
                t.printStackTrace();
                mView.setProgressbar(false);
            }
        });

    }

}
