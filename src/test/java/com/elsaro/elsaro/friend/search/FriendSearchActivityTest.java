/*
 * Tests the friend search screen, opened from the friend list's add icon, in its two ways of
 * adding a friend. searchAndSendRequest types a query, fires the keyboard's search action and
 * confirms the first result's dialog. scanFriendsQrCode gives the scanner view a generated QR
 * bitmap and passes the scanner's result back to the search screen by hand. Outcomes are read from
 * the latest toast and from the backend lists that the other riders' apps fetch.
 */
package com.elsaro.elsaro.friend.search;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.OtherSide;
import com.elsaro.elsaro.R;

import net.glxn.qrgen.android.QRCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import static com.elsaro.elsaro.friend.Riders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendSearchActivityTest {

    /** By search: nobody found, then Sam found and asked; Lin, already a friend, is refused. */
    @Test
    public void searchAndSendRequest() throws Exception {
        Activity main = main();
        befriend(RIDER, LIN);
        Activity search = open(main);
        // A query with no match must show the no-results text instead of rows.
        search(search, "nobody");
        assertTrue(AppHost.texts(search).contains("No results found."));

        search(search, "sam");
        assertEquals("Sam Lee", AppHost.texts(search).get(AppHost.texts(search).size() - 1));
        // pick returns the dialog's question, and the toast checked next comes from confirming it.
        assertEquals("Send a friend request to Sam Lee?", pick(search));
        assertEquals("Friend request sent.", ShadowToast.getTextOfLatestToast());
        // The request lands unconfirmed on SAM's side and carries the rider's first name.
        assertTrue(OtherSide.backend("GET", "user/customer_friend_unconfirmed?user_id=" + SAM, null, null)
                .toString().contains("Alex"));

        search(search, "wang");
        // LIN became a friend through befriend above, so confirming is refused with a toast.
        pick(search);
        assertEquals("This user is already your friend.", ShadowToast.getTextOfLatestToast());
    }

    /** By QR code: Lin's code adds Lin at once; again, one's own and a driver's code are refused. */
    @Test
    public void scanFriendsQrCode() throws Exception {
        Activity search = open(main());
        // For each of the first three codes the scanner finishes, so scan returns true, and the
        // toast tells the outcome: 1003 is LIN, 1001 the rider.
        assertTrue(scan(search, "Elsaro.QrCode=1003"));
        assertEquals("Friend request sent.", ShadowToast.getTextOfLatestToast());
        // A scanned code adds the friend at once with no confirmation dialog: LIN's own list
        // already names the rider.
        assertTrue(friendsOf(LIN).contains("Alex"));
        assertTrue(scan(search, "Elsaro.QrCode=1003"));
        assertEquals("This user is already your friend.", ShadowToast.getTextOfLatestToast());
        assertTrue(scan(search, "Elsaro.QrCode=1001"));
        assertEquals("You cannot add yourself as a friend.", ShadowToast.getTextOfLatestToast());
        // The provider-prefixed code is refused inside the scanner. It stays open, so scan returns
        // false, and the toast calls the code invalid.
        assertFalse(scan(search, "ElsaroProvider.QrCode=501"));
        assertEquals("This is not a valid Elsaro QR code.", ShadowToast.getTextOfLatestToast());
    }

    /** Friends, "+": the search screen. */
    public static Activity open(Activity main) throws Exception {
        Activity list = friendList(main);
        list.findViewById(R.id.toolbar_add_icon_friend_list).performClick();
        return AppHost.openNext();
    }

    static void search(Activity search, String query) throws Exception {
        EditText field = search.findViewById(R.id.edittext_search_friend_search_activity);
        field.setText(query);
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key and is the only
        // trigger these tests use; step then lets the results arrive.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        step();
    }

    /** Taps the first result and confirms; returns the question asked. */
    static String pick(Activity search) throws Exception {
        RecyclerView results = search.findViewById(R.id.rv_friend_search_activity);
        // The tap goes to layout_item_friend_chooser inside result 0, not to the row's root view.
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_item_friend_chooser).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        String question = ((TextView) confirm.findViewById(android.R.id.message)).getText().toString();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        step();
        return question;
    }

    /** Scans the code shown by the other phone; true if the scanner returned it to the search screen. */
    static boolean scan(Activity search, String code) throws Exception {
        // The scanner view is given the code's 300 by 300 bitmap as its frame before the scan
        // screen opens.
        ZXingScannerView.setFrame(QRCode.from(code).withSize(300, 300).bitmap());
        search.findViewById(R.id.button_scan_qr_code_friend_search_activity).performClick();
        Activity scanner = AppHost.openNext();
        AppHost.settle();
        // A scanner still open after settle has refused the code, and nothing is passed back.
        if (!scanner.isFinishing()) {
            return false;
        }
        // The finished scanner's result code and intent are handed to the search screen by hand;
        // step then lets the friend request it triggers run.
        shadowOf(search).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        step();
        return true;
    }
}
