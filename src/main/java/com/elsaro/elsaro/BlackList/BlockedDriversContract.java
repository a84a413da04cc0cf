/*
 * Pairs the blocked-drivers screen with its presenter: the presenter takes load and unblock
 * requests and calls the view back with progress, the list, the empty state, errors or a removed
 * row.
 */
package com.elsaro.elsaro.BlackList;

import com.elsaro.elsaro.REST.Model.Driver;

import java.util.List;

public interface BlockedDriversContract {

    interface View {

        void setProgressBar(boolean active);

        void setNoBlockedDriverLayout(boolean active);

        void populateBlockedDriversList(List<Driver> driverList);

        void showGeneralWebServiceError();

        boolean isActive();

        void unblockDriverFromList(int position);
    }

    interface Presenter {

        void loadBlockedDriversList(long userId);

        void unblockDriver(long userId, long driverId, int itemPosition);

    }
}
