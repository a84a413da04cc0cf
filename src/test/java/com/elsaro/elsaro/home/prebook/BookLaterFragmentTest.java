/*
 * Drives the scheduled-ride sheet of the main screen under Robolectric and checks the result
 * through the backend's trips service. Each test opens the main screen as a rider, chooses a
 * destination and opens the sheet with bookLaterSheet; only then do pickupIn, enterPerson and
 * priceOf have views to work on. The outcome is read from the latest toast and from rider 1001's
 * booked trips. The trip booked over REST in the error test occupies the same two-hour slot that
 * the screen then asks for.
 */
package com.elsaro.elsaro.home.prebook;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.FriendChooser.FriendChooserActivity;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.BookTripModel;
import com.elsaro.elsaro.REST.Model.Trip;
import com.elsaro.elsaro.REST.Service.PaymentService;
import com.elsaro.elsaro.RetrofitInstance;
import com.elsaro.elsaro.home.MainActivity;
import com.elsaro.elsaro.home.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static com.elsaro.elsaro.home.MainScreen.chooseDestination;
import static com.elsaro.elsaro.home.MainScreen.finishInto;
import static com.elsaro.elsaro.home.MainScreen.openFor;
import static com.elsaro.elsaro.home.MainScreen.pickVehicle;
import static com.elsaro.elsaro.home.MainScreen.shown;
import static com.elsaro.elsaro.home.MainScreen.tap;
import static com.elsaro.elsaro.home.MainScreen.text;
import static com.elsaro.elsaro.home.MainScreen.trips;
import static com.elsaro.elsaro.home.MainScreen.until;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BookLaterFragmentTest {

    private static final int VEHICLES = R.id.vehicle_type_recyclerView_book_later_fragment;
    private static final int RESERVE = R.id.reserve_ride_button_book_later_fragment;

    /**
     * Chooses the destination and taps the book-later button, then lets AppHost settle the pending
     * work before the caller looks up the sheet's views.
     */
    private static void bookLaterSheet(MainActivity main) throws Exception {
        chooseDestination(main, "Grand Central");
        tap(main, R.id.btn_book_later_booking_selector);
        AppHost.settle();
    }

    /** Sets the pickup time in the sheet's date and time picker, hours from now. */
    private static void pickupIn(MainActivity main, int hours) {
        tap(main, R.id.pickup_time_book_later_fragment);
        // The loop does not break, so if several shown dialogs hold the date picker, the last one
        // wins; if none does, picker stays null and the next lookup throws.
        Dialog picker = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.date_picker_custom_date_time_picker) != null) {
                picker = dialog;
            }
        }
        Calendar at = Calendar.getInstance();
        // Adding to the hour rolls the date when needed: at 23:30 with hours 2 the Calendar reads
        // 01:30 on the next day, which is why the date and the time are both taken from this one
        // Calendar.
        at.add(Calendar.HOUR_OF_DAY, hours);
        ((DatePicker) picker.findViewById(R.id.date_picker_custom_date_time_picker))
                .updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        TimePicker time = picker.findViewById(R.id.time_picker_custom_date_time_picker);
        time.setCurrentHour(at.get(Calendar.HOUR_OF_DAY));
        // Minutes come from the current time, so the pickup lies exactly the given number of hours
        // from now; with hours 0 it is the present moment.
        time.setCurrentMinute(at.get(Calendar.MINUTE));
        // Until this button is clicked, nothing set in the dialog reaches the sheet.
        picker.findViewById(R.id.set_custom_date_time_picker).performClick();
    }

    private static void enterPerson(FriendChooserActivity chooser, String first, String last, String email) {
        ((EditText) chooser.findViewById(R.id.edittext_first_name_friend_add_new)).setText(first);
        ((EditText) chooser.findViewById(R.id.edittext_last_name_friend_add_new)).setText(last);
        ((EditText) chooser.findViewById(R.id.edittext_email_friend_add_new)).setText(email);
        // Fills all three fields before tapping add, so each call replaces any earlier entry and
        // the caller reads the validation result from the latest toast.
        tap(chooser, R.id.button_add_friend_add_new);
    }

    private static String priceOf(MainActivity main, String vehicle) {
        RecyclerView list = main.findViewById(VEHICLES);
        // Only rows currently attached to the RecyclerView are counted, and null comes back when
        // the vehicle is not among them.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.vehicle_name)).getText().toString().equals(vehicle)) {
                return ((TextView) list.getChildAt(i).findViewById(R.id.vehicle_price)).getText().toString();
            }
        }
        return null;
    }

    /** A van two hours ahead with a promo for an entered person, at the van's fare; it is then upcoming. */
    @Test
    public void bookAVanForLaterForSomeoneElse() throws Exception {
        MainActivity main = MainScreen.open("rider", "rider123");
        bookLaterSheet(main);
        pickVehicle(main, VEHICLES, "Van");
        String vanPrice = priceOf(main, "Van");
        // The default card shows masked except for its last four digits.
        assertEquals("**** **** **** 4242", text(main, R.id.card_number_book_later_fragment));
        tap(main, RESERVE);
        // Reserving before any pickup time is set gives the wrong-time toast.
        assertEquals(main.getString(R.string.book_later_fragment_pickup_time_wrong_message), ShadowToast.getTextOfLatestToast());
        pickupIn(main, 0);
        tap(main, RESERVE);
        // A pickup at the present moment is rejected with the same toast.
        assertEquals(main.getString(R.string.book_later_fragment_pickup_time_wrong_message), ShadowToast.getTextOfLatestToast());
        pickupIn(main, 2);
        MainScreen.usePromo(main, R.id.add_promotion_book_later_fragment, "WELCOME10");
        assertEquals("WELCOME10", text(main, R.id.add_promotion_book_later_fragment));

        // the person form's rules, a person entered, removed, and entered again
        FriendChooserActivity chooser = openFor(main, R.id.add_person_book_later_fragment, FriendChooserActivity.class);
        // The form is checked in turn: an empty first name, then an email without a domain, then
        // the rider's own details, each with its own toast.
        enterPerson(chooser, "", "Kim", "pat@example.com");
        assertEquals(chooser.getString(R.string.friend_add_new_validate_first_name_empty), ShadowToast.getTextOfLatestToast());
        enterPerson(chooser, "Pat", "Kim", "pat@");
        assertEquals(chooser.getString(R.string.friend_add_new_validate_email_not_match), ShadowToast.getTextOfLatestToast());
        enterPerson(chooser, "Alex", "Morgan", "rider@example.com");
        assertEquals(chooser.getString(R.string.friend_add_new_validate_own_info), ShadowToast.getTextOfLatestToast());
        enterPerson(chooser, "Pat", "Kim", "pat@example.com");
        // Hands the chooser's result back to the main screen; the add-person label then shows the
        // entered full name.
        finishInto(main, chooser);
        assertEquals("Pat Kim", text(main, R.id.add_person_book_later_fragment));
        FriendChooserActivity applied = openFor(main, R.id.add_person_book_later_fragment, FriendChooserActivity.class);
        tap(applied, R.id.remove_user_friend_add_new);
        finishInto(main, applied);
        // After the person is removed, the label falls back to its default text.
        assertEquals(main.getString(R.string.label_add_person), text(main, R.id.add_person_book_later_fragment));
        enterPerson(chooser = openFor(main, R.id.add_person_book_later_fragment, FriendChooserActivity.class), "Pat", "Kim", "pat@example.com");
        finishInto(main, chooser);

        tap(main, RESERVE);
        // Waits for both the success toast and the return to the pickup-pin screen, since the
        // toast can come before the screen changes back.
        until(() -> main.getString(R.string.book_later_fragment_trip_book_success).equals(ShadowToast.getTextOfLatestToast())
                && shown(main, R.id.estimated_time_pickupLocationPinFragment));
        List<Trip> upcoming = trips().getBookedTrips(1001).execute().body().getData().getTrips();
        // The backend must hold exactly one booked trip for rider 1001.
        assertEquals(1, upcoming.size());
        Trip booked = upcoming.get(0);
        // substring(1) drops the leading currency sign: "$42.50" parses to 42.5, which must equal
        // the trip's high fare estimate within a cent.
        assertEquals(Double.parseDouble(vanPrice.substring(1)), booked.getEstimate_high_fare(), 0.01);
        assertEquals("WELCOME10", booked.getCoupon_code());
        // The trip detail's user is the person entered in the chooser, not the rider.
        assertEquals("Pat", trips().getTripDetail(booked.getId()).execute().body().getData().getUser().getFirstName());
    }

    /** Booking errors: a trip already booked for that time (from the rider's other device); the card gone before reserving. */
    @Test
    public void bookingErrorsDuplicateAndCard() throws Exception {
        MainActivity main = MainScreen.open("rider", "rider123");
        bookLaterSheet(main);
        pickVehicle(main, VEHICLES, "Sedan");
        BookTripModel other = MainScreen.order(3);
        // Two hours ahead in milliseconds, 2 × 3,600,000 = 7,200,000.
        other.setPickup_time(System.currentTimeMillis() + 2 * 3600000);
        // Booked directly over REST, as the rider's other device would, so the screen knows
        // nothing of it.
        trips().bookedTrip(other).execute();
        pickupIn(main, 2);
        tap(main, RESERVE);
        // The same two-hour slot is refused as a duplicate.
        until(() -> main.getString(R.string.book_later_fragment_duplicate_book).equals(ShadowToast.getTextOfLatestToast()));

        RetrofitInstance.getRetrofitInstance().create(PaymentService.class).deleteCard(1001, "1").execute();
        // Four hours avoids the duplicate slot, so the card failure is the error the reserve
        // meets.
        pickupIn(main, 4);
        tap(main, RESERVE);
        until(() -> main.getString(R.string.book_later_fragment_card_fail).equals(ShadowToast.getTextOfLatestToast()));
        // Neither attempt from the screen added a trip; only the REST booking remains.
        assertEquals(1, trips().getBookedTrips(1001).execute().body().getData().getTrips().size());
    }
}
