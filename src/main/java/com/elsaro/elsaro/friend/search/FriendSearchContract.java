package com.elsaro.elsaro.friend.search;

import com.elsaro.elsaro.REST.Model.UserSimpleModel;

import java.util.List;

/**
 * Contract between the friend search screen and its presenter.
 */
public interface FriendSearchContract {

    interface Presenter {
        /**
         * The activity passes only trimmed, non-empty queries.
         */
        void searchUser(String query);
        /**
         * direct is 1 when the friend's QR code was scanned, 0 for a request from the search list.
         */
        void sendFriendRequest(long userId, long friendId, int direct);
    }

    interface View {
        void showProgressBar();

        void hideProgressBar();

        /**
         * Replaces the shown results; noSearchResultLayout clears them.
         */
        void populateSearchResult(List<UserSimpleModel> users);

        void noSearchResultLayout();

        void showSendRequestSuccessMessage();

        void showAlreadyInFriendListToast();

        void showCannotRequestYourselfToast();

        void showGeneralWebServiceError();
    }
}
