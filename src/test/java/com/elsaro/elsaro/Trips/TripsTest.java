package com.elsaro.elsaro.Trips;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elsaro.backend.DriverControl;
import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Trips.PastTrips.PastTripsFragment;
import com.elsaro.elsaro.Trips.PastTrips.PastTripsPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts its own app run with AppHost.start(), so trips, sign-ins and cached lists never
 * carry over from another test.
 */
@RunWith(RobolectricTestRunner.class)
public class TripsTest {

    /** 21 past trips come 20 at a time; scrolling near the end loads the rest, then no more; pull to refresh starts again. */
    @Test
    public void pastTripsComeTwentyAtATimeToTheEnd() throws Exception {
        // The lambda books or finishes rides on the rider's account before Rides.main returns the
        // main screen.
        AppHost.start();
        Activity main = Rides.main("rider", "rider123", () -> {
            for (int i = 0; i < 21; i++) {
                Rides.finished();
            }
        });
        Activity trips = Rides.trips(main, 1);
        RecyclerView list = (RecyclerView) trips.findViewById(R.id.recyclerView_pastTripsFragment);
        // The boolean from waitFor is ignored here; the assertEquals after it reports the actual
        // count if the wait ran out.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(AppHost.texts(trips).contains("Grand Central Terminal,  89 E 42nd St"));
        // the next page fails once (no connection); scrolling down again asks for it again
        Retrofit backend = retrofit(trips, new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addConverterFactory(GsonConverterFactory.create()).build());
        // Requests now go to port 1 on the local host, so asking for the next page at the last row
        // fails with no connection.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.settle();
        // The first Retrofit goes back in place, so only the one page request above fails.
        retrofit(trips, backend);
        // Going back to the top first means the next scroll down reaches the end again and asks
        // for the page again.
        list.scrollToPosition(0);
        AppHost.settle();
        // 21 is the 20 rows of the first page plus the single trip left; a further scroll must not
        // add rows.
        for (int i = 0; i < 2; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppHost.settle();
        }
        assertEquals(21, list.getAdapter().getItemCount());

        // a ride that ends while Trips is open shows after a pull to refresh
        Rides.finished();
        // The new ride is finished before the pull, so the refresh has it to fetch.
        Rides.drain();
        pull((SwipeRefreshLayout) trips.findViewById(R.id.swipeToRefresh_pastTripsFragment));
        // 22 is the 21 earlier trips plus the one just finished.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 22));
        assertEquals(View.GONE, trips.findViewById(R.id.emptyView_pastTripsFragment).getVisibility());
    }

    /**
     * The rider pulls the list down: the layout's spinner hands the pull to its listener at the end
     * of an animation that runs only in a drawn window, so the listener is called here.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // mListener is a private field of the support SwipeRefreshLayout; a rename in that library
        // breaks this lookup.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Points the past trips' requests at the given Retrofit; returns the one they used. */
    private static Retrofit retrofit(Activity trips, Retrofit retrofit) throws Exception {
        // Only the first attached PastTripsFragment is changed; the others are left as they are.
        for (Fragment past : ((FragmentActivity) trips).getSupportFragmentManager().getFragments()) {
            if (past instanceof PastTripsFragment) {
                Field presenter = PastTripsFragment.class.getDeclaredField("mPresenter");
                presenter.setAccessible(true);
                Field field = PastTripsPresenter.class.getDeclaredField("mRetrofit");
                field.setAccessible(true);
                Retrofit old = (Retrofit) field.get(presenter.get(past));
                field.set(presenter.get(past), retrofit);
                return old;
            }
        }
        // Thrown when the Trips screen has no past trips fragment attached yet.
        throw new IllegalStateException("no past trips");
    }

    /** The rider's booked rides, soonest first. */
    @Test
    public void upcomingTripsListTheBookedRides() throws Exception {
        AppHost.start();
        // Expected dates in the order the list must show, built while the rides are booked.
        final List<String> soonestFirst = new ArrayList<>();
        Activity main = Rides.main("rider", "rider123", () -> {
            Rides.booked(5);
            soonestFirst.add(pickup());
            Rides.booked(2);
            // Inserting at the front expects the second booking, booked(2), to come before
            // booked(5) in the list.
            soonestFirst.add(0, pickup());
        });
        Activity trips = Rides.trips(main, 0);
        RecyclerView list = (RecyclerView) trips.findViewById(R.id.recyclerView_upcomingTripsFragment);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(AppHost.texts(trips).contains("Times Square,  Manhattan"));
        assertEquals(soonestFirst, Arrays.asList(date(list, 0), date(list, 1)));
    }

    /** The pickup time of the rider's latest booking, as the list shows it. */
    private static String pickup() throws Exception {
        // pickup reads the latest booking of user 1001, so it must run right after each booked
        // call.
        String time = Rides.detail(DriverControl.currentTripId(1001)).getTrip().getPickup_time();
        // pickup_time holds epoch milliseconds as a string; parseLong throws if it is not a
        // number.
        return Constant.getFormattedDate(new Date(Long.parseLong(time)));
    }

    private static String date(RecyclerView list, int row) {
        // getChildAt counts laid-out child views, not adapter positions; this matches only while
        // both rows are on screen from the top.
        return ((TextView) list.getChildAt(row).findViewById(R.id.date_item_upcoming_trips)).getText().toString();
    }

    /** A rider without trips sees both empty views. */
    @Test
    public void aRiderWithoutTripsSeesEmptyLists() throws Exception {
        AppHost.start();
        // "sam" books nothing, so both lists come back empty.
        Activity trips = Rides.trips(Rides.main("sam", "sam12345", () -> { }), 1);
        assertEquals(View.VISIBLE, trips.findViewById(R.id.emptyView_pastTripsFragment).getVisibility());
        assertEquals(View.VISIBLE, trips.findViewById(R.id.emptyView_upcomingTripsFragment).getVisibility());
    }

    /** Offline, both lists come from the copy of the last visit, with a note that the app cannot connect. */
    @Test
    public void offlineTheListsComeFromTheLastCopy() throws Exception {
        AppHost.start();
        Activity main = Rides.main("rider", "rider123", () -> {
            Rides.finished();
            Rides.booked(3);
        });
        // The first visit fills the copy the offline visit reads; it is finished so the second
        // visit is a new screen.
        Rides.trips(main, 1).finish();
        // With no active network the app sees itself as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity trips = Rides.trips(main, 1);
        assertEquals(1, ((RecyclerView) trips.findViewById(R.id.recyclerView_pastTripsFragment)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) trips.findViewById(R.id.recyclerView_upcomingTripsFragment)).getAdapter().getItemCount());
        assertTrue(AppHost.texts(trips).contains("Can't connect to Elsaro"));
    }
}
