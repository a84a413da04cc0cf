/*
 * Sends a user's app language to the server and reports the outcome to the view. updateLanguage
 * packs the user id and language code into an UpdateUserModel, and updateAppLanguage enqueues an
 * asynchronous updateProfile call whose callbacks choose between the view's success and error
 * methods.
 */
package com.elsaro.elsaro.Language;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.UpdateUserModel;
import com.elsaro.elsaro.REST.Model.User;
import com.elsaro.elsaro.REST.Service.UserService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LanguagePresenter implements LanguageContract.Presenter{

    private LanguageContract.View mLanguageView;
    private Retrofit mRetrofit;

    public LanguagePresenter(LanguageContract.View languageView, Retrofit retrofit){
        mLanguageView = languageView;
        mRetrofit = retrofit;
    }

    @Override
    public void updateLanguage(long user_id, String language) {
        UpdateUserModel updateUserModel = new UpdateUserModel();
        updateUserModel.setUser_id(user_id);
        updateUserModel.setApp_language(language);
        updateAppLanguage(updateUserModel);
    }

    public void updateAppLanguage(UpdateUserModel updateUserModel){
        // A fresh UserService is created from the shared Retrofit instance on each request.
        UserService userService = mRetrofit.create(UserService.class);

        Call<BackendResponse<User>> call = userService.updateProfile(updateUserModel);
        call.enqueue(new Callback<BackendResponse<User>>() {
            @Override
            public void onResponse(Call<BackendResponse<User>> call, Response<BackendResponse<User>> response) {
                try{
                    // Only a SUCCESS result leads to the map page; any other result, a null body
                    // as for HTTP error responses, which throws inside the try, or a failed call
                    // all end in the error toast.
                    switch (response.body().getResult()){
                        case SUCCESS:
                            // Each view call is guarded because the response can arrive after the
                            // activity is destroyed.
                            if (mLanguageView.isActive()){
                                mLanguageView.goToMapPage();
                            }
                            break;
                        default:
                            if (mLanguageView.isActive()) {
                                mLanguageView.showGeneralWebServiceError();
                            }
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (mLanguageView.isActive()) {
                        mLanguageView.showGeneralWebServiceError();
                    }
                }

            }

            @Override
            public void onFailure(Call<BackendResponse<User>> call, Throwable t) {
                // Network and conversion failures end here rather than in onResponse.
                t.printStackTrace();
                if (mLanguageView.isActive()) {
                    mLanguageView.showGeneralWebServiceError();
                }
            }
        });
    }
}
