/*
 * Carries one route's overview polyline object and nothing else; the reference is null until
 * setOverview_polyline stores one.
 */
package com.elsaro.elsaro.REST.Model;

public class GoogleDirectionsRoute {
    private GoogleDirectionsPolyline overview_polyline;

    public GoogleDirectionsPolyline getOverview_polyline() {
        return overview_polyline;
    }

    public void setOverview_polyline(GoogleDirectionsPolyline overview_polyline) {
        this.overview_polyline = overview_polyline;
    }
}
