/*
 * Runs the friend list screen end to end under Robolectric. Each test logs the rider in through
 * main, lets other riders act through call, befriend and the FirebaseUtil methods, opens the
 * screen with friendList, then clicks row buttons and compares AppHost.texts. Rows are addressed
 * by adapter position, and section headers count as positions. Firebase values are read back with
 * OtherSide.firebase to check what the rider's actions wrote for the other riders.
 */
package com.elsaro.elsaro.friend.list;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.OtherSide;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.FirebaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static com.elsaro.elsaro.friend.Riders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendListTest {

    /** Sam and Lin asked the rider; the rider accepts Sam, declines Lin, then removes Sam. */
    @Test
    public void acceptDeclineAndDeleteFriends() throws Exception {
        Activity main = main();
        // direct=0 leaves these as unconfirmed requests to the rider, unlike befriend's direct=1.
        // Both must exist before the list opens so its first fetch loads them.
        call("POST", "user/customer_friend?user_id=" + SAM + "&friend_id=" + RIDER + "&direct=0");
        call("POST", "user/customer_friend?user_id=" + LIN + "&friend_id=" + RIDER + "&direct=0");
        Activity list = friendList(main);
        // Headers are rows too: the Requests header is position 0 and the first request is
        // position 1, which is why click below targets row 1.
        assertEquals(Arrays.asList("Friends", "Requests", "Sam Lee", "Accept", "Decline", "Lin Wang", "Accept", "Decline"),
                AppHost.texts(list));

        // Accepting SAM moves that row into a new Friends section, which leaves LIN's request at
        // position 1 for the decline that follows.
        click(list, 1, R.id.button_request_accept_item_friend_list);
        assertEquals(Arrays.asList("Friends", "Requests", "Lin Wang", "Accept", "Decline", "Friends", "Sam Lee",
                "Request location"), AppHost.texts(list));
        // The accept must reach the backend: SAM's own friend list now holds the rider's first
        // name.
        assertTrue(friendsOf(SAM).contains("Alex"));

        click(list, 1, R.id.button_request_decline_item_friend_list);
        assertEquals(Arrays.asList("Friends", "Friends", "Sam Lee", "Request location"), AppHost.texts(list));
        // Declining also removes the request on the backend, so the rider's unconfirmed list
        // answers EMPTY_LIST.
        assertEquals("EMPTY_LIST", call("GET", "user/customer_friend_unconfirmed?user_id=" + RIDER));

        click(list, 1, R.id.button_delete_item_friend_list);
        // Delete asks first and removes nothing until the positive button is pressed; step then
        // lets the delete reply arrive.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remove this friend from your list?",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        step();
        // With no friends and no requests left, only the empty-list message remains.
        assertEquals(Arrays.asList("Friends", "You have not added any friends yet."), AppHost.texts(list));
        assertEquals("EMPTY_LIST", call("GET", "user/customer_friend?user_id=" + SAM));
    }

    /** A request withdrawn before the answer is an error; offline the list comes from the cache and a pull ends. */
    @Test
    public void withdrawnRequestAndOffline() throws Exception {
        Activity main = main();
        befriend(RIDER, LIN);
        call("POST", "user/customer_friend?user_id=" + SAM + "&friend_id=" + RIDER + "&direct=0");
        Activity list = friendList(main);
        // The request is withdrawn after the list loaded it, so the row still offers Accept while
        // the backend no longer holds the request.
        call("DELETE", "user/customer_friend?user_id=" + SAM + "&friend_id=" + RIDER);
        click(list, 1, R.id.button_request_accept_item_friend_list);
        // The accept then fails with only a generic toast, and SAM's list stays empty, so no
        // friendship was made.
        assertEquals("Sorry, something went wrong. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertTrue(friendsOf(SAM).contains("EMPTY_LIST"));
        // Lin has not signed in to the app yet: no sharing state to ask
        click(list, 3, R.id.button_location_request_item_friend_list);
        // Row 3 is LIN's friend row, after the Requests header, SAM's request and the Friends
        // header.
        assertEquals("Friend not available", ShadowToast.getTextOfLatestToast());

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Reopened without a network, the list comes from the cache. It shows only the confirmed
        // friend LIN, with no Requests section, and is followed by the connection bar with RETRY.
        list = friendList(main);
        assertEquals(Arrays.asList("Friends", "Lin Wang", "Request location", "Can't connect to Acme", "RETRY"),
                AppHost.texts(list));
        // pull turns the spinner on before calling the listener, so false here means the offline
        // refresh switched it off again.
        assertFalse(pull(list).isRefreshing());
    }

    /** Landscape: the rider scrolls down, pulls, scrolls back up and pulls again before the replies. */
    @Test
    @Config(qualifiers = "land")
    public void pullTwiceBeforeTheReplies() throws Exception {
        Activity main = main();
        befriend(RIDER, LIN);
        call("POST", "user/customer_friend?user_id=" + SAM + "&friend_id=" + RIDER + "&direct=0");
        Activity list = friendList(main);
        RecyclerView rows = list.findViewById(R.id.rv_list_friend_lisst);
        // In landscape the rows can scroll. The two pulls come from different offsets with no step
        // between them, so both refreshes are in flight together.
        rows.scrollBy(0, 1000);
        pull(list);
        rows.scrollBy(0, -1000);
        pull(list);
        step();
        // Four rows remain after both replies: the Requests header, SAM's request, the Friends
        // header and LIN. The second refresh therefore did not add the rows twice.
        assertEquals(4, rows.getAdapter().getItemCount());
    }

    /** The rider pulls the list down: the spinner shows and the list refreshes. */
    static SwipeRefreshLayout pull(Activity list) {
        SwipeRefreshLayout layout = list.findViewById(R.id.srl_friend_list);
        // The spinner is turned on by hand, and the private mListener is then called as the layout
        // would call it at the end of a real pull gesture.
        layout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        return layout;
    }

    /** The rider asks Sam to share; Sam rejects; asked again while Sam shares with Lin. */
    @Test
    public void askFriendToShareLocation() throws Exception {
        Activity main = main();
        befriend(RIDER, SAM);
        // loggedIn gives SAM a Firebase node. In withdrawnRequestAndOffline, LIN has none and the
        // same request is refused.
        loggedIn(SAM);
        Activity list = friendList(main);
        click(list, 1, R.id.button_location_request_item_friend_list);
        assertEquals("Request sent.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Friends", "Friends", "Sam Lee", "Pending confirmation"), AppHost.texts(list));
        // While the request is pending, the button shows Pending confirmation and is disabled, so
        // a second request cannot be sent.
        assertFalse(button(list, 1, R.id.button_location_request_item_friend_list).isEnabled());
        // The request writes the rider's id and first name under SAM's node (users/1002), and a
        // sharing_status of 3 under the rider's own node (users/1001).
        assertEquals(RIDER, OtherSide.firebase("users/1002/share/metadata/shared_user_id"));
        assertEquals("Alex", OtherSide.firebase("users/1002/share/metadata/shared_user_first_name"));
        assertEquals(3L, OtherSide.firebase("users/1001/share/metadata/sharing_status"));

        // When SAM's app rejects, the row goes back to Request location and is enabled again.
        FirebaseUtil.rejectTrackingRequest(SAM, RIDER, IGNORE);
        step();
        assertEquals(Arrays.asList("Friends", "Friends", "Sam Lee", "Request location"), AppHost.texts(list));
        assertTrue(button(list, 1, R.id.button_location_request_item_friend_list).isEnabled());

        loggedIn(LIN);
        // Once SAM is engaged with LIN, the rider's next request is refused, and the rider's
        // shared_user_id reads -1.
        FirebaseUtil.sendFriendRequest(LIN, "Lin", "Wang", SAM, "Sam", "Lee", IGNORE);
        step();
        click(list, 1, R.id.button_location_request_item_friend_list);
        assertEquals("Friend not available", ShadowToast.getTextOfLatestToast());
        assertEquals(-1L, OtherSide.firebase("users/1001/share/metadata/shared_user_id"));
    }

    /** From the list: Lin asks; declined, asked again, shared (Sam's row blocked), stopped. */
    @Test
    public void answerFromTheListAndStopSharing() throws Exception {
        Activity main = main();
        befriend(RIDER, SAM);
        befriend(RIDER, LIN);
        loggedIn(LIN);
        Activity list = friendList(main);
        FirebaseUtil.sendFriendRequest(RIDER, "Alex", "Morgan", LIN, "Lin", "Wang", IGNORE);
        step();
        // LIN's row is position 2 (the header, SAM, then LIN). LIN's request replaces Request
        // location with Decline and Share my location.
        assertEquals(Arrays.asList("Friends", "Friends", "Sam Lee", "Request location", "Lin Wang", "Decline",
                "Share my location"), AppHost.texts(list));
        click(list, 2, R.id.button_request_decline_item_friend_list);
        // Declining sets LIN's shared_user_id to -1 and turns the row back to Request location.
        assertEquals(-1L, OtherSide.firebase("users/1003/share/metadata/shared_user_id"));
        assertEquals(Arrays.asList("Friends", "Friends", "Sam Lee", "Request location", "Lin Wang", "Request location"),
                AppHost.texts(list));

        FirebaseUtil.sendFriendRequest(RIDER, "Alex", "Morgan", LIN, "Lin", "Wang", IGNORE);
        step();
        // Clicked while a request is waiting, the same button shares the rider's location, and its
        // label becomes Stop sharing.
        click(list, 2, R.id.button_location_request_item_friend_list);
        assertEquals(Arrays.asList("Friends", "Friends", "Sam Lee", "Request location", "Lin Wang", "Stop sharing"),
                AppHost.texts(list));
        assertFalse(button(list, 1, R.id.button_location_request_item_friend_list).isEnabled());
        assertEquals(2L, OtherSide.firebase("users/1003/share/metadata/sharing_status"));
        // While sharing, the rider's position (AppHost.LAT) is written under the rider's node and
        // exactly one notification is posted.
        assertEquals(AppHost.LAT, OtherSide.firebase("users/1001/share/shared_location/lat"));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());

        // Stop sharing undoes it all: the status reads 0, the stored latitude 0.0, the
        // notification is gone and SAM's button works again.
        click(list, 2, R.id.button_location_request_item_friend_list);
        assertEquals(Arrays.asList("Friends", "Friends", "Sam Lee", "Request location", "Lin Wang", "Request location"),
                AppHost.texts(list));
        assertTrue(button(list, 1, R.id.button_location_request_item_friend_list).isEnabled());
        assertEquals(0L, OtherSide.firebase("users/1003/share/metadata/sharing_status"));
        assertEquals(0.0, OtherSide.firebase("users/1001/share/shared_location/lat"));
        assertEquals(0, shadowOf(notifications).size());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
     * reaches only rows currently bound on screen.
     */
    static View button(Activity list, int row, int id) {
        RecyclerView rows = list.findViewById(R.id.rv_list_friend_lisst);
        return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    static void click(Activity list, int row, int id) throws Exception {
        // Callers assert right after click, so step here is what lets toasts and row labels
        // reflect the reply.
        button(list, row, id).performClick();
        step();
    }
}
