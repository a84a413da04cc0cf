/*
 * Connects the driver search screen to the backend by turning a search query or an add-favorite
 * request into an asynchronous Retrofit call through a DriverService built from the given
 * Retrofit. It then maps the backend result code onto view calls. Both calls are enqueued, so
 * their callbacks run later and report only through the view interface held for the presenter's
 * whole life. Any exception while reading a response, including a missing body, is caught and
 * shown as the generic error message, as is a transport failure.
 */
package com.elsaro.elsaro.FavoriteDrivers.search;

import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.DriverSearchResModel;
import com.elsaro.elsaro.REST.Model.FavoriteDriverListModel;
import com.elsaro.elsaro.REST.Model.UserAndDriverIdModel;
import com.elsaro.elsaro.REST.Service.DriverService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DriverSearchPresenter implements DriverSearchContract.Presenter{

    private DriverService mDriverService;
    private DriverSearchContract.View mView;
    private Retrofit mRetrofit;

    /**
     * The service is created once here from the given Retrofit and reused by every request this
     * presenter sends.
     */
    DriverSearchPresenter(DriverSearchContract.View view, Retrofit retrofit) {
        mView = view;
        mRetrofit = retrofit;
        mDriverService = mRetrofit.create(DriverService.class);
    }



    @Override
    public void addFavoriteDriver(long userId, long driverId) {

        // The request always carries direct set to 0 and type "user"; only the two ids vary
        // between calls.
        UserAndDriverIdModel userAndDriverIdModel = new UserAndDriverIdModel();
        userAndDriverIdModel.setDriver_id(driverId);
        userAndDriverIdModel.setUser_id(userId);
        userAndDriverIdModel.setDirect(0);
        userAndDriverIdModel.setType("user");

        // The progress bar is shown before the call is enqueued and hidden first thing in both
        // onResponse and onFailure, so each outcome dismisses it.
        mView.showProgressBar();

        Call<BackendResponse<FavoriteDriverListModel>> call = mDriverService.addFavoriteDriver(userAndDriverIdModel);

        call.enqueue(new Callback<BackendResponse<FavoriteDriverListModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<FavoriteDriverListModel>> call, Response<BackendResponse<FavoriteDriverListModel>> response) {
                try {
                    mView.hideProgressBar();
                    // A null body, as Retrofit gives for a non-success HTTP status, makes
                    // getResult throw inside the try, which ends in the generic error message.
                    switch (response.body().getResult()) {
                        // A request that was already sent is reported with the same success
                        // message as a new addition.
                        case SUCCESS:
                        case ALREADY_SENT_REQUEST:
                            mView.showMessage(R.string.favorite_driver_added_successfully);
                            break;
                        case ALREADY_IN_FAVORITE:
                            mView.showMessage(R.string.favorite_driver_already_fav_list);
                            break;
                        case ALREADY_IN_USER_BLACKLIST:
                            mView.showMessage(R.string.favorite_driver_already_in_blist);
                            break;
                        case ALREADY_IN_DRIVER_BLACKLIST:
                            mView.showMessage(R.string.favorite_driver_driver_blocked_user);
                            break;
                        // Any other result code falls through to the generic error message.
                        default:
                            mView.showMessage(R.string.toast_error);
                            break;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    mView.showMessage(R.string.toast_error);
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<FavoriteDriverListModel>> call, Throwable t) {
                mView.hideProgressBar();
                mView.showMessage(R.string.toast_error);
            }
        });
    }

    @Override
    public void searchDriver(String query) {

        // Only the query varies; the two numeric arguments are fixed at 0 and 20, and unlike
        // adding a favorite no progress bar is shown.
        Call<BackendResponse<DriverSearchResModel>> call = mDriverService.searchDrivers(query,0,20);

        call.enqueue(new Callback<BackendResponse<DriverSearchResModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<DriverSearchResModel>> call, Response<BackendResponse<DriverSearchResModel>> response) {
                try {
                    switch (response.body().getResult()) {
                        case SUCCESS:
                            DriverSearchResModel driverSearchResModels = response.body().getData();
                            // On SUCCESS there are three outcomes: missing data is treated as an
                            // error, an empty driver list shows the no-results layout, and a
                            // non-empty list is handed to the view.
                            if (driverSearchResModels != null) {
                                if (driverSearchResModels.getDrivers().size() > 0) {
                                    mView.populateSearchResult(driverSearchResModels.getDrivers());
                                } else {
                                    mView.noSearchResultLayout();
                                }
                            }else {
                                mView.showMessage(R.string.toast_error);
                            }
                            break;
                        default:
                            mView.showMessage(R.string.toast_error);
                            break;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    mView.showMessage(R.string.toast_error);
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<DriverSearchResModel>> call, Throwable t) {
                // A failed call only shows the error message; nothing else on the view is changed.
                mView.showMessage(R.string.toast_error);
            }
        });
    }
}
