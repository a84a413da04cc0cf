package com.elsaro.elsaro.friend.list;

import com.elsaro.elsaro.REST.Model.UserSimpleModel;

import java.util.List;

/**
 * Pairs the friend list presenter with its view. Presenter methods return nothing, so their
 * results come back only through View methods.
 */
public interface FriendListContract {

    //
    // FriendListContract interface definition (view -> presenter)
    //
    interface Presenter {

        void getFriendList(long userId);

        void getUnconfirmedFriendList(long userId);

        void sendTrackingRequest(long userId, long companionId);

        void acceptFriendRequest(long userId, long companionId);

        void declineFriendRequest(long userId, long companionId);

        void deleteFriend(long userId, long companionId);
    }

    //
    // FriendView interface definition (presenter -> view)
    //
    interface View {

        void populateFriendList(List<UserSimpleModel> friendList);

        /**
         * Unconfirmed requests have their own populate and empty-layout methods, separate from
         * those for confirmed friends.
         */
        void populateUnconfirmedFriedList(List<UserSimpleModel> friendList);

        void acceptFriendRequestSuccess();

        void declineFriendRequestSuccess();

        void deleteFriendSuccess();

        void showGeneralWebServiceError();

        void showNoFriendsLayout();

        void showNoUnConfirmedFriendsLayout();

        void showProgressBar();

        void hideProgressBar();
    }
}
