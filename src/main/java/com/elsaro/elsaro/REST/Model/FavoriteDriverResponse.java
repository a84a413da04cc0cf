package com.elsaro.elsaro.REST.Model;

/**
 * Reply of the favourite-driver requests; result is a BackendResponse.Status name.
 */
public class FavoriteDriverResponse {
    /**
     * Stays null if unset; check it before comparing with a status name.
     */
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
