/*
 * Presents the address screen. It turns a map position into a pickup address for the view, and it
 * sends favourite-place additions and deletions to the backend. Geocoding goes through a Google
 * API Retrofit instance, while favourites use the Retrofit passed to the constructor. Each new
 * lookup cancels and removes the previous call before adding its own, and the callbacks check
 * against that entry to drop errors from lookups that were replaced. Each view update is guarded
 * by isActive.
 */
package com.elsaro.elsaro.home.address;

import com.google.android.gms.maps.model.LatLng;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.GeocodingResponse;
import com.elsaro.elsaro.REST.Model.UserAndPlaceIdModel;
import com.elsaro.elsaro.REST.Service.GeocodingService;
import com.elsaro.elsaro.REST.Service.UserService;
import com.elsaro.elsaro.RetrofitInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class AddressPresenter implements AddressContract.Presenter {

    private AddressContract.View mAddressView;
    private Retrofit mRetrofit;
    /**
     * Holds only the latest geocoding call. It is not cleared when a call finishes, so after the
     * first lookup it has exactly one element.
     */
    private List<Call<GeocodingResponse>> mAddressRetrofitCalls;

    AddressPresenter(AddressContract.View addressView, Retrofit retrofit) {
        mAddressRetrofitCalls = new ArrayList<>();

        mAddressView = addressView;
        mRetrofit = retrofit;
    }

    @Override
    public void addFavorite(long userId, String lat, String lng, String address) {
        UserAndPlaceIdModel userAndPlaceIdModel = new UserAndPlaceIdModel();
        userAndPlaceIdModel.setUser_id(userId);
        userAndPlaceIdModel.setLatitude(lat);
        userAndPlaceIdModel.setLongitude(lng);
        userAndPlaceIdModel.setFavorite_location(address);
        addFavoritePlace(userAndPlaceIdModel);
    }

    /*
     * Cancels the previous pending request before starting a new one.
     */
    void getAddressFromLatLng(LatLng latLng) {

        // Cancelling makes Retrofit report the old call through onFailure. The check there then
        // ignores it, because by that time the list holds the new call.
        if (mAddressRetrofitCalls.size() > 0) {
            mAddressRetrofitCalls.get(0).cancel();
            mAddressRetrofitCalls.remove(0);
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com/maps/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        GeocodingService service = RetrofitInstance.getGoogleAPIInstance(false).create(GeocodingService.class);
        // The latlng argument is latitude and longitude joined by a comma, so 30.05 and 31.23 give
        // "30.05,31.23".
        Call<GeocodingResponse> call = service.getAddressFromLatLng(latLng.latitude + "," + latLng.longitude, "YOUR_GOOGLE_API_KEY");
        mAddressRetrofitCalls.add(call);
        call.enqueue(new Callback<GeocodingResponse>() {
            @Override
            public void onResponse(Call<GeocodingResponse> call, Response<GeocodingResponse> response) {

                try {
                    // Takes the first result's formatted address. A null body or an empty result
                    // list throws here and lands in the catch, which shows the no-address state.
                    String address = response.body().getResults().get(0).getFormatted_address();
                    if (mAddressView.isActive()) mAddressView.showPickupAddress(address);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mAddressView.isActive()) mAddressView.showNoPickupAddress();
                }

            }

            @Override
            public void onFailure(Call<GeocodingResponse> call, Throwable t) {
                t.printStackTrace();

                // if this isn't the most recent request, ignore error
                try {
                    // Only the call at the end of the list may report an error, so a call
                    // cancelled by a newer lookup fails this check and stays silent.
                    if (call == mAddressRetrofitCalls.get(mAddressRetrofitCalls.size() - 1))
                        if (mAddressView.isActive())
                            mAddressView.showNoPickupAddress();
                } catch (Exception e) {
                    if (mAddressView.isActive()) mAddressView.showNoPickupAddress();
                }
            }
        });
    }

    public void addFavoritePlace(UserAndPlaceIdModel userAndPlaceIdModel){
        UserService service = mRetrofit.create(UserService.class);
        Call<BackendResponse<UserAndPlaceIdModel>> call = service.addFavoritePlace(userAndPlaceIdModel);
        // Both callbacks are empty, so neither success nor failure reaches the view.
        call.enqueue(new Callback<BackendResponse<UserAndPlaceIdModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<UserAndPlaceIdModel>> call, Response<BackendResponse<UserAndPlaceIdModel>> response) {
            }

            @Override
            public void onFailure(Call<BackendResponse<UserAndPlaceIdModel>> call, Throwable t) {
            }
        });
    }

    public void deleteFavoritePlace(UserAndPlaceIdModel userAndPlaceIdModel, int index){
        UserService service = mRetrofit.create(UserService.class);
        // The delete is keyed only by the model's user id and place id.
        Call<BackendResponse> call = service.deleteFavoritePlace(userAndPlaceIdModel.getUser_id(), userAndPlaceIdModel.getPlace_id());
        call.enqueue(new Callback<BackendResponse>() {
            @Override
            public void onResponse(Call<BackendResponse> call, Response<BackendResponse> response) {
            }

            @Override
            public void onFailure(Call<BackendResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
