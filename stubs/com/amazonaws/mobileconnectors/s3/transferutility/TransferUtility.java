// Stand-in for com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
// (aws-android-sdk-s3; S3 is Amazon's server): uploads go to an in-process store, the directory
// STORE_DIR/BUCKET/KEY (under java.io.tmpdir), from which the backend stand-in serves
// GET /files/{bucket}/{key}. The copy runs on the main looper after upload() returns, telling the
// observer's listener IN_PROGRESS, the progress, then COMPLETED (or onError and FAILED).
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.services.s3.AmazonS3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TransferUtility {

    /** Root of the in-process S3 store: an object lives at STORE_DIR/BUCKET/KEY. */
    public static final File STORE_DIR = new File(System.getProperty("java.io.tmpdir"), "elsaro-s3");

    private static int sNextId = 1;

    private final AmazonS3 mS3;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public TransferUtility(AmazonS3 s3, Context context) {
        mS3 = s3;
    }

    public TransferObserver upload(String bucket, String key, final File file) {
        final TransferObserver observer = new TransferObserver(sNextId++);
        // Writes to a local folder instead of to S3 as the SDK does. The AmazonS3 client is never
        // used.
        final File target = new File(new File(STORE_DIR, bucket), key);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                TransferListener listener = observer.mListener;
                if (listener != null) {
                    listener.onStateChanged(observer.getId(), TransferState.IN_PROGRESS);
                    listener.onProgressChanged(observer.getId(), 0, file.length());
                }
                try {
                    copy(file, target);
                    observer.mState = TransferState.COMPLETED;
                    if (listener != null) {
                        listener.onProgressChanged(observer.getId(), target.length(), target.length());
                        listener.onStateChanged(observer.getId(), TransferState.COMPLETED);
                    }
                } catch (IOException e) {
                    observer.mState = TransferState.FAILED;
                    if (listener != null) {
                        listener.onError(observer.getId(), e);
                        listener.onStateChanged(observer.getId(), TransferState.FAILED);
                    }
                }
            }
        });
        return observer;
    }

    private static void copy(File source, File target) throws IOException {
        target.getParentFile().mkdirs();
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
