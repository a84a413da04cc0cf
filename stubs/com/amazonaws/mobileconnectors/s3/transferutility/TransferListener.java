// Stand-in for com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
// (aws-android-sdk-s3; S3 is Amazon's server): hears a transfer's state and progress on the main
// looper.
package com.amazonaws.mobileconnectors.s3.transferutility;

public interface TransferListener {

    void onStateChanged(int id, TransferState state);

    void onProgressChanged(int id, long bytesCurrent, long bytesTotal);

    void onError(int id, Exception ex);
}
