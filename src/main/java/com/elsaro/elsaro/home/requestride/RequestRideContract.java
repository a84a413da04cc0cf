/*
 * Pairs a presenter that starts loading the available vehicle list from an
 * AvailableVehicleRequestModel with the view calls it can answer through. These are a populated
 * list, navigation to driver details, a progress toggle, an activity check, and one method per
 * error case.
 */
package com.elsaro.elsaro.home.requestride;

import com.elsaro.elsaro.REST.Model.AvailableVehicleListModel;
import com.elsaro.elsaro.REST.Model.AvailableVehicleRequestModel;

public interface RequestRideContract {
    interface Presenter {
        void loadAvailableVehicleList(AvailableVehicleRequestModel model);
    }

    interface View {
        void populateAvailableVehicleList(AvailableVehicleListModel vehicleListModel);

        void navigateToDriverDetails();

        boolean isActive();

        void showUserNotFoundError();

        @Deprecated
        void showNoCardError();

        void showNoDriverAvailable();

        void showUnpaidTripError();

        void showGeneralWebServiceError();

        void setProgressBar(boolean show);

        void showMaxTripDistanceError();

        void showUserAlreadyRequestedRide();

        void noCardFoundError();
    }
}
