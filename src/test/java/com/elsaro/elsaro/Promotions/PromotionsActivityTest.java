/*
 * Checks promo codes on PromotionsActivity, reached in two ways through helpers shared with
 * PaymentOptionsActivityTest. From the booking sheet, a code added and tapped is handed back to
 * the sheet by returnTo, and reopening the screen lets it be removed. From the drawer, each kind
 * of entered code yields its own toast. add() is the step both tests share: clear toasts, type the
 * code, tap Add, and wait for the expected message.
 */
package com.elsaro.elsaro.Promotions;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.BookTripModel;
import com.elsaro.elsaro.TripDetail.TripDetailActivityTest;
import com.elsaro.elsaro.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elsaro.elsaro.PaymentOptions.PaymentOptionsActivityTest.bookingSheet;
import static com.elsaro.elsaro.PaymentOptions.PaymentOptionsActivityTest.fromDrawer;
import static com.elsaro.elsaro.PaymentOptions.PaymentOptionsActivityTest.returnTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PromotionsActivityTest {

    /** Types the code and taps Add; the rider then sees the toast with that text. */
    private static void add(Activity promotions, String code, int toast) throws Exception {
        // The expected text is resolved first; if the wait times out, the assertion message shows
        // the toast actually seen.
        final String expected = promotions.getString(toast);
        // Clearing toasts stops an earlier toast with the same text from satisfying the wait.
        ShadowToast.reset();
        ((TextView) promotions.findViewById(R.id.promo_code_promotionsActivity)).setText(code);
        promotions.findViewById(R.id.add_promotionsActivity).performClick();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()),
                AppHost.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Taps the sheet's promotion row and returns the screen it started, settled so its list has
     * loaded.
     */
    private static Activity openFromSheet(MainActivity main) throws Exception {
        main.findViewById(R.id.add_promotion_rideRequestFragment).performClick();
        Activity promotions = AppHost.openNext();
        AppHost.settle();
        return promotions;
    }

    /** A code added on the promotions screen is applied to the booking sheet, then removed. */
    @Test
    public void applyAndRemovePromotion() throws Exception {
        MainActivity main = bookingSheet();
        ((RecyclerView) main.findViewById(R.id.vehicle_type_recyclerView_requestRideFragment)).getChildAt(2).performClick();
        AppHost.settle();

        final Activity promotions = openFromSheet(main);
        // A rider with no codes sees the empty message first.
        assertTrue(AppHost.texts(promotions).contains(promotions.getString(R.string.promotions_empty)));
        // The code is entered in lower case; the sheet later shows it as WELCOME10.
        add(promotions, "welcome10", R.string.promotions_code_added);
        final ListView list = (ListView) promotions.findViewById(R.id.list_promotionsActivity);
        assertTrue(AppHost.waitFor(() -> list.getChildCount() == 1));
        AppHost.settle();
        // The added row shows its discount as "$10.00 off"; the message lists every text on screen
        // if it is missing.
        assertTrue(AppHost.texts(promotions).toString(), AppHost.texts(promotions).contains("$10.00 off"));
        // Tapping the row selects the code and finishes the screen, whose result returnTo delivers
        // to the sheet.
        list.performItemClick(list.getChildAt(0), 0, 0);
        returnTo(main, promotions);
        assertTrue(AppHost.texts(main).contains("WELCOME10"));

        Activity applied = openFromSheet(main);
        // Opened again while a code is applied, the screen's remove control sends back a result
        // that clears it, and the sheet shows its add-promotion prompt again.
        applied.findViewById(R.id.remove_promotionsActivity).performClick();
        returnTo(main, applied);
        assertFalse(AppHost.texts(main).contains("WELCOME10"));
        assertTrue(AppHost.texts(main).contains(main.getString(R.string.request_drivet_fragment_add_promotion)));
    }

    /** Empty, invalid, expired, used-up and already added codes each get their message. */
    @Test
    public void promoCodeResults() throws Exception {
        AppHost.start();
        Activity promotions = fromDrawer(R.id.nav_promotions);
        // A trip booked two hours ahead (2 * 3600000 ms) with WELCOME10 makes that code count as
        // used for this rider.
        BookTripModel ride = TripDetailActivityTest.ride();
        ride.setPromo_code("WELCOME10");
        ride.setPickup_time(System.currentTimeMillis() + 2 * 3600000);
        assertEquals("SUCCESS", TripDetailActivityTest.trips().bookedTrip(ride).execute().body().getResult());
        // A lone space gets the enter-code message like an empty field; then come unknown,
        // expired, used and new codes, and the new code a second time as a duplicate.
        add(promotions, " ", R.string.promotions_enter_code);
        add(promotions, "NOPE", R.string.book_later_fragment_invalid_code);
        add(promotions, "SUMMER19", R.string.book_later_fragment_code_expired);
        add(promotions, "WELCOME10", R.string.book_later_fragment_already_used);
        add(promotions, "RIDE20", R.string.promotions_code_added);
        add(promotions, "RIDE20", R.string.promotions_already_added);
    }
}
