package com.elsaro.elsaro;

import android.app.Activity;
import android.os.Looper;
import android.app.AlertDialog;
import android.support.design.widget.NavigationView;

import com.elsaro.elsaro.Utils.PrefUtil;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/**
 * The other side of a run, for the account tests: the backend stand-in called as another client
 * would (raw HTTP), the Firebase tree read as another app would, and the app's drawer and dialogs.
 */
public final class OtherSide {

    /** A call to the backend stand-in with the given api token (or none); the reply envelope. */
    public static JsonObject backend(String verb, String path, String token, String json) throws Exception {
        // Paths carry no leading slash, so elsaro.endpoint must end with "/".
        Request.Builder request = new Request.Builder().url(System.getProperty("elsaro.endpoint") + path)
                .method(verb, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("ECARRIDE-TOKEN", token);
        }
        // The reply must be a JSON object; anything else throws.
        return new JsonParser().parse(new OkHttpClient().newCall(request.build()).execute().body().string()).getAsJsonObject();
    }

    /** The value at the path of the Firebase tree (null if none), read once. */
    public static Object firebase(String path) throws Exception {
        // Index 0 holds the value and index 1 the done flag; an array lets the listener write
        // them.
        final Object[] value = {null, false};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
                value[1] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read also ends the wait, and null is returned.
                value[1] = true;
            }
        });
        AppHost.waitFor(() -> (Boolean) value[1]);
        return value[0];
    }

    /** Picks the drawer item of the main screen and opens the screen it starts. */
    public static Activity drawer(Activity main, int item) throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Runs 300 ms of main-looper time so the drawer item's delayed action can start its
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppHost.openNext();
    }

    /** A fresh run where the rider (payment set up before) logs in and opens Settings from the drawer. */
    public static Activity settings() throws Exception {
        AppHost.start();
        PrefUtil.setBoolean(Constant.IS_INITIAL_SIGNUP_DONE, true);
        return drawer(AppHost.login("rider", "rider123"), R.id.nav_settings);
    }

    /** Title and message of the dialog shown last, or "" if none is showing. */
    public static String dialog() throws Exception {
        AppHost.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog that was dismissed counts as none.
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        return shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage();
    }

    private OtherSide() {
    }
}
