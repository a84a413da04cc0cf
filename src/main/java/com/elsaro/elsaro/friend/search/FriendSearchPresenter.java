/*
 * Presenter that sends friend requests and searches users through a FriendService built from the
 * given Retrofit, reporting results to the View. Each public method shows the progress bar and
 * enqueues an asynchronous call. Both the response and failure callbacks hide the bar first, then
 * choose a View method from the HTTP code and the body's result status. Only an HTTP 200 reaches
 * the status switch; any other code, or a transport failure, ends in the general web-service
 * error.
 */
package com.elsaro.elsaro.friend.search;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.ServerResponse;
import com.elsaro.elsaro.REST.Model.UserSimpleListResponse;
import com.elsaro.elsaro.REST.Service.FriendService;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FriendSearchPresenter implements FriendSearchContract.Presenter{
    private FriendSearchContract.View mView;
    private Retrofit mRetrofit;
    private FriendService friendService;

    FriendSearchPresenter(FriendSearchContract.View view, Retrofit retrofit) {
        this.mView = view;
        this.mRetrofit = retrofit;
        // The service proxy is created once here and reused by both requests, so the Retrofit
        // instance must already be configured when the presenter is built.
        this.friendService = mRetrofit.create(FriendService.class);
    }

    @Override
    public void sendFriendRequest(long userId, long friendId, int direct) {
        mView.showProgressBar();
        Call<ServerResponse> call = friendService.sendFriendRequest(userId, friendId, direct);
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                mView.hideProgressBar();
                if(response.code() == HttpURLConnection.HTTP_OK) {
                    // Here the result arrives as a string and is mapped onto
                    // BackendResponse.Status by name; a Status constant not listed in these cases
                    // hides the progress bar and shows nothing else.
                    switch (BackendResponse.Status.valueOf(response.body().getResult())) {
                        case SUCCESS:
                            mView.showSendRequestSuccessMessage();
                            break;

                        case ALREADY_IN_FRIENDLIST:
                            mView.showAlreadyInFriendListToast();
                            break;

                        case CANNOT_REQUEST_ADD_YOUR_SELF:
                            mView.showCannotRequestYourselfToast();
                            break;

                        case ERROR:
                            mView.showGeneralWebServiceError();
                            break;
                    }
                } else {
                    mView.showGeneralWebServiceError();
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                mView.hideProgressBar();
                mView.showGeneralWebServiceError();
            }
        });
    }

    @Override
    public void searchUser(String query) {
        mView.showProgressBar();
        Call<BackendResponse<UserSimpleListResponse>> call = friendService.searchUser(query, 0, 20);
        call.enqueue(new Callback<BackendResponse<UserSimpleListResponse>>() {
            @Override
            public void onResponse(Call<BackendResponse<UserSimpleListResponse>> call, Response<BackendResponse<UserSimpleListResponse>> response) {
                mView.hideProgressBar();
                if(response.code() == HttpURLConnection.HTTP_OK) {
                    // Unlike sendFriendRequest, the body is a typed BackendResponse whose result
                    // is already a Status, and the default branch turns any status other than
                    // SUCCESS or EMPTY_LIST into the general error.
                    switch (response.body().getResult()) {
                        case SUCCESS:
                            mView.populateSearchResult(response.body().getData().getUsers());
                            break;

                        case EMPTY_LIST:
                            // An empty result gets its own layout instead of an empty list being
                            // passed to populateSearchResult.
                            mView.noSearchResultLayout();
                            break;

                        default:
                            mView.showGeneralWebServiceError();
                            break;
                    }
                } else {
                    mView.showGeneralWebServiceError();
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<UserSimpleListResponse>> call, Throwable t) {
                mView.hideProgressBar();
                mView.showGeneralWebServiceError();
            }
        });
    }
}
