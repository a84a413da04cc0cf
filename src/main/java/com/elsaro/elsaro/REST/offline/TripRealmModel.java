/*
 * Flattens a trip detail, its nested trip and optional user and driver, into one Realm row keyed
 * by trip id so trips can be read offline. The copying constructor reads every trip field and
 * parses the three time strings into longs. It fills the user and driver fields only when those
 * parts are present. The no-argument constructor and plain accessors let Realm create and fill
 * instances itself. Nothing here computes totals or checks that fields agree; values are stored as
 * received.
 */
package com.elsaro.elsaro.REST.offline;

import com.elsaro.elsaro.REST.Model.TripDetailModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TripRealmModel extends RealmObject {

    /**
     * Realm keeps at most one stored trip per tripId. copyToRealm with an id that already exists
     * fails, while copyToRealmOrUpdate overwrites that row.
     */
    @PrimaryKey
    private long tripId;
    private int payStatus;
    private double tripFare;
    private float distance;
    private int duration;
    private double tollFee;
    private double blackCarFund;
    private double gasSurcharge;
    private double tax;
    private String pickupLocation;
    private String driverName;
    private String tripStatusName;
    private double tip;
    private double promoSavingAmount;
    /**
     * Copied as received, not summed here from the fare, fee, tax, tip and promo fields.
     */
    private double userTotalAmount;
    private int tripStatus;
    private String destinationLocation;
    private String endLocation;
    private long startTime;
    private long acceptanceTime;
    /**
     * Filled from the detail's user part, not the driver; stays null when the detail has no user.
     */
    private String secondUserName;
    private String secondUserProfilePic;
    /**
     * 0 means no driver was attached, since only the driver block of the copying constructor sets
     * another value.
     */
    private long driverId;
    private String driverPhoneNumber;
    private String driverProfilePhoto;
    private long pickupTime;
    private float stopFare;

    public TripRealmModel(TripDetailModel tripDetailModel) {
        // Matches the default of a long field, but states the no-driver value that stays in place
        // if getDriver() returns null below.
        this.driverId  = 0;
        // getTrip() must be non-null. It is called once per field, so a missing trip fails here
        // with a NullPointerException before anything is stored.
        this.tripId = tripDetailModel.getTrip().getId();
        this.payStatus = tripDetailModel.getTrip().getPay_status();
        this.tripFare = tripDetailModel.getTrip().getTrip_fare();
        this.distance = tripDetailModel.getTrip().getDistance();
        this.duration = tripDetailModel.getTrip().getDuration();
        this.tollFee = tripDetailModel.getTrip().getToll_fee();
        this.blackCarFund = tripDetailModel.getTrip().getBlack_car_fund();
        this.gasSurcharge = tripDetailModel.getTrip().getGas_surcharge();
        this.tax = tripDetailModel.getTrip().getTax();
        this.pickupLocation = tripDetailModel.getTrip().getPickup_location();
        this.tripStatusName = tripDetailModel.getTrip().getTrip_status_name();
        this.tip = tripDetailModel.getTrip().getTip();
        this.promoSavingAmount = tripDetailModel.getTrip().getPromoSavingAmount();
        this.userTotalAmount = tripDetailModel.getTrip().getUser_total_amount();
        this.tripStatus = tripDetailModel.getTrip().getTrip_status();
        this.destinationLocation = tripDetailModel.getTrip().getDestination_location();
        this.endLocation = tripDetailModel.getTrip().getEnd_destination();
        // The three times arrive as strings and are parsed into longs, so "42" becomes 42L. A
        // null, empty or non-numeric string throws NumberFormatException, and the constructor
        // aborts without returning an object.
        this.startTime = Long.parseLong(tripDetailModel.getTrip().getStart_time());
        this.acceptanceTime = Long.parseLong(tripDetailModel.getTrip().getAcceptance_time());
        this.pickupTime = Long.parseLong(tripDetailModel.getTrip().getPickup_time());
        this.stopFare = tripDetailModel.getTrip().getStop_fare();
        // A detail without a user leaves both second-user fields null rather than empty.
        if (tripDetailModel.getUser() != null) {
            this.secondUserName = tripDetailModel.getUser().getFullName();
            this.secondUserProfilePic = tripDetailModel.getUser().getProfilePhoto();
        }
        // A detail without a driver leaves driverId at 0, and the driver's name, phone and photo
        // null.
        if (tripDetailModel.getDriver() != null) {
            this.driverName = tripDetailModel.getDriver().getFull_name();
            this.driverId = tripDetailModel.getDriver().getId();
            this.driverPhoneNumber = tripDetailModel.getDriver().getPhone();
            this.driverProfilePhoto = tripDetailModel.getDriver().getProfile_photo_url();
        }
    }

    /**
     * Realm needs a public no-argument constructor to create instances when reading rows; driverId
     * starts at 0 here, as it does in the copying constructor.
     */
    public TripRealmModel() {
        this.driverId = 0;
    }

    public long getTripId() {
        return tripId;
    }

    /**
     * On an object Realm already manages, a change to the primary key is rejected, and every
     * setter must run inside a write transaction. An unmanaged instance simply takes the value.
     */
    public void setTripId(long tripId) {
        this.tripId = tripId;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public double getTripFare() {
        return tripFare;
    }

    public void setTripFare(double tripFare) {
        this.tripFare = tripFare;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public double getTollFee() {
        return tollFee;
    }

    public void setTollFee(double tollFee) {
        this.tollFee = tollFee;
    }

    public double getBlackCarFund() {
        return blackCarFund;
    }

    public void setBlackCarFund(double blackCarFund) {
        this.blackCarFund = blackCarFund;
    }

    public double getGasSurcharge() {
        return gasSurcharge;
    }

    public void setGasSurcharge(double gasSurcharge) {
        this.gasSurcharge = gasSurcharge;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public String getPickupLocation() {
        return pickupLocation;
    }

    public void setPickupLocation(String pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getTripStatusName() {
        return tripStatusName;
    }

    public void setTripStatusName(String tripStatusName) {
        this.tripStatusName = tripStatusName;
    }

    public double getTip() {
        return tip;
    }

    public void setTip(double tip) {
        this.tip = tip;
    }

    public double getPromoSavingAmount() {
        return promoSavingAmount;
    }

    public void setPromoSavingAmount(double promoSavingAmount) {
        this.promoSavingAmount = promoSavingAmount;
    }

    public double getUserTotalAmount() {
        return userTotalAmount;
    }

    public void setUserTotalAmount(double userTotalAmount) {
        this.userTotalAmount = userTotalAmount;
    }

    public int getTripStatus() {
        return tripStatus;
    }

    public void setTripStatus(int tripStatus) {
        this.tripStatus = tripStatus;
    }

    public String getDestinationLocation() {
        return destinationLocation;
    }

    public void setDestinationLocation(String destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getAcceptanceTime() {
        return acceptanceTime;
    }

    public void setAcceptanceTime(long acceptanceTime) {
        this.acceptanceTime = acceptanceTime;
    }

    public String getSecondUserName() {
        return secondUserName;
    }

    public void setSecondUserName(String secondUserName) {
        this.secondUserName = secondUserName;
    }

    public String getSecondUserProfilePic() {
        return secondUserProfilePic;
    }

    public void setSecondUserProfilePic(String secondUserProfilePic) {
        this.secondUserProfilePic = secondUserProfilePic;
    }

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public String getDriverPhoneNumber() {
        return driverPhoneNumber;
    }

    public void setDriverPhoneNumber(String driverPhoneNumber) {
        this.driverPhoneNumber = driverPhoneNumber;
    }

    public String getDriverProfilePhoto() {
        return driverProfilePhoto;
    }

    public void setDriverProfilePhoto(String driverProfilePhoto) {
        this.driverProfilePhoto = driverProfilePhoto;
    }

    public long getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(long pickupTime) {
        this.pickupTime = pickupTime;
    }

    public float getStopFare() {
        return stopFare;
    }

    public void setStopFare(float stopFare) {
        this.stopFare = stopFare;
    }

    /**
     * String fields are wrapped in single quotes and a null one prints as 'null', so a missing
     * location or name can be told apart from a numeric zero in logs.
     */
    @Override
    public String toString() {
        return "TripRealmModel{" +
                "tripId=" + tripId +
                ", payStatus=" + payStatus +
                ", tripFare=" + tripFare +
                ", distance=" + distance +
                ", duration=" + duration +
                ", tollFee=" + tollFee +
                ", blackCarFund=" + blackCarFund +
                ", gasSurcharge=" + gasSurcharge +
                ", tax=" + tax +
                ", pickupLocation='" + pickupLocation + '\'' +
                ", driverName='" + driverName + '\'' +
                ", tripStatusName='" + tripStatusName + '\'' +
                ", tip=" + tip +
                ", promoSavingAmount=" + promoSavingAmount +
                ", userTotalAmount=" + userTotalAmount +
                ", tripStatus=" + tripStatus +
                ", destinationLocation='" + destinationLocation + '\'' +
                ", endLocation='" + endLocation + '\'' +
                ", startTime=" + startTime +
                ", acceptanceTime=" + acceptanceTime +
                ", secondUserName='" + secondUserName + '\'' +
                ", secondUserProfilePic='" + secondUserProfilePic + '\'' +
                ", driverId=" + driverId +
                ", driverPhoneNumber='" + driverPhoneNumber + '\'' +
                ", driverProfilePhoto='" + driverProfilePhoto + '\'' +
                ", pickupTime=" + pickupTime +
                '}';
    }
}
