package com.elsaro.elsaro.REST.Model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The overview line of a route. Google sends it as an encoded polyline string (points); getDecodedPoints
 * turns it into map points.
 */
public class GoogleDirectionsPolyline {
    private String points;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    /**
     * Each coordinate is the difference from the previous one, in 1e-5 degrees, zig-zag signed and
     * written as 5-bit chunks, each chunk plus 63 as a character and 0x20 marking that more follow.
     */
    public List<LatLng> getDecodedPoints() {
        List<LatLng> decoded = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        // points must be set: a null string throws here, and an empty one yields an empty list.
        while (index < points.length()) {
            int[] value = new int[2];
            for (int i = 0; i < 2; i++) {
                int shift = 0;
                int result = 0;
                int chunk;
                do {
                    // A truncated string throws StringIndexOutOfBoundsException here, in the
                    // middle of a value.
                    chunk = points.charAt(index++) - 63;
                    result |= (chunk & 0x1f) << shift;
                    shift += 5;
                } while (chunk >= 0x20);
                // Undo the zig-zag sign: odd means negative. For example, 3 gives ~1 = -2, and 4
                // gives 2.
                value[i] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            // Running sums, since every pair is an offset from the point before it.
            lat += value[0];
            lng += value[1];
            // For example, a sum of 3850000 becomes 38.5 degrees.
            decoded.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return decoded;
    }
}
