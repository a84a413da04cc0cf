/*
 * Shows a title-less dialog with a QR code for the given user id, encoded as the prefix
 * "Elsaro.QrCode=" plus the id. onCreate sets up the window, binds views through ButterKnife and
 * measures the title bar to pick the bitmap size. It then starts QRCodeMakerTask on the thread
 * pool. The task draws the bitmap off the UI thread with QRGen and puts it into the image view in
 * onPostExecute. mDialogWidth is written before the task starts and is only read by the task, so
 * binding and measuring must come before generateQRCode.
 */
package com.elsaro.elsaro.FavoriteDrivers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.SingleToast;

import net.glxn.qrgen.android.QRCode;

public class QRCodeDialog extends Dialog {

    private static final String TAG = QRCodeDialog.class.getSimpleName();
    private Context mContext;
    private int mDialogWidth;

    @BindView(R.id.qrcode_image_qrcode_dialog)
    ImageView mQRImage;
    @BindView(R.id.title_layout_qrcode_dialog)
    RelativeLayout mTitleLayout;

    /**
     * Appended to the prefix in generateQRCode; for example, id 42 encodes the text
     * "Elsaro.QrCode=42".
     */
    private long mUserId;

    public QRCodeDialog(@NonNull Context context, long userId) {
        super(context);
        mContext = context;
        mUserId = userId;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.dialog_qrcode);

        // Copying the current attributes first means only width, height and dim change.
        // Full-width, content-height, with the screen behind darkened to 0.8.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount=0.8f;
        getWindow().setAttributes(lp);

        // Binding must come first, or mTitleLayout is still null when it is measured.
        ButterKnife.bind(this);
        // The title bar's measured width is used as the QR code size
        mTitleLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measured unconstrained, before the dialog is laid out: the bar's own width, at least its
        // minimum width.
        mDialogWidth = mTitleLayout.getMeasuredWidth();
        generateQRCode();
    }

    private void generateQRCode() {
        String encodedValue="Elsaro.QrCode=" + mUserId;
        if (!encodedValue.equalsIgnoreCase(""))
            new QRCodeMakerTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,encodedValue);
        else {
            SingleToast.show(mContext.getResources().getString(R.string.toast_exception));
        }
    }

    @OnClick(R.id.close_qrcode_dialog)
    void close() {
        dismiss();
    }

    private class QRCodeMakerTask extends AsyncTask<String,Void,Bitmap> {

        @Override
        protected Bitmap doInBackground(String... strings) {
            // The same width is given for both sides, so the bitmap is square and as wide as the
            // measured title bar.
            return QRCode.from(strings[0]).withSize(mDialogWidth,mDialogWidth).bitmap();
        }

        @Override
        protected void onPostExecute(Bitmap image) {
            try{
                // onPostExecute runs on the UI thread, so the view can be updated here; any
                // failure shows the general error toast.
                mQRImage.setImageBitmap(image);
            } catch (Exception e) {
                SingleToast.show(mContext.getResources().getString(R.string.toast_exception));
                e.printStackTrace();
            }
        }
    }
}
