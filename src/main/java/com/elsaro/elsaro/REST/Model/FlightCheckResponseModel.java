/*
 * Pairs one appendix object with a list of flight detail entries; both start null and are filled
 * only through the setters, which store the given references without copying.
 */
package com.elsaro.elsaro.REST.Model;

import java.util.List;

public class FlightCheckResponseModel {
    private FlightCheckAppendixModel appendix;
    private List<FlightDetailModel> flightStatuses;

    public FlightCheckAppendixModel getAppendix() {
        return appendix;
    }

    public void setAppendix(FlightCheckAppendixModel appendix) {
        this.appendix = appendix;
    }

    public List<FlightDetailModel> getFlightStatuses() {
        return flightStatuses;
    }

    public void setFlightStatuses(List<FlightDetailModel> flightStatuses) {
        this.flightStatuses = flightStatuses;
    }
}
