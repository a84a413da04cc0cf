package com.elsaro.elsaro.friend;

import android.app.Activity;
import android.support.design.widget.NavigationView;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.FirebaseUtil;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * The friends tests' common steps: a rider reaching the main screen and the friend list through the
 * app, and the other rider's app acting on the backend stand-in and the Firebase tree.
 */
public final class Riders {

    public static final long RIDER = 1001, SAM = 1002, LIN = 1003;

    /** Logs in (first login: the payment screen, Continue) and returns the main screen. */
    public static Activity main(String user, String password) throws Exception {
        Activity payment = AppHost.login(user, password);
        payment.findViewById(R.id.continue_paymentOptionsActivity).performClick();
        Activity main = AppHost.openNext();
        AppHost.settle();
        AppHost.runServices();
        return main;
    }

    /** Drawer, Friends: the friend list once its lists arrived. */
    public static Activity friendList(Activity main) throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_friends, 0);
        AppHost.settle();
        Activity list = AppHost.openNext();
        AppHost.settle();
        AppHost.runServices();
        AppHost.settle();
        return list;
    }

    /** The other rider's app calling the backend stand-in; returns the reply's JSON text. */
    public static String call(String verb, String pathAndQuery) throws Exception {
        HttpURLConnection connection = (HttpURLConnection)
                new URL(System.getProperty("elsaro.endpoint") + pathAndQuery).openConnection();
        connection.setRequestMethod(verb);
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Makes the two riders friends, the way scanning each other's QR code does. */
    public static void befriend(long user, long friend) throws Exception {
        call("POST", "user/customer_friend?user_id=" + user + "&friend_id=" + friend + "&direct=1");
    }

    /** The other rider's app after its login: its node in the Firebase tree. */
    public static void loggedIn(long user) {
        FirebaseUtil.createInitialUserNode("device-" + user, user, IGNORE);
    }

    /** A value of the Firebase tree, as the other rider's app reads it. */
    public static Object value(String path) throws Exception {
        final Object[] value = {null, null};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
                value[1] = Boolean.TRUE;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        AppHost.waitFor(() -> value[1] != null);
        return value[0];
    }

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
