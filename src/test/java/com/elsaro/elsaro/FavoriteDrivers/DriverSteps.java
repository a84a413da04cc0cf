package com.elsaro.elsaro.FavoriteDrivers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.RetrofitInstance;
import com.elsaro.elsaro.home.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;



import static org.robolectric.Shadows.shadowOf;

/** A rider's way into the favourite-driver screens and a look at them, shared by their tests. */
public final class DriverSteps {

    /** The main screen fromDrawer went through. */
    public static MainActivity main;

    /** The next screen of that class the app started, opened as the system would (others are dropped). */
    public static <A extends Activity> A open(Class<A> type) {
        // Takes started intents off the queue in order; intents for other classes are consumed and
        // lost, so a later open of that class will not find them.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                // setup() runs the whole create-to-resume sequence, with the app's own intent as
                // the screen's intent.
                return Robolectric.buildActivity(type, next).setup().get();
            }
        }
        throw new AssertionError("the app started no " + type.getSimpleName());
    }

    /** Logs in and opens the favourite drivers as the drawer does (its intent). */
    public static ActivityController<FavoriteDriverActivity> favourites(String user, String password) throws Exception {
        AppHost.login(user, password);
        // Built without an intent, as the drawer item starts it; settling lets the list load from
        // the backend.
        ActivityController<FavoriteDriverActivity> screen = Robolectric.buildActivity(FavoriteDriverActivity.class).setup();
        AppHost.settle();
        return screen;
    }

    /** Logs in, leaves the payment screen for the main screen and opens a drawer item's screen. */
    public static <A extends Activity> A fromDrawer(String user, String password, int item, Class<A> type) throws Exception {
        // Login leaves the rider on the payment options screen, and continue starts the main
        // screen.
        AppHost.login(user, password).findViewById(R.id.continue_paymentOptionsActivity).performClick();
        main = open(MainActivity.class);
        AppHost.settle();
        // Calls the drawer listener directly with the menu item rather than tapping the drawer
        // view.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        AppHost.settle(); // the drawer opens the screen 300 ms after the tap
        A screen = open(type);
        AppHost.settle();
        return screen;
    }

    /** The backend stand-in through the app's own Retrofit, to read what it now holds. */
    public static <T> T backend(Class<T> service) {
        // Uses the app's own Retrofit instance, so it reaches the same backend the screens talk
        // to.
        return RetrofitInstance.getRetrofitInstance().create(service);
    }

    /** Taps a view in the row at the adapter position of the list. */
    public static void tap(Activity screen, int list, int position, int view) throws Exception {
        RecyclerView rv = screen.findViewById(list);
        // Fails with a NullPointerException if the row at that position is not laid out, so tests
        // set a tall screen to keep every row on it.
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
        AppHost.settle();
    }

    /** Taps the button, searches the query in PlacesActivity, picks the first place and returns it. */
    public static void pickPlace(Activity screen, View button, String query) throws Exception {
        button.performClick();
        // The pending request's intent is kept, because receiveResult matches the result to it.
        Intent started = shadowOf(screen).peekNextStartedActivityForResult().intent;
        Activity places = open(com.elsaro.elsaro.Places.PlacesActivity.class);
        ((EditText) places.findViewById(R.id.search_field_searchPlacesFragment)).setText(query);
        ListView list = places.findViewById(R.id.list_view_searchPlacesFragment);
        AppHost.waitFor(() -> list.getCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The picked place is returned only once the screen finishes, so its result is read after
        // that.
        AppHost.waitFor(places::isFinishing);
        // Passes the result back to the waiting screen as the system would after a finish.
        shadowOf(screen).receiveResult(started, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        AppHost.settle();
    }

    /** Taps the promo row, adds the code in PromotionsActivity, picks it and returns it. */
    public static void pickPromo(Activity screen, View row, String code) throws Exception {
        row.performClick();
        Intent started = shadowOf(screen).peekNextStartedActivityForResult().intent;
        Activity promotions = open(com.elsaro.elsaro.Promotions.PromotionsActivity.class);
        ((EditText) promotions.findViewById(R.id.promo_code_promotionsActivity)).setText(code);
        promotions.findViewById(R.id.add_promotionsActivity).performClick();
        ListView list = promotions.findViewById(R.id.list_promotionsActivity);
        AppHost.waitFor(() -> list.getCount() > 0);
        // Picks the first row by position alone; no row view is passed.
        list.performItemClick(null, 0, 0);
        AppHost.waitFor(promotions::isFinishing);
        shadowOf(screen).receiveResult(started, shadowOf(promotions).getResultCode(), shadowOf(promotions).getResultIntent());
        AppHost.settle();
    }

    /** The texts of the latest dialog shown. */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Walks the tree depth first, so texts come in layout order. A hidden group is skipped
     * together with all its children.
     */
    private static void collect(View view, List<String> texts) {
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view.isShown() && view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Reads a private field by reflection. getDeclaredField sees only the object's own class, not
     * its superclasses, and throws if the name is renamed.
     */
    public static Object get(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private DriverSteps() {
    }
}
