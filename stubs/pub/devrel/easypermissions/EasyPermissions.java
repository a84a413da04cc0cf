// Stand-in for pub.devrel.easypermissions.EasyPermissions (easypermissions, served only as an
// AndroidX build), made for the app's three screens that ask for permissions (login, main map, QR
// scanner) over the support library: hasPermissions checks each one, requestPermissions asks the
// system at once (the rationale text is not shown), and onRequestPermissionsResult tells the
// screen what it got and, if it got everything, runs its @AfterPermissionGranted methods of that
// request code again.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    private EasyPermissions() {
    }

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        ActivityCompat.requestPermissions(host, perms, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionCallbacks screen) {
        List<String> got = new ArrayList<>();
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? got : refused).add(permissions[i]);
        }
        if (!got.isEmpty()) {
            screen.onPermissionsGranted(requestCode, got);
        }
        if (!refused.isEmpty()) {
            screen.onPermissionsDenied(requestCode, refused);
        } else if (!got.isEmpty()) {
            // Only the screen's own class is searched here; the library also looks in its
            // superclasses.
            for (Method method : screen.getClass().getDeclaredMethods()) {
                AfterPermissionGranted mark = method.getAnnotation(AfterPermissionGranted.class);
                if (mark != null && mark.value() == requestCode) {
                    method.setAccessible(true);
                    try {
                        method.invoke(screen);
                    } catch (ReflectiveOperationException e) {
                        Log.w(screen.getClass().getSimpleName(), method.getName() + " after the permission", e);
                    }
                }
            }
        }
    }
}
