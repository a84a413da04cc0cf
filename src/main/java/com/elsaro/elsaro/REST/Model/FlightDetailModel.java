/*
 * Describes one flight by a status string, its two airport codes, its times and its terminals, in
 * a mutable bean. The airport codes are plain strings, and nothing here joins them to airport
 * records. The times and terminals sit in separate objects, so a reader goes from the flight to
 * operationalTimes or airportResources and then to the field.
 */
package com.elsaro.elsaro.REST.Model;

/**
 * One flight of a flight-status reply. status "C" means cancelled.
 */
public class FlightDetailModel {
    private String status;
    private String departureAirportFsCode;
    private String arrivalAirportFsCode;
    private OperationalTimeModel operationalTimes;
    /**
     * Null until set, so callers must check it before reading a terminal, and must then check the
     * terminal itself too.
     */
    private AirportResources airportResources;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDepartureAirportFsCode() {
        return departureAirportFsCode;
    }

    public void setDepartureAirportFsCode(String departureAirportFsCode) {
        this.departureAirportFsCode = departureAirportFsCode;
    }

    public String getArrivalAirportFsCode() {
        return arrivalAirportFsCode;
    }

    public void setArrivalAirportFsCode(String arrivalAirportFsCode) {
        this.arrivalAirportFsCode = arrivalAirportFsCode;
    }

    public OperationalTimeModel getOperationalTimes() {
        return operationalTimes;
    }

    public void setOperationalTimes(OperationalTimeModel operationalTimes) {
        this.operationalTimes = operationalTimes;
    }

    public AirportResources getAirportResources() {
        return airportResources;
    }

    public void setAirportResources(AirportResources airportResources) {
        this.airportResources = airportResources;
    }

    /**
     * The departure and arrival terminals; either may be null.
     */
    public static class AirportResources {
        /**
         * Static, so it can be built and filled on its own, without a FlightDetailModel to hold
         * it.
         */
        private String departureTerminal;
        private String arrivalTerminal;

        public String getDepartureTerminal() {
            return departureTerminal;
        }

        public void setDepartureTerminal(String departureTerminal) {
            this.departureTerminal = departureTerminal;
        }

        public String getArrivalTerminal() {
            return arrivalTerminal;
        }

        public void setArrivalTerminal(String arrivalTerminal) {
            this.arrivalTerminal = arrivalTerminal;
        }
    }
}
