// Stand-in for com.amazonaws.auth.CognitoCachingCredentialsProvider (aws-android-sdk-core; Cognito
// is Amazon's server): names the identity pool; the in-process S3 store asks for no credentials.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider {

    private final String mIdentityPoolId;
    private final Regions mRegion;

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
        mIdentityPoolId = identityPoolId;
        mRegion = region;
    }
}
