package com.elsaro.elsaro.home;

import android.os.Bundle;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.elsaro.elsaro.home.MainScreen.chooseDestination;
import static com.elsaro.elsaro.home.MainScreen.icon;
import static com.elsaro.elsaro.home.MainScreen.markers;
import static com.elsaro.elsaro.home.MainScreen.polylines;
import static com.elsaro.elsaro.home.MainScreen.shown;
import static com.elsaro.elsaro.home.MainScreen.text;
import static com.elsaro.elsaro.home.MainScreen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The pin's minutes and the nearby cars at the map's centre, its address; no driver far out; my location. */
    @Test
    public void pickupPinShowsMinutesCarsAndAddress() throws Exception {
        MainActivity main = MainScreen.open("rider", "rider123");
        // The pattern is digits, a newline, then "min" or "mins".
        assertTrue(text(main, R.id.estimated_time_pickupLocationPinFragment).matches("\\d+\\nmins?"));
        assertTrue(text(main, R.id.pickup_location_addressFragment).startsWith("Times Square, Manhattan"));
        assertEquals(40.7580, PrefUtil.getDouble(Constant.SELECTED_PICKUP_LAT), 1e-6);
        // the seven drivers on duty, each drawn by its vehicle type: limo, van, otherwise taxi
        List<Marker> cars = markers(main.getMap());
        assertEquals(7, cars.size());
        // All three types are present, so each branch of the icon check below is run.
        assertTrue(main.carType.contains(1) && main.carType.contains(2) && main.carType.contains(3));
        // Marker i is checked against carType entry i, so both lists must keep the same order.
        for (int i = 0; i < cars.size(); i++) {
            int type = main.carType.get(i);
            // Type 1 is the limo, 2 the van and any other type the taxi.
            assertEquals(type == 1 ? R.drawable.limo_marker : type == 2 ? R.drawable.van_marker : R.drawable.taxi_marker, icon(cars.get(i)));
        }

        // the rider drags the map out to sea: no driver, no car, no address
        main.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.55, -73.75), 14));
        until(() -> text(main, R.id.estimated_time_pickupLocationPinFragment).equals("No\nDriver")
                && text(main, R.id.pickup_location_addressFragment).equals(main.getString(R.string.pickup_map_no_address)));
        // The car markers go along with the time.
        assertEquals(0, markers(main.getMap()).size());

        // the my-location button brings the pin back to the device's location
        MainScreen.tap(main, R.id.current_location_addressFragment);
        until(() -> text(main, R.id.pickup_location_addressFragment).startsWith("Times Square")
                && markers(main.getMap()).size() == 7);
        // The camera itself is back on the device's location, not just the address.
        assertEquals(40.7580, main.getMap().getCameraPosition().target.latitude, 1e-6);
    }

    /** Pickup and destination markers, the green route, the book-now / book-later sheet; back returns to the pin. */
    @Test
    public void routePreviewThenBookingSheet() throws Exception {
        MainActivity main = MainScreen.open("rider", "rider123");
        chooseDestination(main, "Grand Central");
        // The route is one polyline, and waiting for it means both markers are placed.
        until(() -> polylines(main.getMap()).size() == 1);
        List<Marker> markers = markers(main.getMap());
        assertEquals(2, markers.size());
        // Pickup comes first and drop-off second.
        assertEquals(R.drawable.pickup_marker, icon(markers.get(0)));
        assertEquals(40.7580, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(R.drawable.drop_off_marker, icon(markers.get(1)));
        assertEquals(40.7527, markers.get(1).getPosition().latitude, 1e-6);
        assertTrue(text(main, R.id.destination_location_addressFragment).startsWith("Grand Central Terminal"));
        assertTrue(shown(main, R.id.btn_book_later_booking_selector));
        assertFalse(shown(main, R.id.estimated_time_pickupLocationPinFragment));

        main.onBackPressed();
        until(() -> shown(main, R.id.estimated_time_pickupLocationPinFragment));
        assertFalse(shown(main, R.id.btn_book_now_booking_selector));
        // Back also removes the route.
        assertEquals(0, polylines(main.getMap()).size());

        // a destination picked just before the app goes to the background: its sheet is there on return
        MainScreen.returnPlace(main, R.id.destination_location_addressFragment, 40.7527, -73.9772, "Grand Central Terminal");
        // The screen is paused, stopped and its state saved, the looper runs while it is in the
        // background, and then it is brought back.
        MainScreen.controller.pause().stop().saveInstanceState(new Bundle());
        AppHost.settle();
        MainScreen.controller.restart().resume();
        until(() -> shown(main, R.id.btn_book_now_booking_selector));
    }
}
