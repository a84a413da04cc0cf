// Stand-in for me.dm7.barcodescanner.zxing.ZXingScannerView (dm7 barcodescanner, whose camera is a
// device): a view whose camera sees the picture a run puts there with setFrame(Bitmap), shown
// while the camera is on. A frame is taken FRAME_MS after startCamera and after each
// resumeCameraPreview; the ZXing core decodes it (MultiFormatReader over an RGBLuminanceSource,
// limited to the formats set), and a code found goes on the main looper to the result handler,
// which is then cleared, as after a real scan, until resumeCameraPreview gives one again.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ZXingScannerView extends View {

    /** Time between the camera starting (or resuming) and the frame it decodes. */
    public static final long FRAME_MS = 100;

    private static Bitmap sFrame;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<BarcodeFormat> mFormats;
    private ResultHandler mResultHandler;
    private boolean mCameraOn;

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    public ZXingScannerView(Context context) {
        super(context);
    }

    /** What the camera sees from now on (null: nothing); set by a run, not by the app. */
    public static void setFrame(Bitmap frame) {
        sFrame = frame;
    }

    public void setFormats(List<BarcodeFormat> formats) {
        mFormats = formats;
    }

    public void setResultHandler(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    public void startCamera() {
        mCameraOn = true;
        invalidate();
        scanNextFrame();
    }

    public void stopCamera() {
        mCameraOn = false;
        invalidate();
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
        scanNextFrame();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCameraOn && sFrame != null) {
            canvas.drawBitmap(sFrame, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }

    private void scanNextFrame() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mCameraOn || mResultHandler == null || sFrame == null) {
                    return;
                }
                Result result = decode(sFrame);
                // With no code in the frame, nothing more is tried until the next startCamera or
                // resumeCameraPreview; the library keeps decoding camera frames.
                if (result != null) {
                    ResultHandler handler = mResultHandler;
                    mResultHandler = null;
                    handler.handleResult(result);
                }
            }
        }, FRAME_MS);
    }

    private Result decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (mFormats != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, mFormats);
        }
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }
}
