package com.elsaro.elsaro.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Places.PlacesActivity;
import com.elsaro.elsaro.Promotions.PromotionsActivity;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.BookTripModel;
import com.elsaro.elsaro.REST.Model.Trip;
import com.elsaro.elsaro.REST.Service.TripService;
import com.elsaro.elsaro.RetrofitInstance;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rider's way to the main screen and through its sheets, shared by the home screen's tests. */
public final class MainScreen {

    /** The main screen's lifecycle, for a run that covers it with another screen and comes back. */
    public static ActivityController<MainActivity> controller;

    /** Logs in (first login: the payment screen, then Continue) and waits for the pickup pin's time. */
    public static MainActivity open(String user, String password) throws Exception {
        AppHost.start();
        // a fresh process: statics keep an earlier test's driver marker
        setStatic(MainActivity.class, "mDriverLastLocationTimestamp", 0L);
        setStatic(MainActivity.class, "mDriverMarker", null);
        Activity payment = AppHost.login(user, password);
        payment.findViewById(R.id.continue_paymentOptionsActivity).performClick();
        // The map is built from the intent that Continue started, and its controller is kept for
        // later lifecycle steps.
        controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        until(() -> text(main, R.id.pickup_location_addressFragment).startsWith("Times Square")
                && text(main, R.id.estimated_time_pickupLocationPinFragment).length() > 0);
        // the screen's own trip check answers and resumes it, which takes a location fix again
        until(() -> !PrefUtil.getString("app_state").isEmpty());
        // Lets the work queued by the resumed screen finish before the test goes on.
        AppHost.settle();
        return main;
    }

    /** Runs the main looper with its clock moving (delayed posts, camera moves) until the condition holds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Runs for up to 15 s of real time: each pass moves the looper's clock by 100 ms and
        // sleeps 20 ms so that background threads can reply.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        // One last check after the time runs out, failing with the texts of the main screen and of
        // any showing dialog; before open() the screen part is empty.
        assertTrue("condition not met in 15 s; main screen: " + (controller == null ? "" : AppHost.texts(controller.get()))
                + ", dialog: " + dialogTexts(), condition.getAsBoolean());
    }

    /**
     * Holds the request of the latest openFor. finishInto answers this one, so each openFor must
     * be followed by its own finishInto.
     */
    private static ShadowActivity.IntentForResult sRequest;

    /** Taps the view and opens the screen it starts for a result, as the system would. */
    public static <A extends Activity> A openFor(Activity main, int id, Class<A> type) throws InterruptedException {
        until(() -> shown(main, id));
        tap(main, id);
        sRequest = shadowOf(main).getNextStartedActivityForResult();
        // Built from the request's intent, so the screen sees the extras the tap sent.
        return Robolectric.buildActivity(type, sRequest.intent).setup().get();
    }

    /** Waits for the screen opened by openFor to finish and hands its result back. */
    public static void finishInto(Activity main, Activity screen) throws Exception {
        until(screen::isFinishing);
        // The result goes back with the original request's intent, so it reaches the request that
        // opened the screen.
        shadowOf(main).receiveResult(sRequest.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Taps an address field, searches the query in PlacesActivity and picks the first suggestion. */
    public static void searchPlace(Activity main, int field, String query) throws Exception {
        PlacesActivity places = openFor(main, field, PlacesActivity.class);
        EditText search = places.findViewById(R.id.search_field_searchPlacesFragment);
        ListView list = places.findViewById(R.id.list_view_searchPlacesFragment);
        // a field opens with its address and searches it first: the query's suggestions come after
        if (search.length() > 0) {
            until(() -> list.getAdapter().getCount() > 0);
        }
        search.setText(query);
        // The first row must contain the query, so leftover suggestions for the field's old
        // address are not picked.
        until(() -> list.getAdapter().getCount() > 0 && ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.current_location)).getText().toString().contains(query));
        // A fresh row view is made for the click, and position 0 is the suggestion picked.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        finishInto(main, places);
    }

