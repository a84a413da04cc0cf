/*
 * Fetches the driver arrival estimate for a pickup point and turns it into short two-line text for
 * the pin. It also posts a NearByVehiclesEvent on the default EventBus, carrying the estimate and
 * vehicle list, or -1 and null when no time is available. getEstimatedTime can be called again and
 * again as the pin moves. A counter shared with the callbacks lets only the newest request change
 * the text. Text updates coming from replies are made only while the view reports isActive.
 */
package com.elsaro.elsaro.home.pin;

import com.google.android.gms.maps.model.LatLng;
import com.elsaro.elsaro.Events.NearByVehiclesEvent;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.EstimatedTimeResponse;
import com.elsaro.elsaro.REST.Service.DriverService;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PickupLocationPinPresenter implements PickupLocationPinContract.Presenter {

    private PickupLocationPinContract.View mPickupLocationPinView;
    /**
     * Number of the latest request started; each callback compares the number it captured against
     * this value.
     */
    private int estimatedTimeRequestCount = 0;
    private Retrofit mRetrofit;

    public PickupLocationPinPresenter(PickupLocationPinContract.View pickupLocationPinView,
                                      Retrofit retrofit) {
        mPickupLocationPinView = pickupLocationPinView;
        mRetrofit = retrofit;
    }

    @Override
    public void getEstimatedTime(LatLng latLng) {

        if (latLng.latitude != 0 && latLng.longitude != 0) {
            mPickupLocationPinView.setProgressBar(true);
            // Each request gets a number. Only the reply or failure matching the latest number
            // updates the screen, so older ones arriving later are dropped.
            estimatedTimeRequestCount++;
            final int requestNumber = estimatedTimeRequestCount;
            DriverService driverService = mRetrofit.create(DriverService.class);
            Call<EstimatedTimeResponse> call = driverService.getEstimatedTime(latLng.latitude, latLng.longitude);
            call.enqueue(new Callback<EstimatedTimeResponse>() {
                @Override
                public void onResponse(Call<EstimatedTimeResponse> call, Response<EstimatedTimeResponse> response) {
                    try {
                        // The progress bar is hidden on every reply, including replies from older
                        // requests, before the request number is checked.
                        mPickupLocationPinView.setProgressBar(false);
                        if (requestNumber == estimatedTimeRequestCount) {
                            // valueOf throws for a result string that matches no Status constant,
                            // and a null body throws on access. Either exception lands in the
                            // catch below, which shows "Try\nAgain".
                            BackendResponse.Status status = BackendResponse
                                    .Status.valueOf(response.body().getResult());
                            switch (status) {
                                case SUCCESS:
                                    if (mPickupLocationPinView.isActive()) {
                                        EventBus.getDefault().post(new NearByVehiclesEvent(response.body().getData()
                                                .getEstimate_time(), response.body().getData().getVehicle_list()));
                                        String estimatedTime = String.valueOf(response.body().getData()
                                                .getEstimate_time());
                                        // The event above carries the raw estimate. Only the text
                                        // is formatted: -1 becomes "No\nDriver", 0 or 1 become
                                        // "1\nmin", and 7 becomes "7\nmins".
                                        if (!estimatedTime.equalsIgnoreCase("-1")) {
                                            if (estimatedTime.equalsIgnoreCase("0") || estimatedTime.equalsIgnoreCase("1")) {
                                                estimatedTime = "1\nmin";
                                            } else {
                                                estimatedTime = estimatedTime + "\nmins";
                                            }
                                            mPickupLocationPinView.showEstimatedTime(estimatedTime);
                                        } else {
                                            mPickupLocationPinView.showEstimatedTime("No\nDriver");
                                        }
                                    }
                                    break;
                                // The backend searched but found nothing, so the pin shows
                                // "No\nDriver" and listeners get -1 with no vehicles.
                                case SEARCHING_ERROR_PLEASE_TRY_AGAIN_LATER:
                                    if (mPickupLocationPinView.isActive()) {
                                        mPickupLocationPinView.showEstimatedTime("No\nDriver");
                                        EventBus.getDefault().post(new NearByVehiclesEvent(-1, null));

                                    }
                                    break;
                                // Any other status shows "Try\nAgain" and posts the same empty
                                // event.
                                default:
                                    if (mPickupLocationPinView.isActive()) {
                                        mPickupLocationPinView.showEstimatedTime("Try\nAgain");
                                        EventBus.getDefault().post(new NearByVehiclesEvent(-1, null));
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the reply is handled like a failed request.
                        e.printStackTrace();
                        if (mPickupLocationPinView.isActive()) {
                            mPickupLocationPinView.showEstimatedTime("Try\nAgain");
                            EventBus.getDefault().post(new NearByVehiclesEvent(-1, null));
                        }
                    }
                }

                @Override
                public void onFailure(Call<EstimatedTimeResponse> call, Throwable t) {
                    t.printStackTrace();
                    mPickupLocationPinView.setProgressBar(false);
                    // Failures from older requests only hide the progress bar; the text and event
                    // are left to the newest request.
                    if (requestNumber == estimatedTimeRequestCount && mPickupLocationPinView.isActive()) {
                        mPickupLocationPinView.showEstimatedTime("Try\nAgain");
                        EventBus.getDefault().post(new NearByVehiclesEvent(-1, null));
                    }
                }
            });
        } else {

            // A zero coordinate sends no request and leaves the counter unchanged. "Try\nAgain"
            // and the -1 event are posted right away.
            mPickupLocationPinView.showEstimatedTime("Try\nAgain");
            EventBus.getDefault().post(new NearByVehiclesEvent(-1, null));
        }
    }
}
