/*
 * Defines the two sides of the book-later screen. The view asks the presenter to load vehicles and
 * to reserve a ride, and the presenter reports progress, the vehicle list and booking success back
 * through View.
 */
package com.elsaro.elsaro.home.prebook;

import com.elsaro.elsaro.REST.Model.AvailableVehicleRequestModel;
import com.elsaro.elsaro.REST.Model.BookTripModel;
import com.elsaro.elsaro.REST.Model.PreBookResponseModel;

public interface BookLaterContract {
    interface Presenter {

        void loadAvailableVehicleList(AvailableVehicleRequestModel availableVehicleRequestModel);

        void onRideReserved(BookTripModel bookTripModel);
    }


    interface View {

        void setProgressBar(boolean active);

        boolean isActive();

        void populateAvailableVehicleList(PreBookResponseModel preBookResponseModel);

        void onTripBookedSuccess();
    }
}
