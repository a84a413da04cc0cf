/*
 * Presenter for the favorite places screen: it turns a user id into backend requests through a
 * UserService built from the given Retrofit and reports the outcome to the view. Loading enqueues
 * an asynchronous list request. Its callback fills the list and caches it through PrefUtil, or
 * shows the empty layout or a general error. Deleting enqueues a separate request whose callback
 * only reports errors and does not refresh the view. The callbacks check isActive before every
 * call on the view, so results that arrive after the view is gone never reach the UI.
 */
package com.elsaro.elsaro.Places.FavoritePlaces;

import android.content.SharedPreferences;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.FavoritePlaceListModel;
import com.elsaro.elsaro.REST.Model.UserAndPlaceIdModel;
import com.elsaro.elsaro.REST.Model.UserIdModel;
import com.elsaro.elsaro.REST.Service.UserService;
import com.elsaro.elsaro.Utils.PrefUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FavoritePlacesPresenter implements FavoritePlacesContract.Presenter {
    /**
     * View that receives results; the callbacks guard every call on it with isActive.
     */
    private FavoritePlacesContract.View mFavoritePlacesView;

    private Retrofit mRetrofit;

    private SharedPreferences mSharedPreferences;

    public FavoritePlacesPresenter(FavoritePlacesContract.View favoritePlacesView, Retrofit retrofit, SharedPreferences sharedPreferences) {
        this.mFavoritePlacesView = favoritePlacesView;
        this.mRetrofit = retrofit;
        this.mSharedPreferences = sharedPreferences;
    }

    @Override
    public void loadFavoritePlaces(long userId) {
        UserIdModel userIdModel = new UserIdModel(userId);
        getFavoritePlaceList(userIdModel);
        // This runs right after the request is enqueued and before its callback. The empty layout
        // is therefore hidden first and shown again only if the result turns out not to be
        // SUCCESS.
        mFavoritePlacesView.setNoFavPlacesLayout(false);
    }

    @Override
    public void deleteFavoritePlace(long userId, int placeId, int itemPosition) {
        // Packs both ids so the overload below can read them back for the service call.
        UserAndPlaceIdModel userAndPlaceIdModel = new UserAndPlaceIdModel();
        userAndPlaceIdModel.setUser_id(userId);
        userAndPlaceIdModel.setPlace_id(placeId);

        deleteFavoritePlace(userAndPlaceIdModel, itemPosition);
    }

    public void getFavoritePlaceList(UserIdModel userIdModel) {
        UserService userService = mRetrofit.create(UserService.class);
        Call<BackendResponse<FavoritePlaceListModel>> call = userService.getFavoritePlaceList(userIdModel.getUser_id());
        call.enqueue(new Callback<BackendResponse<FavoritePlaceListModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<FavoritePlaceListModel>> call, Response<BackendResponse<FavoritePlaceListModel>> response) {
                try {
                    // A null body or null data throws here, and the catch below turns that into
                    // the general web-service error.
                    switch (response.body().getResult()) {
                        case SUCCESS:
                            if (mFavoritePlacesView.isActive()) {
                                mFavoritePlacesView.populateFavoritePlaceList(response.body().getData().getFavorite_place_list());
                            }
                            // The list is cached under the "favorite_place" key even when the view
                            // is no longer active.
                            PrefUtil.setGson("favorite_place", response.body().getData().getFavorite_place_list().toArray());
                            break;
                        // Any result other than SUCCESS is treated as having no favorites.
                        default:
                            if (mFavoritePlacesView.isActive()) {
                                mFavoritePlacesView.setNoFavPlacesLayout(true);
                            }
                            break;
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    if (mFavoritePlacesView.isActive()) {
                        mFavoritePlacesView.showGeneralWebServiceError();
                    }
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<FavoritePlaceListModel>> call, Throwable t) {
                if (mFavoritePlacesView.isActive()) {
                    mFavoritePlacesView.showGeneralWebServiceError();
                }
            }
        });
    }

    public void deleteFavoritePlace(UserAndPlaceIdModel userAndPlaceIdModel, int position) {
        UserService userService = mRetrofit.create(UserService.class);
        Call<BackendResponse> call = userService.deleteFavoritePlace(userAndPlaceIdModel.getUser_id(), userAndPlaceIdModel.getPlace_id());
        call.enqueue(new Callback<BackendResponse>() {
            @Override
            public void onResponse(Call<BackendResponse> call, Response<BackendResponse> response) {
                try {
                    switch (response.body().getResult()) {
                        case SUCCESS:
                        // A place that is already missing on the backend counts as deleted, so
                        // neither case shows anything to the user.
                        case FAVORITE_PLACE_NOT_FOUND:
                            break;
                        default:
                            if (mFavoritePlacesView.isActive()) { mFavoritePlacesView.showGeneralWebServiceError(); }
                            break;
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    if (mFavoritePlacesView.isActive()) {
                        mFavoritePlacesView.showGeneralWebServiceError();
                    }
                }
            }

            @Override
            public void onFailure(Call<BackendResponse> call, Throwable t) {
                if (mFavoritePlacesView.isActive()) {
                    mFavoritePlacesView.showGeneralWebServiceError();
                }
            }
        });
    }
}
