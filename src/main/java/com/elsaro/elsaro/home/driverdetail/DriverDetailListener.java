package com.elsaro.elsaro.home.driverdetail;

import com.elsaro.elsaro.REST.Model.TrackDriverModel;

/**
 * This interface represents all the callbacks that can be make to the activity by the DriverDetailFragment
 */
public interface DriverDetailListener
{
    /**
     * Called once the fragment's views are laid out, passing the height of its content.
     */
    void onDriverDetailViewCreated(int viewHeight);
    void updateDriverLocation(TrackDriverModel trackDriverObject);
    void updatePickupAndDestinationMarkers(double pickupLat, double pickupLong, double destinationLat, double destinationLong);
    /**
     * Tells the activity that the current trip was cancelled so it can leave the driver detail
     * screen.
     */
    void onCurrentTripCancellation();
}
