package com.elsaro.elsaro.REST.Model;

/**
 * Reply that carries only a result, the name of a BackendResponse.Status.
 */
public class ServerResponse {
    /**
     * Stays null when unset; compare it by value with a status name.
     */
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
