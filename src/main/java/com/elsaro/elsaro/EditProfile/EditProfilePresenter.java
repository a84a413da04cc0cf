/*
 * Fetches and saves a user's profile over Retrofit and reports each outcome to the View.
 * loadProfile simply delegates to getProfile. The five-argument updateProfile packs its values
 * into an UpdateUserModel, sends it, and shows the progress bar, which the update callbacks hide.
 * Both requests map the backend result to SUCCESS, USER_NOT_FOUND or a general error. Every View
 * call except setProgressBar is guarded by isActive.
 */
package com.elsaro.elsaro.EditProfile;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.UpdateUserModel;
import com.elsaro.elsaro.REST.Model.User;
import com.elsaro.elsaro.REST.Service.UserService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EditProfilePresenter implements EditProfileContract.Presenter{
    private EditProfileContract.View mEditProfileView;
    private Retrofit mRetrofit;

    public EditProfilePresenter(EditProfileContract.View editProfileView, Retrofit retrofit) {
        mEditProfileView = editProfileView;
        mRetrofit = retrofit;
    }

    @Override
    public void loadProfile(long userId) {
        getProfile(userId);
    }

    @Override
    public void updateProfile(long userId, String firstName, String lastName, String username, String imageName) {
        UpdateUserModel updateUserModel = new UpdateUserModel();
        updateUserModel.setUser_id(userId);
        updateUserModel.setFirst_name(firstName);
        updateUserModel.setLast_name(lastName);
        updateUserModel.setUsername(username);
        updateUserModel.setProfile_photo(imageName);
        updateProfile(updateUserModel);
        // Showing progress after enqueue is still ordered correctly when called on the main
        // thread, since Retrofit on Android posts callbacks there and they cannot run before this
        // method returns.
        mEditProfileView.setProgressBar(true);
    }

    public void getProfile(long userId) {
        // A new service proxy is made for each request from the shared Retrofit instance.
        UserService userService = mRetrofit.create(UserService.class);
        Call<BackendResponse<User>> call = userService.getProfile(userId);
        call.enqueue(new Callback<BackendResponse<User>>() {
            @Override
            public void onResponse(Call<BackendResponse<User>> call, Response<BackendResponse<User>> response) {
                try {
                    // body() is null for a non-2xx response, and a null result cannot be switched
                    // on; either NullPointerException lands in the catch and shows the general
                    // error.
                    switch (response.body().getResult()) {
                        case SUCCESS: {
                            // The check skips UI updates when the view has gone away while the
                            // request was in flight.
                            if(mEditProfileView.isActive())
                                mEditProfileView.updateUserDetails(response.body().getData());
                            break;
                        }
                        case USER_NOT_FOUND: {
                            if(mEditProfileView.isActive())
                                mEditProfileView.showUserNotFoundError();
                            break;
                        }
                        default: {
                            if (mEditProfileView.isActive())
                                mEditProfileView.showGeneralWebServiceError();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mEditProfileView.isActive())
                        mEditProfileView.showGeneralWebServiceError();
                }
            }

            // Reached for network errors or when the response cannot be converted, so no result
            // code exists to inspect.
            @Override
            public void onFailure(Call<BackendResponse<User>> call, Throwable t) {
                t.printStackTrace();
                if (mEditProfileView.isActive())
                    mEditProfileView.showGeneralWebServiceError();
            }
        });
    }

    /**
     * Sends an already built model; unlike the five-argument overload it does not show the
     * progress bar, though its callbacks still hide it.
     */
    public void updateProfile(UpdateUserModel updateUserModel) {
        UserService userService = mRetrofit.create(UserService.class);
        Call<BackendResponse<User>> call = userService.updateProfile(updateUserModel);
        call.enqueue(new Callback<BackendResponse<User>>() {
            @Override
            public void onResponse(Call<BackendResponse<User>> call, Response<BackendResponse<User>> response) {
                try {
                    // Hiding progress before reading the body clears it even when the body or
                    // result turns out to be null and the catch runs.
                    mEditProfileView.setProgressBar(false);
                    switch (response.body().getResult()) {
                        case SUCCESS: {
                            if(mEditProfileView.isActive())
                                mEditProfileView.onProfileUpdateSuccess(response.body().getData());
                            break;
                        }
                        case USER_NOT_FOUND: {
                            if(mEditProfileView.isActive())
                                mEditProfileView.showUserNotFoundError();
                            break;
                        }
                        default: {
                            if (mEditProfileView.isActive())
                                mEditProfileView.showGeneralWebServiceError();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mEditProfileView.isActive())
                        mEditProfileView.showGeneralWebServiceError();
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<User>> call, Throwable t) {
                t.printStackTrace();
                // Progress is hidden on failure too, so the indicator never stays up after the
                // request ends.
                mEditProfileView.setProgressBar(false);
                if (mEditProfileView.isActive())
                    mEditProfileView.showGeneralWebServiceError();
            }
        });
    }
}