    /** Opens the promotions from the row, adds the code there and picks it. */
    public static void usePromo(Activity main, int row, String code) throws Exception {
        PromotionsActivity promotions = openFor(main, row, PromotionsActivity.class);
        ((EditText) promotions.findViewById(R.id.promo_code_promotionsActivity)).setText(code);
        promotions.findViewById(R.id.add_promotionsActivity).performClick();
        ListView list = promotions.findViewById(R.id.list_promotionsActivity);
        until(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        finishInto(main, promotions);
    }

    /** Taps an address field and returns a place from PlacesActivity, as its search would. */
    public static void returnPlace(Activity main, int field, double lat, double lng, String address) {
        tap(main, field);
        // Coordinates are sent as strings, e.g. 40.7527 as "40.7527", under the keys the search's
        // result carries.
        Intent place = new Intent().putExtra("search lat extra", String.valueOf(lat))
                .putExtra("search lng extra", String.valueOf(lng)).putExtra("search address extra", address);
        // Answers the request the tap started with RESULT_OK.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, place);
    }

    /** Picks the destination and waits for the book-now / book-later sheet. */
    public static void chooseDestination(MainActivity main, String query) throws Exception {
        searchPlace(main, R.id.destination_location_addressFragment, query);
        until(() -> shown(main, R.id.btn_book_now_booking_selector));
    }

    /** Book now, then waits for the vehicle types of the request sheet (or its error). */
    public static void bookNow(MainActivity main) throws Exception {
        tap(main, R.id.btn_book_now_booking_selector);
        AppHost.settle();
    }

    /** The backend as the app reaches it (the rider's other device, or what the backend holds). */
    public static TripService trips() {
        // A new service is made on each call, from the app's own Retrofit instance.
        return RetrofitInstance.getRetrofitInstance().create(TripService.class);
    }

    /** A ride from Times Square to Grand Central with the rider's card, as the app sends it. */
    public static BookTripModel order(int vehicleType) {
        BookTripModel order = new BookTripModel();
        // User 1001 is the rider whose trip DriverControl.currentTripId(1001) looks up in the
        // tests.
        order.setUser_id(1001);
        order.setPickup_lat("40.758");
        order.setPickup_lng("-73.9855");
        order.setDestination_lat("40.7527");
        order.setDestination_lng("-73.9772");
        order.setVehicle_type_id(vehicleType);
        order.setCard_id("1");
        return order;
    }

    /** The trip as the backend holds it. */
    public static Trip trip(int id) throws Exception {
        return trips().getTripDetail(id).execute().body().getData().getTrip();
    }

    /** The rider asks for a ride now from Times Square to Grand Central and waits for the driver's sheet. */
    public static MainActivity rideAccepted(String vehicle) throws Exception {
        MainActivity main = open("rider", "rider123");
        chooseDestination(main, "Grand Central");
        bookNow(main);
        pickVehicle(main, R.id.vehicle_type_recyclerView_requestRideFragment, vehicle);
        tap(main, R.id.request_ride_button);
        // A driver's name on the sheet means the ride was accepted.
        until(() -> text(main, R.id.driver_name_driverDetailFragment).length() > 0);
        return main;
    }

    /** Taps the vehicle row showing the name in the recycler view. */
    public static void pickVehicle(Activity main, int recycler, String name) throws Exception {
        RecyclerView list = main.findViewById(recycler);
        until(() -> row(list, name) != null);
        // Once the row is there, one more idle lets pending work finish before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // The row is looked up again after idling, since it may have been rebound.
        row(list, name).findViewById(R.id.root_layout).performClick();
        AppHost.settle();
    }

    /**
     * Only rows currently attached to the list are searched, and the result is null when none
     * shows the name.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.vehicle_name)).getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the view and lets the main looper run (ButterKnife drops a second tap in the same pass). */
    public static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // isShown is false when the view or any ancestor is hidden, so a view inside a hidden
        // sheet counts as not shown.
        return view != null && view.isShown();
    }

    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A missing view reads as empty text, and a found view must be a TextView.
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        // Only the latest dialog is read, and only while it is still showing.
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Collects depth-first and skips empty texts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The markers the map holds (the map stand-in keeps them, and its polylines, in memory). */
    @SuppressWarnings("unchecked")
    public static List<Marker> markers(GoogleMap map) {
        // These fields are read by name from the map's class, so renaming them there breaks these
        // helpers.
        return (List<Marker>) field(map, "mMarkers");
    }

    public static List<?> polylines(GoogleMap map) {
        return (List<?>) field(map, "mPolylines");
    }

    /** The drawable a marker shows. */
    public static int icon(Marker marker) {
        // The icon's resource id, reached through the marker's options.
        return (Integer) field(field(field(marker, "mOptions"), "mIcon"), "mResourceId");
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static Object field(Object target, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not at its superclasses.
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            // Rethrown unchecked so the helpers can be called inside the lambdas passed to until.
            throw new IllegalStateException(e);
        }
    }

    private MainScreen() {
    }
}
