/*
 * Wraps a single geocode result, reusing GeocodeResultModel, and stays null until set.
 */
package com.elsaro.elsaro.REST.Model;

public class PlaceDetailResponse {
    private GeocodeResultModel result;

    public GeocodeResultModel getResult() {
        return result;
    }

    public void setResult(GeocodeResultModel result) {
        this.result = result;
    }
}
