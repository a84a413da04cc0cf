package com.elsaro.elsaro;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsaro.backend.BackendServer;
import com.elsaro.elsaro.Login.LoginActivity;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;
import com.google.firebase.database.FirebaseDatabase;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import io.realm.Realm;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run, shared by Launch and the tests: the backend stand-in, the two endpoint
 * settings, the device's location, opening the activities the app starts, and reading a screen.
 */
public final class AppHost {

    /** Times Square, inside the backend stand-in's city. */
    public static final double LAT = 40.7580, LNG = -73.9855;

    /** Fresh stand-ins (backend, Firebase tree, Realm store), the settings and the device. */
    public static void start() {
        // PrefUtil and SingleToast keep the preferences and toast of the run that loaded them;
        // each run has a new application, so they are pointed at this run's.
        try {
            // The reflective writes below fail with IllegalStateException if a field is renamed.
            Field editor = PrefUtil.class.getDeclaredField("sEditor");
            editor.setAccessible(true);
            editor.set(null, ElsaroApplication.sSharedPreferences.edit());
            Field toast = SingleToast.class.getDeclaredField("sToast");
            toast.setAccessible(true);
            toast.set(null, ElsaroApplication.sToast);
            // An earlier run's screens stay subscribed to the one EventBus, its last ButterKnife
            // click may leave clicks off (a post turns them on again), and its started screens wait.
            freshEventBus();
            // A static flag shared by every ButterKnife click handler; if left false, the first
            // click of this run would be dropped.
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
            // the app's singletons start anew, as in a new process
            for (Class<?> type : new Class<?>[]{BookTripHelper.class, RealmController.class}) {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            // Drains intents that earlier runs started, so openNext returns only this run's
            // screens.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // dropped
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Resets come before start(), so the endpoint properties point at this run's server.
        BackendServer.reset();
        FirebaseDatabase.reset();
        Realm.deleteRealm(null);
        System.setProperty("elsaro.endpoint", BackendServer.start());
        System.setProperty("elsaro.google.endpoint", BackendServer.googleUrl());
        // The same fix goes to both providers, so the app reads LAT/LNG from either one; accuracy
        // is 5 m and the time is now.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LNG);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        // Granted up front, so permission checks pass and no prompt interrupts a test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA);
    }

    /**
     * A new default EventBus: activities of earlier runs in this JVM are never destroyed and stay
     * registered on the old one, where they would still answer this run's events.
     */
    public static void freshEventBus() throws ReflectiveOperationException {
        // Clearing the cached instance makes the next EventBus.getDefault() build a new bus with
        // no subscribers.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Logs in on the Login screen as a rider of the backend stand-in; returns the screen it opens. */
    public static Activity login(String usernameOrEmail, String password) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.username_email_loginActivity)).setText(usernameOrEmail);
        ((TextView) login.findViewById(R.id.password_loginActivity)).setText(password);
        login.findViewById(R.id.loginButton_loginActivity).performClick();
        // The result is ignored. If no screen starts within 10 s, openNext returns null and the
        // caller fails on it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return openNext();
    }

    /** Runs the main looper, in short bounded steps, until the condition holds (or 10 s pass). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls about every 20 ms for up to 10000 ms of wall clock. Returns false on timeout, so
        // callers that need the condition assert it.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            // Idles before each check, so a condition already true still lets queued main-looper
            // work run once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets delayed posts and network replies of the current screen arrive (about a second). */
    public static void settle() throws InterruptedException {
        // 40 rounds of 50 ms of looper time plus 25 ms of real sleep: 2 s of looper time, about 1
        // s of wall clock for network threads.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    /** The next activity the app started, opened as the system would, or null. */
    @SuppressWarnings("unchecked")
    public static Activity openNext() throws ClassNotFoundException {
        // Consumes the intent; a second call returns the activity started after it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent with no component (an implicit one) cannot be mapped to a class, so it returns
        // null like an empty queue.
        if (next == null || next.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, as a launch would.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The texts of the activity's shown views, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so its children are skipped too.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Saves the activity's window as target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Needs a laid-out window: createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory of the test run.
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Static, so it outlives a run; entries from earlier applications are replaced below.
     */
    private static final Map<String, ServiceController<? extends Service>> sServices = new HashMap<>();

    /**
     * Runs the services the app started since the last call, as the system would: one instance per
     * service of this application, created on its first start (again after it stopped itself).
     */
    @SuppressWarnings("unchecked")
    public static void runServices() throws ClassNotFoundException {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            String name = next.getComponent().getClassName();
            ServiceController<? extends Service> service = sServices.get(name);
            // Builds a new service when none exists, when it belongs to an earlier run's
            // application, or when it stopped itself, like a fresh system start.
            if (service == null || service.get().getApplication() != RuntimeEnvironment.getApplication()
                    || shadowOf(service.get()).isStoppedBySelf()) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), next).create();
                sServices.put(name, service);
            }
            // Every start is delivered with flags 0 and start id 1.
            service.withIntent(next).startCommand(0, 1);
        }
    }

    private AppHost() {
    }
}
