/*
 * Builds a FriendService from Retrofit, sends the list loads and the accept, decline and delete
 * calls, and turns each backend result into a single view call. Both list loads write and compare
 * the same mListCall field, so only the most recently issued load may reach the view. A reply to
 * any other call returns before hiding the progress bar. List users are tagged with an adapter row
 * type by withType before they are handed over. The three action calls share ResultCallback, and
 * each subclass supplies only its success reaction.
 */
package com.elsaro.elsaro.friend.list;

import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.ServerResponse;
import com.elsaro.elsaro.REST.Model.UserSimpleListResponse;
import com.elsaro.elsaro.REST.Model.UserSimpleModel;
import com.elsaro.elsaro.REST.Service.FriendService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads pending requests and friends and sends accept, decline and delete to the backend; every
 * request shows the progress bar and every callback not dropped hides it before reporting to the
 * view.
 */
public class FriendListPresenter implements FriendListContract.Presenter {

    private FriendListContract.View mView;
    private Retrofit mRetrofit;
    private FriendService friendService;
    /**
     * The refresh's latest list call: a newer refresh drops the replies of an earlier one, which
     * would append their sections a second time.
     */
    private Call<BackendResponse<UserSimpleListResponse>> mListCall;

    public FriendListPresenter(FriendListContract.View view, Retrofit retrofit) {
        mView = view;
        mRetrofit = retrofit;
        // The service proxy is created once here and reused by every request.
        friendService = mRetrofit.create(FriendService.class);
    }

    @Override
    public void getFriendList(long userId) {
        mView.showProgressBar();
        // Assigned before enqueue so that the callback's identity check sees this call as the
        // latest.
        mListCall = friendService.getFriendList(userId);
        mListCall.enqueue(new Callback<BackendResponse<UserSimpleListResponse>>() {
            @Override
            public void onResponse(Call<BackendResponse<UserSimpleListResponse>> call, Response<BackendResponse<UserSimpleListResponse>> response) {
                // Compared by reference: a reply to any earlier list call, of either kind, stops
                // here and leaves the view and the progress bar as they are.
                if (call != mListCall) {
                    return;
                }
                mView.hideProgressBar();
                // A non-2xx reply has a null body, and a null result makes the switch throw, so
                // both end in the catch as a general error.
                try {
                    switch (response.body().getResult()) {
                        case SUCCESS:
                            // SUCCESS rows become friend rows; a null users list throws inside
                            // withType and is reported as an error.
                            mView.populateFriendList(withType(response.body().getData().getUsers(), FriendListAdapter.TYPE_FRIEND));
                            break;
                        case EMPTY_LIST:
                            mView.showNoFriendsLayout();
                            break;
                        default:
                            mView.showGeneralWebServiceError();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.showGeneralWebServiceError();
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<UserSimpleListResponse>> call, Throwable t) {
                if (call != mListCall) {
                    return;
                }
                mView.hideProgressBar();
                mView.showGeneralWebServiceError();
            }
        });
    }

    @Override
    public void getUnconfirmedFriendList(long userId) {
        mView.showProgressBar();
        // Shares mListCall with getFriendList, so issuing either load while the other is pending
        // discards the pending one's reply.
        mListCall = friendService.getUnconfirmedFriendList(userId);
        mListCall.enqueue(new Callback<BackendResponse<UserSimpleListResponse>>() {
            @Override
            public void onResponse(Call<BackendResponse<UserSimpleListResponse>> call, Response<BackendResponse<UserSimpleListResponse>> response) {
                if (call != mListCall) {
                    return;
                }
                mView.hideProgressBar();
                try {
                    // The view loads the friend list after either of the first two results.
                    switch (response.body().getResult()) {
                        case SUCCESS:
                            // Rows are tagged as unconfirmed, so the adapter shows accept and
                            // decline on them.
                            mView.populateUnconfirmedFriedList(withType(response.body().getData().getUsers(), FriendListAdapter.TYPE_UNCOMFIRMED));
                            break;
                        case EMPTY_LIST:
                            mView.showNoUnConfirmedFriendsLayout();
                            break;
                        default:
                            mView.showGeneralWebServiceError();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.showGeneralWebServiceError();
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<UserSimpleListResponse>> call, Throwable t) {
                if (call != mListCall) {
                    return;
                }
                mView.hideProgressBar();
                mView.showGeneralWebServiceError();
            }
        });
    }

    /**
     * The request itself travels through Firebase: the view writes both users' share metadata with
     * FirebaseUtil.sendFriendRequest. The backend has no tracking endpoint, so nothing is sent here.
     */
    @Override
    public void sendTrackingRequest(long userId, long companionId) {
    }

    @Override
    public void acceptFriendRequest(long userId, long companionId) {
        mView.showProgressBar();
        // Unlike the list loads, action replies carry no staleness check, so every one of them
        // reaches the view.
        friendService.confirmFriendRequest(userId, companionId).enqueue(new ResultCallback() {
            @Override
            void onSuccess() {
                mView.acceptFriendRequestSuccess();
            }
        });
    }

    @Override
    public void declineFriendRequest(long userId, long companionId) {
        mView.showProgressBar();
        friendService.rejectFriendRequest(userId, companionId).enqueue(new ResultCallback() {
            @Override
            void onSuccess() {
                mView.declineFriendRequestSuccess();
            }
        });
    }

    @Override
    public void deleteFriend(long userId, long companionId) {
        mView.showProgressBar();
        friendService.deleteFriend(userId, companionId).enqueue(new ResultCallback() {
            @Override
            void onSuccess() {
                mView.deleteFriendSuccess();
            }
        });
    }

    /**
     * Tags each row so the adapter shows accept/decline (unconfirmed) or the friend buttons.
     */
    private List<UserSimpleModel> withType(List<UserSimpleModel> users, int type) {
        // The list is changed in place and the same instance is returned; an empty list comes back
        // untouched.
        for (UserSimpleModel user : users) {
            user.setType(type);
        }
        return users;
    }

    /**
     * Hides the progress bar, then reports SUCCESS to onSuccess and anything else as an error.
     */
    private abstract class ResultCallback implements Callback<ServerResponse> {
        abstract void onSuccess();

        /**
         * Hides the progress bar before anything else, so it is gone whichever branch reports.
         */
        @Override
        public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
            mView.hideProgressBar();
            try {
                // Here the result is a string mapped by valueOf: "SUCCESS" calls onSuccess,
                // another known status name shows the error, and an unknown name throws
                // IllegalArgumentException, which the catch also turns into the error.
                if (BackendResponse.Status.valueOf(response.body().getResult()) == BackendResponse.Status.SUCCESS) {
                    onSuccess();
                } else {
                    mView.showGeneralWebServiceError();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mView.showGeneralWebServiceError();
            }
        }

        @Override
        public void onFailure(Call<ServerResponse> call, Throwable t) {
            // A transport failure, with no reply, takes the same error path as a failed result.
            mView.hideProgressBar();
            mView.showGeneralWebServiceError();
        }
    }
}
