/*
 * Groups three flight time objects: published departure, published arrival and estimated gate
 * arrival. Each is a separate nullable reference set on its own, so a reader must null-check every
 * one, and no method here relates or orders them.
 */
package com.elsaro.elsaro.REST.Model;

public class OperationalTimeModel {
    private FlightTimeModel publishedDeparture;
    private FlightTimeModel publishedArrival;
    private FlightTimeModel estimatedGateArrival;

    public FlightTimeModel getPublishedDeparture() {
        return publishedDeparture;
    }

    public void setPublishedDeparture(FlightTimeModel publishedDeparture) {
        this.publishedDeparture = publishedDeparture;
    }

    public FlightTimeModel getPublishedArrival() {
        return publishedArrival;
    }

    public void setPublishedArrival(FlightTimeModel publishedArrival) {
        this.publishedArrival = publishedArrival;
    }

    public FlightTimeModel getEstimatedGateArrival() {
        return estimatedGateArrival;
    }

    public void setEstimatedGateArrival(FlightTimeModel estimatedGateArrival) {
        this.estimatedGateArrival = estimatedGateArrival;
    }
}
