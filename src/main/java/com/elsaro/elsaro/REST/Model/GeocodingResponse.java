/*
 * Holds a list of geocode results; the list is null, not empty, until setResults is called.
 */
package com.elsaro.elsaro.REST.Model;

import java.util.List;

public class GeocodingResponse {
    private List<GeocodeResultModel> results;

    public List<GeocodeResultModel> getResults() {
        return results;
    }

    public void setResults(List<GeocodeResultModel> results) {
        this.results = results;
    }
}
