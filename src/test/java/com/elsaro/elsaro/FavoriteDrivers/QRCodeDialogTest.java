/*
 * Checks the rider's own QR code from the friend search screen. The bitmap shown in the dialog is
 * decoded back with ZXing and must hold the rider's id, 1001, in the app's prefix format; closing
 * then dismisses the dialog.
 */
package com.elsaro.elsaro.FavoriteDrivers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.elsaro.elsaro.AppHost;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.friend.search.FriendSearchActivityTest;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.elsaro.elsaro.friend.Riders.main;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class QRCodeDialogTest {

    /** Add Friend, My QR code: the code of the rider's id, for a friend's app to scan; Close. */
    @Test
    public void showsMyQrCode() throws Exception {
        Activity search = FriendSearchActivityTest.open(main());
        search.findViewById(R.id.button_my_qr_code_friend_search_activity).performClick();
        QRCodeDialog dialog = (QRCodeDialog) ShadowDialog.getLatestDialog();
        ImageView image = dialog.findViewById(R.id.qrcode_image_qrcode_dialog);
        // The image is set after the dialog shows, so the test waits for a drawable before reading
        // it.
        AppHost.waitFor(() -> image.getDrawable() != null);
        Bitmap code = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // ZXing reads ARGB pixels row by row. Width is the stride, so the array covers the whole
        // bitmap with no padding.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals("Elsaro.QrCode=1001", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

        dialog.findViewById(R.id.close_qrcode_dialog).performClick();
        AppHost.settle(); // ButterKnife re-enables clicks (app-wide) on the next main-looper turn
        assertFalse(dialog.isShowing());
    }
}
