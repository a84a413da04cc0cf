/*
 * Drives the favourite-driver list through the rider's UI against a backend that DriverControl
 * steers. Each test starts the app and seeds favourite requests from drivers to a rider id. It
 * then opens FavoriteDriverActivity, either directly or via the drawer, and taps rows through
 * DriverSteps. Results are checked on three sides: toasts and visible texts, the latest dialog,
 * and what the backend reports through the app's own Retrofit services. The ids 1001 and 1002 are
 * the ones these tests pair with the "rider" and "sam" logins. Each test confirms a request before
 * using the row's other buttons.
 */
package com.elsaro.elsaro.FavoriteDrivers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.EditText;

import com.elsaro.backend.DriverControl;
import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.FavoriteDriver;
import com.elsaro.elsaro.REST.Model.Trip;
import com.elsaro.elsaro.REST.Service.DriverService;
import com.elsaro.elsaro.REST.Service.TripService;
import com.elsaro.elsaro.TripDetail.TripDetailActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen keeps every row the tests tap laid out, since findViewHolderForAdapterPosition
 * returns null for rows that are not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class FavoriteDriverActivityTest {

    private static final int LIST = R.id.favDriver_recycler_view;

    /**
     * Reads the stored favourites for a user id straight from the backend, bypassing the screen,
     * so assertions see what was persisted.
     */
    private static List<FavoriteDriver> favourites(long userId) throws Exception {
        return DriverSteps.backend(DriverService.class).getFavoriteDriverList(userId).execute().body().getData().getFavorite_driver_list();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The drawer's list shows the drivers' requests with distance; confirm, decline, drag. */
    @Test
    public void requestsAndFavouritesFromTheDrawerConfirmDeclineAndReorder() throws Exception {
        AppHost.start();
        // Three drivers ask rider 1001. Driver 504 then blocks that rider, so confirming its
        // request later is refused.
        for (long driver : new long[]{501, 502, 504}) {
            DriverControl.sendFavoriteRequest(driver, 1001);
        }
        DriverControl.blockUser(504, 1001);
        Activity list = DriverSteps.fromDrawer("rider", "rider123", R.id.nav_fav_drivers, FavoriteDriverActivity.class);
        List<String> texts = AppHost.texts(list);
        // The texts themselves are the failure message, so a mismatch prints what the screen
        // actually shows.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Carlos Rivera", "Mei Chen", "Amina Diallo",
                "Toyota Camry", "Driver is 1 mile away", "Confirm", "Decline")));

        // Rows follow request order, so rows 0 and 1 confirm and row 2, driver 504, gets the
        // blocked-user toast.
        DriverSteps.tap(list, LIST, 0, R.id.button_confirm_item_favorite_driver);
        DriverSteps.tap(list, LIST, 1, R.id.button_confirm_item_favorite_driver);
        DriverSteps.tap(list, LIST, 2, R.id.button_confirm_item_favorite_driver);
        assertEquals(list.getString(R.string.favorite_driver_driver_blocked_user), toast());
        // Declining removes the blocked row. With no pending request left, no "Confirm" remains,
        // and each of the two favourites shows "Request".
        DriverSteps.tap(list, LIST, 2, R.id.button_decline_item_favorite_driver);
        texts = AppHost.texts(list);
        assertFalse(texts.toString(), texts.contains("Amina Diallo") || texts.contains("Confirm"));
        assertEquals(2, texts.stream().filter("Request"::equals).count());

        // a long-press drag of Mei over Carlos, as ItemTouchHelper calls its callback
        RecyclerView rv = list.findViewById(LIST);
        // The screen's private callback is fetched by reflection so the drag can be driven with
        // the same onMove and clearView calls ItemTouchHelper makes. Ending the drag with
        // clearView is what stores the new order. For example, Mei at position 1 dropped on Carlos
        // at 0 leaves the backend holding 502 then 501.
        ItemTouchHelper.SimpleCallback drag = (ItemTouchHelper.SimpleCallback) DriverSteps.get(list, "mSimpleItemTouchCallback");
        RecyclerView.ViewHolder mei = rv.findViewHolderForAdapterPosition(1);
        assertTrue(drag.onMove(rv, mei, rv.findViewHolderForAdapterPosition(0)));
        drag.clearView(rv, mei);
        AppHost.settle();
        List<FavoriteDriver> held = favourites(1001);
        assertEquals(2, held.size());
        assertEquals(502, held.get(0).getDriver().getId());
        assertEquals(501, held.get(1).getDriver().getId());
        // the rows act on the drivers they now show
        DriverSteps.tap(list, LIST, 0, R.id.button_share_item_favorite_driver);
        // Sharing goes through a chooser whose EXTRA_INTENT carries the SEND intent. Row 0 must
        // now share driver 502, proving the rows were rebound after the move.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // "%3D" is the encoded "=", because the driver id sits inside a link that is itself a
        // query parameter.
        assertTrue(text, text.contains("driver_id%3D502"));
    }

    /** Delete, confirm, and the list is empty here and in the stand-in. */
    @Test
    public void removeAFavouriteDriver() throws Exception {
        AppHost.start();
        DriverControl.sendFavoriteRequest(501, 1001);
        Activity list = DriverSteps.favourites("rider", "rider123").get();
        DriverSteps.tap(list, LIST, 0, R.id.button_confirm_item_favorite_driver);
        // Delete asks first; the alert's positive button carries out the removal.
        DriverSteps.tap(list, LIST, 0, R.id.button_delete_item_favorite_driver);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains(list.getString(R.string.favorite_driver_list_empty)));
        // The backend answers the empty list with the EMPTY_LIST result, not with an empty array.
        assertEquals("EMPTY_LIST", DriverSteps.backend(DriverService.class).getFavoriteDriverList(1001).execute().body().getResult().name());
    }

    /** The shared link opens the driver's card; adding him reloads the list. */
    @Test
    public void shareADriversLinkAndOpenIt() throws Exception {
        AppHost.start();
        DriverControl.sendFavoriteRequest(501, 1001);
        // Driver 501 also asks sam (1002), so sam has a pending request the link can act on.
        DriverControl.sendFavoriteRequest(501, 1002);
        Activity list = DriverSteps.favourites("rider", "rider123").get();
        DriverSteps.tap(list, LIST, 0, R.id.button_confirm_item_favorite_driver);
        DriverSteps.tap(list, LIST, 0, R.id.button_share_item_favorite_driver);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        String link = text.substring(text.indexOf("https://"));
        assertTrue(text, link.contains("driver_id%3D501"));

        // Sam, whom Carlos has asked to be his favourite, opens the link: the system hands its
        // deep link to the screen whose intent filter takes it
        AppHost.login("sam", "sam12345");
        // The deep link travels in the outer link's "link" query parameter. BROWSABLE is added as
        // a browser would, and resolveActivity checks which manifest filter takes it.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(Uri.parse(link).getQueryParameter("link")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(FavoriteDriverActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // the same link with a tag a messenger added opens the list, without the driver's card
        Robolectric.buildActivity(FavoriteDriverActivity.class, new Intent(view).setData(
                view.getData().buildUpon().appendQueryParameter("utm_source", "sms").build())).setup();
        AppHost.settle();
        Activity opened = Robolectric.buildActivity(FavoriteDriverActivity.class, view).setup().get();
        AppHost.settle();
        // Sam's list still shows his pending request, and the driver card dialog opens over it.
        assertTrue(AppHost.texts(opened).contains("Confirm"));
        List<String> card = DriverSteps.dialogTexts();
        assertTrue(card.toString(), card.containsAll(java.util.Arrays.asList("Carlos Rivera", "Toyota Camry (4 seats)", "Midtown Cars LLC")));
        // Adding from the card turns sam's pending request into a favourite: success toast,
        // "Request" in place of "Confirm", and driver 501 stored for 1002.
        ShadowDialog.getLatestDialog().findViewById(R.id.favorite_referred_driver).performClick();
        AppHost.settle();
        assertEquals(opened.getString(R.string.favorite_driver_added_successfully), toast());
        assertTrue(AppHost.texts(opened).toString(), AppHost.texts(opened).contains("Request"));
        assertFalse(AppHost.texts(opened).contains("Confirm"));
        assertEquals(501, favourites(1002).get(0).getDriver().getId());
    }

    /** The negotiation dialog's checks in order, then the offer reaches the stand-in. */
    @Test
    public void requestAFavouriteDriverAtMyOwnPrice() throws Exception {
        AppHost.start();
        DriverControl.sendFavoriteRequest(501, 1001);
        Activity list = DriverSteps.favourites("rider", "rider123").get();
        DriverSteps.tap(list, LIST, 0, R.id.button_confirm_item_favorite_driver);
        DriverSteps.tap(list, LIST, 0, R.id.button_request_item_favorite_driver);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The saved card appears masked to its last four digits.
        assertTrue(DriverSteps.dialogTexts().contains("**** **** **** 4242"));
        // Sending before choosing places is refused in order: pickup first, then destination.
        dialog.findViewById(R.id.button8).performClick();
        assertEquals(list.getString(R.string.pickup_map_input_pickup), toast());
        DriverSteps.pickPlace(list, dialog.findViewById(R.id.button1), "Grand Central");
        dialog.findViewById(R.id.button8).performClick();
        assertEquals(list.getString(R.string.pickup_map_input_dest), toast());
        DriverSteps.pickPlace(list, dialog.findViewById(R.id.button2), "Penn Station");
        DriverSteps.pickPromo(list, dialog.findViewById(R.id.promo_code_lbl_negotiation_dialog), "RIDE20");
        assertEquals("RIDE20", ((android.widget.TextView) dialog.findViewById(R.id.promo_code_lbl_negotiation_dialog)).getText().toString());
        String estimate = ((android.widget.Button) dialog.findViewById(R.id.bt_estimated_fare)).getText().toString();
        // The estimate reads like "Est. fare 20.00-25.00", and low is taken from its lower bound,
        // here 20.00.
        assertTrue(estimate, estimate.matches("Est\\. fare (\\d+\\.\\d\\d)-\\d+\\.\\d\\d"));
        double low = Double.parseDouble(estimate.replaceAll("Est\\. fare (\\d+\\.\\d\\d)-.*", "$1"));
        EditText offer = dialog.findViewById(R.id.bt_fare_offer_booknow);
        // With low 20.00, the first offer is floor(16.0), "16.0", refused as invalid, as is the
        // non-number "lots"; 9999 is refused as too high. The price doubles as the assertion
        // message. No refused offer may create a trip, so the current trip id stays 0.
        for (String price : new String[]{String.valueOf(Math.floor(low * 0.8)), "9999", "lots"}) {
            offer.setText(price);
            dialog.findViewById(R.id.button8).performClick();
            assertEquals(price, list.getString(price.equals("9999") ? R.string.pickup_map_offer_fare_too_high
                    : R.string.pickup_map_invalid_offer_fare), toast());
            assertEquals(0, DriverControl.currentTripId(1001));
        }
        offer.setText("18");
        dialog.findViewById(R.id.button8).performClick();
        AppHost.settle();
        // An accepted offer swaps the dialog to the order-received view.
        assertTrue(DriverSteps.dialogTexts().toString(), DriverSteps.dialogTexts().contains(list.getString(R.string.pickup_map_order_received_title)));
        // The trip stored by the backend must carry the offered price, both picked places and the
        // promo code.
        Trip trip = DriverSteps.backend(TripService.class).getNegotiatedTripDetail(DriverControl.currentTripId(1001))
                .execute().body().getData().getTrip();
        assertEquals(18, trip.getNegotiated_price(), 0);
        assertTrue(trip.getPickup_location(), trip.getPickup_location().startsWith("Grand Central"));
        assertTrue(trip.getDestination_location(), trip.getDestination_location().startsWith("Penn Station"));
        assertEquals("RIDE20", trip.getCoupon_code());

        // a second request while the driver has not answered yet
        DriverSteps.tap(list, LIST, 0, R.id.button_request_item_favorite_driver);
        // While the first offer awaits the driver, another request is refused with the processing
        // message.
        assertEquals(list.getString(R.string.pickup_map_order_processing), toast());
    }

    /** The offer made while the rider's other device waits for a ride gets that message alone. */
    @Test
    public void offerWhileAnotherRideIsAsked() throws Exception {
        AppHost.start();
        DriverControl.sendFavoriteRequest(501, 1001);
        Activity list = DriverSteps.favourites("rider", "rider123").get();
        DriverSteps.tap(list, LIST, 0, R.id.button_confirm_item_favorite_driver);
        DriverSteps.tap(list, LIST, 0, R.id.button_request_item_favorite_driver);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        DriverSteps.pickPlace(list, dialog.findViewById(R.id.button1), "Grand Central");
        DriverSteps.pickPlace(list, dialog.findViewById(R.id.button2), "Penn Station");
        // Without auto-accept, the other device's order stays pending and holds the rider's
        // current trip.
        DriverControl.setAutoAccept(false);
        // The order call blocks until answered, so it runs on its own thread, built with
        // TripDetailActivityTest's helpers.
        Future<?> other = Executors.newSingleThreadExecutor().submit(() -> TripDetailActivityTest.trips().orderTrip(TripDetailActivityTest.ride()).execute());
        AppHost.waitFor(() -> DriverControl.currentTripId(1001) != 0);
        ((EditText) dialog.findViewById(R.id.bt_fare_offer_booknow)).setText("18");
        dialog.findViewById(R.id.button8).performClick();
        AppHost.settle();
        // The offer is refused with the order-fail toast while that other ride is pending.
        assertEquals(list.getString(R.string.favorite_driver_user_request_order_fail), toast());
        // Accepting the pending trip lets the background call return. get then waits for it and
        // rethrows any failure it had.
        DriverControl.accept(DriverControl.currentTripId(1001));
        other.get();
    }

    /** No card gives the dialog's card prompt; a driver gone off duty or busy is not available. */
    @Test
    public void requestWithoutACardOrFromADriverNoLongerFree() throws Exception {
        AppHost.start();
        DriverControl.sendFavoriteRequest(502, 1002);
        Activity list = DriverSteps.favourites("sam", "sam12345").get();
        DriverSteps.tap(list, LIST, 0, R.id.button_confirm_item_favorite_driver);
        DriverSteps.tap(list, LIST, 0, R.id.button_request_item_favorite_driver);
        // Sam has no saved card, so the dialog shows the add-payment prompt.
        assertTrue(DriverSteps.dialogTexts().contains(list.getString(R.string.favorite_driver_negotiation_dialog_add_payment)));
        ShadowDialog.getLatestDialog().findViewById(R.id.imageView1).performClick();
        // Once driver 502 is off duty, a new request is refused before any dialog, with the
        // not-available toast.
        DriverControl.setOnDuty(502, false);
        DriverSteps.tap(list, LIST, 0, R.id.button_request_item_favorite_driver);
        assertEquals(list.getString(R.string.favorite_driver_negotiation_driver_not_available), toast());
    }
}
