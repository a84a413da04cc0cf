package com.elsaro.elsaro.REST.Model;

import java.util.List;

/**
 * Reply of the directions request; status is "OK" when routes were found.
 */
public class GoogleDirectionsResponse {
    /**
     * Check that status equals "OK" before reading routes; nothing here guarantees routes is set
     * otherwise.
     */
    private String status;
    private List<GoogleDirectionsRoute> routes;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<GoogleDirectionsRoute> getRoutes() {
        return routes;
    }

    public void setRoutes(List<GoogleDirectionsRoute> routes) {
        this.routes = routes;
    }
}
