/*
 * Checks the flight status screen opened from the main screen's drawer, filling carrier, number
 * and date the way a rider does. check resets the toast, picks a date relative to today in the
 * date picker when days is given, taps Check and waits for either a toast or a result row. It
 * returns "" when no toast showed, so a success reads as an empty string. The first test reads the
 * one result row and reopens the screen to see the last query restored; the second walks the
 * form's refusals, the picker's range, an unmatched flight and an unparsable date.
 */
package com.elsaro.elsaro.FlightCheck;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.elsaro.elsaro.AboutElsaro.AboutElsaroActivityTest.fromDrawer;
import static org.junit.Assert.assertEquals;

/** The flight check, from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class FlightCheckActivityTest {

    /**
     * Text of the TextView with the given id on the activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Fills the form as the rider does (the date from the picker, today plus the days) and taps Check; the toast or "" . */
    private static String check(Activity flight, String carrier, String number, Integer days) throws Exception {
        // Without the reset a toast from an earlier check would still be the latest, and a success
        // would return its text.
        ShadowToast.reset();
        ((TextView) flight.findViewById(R.id.flight_carrier_flightCheckActivity)).setText(carrier);
        ((TextView) flight.findViewById(R.id.flight_number_flightCheckActivity)).setText(number);
        // A null days leaves the date field as it is, so callers can test an empty or hand-typed
        // date.
        if (days != null) {
            flight.findViewById(R.id.select_flight_date_flightCheckActivity).performClick();
            AppHost.settle();
            DatePickerDialog picker = (DatePickerDialog) flight.getFragmentManager().findFragmentByTag("Datepickerdialog");
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, days);
            // onDayOfMonthSelected only moves the picker's selection; notifyOnDateListener hands
            // that day to the activity's listener, which fills the date field, and dismiss closes
            // the picker.
            picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            picker.notifyOnDateListener();
            picker.dismiss();
        }
        flight.findViewById(R.id.check_status_flightCheckActivity).performClick();
        // Waits for whichever comes first, a toast or a row, then settles so the screen is final
        // before the toast is read.
        AppHost.waitFor(() -> ShadowToast.getLatestToast() != null || ((RecyclerView) flight.findViewById(R.id.recycler_view_flightCheckActivity)).getChildCount() > 0);
        AppHost.settle();
        return ShadowToast.getLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void checksAFlightAndRemembersTheQuery() throws Exception {
        Activity flight = fromDrawer(R.id.nav_flight_check);
        Calendar today = Calendar.getInstance();
        assertEquals("", check(flight, "DL", "401", 0));
        // Calendar months count from 0, so month index 0 is expected as "1"; the field reads
        // month/day/year without padding.
        assertEquals((today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.DAY_OF_MONTH) + "/" + today.get(Calendar.YEAR),
                text(flight, R.id.flight_date_flightCheckActivity));

        RecyclerView list = (RecyclerView) flight.findViewById(R.id.recycler_view_flightCheckActivity);
        assertEquals(1, list.getChildCount());
        List<String> row = Arrays.asList(text(flight, R.id.flight_status), text(flight, R.id.departure_time), text(flight, R.id.departure_airport),
                text(flight, R.id.departure_city), text(flight, R.id.arrival_time), text(flight, R.id.arrival_airport), text(flight, R.id.arrival_city));
        assertEquals(Arrays.asList("On Time", "08:00", "JFK Terminal 4", "New York", "11:29", "LAX Terminal 2", "Los Angeles"), row);

        // The last query is remembered: the screen opened again starts with it.
        Activity again = Robolectric.buildActivity(FlightCheckActivity.class).setup().get();
        // The fresh activity shows the last successful query, so the values come from storage and
        // not from the first activity's views.
        assertEquals(Arrays.asList("DL", "401", text(flight, R.id.flight_date_flightCheckActivity)), Arrays.asList(text(again, R.id.flight_carrier_flightCheckActivity),
                text(again, R.id.flight_number_flightCheckActivity), text(again, R.id.flight_date_flightCheckActivity)));
    }

    @Test
    public void formErrorsUnknownFlightAndUnreadableDate() throws Exception {
        Activity flight = fromDrawer(R.id.nav_flight_check);
        // With days null the date stays empty, so each missing field is refused in turn: carrier,
        // then number, then date.
        assertEquals("Please enter the airline code.", check(flight, "", "401", null));
        assertEquals("Please enter the flight number.", check(flight, "DL", "", null));
        assertEquals("Please choose the flight date.", check(flight, "DL", "401", null));
        ((TextView) flight.findViewById(R.id.flight_date_flightCheckActivity)).setText("2026-12-12");
        // A dash-separated date in the field is refused with the invalid-date message.
        assertEquals("Invalid Date! Please choose a valid flight date.", check(flight, "DL", "401", null));
        // None of the refused checks stored a carrier under flight_carrier.
        assertEquals("", PrefUtil.getString("flight_carrier"));

        // The picker offers three days back to two ahead.
        flight.findViewById(R.id.select_flight_date_flightCheckActivity).performClick();
        AppHost.settle();
        DatePickerDialog picker = (DatePickerDialog) flight.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // Both sides are reduced to year and day-of-year keys, so the hour inside getMinDate and
        // getMaxDate does not matter.
        assertEquals(Arrays.asList(day(-3), day(2)), Arrays.asList(day(picker.getMinDate()), day(picker.getMaxDate())));
        picker.dismiss();

        // Minus three is the earliest day the picker allows; this flight has no match there, and
        // the list is empty at 199.
        assertEquals("No flight matches these details.", check(flight, "UA", "401", -3));
        assertEquals(0, ((RecyclerView) flight.findViewById(R.id.recycler_view_flightCheckActivity)).getChildCount());
        ((TextView) flight.findViewById(R.id.flight_date_flightCheckActivity)).setText("12/x/2026");
        // A slash form with a non-number part gets the generic error toast, not the invalid-date
        // one.
        assertEquals("Sorry, something went wrong. Please try again later.", check(flight, "DL", "401", null));
    }

    /**
     * Calendar.add rolls over months and years, so day 2 of a year minus 3 lands in the last days
     * of the year before.
     */
    private static String day(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return day(day);
    }

    /**
     * Key of year and day-of-year, for example "YYYY-40" for the fortieth day; equal keys mean the
     * same day whatever the time.
     */
    private static String day(Calendar day) {
        return day.get(Calendar.YEAR) + "-" + day.get(Calendar.DAY_OF_YEAR);
    }
}
