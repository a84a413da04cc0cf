/*
 * Scans QR codes with the camera and hands the id found in one back to the calling activity.
 * onCreate places a ZXing scanner view, limited to QR codes, inside the bound frame and reads the
 * caller mode from ARG_REQUEST_FROM. onResume starts the camera, asking for the camera permission
 * through EasyPermissions when it is missing, and onPause stops it. handleResult receives each
 * decoded code and takes the user id or the driver id after a fixed prefix, depending on the mode.
 * A nonzero id goes to sendResult and the screen closes; any other code shows a toast and scanning
 * continues.
 */
package com.elsaro.elsaro.ScanQrcode;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.SingleToast;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ScanQRCodeActivity extends BaseActivity implements ZXingScannerView.ResultHandler, EasyPermissions.PermissionCallbacks {

    /**
     * Keys and request code shared with callers. The scanned id travels as a long under DRIVER_ID
     * or USER_ID.
     */
    public static final String DRIVER_ID = "driver_id";
    public static final String USER_ID = "user_id";
    public static final int REQUEST_CODE = 238;
    /**
     * Values of the ARG_REQUEST_FROM extra. They choose which prefix handleResult accepts and
     * which extra sendResult writes.
     */
    public static final int FROM_FRIEND_SEARCH = 1;
    public static final int FROM_FAVORITE_DRIVER = 2;
    public static String ARG_REQUEST_FROM = "request_from";
    private static final String TAG = "Scanning Activity";
    private ZXingScannerView mScannerView;
    @BindView(R.id.frame_scan_qrcode)
    ViewGroup mFrame;
    /**
     * Parsed ids, where 0 means no valid id. A code carrying the id 0 is therefore rejected like a
     * malformed one.
     */
    private long mDriverId = 0;
    private long mUserId = 0;
    /**
     * Stays 0 when the intent has no ARG_REQUEST_FROM extra. handleResult and sendResult act only
     * for the values 1 and 2.
     */
    private int mFrom;
    private final int RC_CAMERA = 2345;
    /**
     * Set by onPermissionsDenied and never reset in this instance. Later resumes then skip the
     * permission request.
     */
    private boolean mCameraDenied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        ElsaroApplication.init(this);
        ButterKnife.bind(this);
        setToolbar();

        // The view is created before onResume runs, because startCamera uses it on every resume.
        mScannerView = new ZXingScannerView(this);
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        // Restricting decoding to QR codes keeps other barcode types from reaching handleResult.
        mScannerView.setFormats(formats);
        mFrame.addView(mScannerView);
        Log.e(TAG, "init");

        if (getIntent().hasExtra(ARG_REQUEST_FROM))
            mFrom = getIntent().getIntExtra(ARG_REQUEST_FROM, 0);
    }

    private void setToolbar() {
        // If the toolbar or the support action bar is missing, a cast or a null dereference
        // throws. The catch logs it and leaves the screen without a title or up button.
        try {
            Toolbar mToolBar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(getString(R.string.scan_qrcode_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera restarts on every resume, since onPause stops it and the permission dialog itself
     * pauses the activity. Once the user has refused the camera, a resume does not ask again.
     */
    public void onResume() {
        super.onResume();
        startCamera();
    }

    /**
     * EasyPermissions runs this method again once RC_CAMERA is granted. The camera therefore
     * starts right after the dialog closes.
     */
    @AfterPermissionGranted(RC_CAMERA)
    void startCamera() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // The handler is registered before the camera starts, so decoded codes reach
            // handleResult.
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
            Log.e(TAG, "Camera started");
        } else if (!mCameraDenied) {
            // The message string is shown as the rationale. The answer comes back through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camera_message),
                    RC_CAMERA, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();  // Stop camera on pause
        Log.e(TAG, "Camera paused");
    }

    @Override
    public void handleResult(Result rawResult) {
        // Each rejecting branch calls resumeCameraPreview with this handler so the next code can
        // be scanned. Accepting branches close the screen instead.
        String result = rawResult.getText();
        switch (mFrom) {
            case FROM_FRIEND_SEARCH:
                // contains plus replace removes the prefix wherever it appears. For
                // "Elsaro.QrCode=42" the id is 42, and any text left that is not a plain number
                // gives the invalid id 0.
                if (result.contains("Elsaro.QrCode=")) {
                    try {
                        mUserId = Long.valueOf(result.replace("Elsaro.QrCode=", ""));
                    } catch (NumberFormatException e) {
                        mUserId = 0;
                    }
                    if (mUserId != 0)
                        sendResult();
                    else {
                        showNotValidError();
                        mScannerView.resumeCameraPreview(this);
                    }
                } else {
                    showNotValidError();
                    mScannerView.resumeCameraPreview(this);
                }
                break;

            case FROM_FAVORITE_DRIVER:
                // The driver prefix holds the user prefix as a substring only at an offset, so
                // "Elsaro.QrCode=" matches a driver code too. Each code type is accepted only by
                // its own mFrom mode.
                if (result.contains("ElsaroProvider.QrCode=")) {
                    try {
                        // For "ElsaroProvider.QrCode=15", mDriverId becomes 15. A number outside
                        // the long range also throws NumberFormatException and becomes 0.
                        mDriverId = Long.valueOf(result.replace("ElsaroProvider.QrCode=", ""));
                    } catch (NumberFormatException e) {
                        mDriverId = 0;
                    }
                    if (mDriverId != 0)
                        sendResult();
                    else {
                        showNotValidError();
                        mScannerView.resumeCameraPreview(this);
                    }
                } else {
                    showNotValidError();
                    mScannerView.resumeCameraPreview(this);
                }
                break;
        }
    }


    /**
     * Puts the id for the current mode into a result intent under USER_ID or DRIVER_ID, marks it
     * RESULT_OK, and leaves through onBackPressed.
     */
    private void sendResult() {
        Intent result = new Intent();
        switch (mFrom) {
            case FROM_FRIEND_SEARCH:
                result.putExtra(USER_ID, mUserId);
                break;
            case FROM_FAVORITE_DRIVER:
                result.putExtra(DRIVER_ID, mDriverId);
                break;
        }
        // The result is set before the activity closes, so the caller receives the id with it.
        setResult(RESULT_OK, result);
        onBackPressed();
    }

    private void showNotValidError() {
        SingleToast.show(getResources().getString(R.string.scan_qrcode_not_valid_code));
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        mCameraDenied = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system answer to EasyPermissions. EasyPermissions calls the grant or deny
        // callback above and, on a grant, startCamera.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
