package com.elsaro.elsaro.REST.Model;

import java.util.List;

/**
 * The airlines and airports named by the flights of a flight-status reply.
 */
public class FlightCheckAppendixModel {
    /**
     * Either list stays null until set. Nothing here indexes them, so finding an entry means
     * scanning the list.
     */
    private List<AirlineModel> airlines;
    private List<AirportModel> airports;

    public List<AirlineModel> getAirlines() {
        return airlines;
    }

    public void setAirlines(List<AirlineModel> airlines) {
        this.airlines = airlines;
    }

    public List<AirportModel> getAirports() {
        return airports;
    }

    public void setAirports(List<AirportModel> airports) {
        this.airports = airports;
    }
}
