/*
 * Robolectric tests of assigning a favourite driver to a booked trip from its details.
 * favouriteCarlos makes driver 501 a favourite over DriverService and has the driver side accept.
 * changeDriver taps Assign driver and opens the screen that follows. Each test checks either the
 * assignment on the backend or the empty and error paths.
 */
package com.elsaro.elsaro.TripDetail.changedriver;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elsaro.backend.DriverControl;
import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.UserAndDriverIdModel;
import com.elsaro.elsaro.REST.Service.DriverService;
import com.elsaro.elsaro.RetrofitInstance;
import com.elsaro.elsaro.Trips.Rides;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangeDriverTest {

    /**
     * Driver id used both in the favourite request and in the assignment check.
     */
    private static final long CARLOS = 501;

    /** The rider asks Carlos (a Sedan driver) to be a favourite, and Carlos accepts. */
    private static void favouriteCarlos() throws Exception {
        UserAndDriverIdModel model = new UserAndDriverIdModel();
        model.setUser_id(1001);
        model.setDriver_id(CARLOS);
        // Sent as the rider's request; the driver side's acceptance on the next line is asserted.
        model.setType("user");
        RetrofitInstance.getRetrofitInstance().create(DriverService.class).addFavoriteDriver(model).execute();
        assertEquals("SUCCESS", DriverControl.acceptFavoriteRequest(CARLOS, 1001));
    }

    /** From the booked trip's details, Assign driver opens the rider's favourite drivers who can take it. */
    private static Activity changeDriver(Activity detail) throws Exception {
        detail.findViewById(R.id.btn_change_driver_trip_detail).performClick();
        Activity change = Rides.next(detail);
        AppHost.settle();
        return change;
    }

    /** A favourite driver is assigned to the booked trip. */
    @Test
    public void assignAFavouriteDriverToTheBookedTrip() throws Exception {
        AppHost.start();
        Activity main = Rides.main("rider", "rider123", () -> {
            favouriteCarlos();
            Rides.booked(2);
        });
        int id = DriverControl.currentTripId(1001);
        // Tab 0 both times, since a trip booked two hours ahead is upcoming.
        Activity change = changeDriver(Rides.openTrip(Rides.trips(main, 0), 0));
        RecyclerView list = (RecyclerView) change.findViewById(R.id.rv_change_driver);
        assertTrue(AppHost.texts(change).contains("Carlos Rivera"));
        list.getChildAt(0).performClick();
        AppHost.waitFor(() -> change.isFinishing());
        assertEquals(change.getString(R.string.change_driver_success_message), ShadowToast.getTextOfLatestToast());
        // The backend's trip must now carry this driver's id.
        assertEquals(CARLOS, Rides.detail(id).getDriver().getId());
    }

    /** No favourite driver: the empty note; a trip the base cancelled meanwhile: an error, and the rider stays. */
    @Test
    public void noFavouritesAndATripCancelledMeanwhile() throws Exception {
        AppHost.start();
        Activity main = Rides.main("rider", "rider123", () -> Rides.booked(2));
        int id = DriverControl.currentTripId(1001);
        Activity detail = Rides.openTrip(Rides.trips(main, 0), 0);
        Activity change = changeDriver(detail);
        // With no favourite yet, the empty-list layout is expected to be visible.
        assertEquals(View.VISIBLE, change.findViewById(R.id.layout_no_list_change_driver).getVisibility());

        favouriteCarlos();
        Activity again = changeDriver(detail);
        // The trip is cancelled after the driver list has loaded, so the tap below assigns to a
        // trip that is gone; the test expects the error toast and the screen still open.
        DriverControl.cancel(id);
        AppHost.settle();
        ((RecyclerView) again.findViewById(R.id.rv_change_driver)).getChildAt(0).performClick();
        AppHost.settle();
        assertEquals(again.getString(R.string.toast_error), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }
}
