package com.elsaro.elsaro.REST.Model;

/**
 * A flight time as local date and time, yyyy-MM-dd'T'HH:mm:ss.SSS.
 */
public class FlightTimeModel {
    /**
     * The string has no zone or offset, so parse it as a local time, not as an instant.
     */
    private String dateLocal;

    public String getDateLocal() {
        return dateLocal;
    }

    public void setDateLocal(String dateLocal) {
        this.dateLocal = dateLocal;
    }
}
