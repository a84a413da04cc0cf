// Stand-in for com.amazonaws.services.s3.AmazonS3Client (aws-android-sdk-s3; S3 is Amazon's
// server): a client of the in-process store of TransferUtility.
package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;

public class AmazonS3Client implements AmazonS3 {

    private final CognitoCachingCredentialsProvider mCredentialsProvider;
    private Region mRegion;

    public AmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider) {
        mCredentialsProvider = credentialsProvider;
    }

    @Override
    public void setRegion(Region region) {
        mRegion = region;
    }
}
