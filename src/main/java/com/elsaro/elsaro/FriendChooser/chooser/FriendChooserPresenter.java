/*
 * Loads the friend list and runs user searches over Retrofit, then turns each reply into a call on
 * the View. Both requests run asynchronously through enqueue. An HTTP 200 reply is sorted by the
 * body's result code into data, an empty case or an error, and any other status or a network
 * failure becomes a general error. Friends are tagged with the friend type code before they reach
 * the View, because the list adapter picks row layouts by that code. Search keeps only the latest
 * call in mSearchCall, so a slower earlier reply cannot overwrite newer results.
 */
package com.elsaro.elsaro.FriendChooser.chooser;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.UserSimpleListResponse;
import com.elsaro.elsaro.REST.Model.UserSimpleModel;
import com.elsaro.elsaro.REST.Service.FriendService;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FriendChooserPresenter implements FriendChooserContract.Presenter {

    private Retrofit mRetrofit;
    private FriendService friendService;
    private FriendChooserContract.View mView;
    /**
     * The latest search; replies of earlier ones, which may come later, are dropped.
     */
    private Call<BackendResponse<UserSimpleListResponse>> mSearchCall;

    FriendChooserPresenter(FriendChooserContract.View view, Retrofit retrofit) {
        mView = view;
        mRetrofit = retrofit;

        // Created once per presenter from the injected Retrofit and used by both requests.
        friendService = mRetrofit.create(FriendService.class);
    }

    @Override
    public void getFriendList(long userId) {
        Call<BackendResponse<UserSimpleListResponse>> call = friendService.getFriendList(userId);
        call.enqueue(new Callback<BackendResponse<UserSimpleListResponse>>() {
            @Override
            public void onResponse(Call<BackendResponse<UserSimpleListResponse>> call, Response<BackendResponse<UserSimpleListResponse>> response) {
                // Runs for any status code; only a 200 reply goes on to read the body.
                mView.hideProgressBar();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    switch (response.body().getResult()) {
                        case SUCCESS:
                            List<UserSimpleModel> friends = new ArrayList<>();
                            for(UserSimpleModel friend: response.body().getData().getUsers()) {
                                // The adapter chooses the row layout from the item type, so each
                                // friend is tagged before it is shown.
                                friend.setType(FriendChooserFragment.ListItem.TYPE_FRIEND);
                                friends.add(friend);
                            }
                            // A SUCCESS reply with no users is shown the same way as EMPTY_LIST.
                            if(friends.size() > 0) {
                                mView.populateFriendList(friends);
                            } else {
                                mView.showNoFriendsAvailLayout();
                            }
                            break;
                        case EMPTY_LIST:
                            mView.showNoFriendsAvailLayout();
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

    @Override
    public void searchUser(String query) {
        mView.showProgressBar();
        Call<BackendResponse<UserSimpleListResponse>> call = friendService.searchUser(query, 0, 20);
        // Set before enqueue, so when this call's reply arrives the field still names it unless a
        // newer search has replaced it.
        mSearchCall = call;
        call.enqueue(new Callback<BackendResponse<UserSimpleListResponse>>() {
            @Override
            public void onResponse(Call<BackendResponse<UserSimpleListResponse>> call, Response<BackendResponse<UserSimpleListResponse>> response) {
                // Example: typing "a" and then "ab" starts two calls. If the reply for "a" arrives
                // second, mSearchCall is the "ab" call, so the "a" reply is dropped.
                if (call != mSearchCall) {
                    return;
                }
                mView.hideProgressBar();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    switch (response.body().getResult()) {
                        case SUCCESS:
                            mView.populateSearchResults(response.body().getData().getUsers());
                            break;
                        case EMPTY_LIST:
                            mView.showNoSearchResultLayout();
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
                // An older search's failure is ignored too, so it cannot hide a newer search's
                // progress or show an error for it.
                if (call != mSearchCall) {
                    return;
                }
                mView.hideProgressBar();
                mView.showGeneralWebServiceError();
            }
        });
    }
}
