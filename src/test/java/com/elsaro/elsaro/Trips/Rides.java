package com.elsaro.elsaro.Trips;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elsaro.backend.DriverControl;
import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.BookTripModel;
import com.elsaro.elsaro.REST.Model.TripDetailModel;
import com.elsaro.elsaro.REST.Service.TripService;
import com.elsaro.elsaro.RetrofitInstance;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.home.MainActivity;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trips' tests' part of a run: the rider's way to the main screen, and trips made the way the
 * app (ride now, book later, over its own Retrofit services) and the drivers' side
 * (DriverControl) make them. Times Square to Grand Central, by Sedan, on the rider's card.
 */
public final class Rides {

    /** What a test sets up for the rider (trips, favourites) before the main screen opens. */
    public interface Setup {
        /**
         * This runs before the main screen exists and may throw; main() passes the exception on.
         */
        void run() throws Exception;
    }

    /**
     * Logs in as the rider, runs the setup on the payment options (the main screen, which follows
     * each trip, would be slow to follow many), Continue, and returns the main screen.
     */
    public static Activity main(String user, String password, Setup setup) throws Exception {
        // Login ends on the payment options screen.
        Activity pay = AppHost.login(user, password);
        AppHost.settle();
        // Setup runs here, with drivers' screens to drain, so next() below opens the main screen
        // and not a status screen.
        setup.run();
        drain();
        pay.findViewById(R.id.continue_paymentOptionsActivity).performClick();
        Activity main = next(pay);
        AppHost.settle();
        return main;
    }

    /** From the main screen's menu, Trips, on the tab the rider picks (0 upcoming, 1 past). */
    public static Activity trips(Activity main, int tab) throws Exception {
        NavigationView menu = (NavigationView) main.findViewById(R.id.nav_view);
        ((MainActivity) main).onNavigationItemSelected(menu.getMenu().findItem(R.id.nav_trips));
        AppHost.settle();
        Activity trips = next(main);
        ((TabLayout) trips.findViewById(R.id.tabs_tripsActivity)).getTabAt(tab).select();
        AppHost.settle();
        return trips;
    }

    /** A tap on the first trip of the tab's list (0 upcoming, 1 past) opens its details. */
    public static Activity openTrip(Activity trips, int tab) throws Exception {
        // Any tab other than 0 picks the past list.
        RecyclerView list = (RecyclerView) trips.findViewById(tab == 0 ? R.id.recyclerView_upcomingTripsFragment : R.id.recyclerView_pastTripsFragment);
        // This wait is not asserted. On timeout, getChildAt(0) is null and the click throws.
        AppHost.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Activity detail = next(trips);
        AppHost.settle();
        return detail;
    }

    /** Opens the next activity the app started, pausing the one on screen first, as the system does. */
    public static Activity next(Activity current) throws Exception {
        // The screen on show is paused first, as the system would.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(current);
        return AppHost.openNext();
    }

    /** Forgets the activities the app started (the driver-status dialogs of a trip set up for a test). */
    public static void drain() throws Exception {
        AppHost.settle();
        // Each call removes one started activity, so the empty loop runs until none is left.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** A ride now, accepted by the nearest driver; returns its id. */
    public static int ride() throws Exception {
        // orderTrip's result is compared by name(), while bookedTrip's is compared directly.
        assertEquals("SUCCESS", service().orderTrip(trip()).execute().body().getResult().name());
        // user_id is the one stored by the login.
        return DriverControl.currentTripId(PrefUtil.getLong("user_id"));
    }

    /** A ride now, driven to its end (the rider is asked to pay and rate); returns its id. */
    public static int finished() throws Exception {
        int id = ride();
        DriverControl.arrive(id);
        DriverControl.start(id);
        DriverControl.finish(id);
        return id;
    }

    /** A ride booked the given hours ahead. */
    public static void booked(int hours) throws Exception {
        BookTripModel model = trip();
        // The L keeps the multiplication in long. In int, more than 596 hours would overflow; 2
        // hours is 7,200,000 ms.
        model.setPickup_time(System.currentTimeMillis() + hours * 3600000L);
        assertEquals("SUCCESS", service().bookedTrip(model).execute().body().getResult());
    }

    /** The trip as the stand-in now holds it. */
    public static TripDetailModel detail(long id) throws Exception {
        return service().getTripDetail(id).execute().body().getData();
    }

    public static TripService service() {
        return RetrofitInstance.getRetrofitInstance().create(TripService.class);
    }

    private static BookTripModel trip() {
        BookTripModel model = new BookTripModel();
        model.setUser_id(PrefUtil.getLong("user_id"));
        model.setPickup_location("Times Square, Manhattan, NY 10036, USA");
        // The pickup is AppHost's own location, not the Times Square coordinates used in
        // TripDetailActivityTest.
        model.setPickup_lat(String.valueOf(AppHost.LAT));
        model.setPickup_lng(String.valueOf(AppHost.LNG));
        model.setDestination_location("Grand Central Terminal, 89 E 42nd St, New York, NY 10017, USA");
        model.setDestination_lat("40.7527");
        model.setDestination_lng("-73.9772");
        model.setVehicle_type_id(3);
        model.setCard_id("1");
        return model;
    }

    private Rides() {
    }
}
