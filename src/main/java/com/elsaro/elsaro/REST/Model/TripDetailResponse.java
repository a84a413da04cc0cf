package com.elsaro.elsaro.REST.Model;

/**
 * Reply of the negotiated trip request; result is a BackendResponse.Status name.
 */
public class TripDetailResponse {
    private String result;
    /**
     * Read data only after checking result; nothing here guarantees that it is set.
     */
    private TripDetailModel data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public TripDetailModel getData() {
        return data;
    }

    public void setData(TripDetailModel data) {
        this.data = data;
    }
}
