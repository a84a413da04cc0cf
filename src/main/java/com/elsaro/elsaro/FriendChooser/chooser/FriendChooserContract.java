/*
 * Lists the calls between the friend chooser screen and its presenter. The presenter loads a
 * user's friends or searches by text, and reports back through the View methods for progress,
 * results, empty results and errors.
 */
package com.elsaro.elsaro.FriendChooser.chooser;

import com.elsaro.elsaro.REST.Model.UserSimpleModel;

import java.util.List;

public interface FriendChooserContract {
    interface Presenter {
        void getFriendList(long userId);
        void searchUser(String query);
    }

    interface View {
        void showProgressBar();
        void hideProgressBar();
        void populateFriendList(List<UserSimpleModel> friends);
        void showNoFriendsAvailLayout();
        void populateSearchResults(List<UserSimpleModel> users);
        void showNoSearchResultLayout();
        void showGeneralWebServiceError();
    }
}
