package com.elsaro.elsaro.REST.Model;

import java.util.List;

/**
 * Reply of the nearby-vehicle request; result is a BackendResponse.Status name.
 */
public class EstimatedTimeResponse {
    private String result;
    private Data data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Minutes until the nearest vehicle could arrive (-1 when none), and the vehicles nearby.
     */
    public static class Data {
        /**
         * A primitive, so if it is never set it stays 0, not -1, and reads as an arrival in zero
         * minutes.
         */
        private int estimate_time;
        /**
         * Stays null until set; nothing here defaults it to an empty list.
         */
        private List<VehicleBasic> vehicle_list;

        public int getEstimate_time() {
            return estimate_time;
        }

        public void setEstimate_time(int estimate_time) {
            this.estimate_time = estimate_time;
        }

        public List<VehicleBasic> getVehicle_list() {
            return vehicle_list;
        }

        public void setVehicle_list(List<VehicleBasic> vehicle_list) {
            this.vehicle_list = vehicle_list;
        }
    }
}
