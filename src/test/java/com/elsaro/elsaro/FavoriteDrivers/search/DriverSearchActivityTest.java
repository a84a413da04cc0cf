/*
 * Drives the rider's search for favourite drivers on the search screen reached from the favourite
 * drivers' menu, while the backend and DriverControl change the driver side between taps. search
 * opens the screen, type enters a query and lets the app settle, and add taps the first row's
 * request button and checks the toast, so each add relies on the wanted driver being the first row
 * of the latest query. The second test feeds QR frames to the scanner view and hands the scanner's
 * result back to the search screen by hand. It then checks that the favourites list shows the new
 * driver after a pause and resume.
 */
package com.elsaro.elsaro.FavoriteDrivers.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elsaro.backend.DriverControl;
import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.FavoriteDrivers.FavoriteDriverActivity;
import com.elsaro.elsaro.FavoriteDrivers.DriverSteps;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.UserAndDriverIdModel;
import com.elsaro.elsaro.REST.Service.DriverService;
import com.elsaro.elsaro.ScanQrcode.ScanQRCodeActivity;

import net.glxn.qrgen.android.QRCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find a driver by name or by his QR code, from the favourite drivers' menu. */
@RunWith(RobolectricTestRunner.class)
public class DriverSearchActivityTest {

    /**
     * The recycler view that every add tap reads its row 0 from.
     */
    private static final int LIST = R.id.rv_driver_search_activity;

    /**
     * The menu item is tapped on the favourites activity, and DriverSteps.open then takes the
     * DriverSearchActivity that this tap started.
     */
    private static Activity search(ActivityController<FavoriteDriverActivity> favourites) throws Exception {
        favourites.get().onOptionsItemSelected(new RoboMenuItem(R.id.scan_qrcode_favorite_list_activity));
        return DriverSteps.open(DriverSearchActivity.class);
    }

    /**
     * Setting the text is enough to start the search; settle lets the reply arrive before rows or
     * texts are read.
     */
    private static void type(Activity search, String query) throws Exception {
        ((EditText) search.findViewById(R.id.edittext_search_driver_search_activity)).setText(query);
        AppHost.settle();
    }

    /**
     * Always taps row 0 of LIST, so the query must put the intended driver first; answer is a
     * string resource id compared with the latest toast's text.
     */
    private static void add(Activity search, int answer) throws Exception {
        DriverSteps.tap(search, LIST, 0, R.id.button_send_request_item_search_driver);
        assertEquals(search.getString(answer), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchDriversByNameAndAddOne() throws Exception {
        AppHost.start();
        // Rider 1001, the id the "rider" login gets in LoginActivityTest, blocks driver 503
        // through the backend before the screen opens; the later "walker" tap expects the
        // blacklist message.
        UserAndDriverIdModel block = new UserAndDriverIdModel();
        block.setUser_id(1001);
        block.setDriver_id(503);
        DriverSteps.backend(DriverService.class).blockDriver(block).execute();
        Activity search = search(DriverSteps.favourites("rider", "rider123"));
        type(search, "volk");
        // The visible texts are passed as the failure message, so a miss shows what was on screen.
        assertTrue(AppHost.texts(search).toString(), AppHost.texts(search).contains("Dmitri Volkov"));
        add(search, R.string.favorite_driver_added_successfully);
        add(search, R.string.favorite_driver_added_successfully); // ALREADY_SENT_REQUEST
        // Driver 505 accepts from the driver side, so the third tap on the same row gets the
        // already-in-list toast and 505 heads the rider's favourite list.
        DriverControl.acceptFavoriteRequest(505, 1001);
        add(search, R.string.favorite_driver_already_fav_list);
        assertEquals(505, DriverSteps.backend(DriverService.class).getFavoriteDriverList(1001).execute().body().getData()
                .getFavorite_driver_list().get(0).getDriver().getId());

        type(search, "walker");
        add(search, R.string.favorite_driver_already_in_blist);
        // Driver 501 blocks the rider, so the "rivera" row answers with the driver-blocked toast
        // instead of a request.
        DriverControl.blockUser(501, 1001);
        type(search, "rivera");
        add(search, R.string.favorite_driver_driver_blocked_user);
        // A query with no match shows the screen's no-result text.
        type(search, "nobody");
        assertTrue(AppHost.texts(search).contains(search.getString(R.string.friend_search_no_search_result_text)));
    }

    @Test
    public void addADriverByScanningHisQrCode() throws Exception {
        AppHost.start();
        ActivityController<FavoriteDriverActivity> favourites = DriverSteps.favourites("rider", "rider123");
        Activity search = search(favourites);
        // The scanner view reads whatever frame is set here; this first code is refused with the
        // not-valid toast at 89, and the scanner stays open.
        ZXingScannerView.setFrame(QRCode.from("Elsaro.QrCode=1002").withSize(400, 400).bitmap());
        search.findViewById(R.id.button_scan_qr_code_driver_search_activity).performClick();
        // The intent the search screen started for a result is kept, so receiveResult at 94
        // answers that same request.
        Intent scanning = shadowOf(search).peekNextStartedActivityForResult().intent;
        Activity scanner = DriverSteps.open(ScanQRCodeActivity.class);
        AppHost.settle();
        assertEquals(search.getString(R.string.scan_qrcode_not_valid_code), ShadowToast.getTextOfLatestToast());
        ZXingScannerView.setFrame(QRCode.from("ElsaroProvider.QrCode=505").withSize(400, 400).bitmap());
        AppHost.settle();
        // The second frame's code makes the scanner finish with DRIVER_ID 505 as a long extra; the
        // 0 default would show a missing extra.
        assertTrue(scanner.isFinishing());
        assertEquals(505, shadowOf(scanner).getResultIntent().getLongExtra(ScanQRCodeActivity.DRIVER_ID, 0));
        // Robolectric does not deliver results by itself, so the scanner's result code and intent
        // are handed to the search screen here.
        shadowOf(search).receiveResult(scanning, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppHost.settle();
        assertTrue(DriverSteps.dialogTexts().toString(), DriverSteps.dialogTexts().containsAll(java.util.Arrays.asList(
                "Dmitri Volkov", "Toyota Prius (4 seats)", search.getString(R.string.favorite_driver_added_successfully))));

        // back on the favourite drivers, Dmitri is one of them at once
        search.finish();
        // The favourites activity is only paused and resumed, not rebuilt, so the new driver must
        // appear through the resume alone.
        favourites.pause().resume();
        AppHost.settle();
        assertTrue(AppHost.texts(favourites.get()).toString(), AppHost.texts(favourites.get()).contains("Dmitri Volkov"));
        assertTrue(AppHost.texts(favourites.get()).contains("Request"));
    }
}
