// Stand-in for com.amazonaws.services.s3.AmazonS3 (aws-android-sdk-s3; S3 is Amazon's server): an
// S3 client, here for the in-process store of TransferUtility.
package com.amazonaws.services.s3;

import com.amazonaws.regions.Region;

public interface AmazonS3 {

    void setRegion(Region region);
}
