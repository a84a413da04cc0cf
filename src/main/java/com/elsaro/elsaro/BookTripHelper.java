/*
 * Single process-wide holder for the trip being booked. Pickup and destination go in as an
 * available-vehicle request and come back out rebuilt from the stored trip model. A vehicle list
 * moves from its setter to its getter with a pending flag that is raised on set and cleared on
 * read.
 */
package com.elsaro.elsaro;

import com.elsaro.elsaro.REST.Model.AvailableVehicleModel;
import com.elsaro.elsaro.REST.Model.AvailableVehicleRequestModel;
import com.elsaro.elsaro.REST.Model.BookTripModel;

import java.util.ArrayList;
import java.util.List;

public class BookTripHelper {
    static BookTripHelper instance;
    private BookTripModel bookTripModel = new BookTripModel();
    private List<AvailableVehicleModel> availableVehicleList = new ArrayList<AvailableVehicleModel>();
    private boolean pendingVehicleList = false;
    private boolean searchDriverFailed = false;

    public static BookTripHelper getInstance() {
        if (instance == null) {
            instance = new BookTripHelper();
        }
        return instance;
    }

    private BookTripHelper() {

    }

    public void setAvailableVehicleRequestData(AvailableVehicleRequestModel model) {
        // Starts a fresh trip model, discarding earlier booking data, then copies the user and
        // both endpoints.
        bookTripModel = new BookTripModel();
        bookTripModel.setUser_id(model.getUser_id());

        bookTripModel.setPickup_location(model.getPickup_location());
        bookTripModel.setPickup_lat(model.getPickup_lat());
        bookTripModel.setPickup_lng(model.getPickup_lng());

        bookTripModel.setDestination_location(model.getDestination_location());
        bookTripModel.setDestination_lat(model.getDestination_lat());
        bookTripModel.setDestination_lng(model.getDestination_lng());

    }

    public AvailableVehicleRequestModel getAvailableVehicleRequestData() {
        // Returns a new request on each call, holding only the user and endpoint fields of
        // whichever trip model was stored last.
        AvailableVehicleRequestModel model = new AvailableVehicleRequestModel();
        model.setUser_id(bookTripModel.getUser_id());
        model.setPickup_location(bookTripModel.getPickup_location());
        model.setPickup_lat(bookTripModel.getPickup_lat());
        model.setPickup_lng(bookTripModel.getPickup_lng());

        model.setDestination_location(bookTripModel.getDestination_location());
        model.setDestination_lat(bookTripModel.getDestination_lat());
        model.setDestination_lng(bookTripModel.getDestination_lng());

        return model;


    }

    public void setAvailableVehicleList(List<AvailableVehicleModel> availableVehicleList) {
        // Keeps the caller's list object itself and raises the pending flag for the next reader.
        this.availableVehicleList = availableVehicleList;
        pendingVehicleList = true;
    }

    public List<AvailableVehicleModel> getAvailableVehicleList() {
        // Reading clears the flag. A second read still returns the list but no longer reports it
        // as pending.
        pendingVehicleList = false;
        return availableVehicleList;
    }

    public boolean isPendingVehicleList() {
        return pendingVehicleList;
    }

    public void setPendingVehicleList(boolean pendingVehicleList) {
        this.pendingVehicleList = pendingVehicleList;
    }

    public boolean isSearchDriverFailed() {
        return searchDriverFailed;
    }

    public void setSearchDriverFailed(boolean searchDriverFailed) {
        this.searchDriverFailed = searchDriverFailed;
    }

    public void setBookTripData(BookTripModel bookTripData) {
        // Replaces the stored trip with the caller's object, which later getters read.
        bookTripModel = bookTripData;
    }

    public BookTripModel getBookTripData() {
        return bookTripModel;
    }
}
