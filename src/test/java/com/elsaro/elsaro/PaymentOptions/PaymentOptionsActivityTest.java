package com.elsaro.elsaro.PaymentOptions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;

import com.elsaro.backend.DriverControl;
import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.Card;
import com.elsaro.elsaro.REST.Model.PaymentModel;
import com.elsaro.elsaro.REST.Service.PaymentService;
import com.elsaro.elsaro.RetrofitInstance;
import com.elsaro.elsaro.TripDetail.TripDetailActivityTest;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.home.MainActivity;
import com.elsaro.elsaro.home.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentOptionsActivityTest {

    /**
     * A fresh run where the rider logs in, passes the first-login payment screen, picks Grand
     * Central as the destination and taps Book now: the booking sheet from Times Square.
     */
    public static MainActivity bookingSheet() throws Exception {
        final MainActivity main = MainScreen.open("rider", "rider123");
        MainScreen.chooseDestination(main, "Grand Central");
        MainScreen.bookNow(main);
        // Both choosers use vehicle rows 0 and 2, so this waits for all three vehicle types; with
        // fewer rows, getChildAt would return null there.
        assertTrue(AppHost.waitFor(() -> vehicles(main) != null && vehicles(main).getChildCount() == 3));
        return main;
    }

    /** Logs the rider in past the first-login payment screen and taps the drawer's item. */
    public static Activity fromDrawer(int item) throws Exception {
        // The first login lands on the payment screen, and Continue moves on to the map, so this
        // helper assumes the account's first login in this run.
        AppHost.login("rider", "rider123").findViewById(R.id.continue_paymentOptionsActivity).performClick();
        Activity main = AppHost.openNext();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Lets the drawer's menu action start its screen before openNext looks for it.
        AppHost.settle();
        return AppHost.openNext();
    }

    private static RecyclerView vehicles(Activity main) {
        return (RecyclerView) main.findViewById(R.id.vehicle_type_recyclerView_requestRideFragment);
    }

    /** Taps the sheet's vehicle and then its payment row; returns the chooser the sheet opened. */
    private static Activity chooser(MainActivity main, int vehicle) throws Exception {
        vehicles(main).getChildAt(vehicle).performClick();
        AppHost.settle();
        main.findViewById(R.id.card_number_rideRequestFragment).performClick();
        final Activity options = AppHost.openNext();
        // The list fills in asynchronously. This wait's result is not asserted, so an empty list
        // shows up later as a failed text check in the caller.
        AppHost.waitFor(() -> ((ListView) options.findViewById(R.id.list_paymentOptionsActivity)).getChildCount() > 0);
        return options;
    }

    /** Hands the finished screen's result to the booking sheet that asked for it. */
    public static void returnTo(MainActivity main, Activity options) {
        // A result is only final once the screen is finishing. getNextStartedActivityForResult
        // takes the request off main's queue, so each returnTo must match exactly one screen that
        // main opened for a result.
        assertTrue(options.isFinishing());
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
    }

    /**
     * Builds the non-signup variant directly instead of going through the drawer. The caller must
     * already be logged in for the card list to load.
     */
    private static Activity drawerPaymentOptions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentOptionsActivity.class)
                .putExtra(PaymentOptionsActivity.ARG_IS_INITIAL_SIGNUP, false);
        return Robolectric.buildActivity(PaymentOptionsActivity.class, intent).setup().get();
    }

    /** Taps a row's delete icon and confirms; the rider then sees the toast with that text. */
    private static void delete(Activity options, int row, int toast) throws Exception {
        // The text is resolved before the reset and the tap, so it can be compared inside the
        // wait.
        final String expected = options.getString(toast);
        // Clears earlier toasts, so a leftover toast with the same text cannot satisfy the wait
        // below. The assert message shows whichever toast did appear.
        ShadowToast.reset();
        ((ListView) options.findViewById(R.id.list_paymentOptionsActivity)).getChildAt(row)
                .findViewById(R.id.delete_item_payment_card).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()),
                AppHost.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The first login opens the payment setup; Continue leads to the map, and so does every later login. */
    @Test
    public void firstLoginSetsUpPaymentThenLaterLoginsGoToMain() throws Exception {
        AppHost.start();
        Activity options = AppHost.login("sam", "sam12345");
        assertTrue(options instanceof PaymentOptionsActivity);
        AppHost.waitFor(() -> AppHost.texts(options).contains(options.getString(R.string.payment_options_no_cards)));
        // This is the exact, ordered text of the signup variant: no card rows, and a Continue
        // button that the drawer and sheet variants lack.
        assertEquals("[Payment, You have not added a card yet., Add card, Continue]", AppHost.texts(options).toString());

        options.findViewById(R.id.continue_paymentOptionsActivity).performClick();
        assertTrue(AppHost.openNext() instanceof MainActivity);
        // The flag is saved when Continue is tapped, which is why the next login skips the payment
        // screen.
        assertTrue(PrefUtil.getBoolean(Constant.IS_INITIAL_SIGNUP_DONE));
        assertTrue(AppHost.login("sam", "sam12345") instanceof MainActivity);
    }

    /** The booking sheet's payment row returns cash where the base allows it, else a card. */
    @Test
    public void bookingSheetGetsCardOrCash() throws Exception {
        MainActivity main = bookingSheet();

        Activity options = chooser(main, 0);
        // Vehicle 0 offers no Cash row, but vehicle 2 does (see the second chooser below).
        assertEquals("[Payment, **** **** **** 4242, Add card]", AppHost.texts(options).toString());
        ListView list = (ListView) options.findViewById(R.id.list_paymentOptionsActivity);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The sheet receives the card as the string id in "card_id", not as the masked number.
        assertEquals("1", shadowOf(options).getResultIntent().getStringExtra("card_id"));
        returnTo(main, options);
        assertTrue(AppHost.texts(main).contains("**** **** **** 4242"));

        options = chooser(main, 2);
        assertEquals("[Payment, Cash, **** **** **** 4242, Add card]", AppHost.texts(options).toString());
        options.findViewById(R.id.cash_layout_paymentOptionsActivity).performClick();
        returnTo(main, options);
        assertTrue(AppHost.texts(main).contains("Cash"));
        assertFalse(AppHost.texts(main).contains("**** **** **** 4242"));
        final ImageView picture = (ImageView) main.findViewById(R.id.card_image_rideRequestFragment);
        MainScreen.until(() -> picture.getDrawable() instanceof BitmapDrawable && shadowOf( // Picasso's loader runs on the clock
                ((BitmapDrawable) picture.getDrawable()).getBitmap()).getCreatedFromResId() == R.drawable.ic_cash);
        // the ride is ordered with cash: the stand-in takes it with no card left (a card id would be refused)
        RetrofitInstance.getRetrofitInstance().create(PaymentService.class).deleteCard(1001, "1").execute();
        main.findViewById(R.id.request_ride_button).performClick();
        assertTrue(AppHost.waitFor(() -> DriverControl.currentTripId(1001) > 0));
    }

    /** The drawer's payment screen lists the rider's card and deletes it at the stand-in. */
    @Test
    public void deleteCard() throws Exception {
        AppHost.start();
        Activity options = fromDrawer(R.id.nav_payments);
        AppHost.waitFor(() -> AppHost.texts(options).contains("**** **** **** 4242"));
        assertEquals("[Payment, **** **** **** 4242, Add card]", AppHost.texts(options).toString());

        delete(options, 0, R.string.payment_options_delete_success);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(options).contains(options.getString(R.string.payment_options_no_cards))));
        assertFalse(AppHost.texts(options).contains("**** **** **** 4242"));
    }

    /** A card is not deleted during a trip, when it is already gone, or while a trip is unpaid. */
    @Test
    public void deleteCardErrors() throws Exception {
        AppHost.start();
        AppHost.login("rider", "rider123");
        Activity options = drawerPaymentOptions();
        AppHost.waitFor(() -> AppHost.texts(options).contains("**** **** **** 4242"));

        // An ordered trip makes the card part of a current trip. The trip is cancelled right
        // after, so the next case meets a different refusal.
        assertEquals("SUCCESS", TripDetailActivityTest.trips().orderTrip(TripDetailActivityTest.ride())
                .execute().body().getResult().name());
        delete(options, 0, R.string.payment_options_in_current_trip);
        DriverControl.cancel(DriverControl.currentTripId(1001));

        // With a trip left unpaid, the delete is refused with the generic failure message.
        TripDetailActivityTest.unpaidTrip();
        delete(options, 0, R.string.payment_options_delete_failed);

        // A second card is added by a direct service call, not through this screen. With the trip
        // still unpaid, the delete now gives the unpaid-trip message instead.
        Card card = new Card();
        card.setCard_number("5555555555554444");
        PaymentService payments = RetrofitInstance.getRetrofitInstance().create(PaymentService.class);
        payments.addCreditCard(new PaymentModel(1001, card)).execute();
        delete(options, 0, R.string.unpaid_trip_error);
        // This is checked at the server, because this screen was not reloaded after the direct
        // add.
        List<Card> cards = payments.getCardList(1001).execute().body().getData().getCredit_card_list();
        assertEquals("**** **** **** 4444", cards.get(0).getMasked_number());
    }
}
