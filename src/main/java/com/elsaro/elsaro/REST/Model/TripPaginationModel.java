package com.elsaro.elsaro.REST.Model;

/**
 * Holds the user and the page asked for in the past-trip request.
 */
public class TripPaginationModel {
    private long user_id;
    /**
     * page and size default to 0 when unset and are sent anyway, so set both explicitly.
     */
    private int page;
    private int size;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
