package com.elsaro.elsaro.REST.Model;

/**
 * Body of the support-ticket request: the trip and the text of the report.
 */
public class ReportItemRequestModel {
    /**
     * trip_id stays 0 if never set and is sent anyway, so set it before sending.
     */
    private long trip_id;
    private String content;

    public long getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(long trip_id) {
        this.trip_id = trip_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
