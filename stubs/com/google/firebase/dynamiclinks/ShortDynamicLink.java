// Stand-in for com.google.firebase.dynamiclinks.ShortDynamicLink (firebase-dynamic-links, not on
// this build's classpath): the result of DynamicLink.Builder.buildShortDynamicLink.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {

    Uri getShortLink();

    Uri getPreviewLink();

    @interface Suffix {
        /**
         * The library also defines UNGUESSABLE as 1.
         */
        int SHORT = 2;
    }
}
