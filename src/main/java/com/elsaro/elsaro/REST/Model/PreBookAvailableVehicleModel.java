/*
 * Pairs one available vehicle type with its fare estimate, so a list of these gives a price next
 * to each vehicle option. The no-argument constructor leaves both null; the two-argument one takes
 * the vehicle first, then the estimate.
 */
package com.elsaro.elsaro.REST.Model;

public class PreBookAvailableVehicleModel {
    private AvailableVehicle vehicle_type;
    private PreBookEstimateFareModel estimate_price;

    public PreBookAvailableVehicleModel() {
    }

    public PreBookAvailableVehicleModel(AvailableVehicle vehicle_type, PreBookEstimateFareModel estimate_price) {
        this.vehicle_type = vehicle_type;
        this.estimate_price = estimate_price;
    }

    public AvailableVehicle getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(AvailableVehicle vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public PreBookEstimateFareModel getEstimate_price() {
        return estimate_price;
    }

    public void setEstimate_price(PreBookEstimateFareModel estimate_price) {
        this.estimate_price = estimate_price;
    }
}
