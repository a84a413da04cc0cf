/*
 * Declares both sides of the driver search screen: the presenter takes keyword searches and
 * add-favorite requests with user and driver ids. The view shows progress, results, an empty state
 * and string-resource messages.
 */
package com.elsaro.elsaro.FavoriteDrivers.search;

import android.support.annotation.StringRes;

import com.elsaro.elsaro.REST.Model.Driver;

import java.util.List;

public interface DriverSearchContract {

    interface Presenter {
        void searchDriver(String keyword);
        void addFavoriteDriver(long userId, long driverId);
    }

    interface View {
        void showProgressBar();

        void hideProgressBar();

        void populateSearchResult(List<Driver> drivers);

        void noSearchResultLayout();

        void showMessage(@StringRes int messageResId);
    }
}
