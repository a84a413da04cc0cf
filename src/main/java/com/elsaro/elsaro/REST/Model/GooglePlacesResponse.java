package com.elsaro.elsaro.REST.Model;

import java.util.List;

/**
 * Reply of the autocomplete request; status is "OK" when predictions were found.
 */
public class GooglePlacesResponse {
    /**
     * Only "OK" means predictions holds results. Check status before reading predictions, which
     * may be null otherwise.
     */
    private String status;
    private List<GooglePlacePredictionModel> predictions;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<GooglePlacePredictionModel> getPredictions() {
        return predictions;
    }

    public void setPredictions(List<GooglePlacePredictionModel> predictions) {
        this.predictions = predictions;
    }
}
