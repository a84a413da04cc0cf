// Stand-in for com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
// (aws-android-sdk-s3; S3 is Amazon's server): one transfer's state and its listener.
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {

    private final int mId;
    TransferListener mListener;
    TransferState mState = TransferState.IN_PROGRESS;

    TransferObserver(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public TransferState getState() {
        return mState;
    }

    public void setTransferListener(TransferListener listener) {
        mListener = listener;
    }
}
