package com.elsaro.elsaro.friend;

import android.app.Activity;
import android.support.design.widget.NavigationView;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.OtherSide;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.FirebaseUtil;
import com.elsaro.elsaro.Utils.PrefUtil;

/**
 * The friends tests' common steps: the rider reaching the main screen and the friend list through
 * the app, and the other riders' apps acting on the backend stand-in and the Firebase tree.
 */
public final class Riders {

    public static final long RIDER = 1001, SAM = 1002, LIN = 1003;

    /** A fresh run where the rider (payment set up before) logs in: the main screen, its services running. */
    public static Activity main() throws Exception {
        AppHost.start();
        // Set before login so the first-signup steps are skipped and login lands on the main
        // screen.
        PrefUtil.setBoolean(Constant.IS_INITIAL_SIGNUP_DONE, true);
        Activity main = AppHost.login("rider", "rider123");
        AppHost.settle();
        // The services are run after settle, once login has started them.
        AppHost.runServices();
        return main;
    }

    /** Drawer, Friends: the friend list once its lists and the sharing state arrived. */
    public static Activity friendList(Activity main) throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_friends, 0);
        AppHost.settle();
        Activity list = AppHost.openNext();
        // The list screen loads its lists and sharing state in the background, so it is stepped
        // before it is returned.
        step();
        return list;
    }

    /** Lets replies, Firebase events and the services the app started run. */
    public static void step() throws Exception {
        // A second settle follows runServices, since the services may post more replies and
        // events.
        AppHost.settle();
        AppHost.runServices();
        AppHost.settle();
    }

    /** Another rider's app on the backend stand-in (user_id in the query); the reply's result. */
    public static String call(String verb, String pathAndQuery) throws Exception {
        // Only POST sends a body, "{}"; getAsString throws if the reply has no "result".
        return OtherSide.backend(verb, pathAndQuery, null, verb.equals("POST") ? "{}" : null).get("result").getAsString();
    }

    /** The other rider's friend list as their app gets it. */
    public static String friendsOf(long user) throws Exception {
        // The whole reply comes back as text; the tests look in it for a first name or EMPTY_LIST.
        return OtherSide.backend("GET", "user/customer_friend?user_id=" + user, null, null).toString();
    }

    /** Makes the two riders friends, as scanning the friend's QR code does. */
    public static void befriend(long user, long friend) throws Exception {
        // direct=1 makes the friendship at once; direct=0, used in the tests, leaves a request for
        // the rider to answer.
        call("POST", "user/customer_friend?user_id=" + user + "&friend_id=" + friend + "&direct=1");
    }

    /** The other rider's app after its login: its node in the Firebase tree. */
    public static void loggedIn(long user) throws Exception {
        // Without this node the rider gets "Friend not available" for this friend, as with Lin in
        // FriendListTest.
        FirebaseUtil.createInitialUserNode("device-" + user, user, IGNORE);
        AppHost.settle();
    }

    /**
     * For calls whose outcome the tests check through the Firebase tree or the screen, not the
     * callback.
     */
    public static final FirebaseUtil.FirebaseUtilListener IGNORE = new FirebaseUtil.FirebaseUtilListener() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError() {
        }
    };

    private Riders() {
    }
}
