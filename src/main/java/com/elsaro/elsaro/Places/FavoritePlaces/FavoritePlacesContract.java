/*
 * Defines the contract between the favorite-places screen and its presenter: the presenter loads
 * and deletes a user's favorite places, and the view shows progress, the list, an empty state and
 * errors.
 */
package com.elsaro.elsaro.Places.FavoritePlaces;

import com.elsaro.elsaro.REST.Model.FavoritePlaceModel;

import java.util.List;

public interface FavoritePlacesContract {

    interface Presenter {

        void loadFavoritePlaces(long userId);

        /**
         * itemPosition is the row's index in the displayed list, so the view can remove that row.
         */
        void deleteFavoritePlace(long userId, int placeId, int itemPosition);
    }


    interface View {

        void setProgressBar(boolean active);

        void setNoFavPlacesLayout(boolean active);

        void populateFavoritePlaceList(List<FavoritePlaceModel> favoritePlaceList);

        void removePlaceFromFavoritePlaceList(int itemPosition);

        void showGeneralWebServiceError();

        /**
         * Lets callers skip view updates once the view is no longer shown.
         */
        boolean isActive();
    }
}
