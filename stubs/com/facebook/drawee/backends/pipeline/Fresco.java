// Stand-in for com.facebook.drawee.backends.pipeline.Fresco (fresco 1.10.0, whose initialize
// loads native libraries through SoLoader and fails under Robolectric): SimpleDraweeView's images
// are loaded by Picasso, which needs no set-up, so there is nothing to initialize.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    private Fresco() {
    }

    /**
     * Does nothing here, while Fresco's initialize sets up its image pipeline.
     */
    public static void initialize(Context context) {
    }
}
