// Stand-in for com.google.android.gms.maps.model.JointType (play-services-maps, served only as an
// AndroidX build): how polyline segments join.
package com.google.android.gms.maps.model;

public final class JointType {

    public static final int ROUND = 2;

    private JointType() {
    }
}
