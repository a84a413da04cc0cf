// Stand-in for com.amazonaws.mobileconnectors.s3.transferutility.TransferState (aws-android-sdk-s3;
// S3 is Amazon's server): the states an upload to the in-process store goes through.
package com.amazonaws.mobileconnectors.s3.transferutility;

/**
 * The SDK's enum has more states.
 */
public enum TransferState {
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
