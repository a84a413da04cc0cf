/*
 * Links the change-driver screen and its presenter. The presenter loads drivers or reassigns a
 * trip, and it reports back through three View callbacks added to the base view's progress and
 * message methods.
 */
package com.elsaro.elsaro.TripDetail.changedriver;

import com.elsaro.common.BaseContract;
import com.elsaro.elsaro.REST.Model.Driver;

import java.util.List;

public interface ChangeDriverContract
{

    interface View extends BaseContract.View{

        void onDriverListArrived(List<Driver> drivers);

        void onEmptyDriverListArrived();

        void onDriverSuccessfullyAssigned();

    }

    interface Presenter{

        void getDrivers(long tripId);

        void changeAssignedDriver(long tripId, long driverId);

    }

}
