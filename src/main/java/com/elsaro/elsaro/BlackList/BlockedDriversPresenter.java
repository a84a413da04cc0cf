/*
 * Fetches the user's blocked drivers and unblocks single drivers through the backend, turning each
 * asynchronous result into calls on the view. Each public method enqueues a request and then turns
 * the view's progress indicator on; every callback turns it off again and maps the result code to
 * a view update. Each content-changing call on the view is guarded by isActive(), so results that
 * arrive after the screen is gone are dropped; setProgressBar(false) is sent unguarded.
 */
package com.elsaro.elsaro.BlackList;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.BlockedDriverListModel;
import com.elsaro.elsaro.REST.Model.Driver;
import com.elsaro.elsaro.REST.Model.FavoriteDriverModel;
import com.elsaro.elsaro.REST.Model.UserAndDriverIdModel;
import com.elsaro.elsaro.REST.Service.DriverService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

class BlockedDriversPresenter implements BlockedDriversContract.Presenter {

  /**
   * Shared client from which a new DriverService proxy is created on each request.
   */
  private Retrofit mRetrofit;
  private BlockedDriversContract.View mBlockedDriversView;
  BlockedDriversPresenter(BlockedDriversContract.View blockedDriversView, Retrofit retrofit) {
    this.mBlockedDriversView = blockedDriversView;
    this.mRetrofit = retrofit;
  }

  @Override
  public void loadBlockedDriversList(long userId) {
    // Only the model's id reaches the request, through getId() in getBlockedDriverList.
    FavoriteDriverModel favoriteDriverModel = new FavoriteDriverModel(userId,"user");
    getBlockedDriverList(favoriteDriverModel);
    mBlockedDriversView.setProgressBar(true);
    // The empty-state layout is hidden while loading; an EMPTY_LIST result shows it again.
    mBlockedDriversView.setNoBlockedDriverLayout(false);
  }

  @Override
  public void unblockDriver(long userId, long driverId, int itemPosition) {
    UserAndDriverIdModel userAndDriverIdModel = new UserAndDriverIdModel();
    userAndDriverIdModel.setUser_id(userId);
    userAndDriverIdModel.setDriver_id(driverId);
    userAndDriverIdModel.setType("user");
    // The row position travels with the request and is handed back to the view only on SUCCESS, so
    // the view can remove that row.
    unBlockDriver(userAndDriverIdModel,itemPosition);
    mBlockedDriversView.setProgressBar(true);
  }

  //***************************************
  //              Web Services
  // **************************************

    private void getBlockedDriverList(FavoriteDriverModel blockedDriverModel) {
        DriverService driverService = mRetrofit.create(DriverService.class);
        Call<BackendResponse<BlockedDriverListModel>> call = driverService.getBlockedDriverList(blockedDriverModel.getId());
        call.enqueue(new Callback<BackendResponse<BlockedDriverListModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<BlockedDriverListModel>> call, Response<BackendResponse<BlockedDriverListModel>> response) {
                try {
                    mBlockedDriversView.setProgressBar(false);
                    // For an unsuccessful HTTP status Retrofit gives a null body, so this line
                    // throws and the catch block reports a general error. A null data or blacklist
                    // on SUCCESS ends the same way.
                    switch (response.body().getResult()) {
                        case SUCCESS:
                            if (mBlockedDriversView.isActive()) {
                                List<Driver> result = new ArrayList<>();
                                for(Driver driver:response.body().getData().getBlacklist()){
                                  // Each driver is flagged as blocked by the logged-in user before
                                  // the copied list reaches the view.
                                  driver.setBlockedByLoggedInUser(true);
                                  result.add(driver);
                                }
                                mBlockedDriversView.populateBlockedDriversList(result);
                            }
                            break;
                        case EMPTY_LIST:
                            if (mBlockedDriversView.isActive()) {
                                mBlockedDriversView.setNoBlockedDriverLayout(true); //No Blocked Drivers is available
                            }
                            break;
                        default:
                            if (mBlockedDriversView.isActive())
                                mBlockedDriversView.showGeneralWebServiceError(); //General error occurred
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mBlockedDriversView.isActive())
                        mBlockedDriversView.showGeneralWebServiceError(); //General error occurred
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<BlockedDriverListModel>> call, Throwable t) {
                // Network failures and unconvertible responses land here rather than in
                // onResponse.
                t.printStackTrace();
                mBlockedDriversView.setProgressBar(false);
                if (mBlockedDriversView.isActive())
                    mBlockedDriversView.showGeneralWebServiceError();//General error occurred
            }
        });
    }

  private void unBlockDriver(UserAndDriverIdModel userAndDriverIdModel,int position) {
    DriverService driverService = mRetrofit.create(DriverService.class);
    // Unlike the list request, this one passes user id, driver id and the "user" type as separate
    // arguments rather than as the model.
    Call<BackendResponse> call = driverService.unBlockDriver(userAndDriverIdModel.getUser_id(),userAndDriverIdModel.getDriver_id(),userAndDriverIdModel.getType());
    call.enqueue(new Callback<BackendResponse>() {
      @Override
      public void onResponse(Call<BackendResponse> call, Response<BackendResponse> response) {
        try {
          mBlockedDriversView.setProgressBar(false);
          switch (response.body().getResult()) {
            case SUCCESS:
              if (mBlockedDriversView.isActive()) {
                mBlockedDriversView.unblockDriverFromList(position);
              }
              break;
            // Any result other than SUCCESS leaves the list unchanged and shows a general error.
            default:
              if (mBlockedDriversView.isActive())
                mBlockedDriversView.showGeneralWebServiceError(); //General error occurred
              break;
          }
        } catch (Exception e) {
          e.printStackTrace();
          if (mBlockedDriversView.isActive())
            mBlockedDriversView.showGeneralWebServiceError(); //General error occurred
        }
      }
      @Override
      public void onFailure(Call<BackendResponse> call, Throwable t) {
        t.printStackTrace();
        mBlockedDriversView.setProgressBar(false);
        if (mBlockedDriversView.isActive())
          mBlockedDriversView.showGeneralWebServiceError();//General error occurred
      }
    });
  }
}
