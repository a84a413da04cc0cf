// Stand-in for com.google.android.gms.common.api.Api (play-services-base, served only as an
// AndroidX build): names a Play services API that a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {

    private final String mName;

    public Api(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
