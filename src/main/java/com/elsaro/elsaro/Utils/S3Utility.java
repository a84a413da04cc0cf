/*
 * Builds an S3 transfer setup in one chain that the constructor starts. First comes a Cognito
 * caching credentials provider for the identity pool, then an AmazonS3Client bound to those
 * credentials, then a TransferUtility over that client and the context. The credentials and the
 * client both use the US East 1 region. Once the constructor returns, getTransferUtility gives the
 * ready instance, and calling setAmazonS3Client again replaces both the client and the utility.
 */
package com.elsaro.elsaro.Utils;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;

public class S3Utility {
    private Context mContext;
    public static final String IDENTITY_POOL_ID = "YOUR_IDENTITY_POOL_ID";
    private AmazonS3 mAmazonS3;
    private TransferUtility mTransferUtility;
    public S3Utility(Context context) {
        mContext = context;
        credentialsProvider();
    }
    public void credentialsProvider(){
        // Initialize the Amazon Cognito credentials provider
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                mContext,
                IDENTITY_POOL_ID, // Identity Pool ID
                Regions.US_EAST_1 // Region
        );
        setAmazonS3Client(credentialsProvider);
    }
    public void setAmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider){
        mAmazonS3 = new AmazonS3Client(credentialsProvider);
        mAmazonS3.setRegion(Region.getRegion(Regions.US_EAST_1));
        // The transfer utility is built last because it needs mAmazonS3 to be set already.
        setTransferUtility();
    }
    public void setTransferUtility(){
        mTransferUtility = new TransferUtility(mAmazonS3, mContext);
    }
    public TransferUtility getTransferUtility(){
        return mTransferUtility;
    }
}
