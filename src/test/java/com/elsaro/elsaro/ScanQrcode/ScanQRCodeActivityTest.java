/*
 * Drives ScanQRCodeActivity with generated frames instead of a camera: show() renders a text as a
 * 400x400 QR code, hands it to ZXingScannerView.setFrame and settles so the scanner reads it.
 * scanner(from) starts the activity with a request source, and the first test pairs sources 1 and
 * 2 with a code prefix and a result extra by index. The second test refuses the camera permission
 * and checks that resuming does not ask again.
 */
package com.elsaro.elsaro.ScanQrcode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.R;

import net.glxn.qrgen.android.QRCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scanner as the friend search and the driver search open it. */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeActivityTest {

    /**
     * Builds the activity through setup with ARG_REQUEST_FROM and returns the controller, so a
     * test can drive pause and resume itself.
     */
    private static ActivityController<ScanQRCodeActivity> scanner(int from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanQRCodeActivity.class)
                .putExtra(ScanQRCodeActivity.ARG_REQUEST_FROM, from);
        return Robolectric.buildActivity(ScanQRCodeActivity.class, intent).setup();
    }

    private static void show(String code) throws InterruptedException {
        // setFrame is static, so the frame stays set across scanner instances until replaced.
        ZXingScannerView.setFrame(QRCode.from(code).withSize(400, 400).bitmap());
        AppHost.settle();
    }

    /** A code of the right kind without a number in it is not valid, and the camera goes on to the next one. */
    @Test
    public void codeWithoutANumber() throws Exception {
        AppHost.start();
        String[] prefixes = {"Elsaro.QrCode=", "ElsaroProvider.QrCode="};
        String[] extras = {ScanQRCodeActivity.USER_ID, ScanQRCodeActivity.DRIVER_ID};
        // Source 1 pairs with "Elsaro.QrCode=" and USER_ID, source 2 with "ElsaroProvider.QrCode="
        // and DRIVER_ID, both read at index from - 1.
        for (int from = 1; from <= 2; from++) {
            // Clears the last loop's frame so the new scanner does not read it on start.
            ZXingScannerView.setFrame(null);
            ScanQRCodeActivity scan = scanner(from).get();
            // The prefix is right but "Carlos" is no number: the not-valid toast shows and the
            // scanner stays open to read the next frame.
            show(prefixes[from - 1] + "Carlos");
            assertEquals(scan.getString(R.string.scan_qrcode_not_valid_code), ShadowToast.getTextOfLatestToast());
            show(prefixes[from - 1] + "505");
            assertTrue(scan.isFinishing());
            // "505" is read as the long 505; the default 0 would show the extra is missing.
            assertEquals(505, shadowOf(scan).getResultIntent().getLongExtra(extras[from - 1], 0));
        }
    }

    /** The rider refuses the camera: coming back from the system's question, the scanner does not ask again. */
    @Test
    public void cameraRefused() throws Exception {
        AppHost.start();
        // Denied before the activity is built, so its first setup asks for the camera.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<ScanQRCodeActivity> scan = scanner(ScanQRCodeActivity.FROM_FAVORITE_DRIVER);
        ShadowActivity.PermissionsRequest asked = shadowOf(scan.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Pause, the denied answer and resume follow the order of a return from the system's
        // permission dialog.
        scan.pause();
        scan.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        scan.resume();
        // assertSame shows the last request is the very object from the start, so resuming made no
        // new request.
        assertSame(asked, shadowOf(scan.get()).getLastRequestedPermission());
    }
}
