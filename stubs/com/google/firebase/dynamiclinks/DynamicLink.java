// Stand-in for com.google.firebase.dynamiclinks.DynamicLink (firebase-dynamic-links, not on this
// build's classpath): its Builder composes the long link
// https://<domain>/?link=<deep link>&apn=<Android package>&ibi=<iOS bundle id>.
// With no shortening server here, buildShortDynamicLink gives that long link as the short link
// (so FirebaseDynamicLinks.getDynamicLink can read it back) and it plus "d=1" as the preview link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {

    private DynamicLink() {
    }

    public static final class Builder {

        private Uri mLink;
        private String mDomain;
        private AndroidParameters mAndroidParameters;
        private IosParameters mIosParameters;

        Builder() {
        }

        public Builder setLink(Uri link) {
            mLink = link;
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            mDomain = domain;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            mAndroidParameters = parameters;
            return this;
        }

        public Builder setIosParameters(IosParameters parameters) {
            mIosParameters = parameters;
            return this;
        }

        /**
         * The suffix argument is ignored here, and the Task comes back already complete from
         * Tasks.forResult, so listeners run without waiting; the real library asks Google's server
         * for the short link and completes the Task only when that reply arrives.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            Uri.Builder builder = new Uri.Builder().scheme("https").authority(mDomain).path("/");
            builder.appendQueryParameter("link", mLink.toString());
            if (mAndroidParameters != null) {
                builder.appendQueryParameter("apn", mAndroidParameters.mPackageName);
            }
            if (mIosParameters != null) {
                builder.appendQueryParameter("ibi", mIosParameters.mBundleId);
            }
            final Uri shortLink = builder.build();
            final Uri previewLink = shortLink.buildUpon().appendQueryParameter("d", "1").build();
            return Tasks.<ShortDynamicLink>forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return shortLink;
                }

                @Override
                public Uri getPreviewLink() {
                    return previewLink;
                }
            });
        }
    }

    public static final class AndroidParameters {

        private final String mPackageName;

        private AndroidParameters(String packageName) {
            mPackageName = packageName;
        }

        public static final class Builder {

            private final String mPackageName;

            public Builder(String packageName) {
                mPackageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(mPackageName);
            }
        }
    }

    public static final class IosParameters {

        private final String mBundleId;

        private IosParameters(String bundleId) {
            mBundleId = bundleId;
        }

        public static final class Builder {

            private final String mBundleId;

            public Builder(String bundleId) {
                mBundleId = bundleId;
            }

            public IosParameters build() {
                return new IosParameters(mBundleId);
            }
        }
    }
}
