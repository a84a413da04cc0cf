// Stand-in for com.google.android.gms.maps.model.MapStyleOptions (play-services-maps, served only
// as an AndroidX build): a map style as its JSON text, read from a raw resource.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class MapStyleOptions {

    private final String mJson;

    public MapStyleOptions(String json) {
        mJson = json;
    }

    /** The style's JSON text (read by the GoogleMap stand-in). */
    public String getJson() {
        return mJson;
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) throws Resources.NotFoundException {
        try {
            InputStream in = context.getResources().openRawResource(resourceId);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return new MapStyleOptions(out.toString("UTF-8"));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new Resources.NotFoundException("Failed to read resource " + resourceId + ": " + e);
        }
    }
}
