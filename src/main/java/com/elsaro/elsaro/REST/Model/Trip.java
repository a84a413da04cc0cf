/*
 * Holds one trip record as a Realm-persisted object, with a field for each piece of trip data: ids
 * of the linked records, pickup and destination coordinates and addresses, fare estimates and the
 * final fare breakdown, payment shares, status codes, comments and time values. Each field is
 * private and is read or written only through a getter and setter that copy the value as is, with
 * no checks or conversion, so every rule on valid values lives in the callers. The constructor
 * seeds two time strings with "0". toString renders the fields into a single line.
 */
package com.elsaro.elsaro.REST.Model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Extending RealmObject lets Realm store and track instances. Once an instance is managed by
 * Realm, its setters must run inside a write transaction. An instance made with new stays a plain
 * Java object until it is copied into Realm. Serializable allows Java serialization, and every
 * field is a primitive or a String, both of which serialize on their own.
 */
public class Trip extends RealmObject  implements Serializable {


    /**
     * Realm treats id as the unique key of this table, so two stored trips cannot share it. A new
     * Trip starts with id 0 until setId is called, so inserting two trips without setting an id
     * would clash on 0.
     */
    @PrimaryKey
    private int id;
    /**
     * Related records are kept as plain int ids rather than Realm links, so finding the base,
     * company, user or driver takes a separate query. An id that was never set reads as 0.
     */
    private int base_id;
    private int company_id;
    private int user_id;
    private int driver_id;
    private int trip_type;
    private int notify_driver_id;
    private int script_status;
    /**
     * Coordinates are kept as Strings rather than numbers, so callers must parse them, for example
     * with Double.parseDouble, before any map or distance math. A null or non-numeric value fails
     * at that parse, not here, because the setters accept any String.
     */
    private String pickup_lat;
    private String pickup_lng;
    private String pickup_location;
    private String destination_lat;
    private String destination_lng;
    private String destination_location;
    /**
     * Stored as int rather than boolean, so whatever code the data carries is kept unchanged;
     * deciding which values mean yes is left to callers.
     */
    private int pet;
    private int wheelchair;
    /**
     * The estimate fields are independent floats. The low and high fares form a range, but nothing
     * here checks that the low value is not above the high one or that either is non-negative.
     */
    private float estimate_time;
    private float estimate_low_fare;
    private float estimate_high_fare;
    private float estimate_high_fare_origin;
    /**
     * The constructor sets acceptance_time to "0" rather than leaving it null. A check for a trip
     * with no acceptance yet must therefore compare with "0" unless a setter has since replaced
     * it, possibly with null.
     */
    private String acceptance_time;
    private float negotiated_price;
    /**
     * The fare components and the totals below are independent floats. total_amount and the shares
     * are not computed from them here, so changing one component leaves every total as it was
     * until a caller sets it too.
     */
    private float base_fare;
    private float distance_fare;
    private float minute_fare;
    private float trip_fare;
    private float trip_fare_origin;
    private float gas_surcharge;
    private float toll_fee;
    private float black_car_fund;
    private float tax;
    private float tip;
    private float signup_discount;
    private float coupon_discount;
    /**
     * promo_saving_amount is reachable through two accessor pairs,
     * getPromoSavingAmount/setPromoSavingAmount and getPromo_saving_amount/setPromo_saving_amount.
     * Both pairs touch this one field, so a value written through either pair is read back by
     * both.
     */
    private float promo_saving_amount;
    private String coupon_code;
    private float adjustment;
    private float total_amount;
    private float user_total_amount;
    private float dsp_share;
    private float base_share;
    private float driver_share;
    private String comments;
    /**
     * comments_time is a String and comments_type an int code. The three comment fields are set
     * separately, and none is checked against the others.
     */
    private String comments_time;
    private int comments_type;
    private String cancel_address;
    private int favorite;
    /**
     * trip_status is a numeric code, and trip_status_name further down is a separate String. They
     * are set independently, so the name is not derived from the code, and the two can disagree if
     * only one is updated.
     */
    private int trip_status;
    private int pay_status;
    /**
     * Time values are Strings with no format enforced here. start_time defaults to "0" like
     * acceptance_time, while arrival_time and end_time stay null until set.
     */
    private String arrival_time;
    private String start_time;
    private String end_time;
    private float distance;
    private String end_destination;
    private String created_at;
    private String updated_at;
    /**
     * status is an int kept apart from trip_status and pay_status. Each setter changes only its
     * own field, so no status value follows from another.
     */
    private int status;

    private String trip_status_name;
    /**
     * duration is the only time-like value stored as an int. This class does not fix its unit.
     */
    private int duration;
    private String insurance_id;
    private String insurance_company_name;
    private String pickup_time;
    /**
     * pickup_time and pickup_time_timestamp are two Strings with no link kept between them.
     * Updating one leaves the other as it was.
     */
    private String pickup_time_timestamp;

    /**
     * Unlike the other money fields, cancelfare and cancellation_fee are doubles. Adding them to
     * the float fares widens the sum to double, and assigning such a sum back to a float field
     * needs an explicit cast.
     */
    private double cancelfare;
    private double cancellation_fee;
    private float stop_fare;



    /**
     * Realm needs a public no-argument constructor on its model classes. This one also seeds
     * start_time and acceptance_time with "0", so a fresh object returns "0" for them instead of
     * null. Every other String field stays null and every number 0.
     */
    public Trip(){
        this.start_time = "0";
        this.acceptance_time = "0";
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBase_id() {
        return base_id;
    }

    public void setBase_id(int base_id) {
        this.base_id = base_id;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(int driver_id) {
        this.driver_id = driver_id;
    }

    public int getTrip_type() {
        return trip_type;
    }

    public void setTrip_type(int trip_type) {
        this.trip_type = trip_type;
    }

    public int getNotify_driver_id() {
        return notify_driver_id;
    }

    public void setNotify_driver_id(int notify_driver_id) {
        this.notify_driver_id = notify_driver_id;
    }

    public int getScript_status() {
        return script_status;
    }

    public void setScript_status(int script_status) {
        this.script_status = script_status;
    }

    /**
     * Returns the stored String unchanged. No default is given for this field, so null means it
     * was never set.
     */
    public String getPickup_lat() {
        return pickup_lat;
    }

    public void setPickup_lat(String pickup_lat) {
        this.pickup_lat = pickup_lat;
    }

    public String getPickup_lng() {
        return pickup_lng;
    }

    public void setPickup_lng(String pickup_lng) {
        this.pickup_lng = pickup_lng;
    }

    public String getPickup_location() {
        return pickup_location;
    }

    public void setPickup_location(String pickup_location) {
        this.pickup_location = pickup_location;
    }

    public String getDestination_lat() {
        return destination_lat;
    }

    public void setDestination_lat(String destination_lat) {
        this.destination_lat = destination_lat;
    }

    public String getDestination_lng() {
        return destination_lng;
    }

    public void setDestination_lng(String destination_lng) {
        this.destination_lng = destination_lng;
    }

    public String getDestination_location() {
        return destination_location;
    }

    public void setDestination_location(String destination_location) {
        this.destination_location = destination_location;
    }

    public int getPet() {
        return pet;
    }

    public void setPet(int pet) {
        this.pet = pet;
    }

    public int getWheelchair() {
        return wheelchair;
    }

    public void setWheelchair(int wheelchair) {
        this.wheelchair = wheelchair;
    }

    /**
     * The unit of estimate_time is not fixed here, and the getter does no conversion.
     */
    public float getEstimate_time() {
        return estimate_time;
    }

    public void setEstimate_time(float estimate_time) {
        this.estimate_time = estimate_time;
    }

    public float getEstimate_low_fare() {
        return estimate_low_fare;
    }

    public void setEstimate_low_fare(float estimate_low_fare) {
        this.estimate_low_fare = estimate_low_fare;
    }

    public float getEstimate_high_fare() {
        return estimate_high_fare;
    }

    public void setEstimate_high_fare(float estimate_high_fare) {
        this.estimate_high_fare = estimate_high_fare;
    }

    public float getEstimate_high_fare_origin() {
        return estimate_high_fare_origin;
    }

    public void setEstimate_high_fare_origin(float estimate_high_fare_origin) {
        this.estimate_high_fare_origin = estimate_high_fare_origin;
    }

    /**
     * Returns "0" on a new object until a setter replaces it.
     */
    public String getAcceptance_time() {
        return acceptance_time;
    }

    public void setAcceptance_time(String acceptance_time) {
        this.acceptance_time = acceptance_time;
    }

    public float getBase_fare() {
        return base_fare;
    }

    public void setBase_fare(float base_fare) {
        this.base_fare = base_fare;
    }

    public float getNegotiated_price() {
        return negotiated_price;
    }

    public void setNegotiated_price(float negotiated_price) {
        this.negotiated_price = negotiated_price;
    }

    public float getDistance_fare() {
        return distance_fare;
    }

    public void setDistance_fare(float distance_fare) {
        this.distance_fare = distance_fare;
    }

    public float getMinute_fare() {
        return minute_fare;
    }

    public void setMinute_fare(float minute_fare) {
        this.minute_fare = minute_fare;
    }

    public float getTrip_fare() {
        return trip_fare;
    }

    public void setTrip_fare(float trip_fare) {
        this.trip_fare = trip_fare;
    }

    public float getTrip_fare_origin() {
        return trip_fare_origin;
    }

    public void setTrip_fare_origin(float trip_fare_origin) {
        this.trip_fare_origin = trip_fare_origin;
    }

    public float getGas_surcharge() {
        return gas_surcharge;
    }

    public void setGas_surcharge(float gas_surcharge) {
        this.gas_surcharge = gas_surcharge;
    }

    public float getToll_fee() {
        return toll_fee;
    }

    public void setToll_fee(float toll_fee) {
        this.toll_fee = toll_fee;
    }

    public float getBlack_car_fund() {
        return black_car_fund;
    }

    public void setBlack_car_fund(float black_car_fund) {
        this.black_car_fund = black_car_fund;
    }

    public float getTax() {
        return tax;
    }

    public void setTax(float tax) {
        this.tax = tax;
    }

    public float getTip() {
        return tip;
    }

    public void setTip(float tip) {
        this.tip = tip;
    }

    public float getSignup_discount() {
        return signup_discount;
    }

    public void setSignup_discount(float signup_discount) {
        this.signup_discount = signup_discount;
    }

    public float getCoupon_discount() {
        return coupon_discount;
    }

    public void setCoupon_discount(float coupon_discount) {
        this.coupon_discount = coupon_discount;
    }

    /**
     * Reads the same field as getPromo_saving_amount further down.
     */
    public float getPromoSavingAmount() {
        return promo_saving_amount;
    }

    /**
     * Writes the same field as setPromo_saving_amount, so whichever of the two runs last decides
     * the stored value.
     */
    public void setPromoSavingAmount(float promoSavingAmount) {
        this.promo_saving_amount = promoSavingAmount;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public float getAdjustment() {
        return adjustment;
    }

    public void setAdjustment(float adjustment) {
        this.adjustment = adjustment;
    }

    /**
     * Returns the stored total. It is not recomputed from the fare fields, so it reflects only the
     * last setTotal_amount call.
     */
    public float getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(float total_amount) {
        this.total_amount = total_amount;
    }

    public float getUser_total_amount() {
        return user_total_amount;
    }

    public void setUser_total_amount(float user_total_amount) {
        this.user_total_amount = user_total_amount;
    }

    public float getDsp_share() {
        return dsp_share;
    }

    public void setDsp_share(float dsp_share) {
        this.dsp_share = dsp_share;
    }

    public float getBase_share() {
        return base_share;
    }

    public void setBase_share(float base_share) {
        this.base_share = base_share;
    }

    public float getDriver_share() {
        return driver_share;
    }

    public void setDriver_share(float driver_share) {
        this.driver_share = driver_share;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getComments_time() {
        return comments_time;
    }

    public void setComments_time(String comments_time) {
        this.comments_time = comments_time;
    }

    public int getComments_type() {
        return comments_type;
    }

    public void setComments_type(int comments_type) {
        this.comments_type = comments_type;
    }

    public String getCancel_address() {
        return cancel_address;
    }

    public void setCancel_address(String cancel_address) {
        this.cancel_address = cancel_address;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    /**
     * Returns the raw status code. Its readable label comes from getTrip_status_name, which is
     * stored separately.
     */
    public int getTrip_status() {
        return trip_status;
    }

    public void setTrip_status(int trip_status) {
        this.trip_status = trip_status;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public String getArrival_time() {
        return arrival_time;
    }

    public void setArrival_time(String arrival_time) {
        this.arrival_time = arrival_time;
    }

    /**
     * Returns "0" on a new object, not null, while getEnd_time returns null until it is set.
     */
    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getEnd_destination() {
        return end_destination;
    }

    public void setEnd_destination(String end_destination) {
        this.end_destination = end_destination;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTrip_status_name() {
        return trip_status_name;
    }

    public void setTrip_status_name(String trip_status_name) {
        this.trip_status_name = trip_status_name;
    }

    /**
     * Returns the raw int, with no unit conversion.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getInsurance_id() {
        return insurance_id;
    }

    public void setInsurance_id(String insurance_id) {
        this.insurance_id = insurance_id;
    }

    public String getInsurance_company_name() {
        return insurance_company_name;
    }

    public void setInsurance_company_name(String insurance_company_name) {
        this.insurance_company_name = insurance_company_name;
    }

    public String getPickup_time() {
        return pickup_time;
    }

    public void setPickup_time(String pickup_time) {
        this.pickup_time = pickup_time;
    }

    public String getPickup_time_timestamp() {
        return pickup_time_timestamp;
    }

    public void setPickup_time_timestamp(String pickup_time_timestamp) {
        this.pickup_time_timestamp = pickup_time_timestamp;
    }

    /**
     * cancelfare and cancellation_fee are separate fields, and neither setter touches the other.
     */
    public double getCancelfare() {
        return cancelfare;
    }

    public void setCancelfare(double cancelfare) {
        this.cancelfare = cancelfare;
    }

    public double getCancellation_fee() {
        return cancellation_fee;
    }

    public void setCancellation_fee(double cancellation_fee) {
        this.cancellation_fee = cancellation_fee;
    }

    public float getStop_fare() {
        return stop_fare;
    }

    public void setStop_fare(float stop_fare) {
        this.stop_fare = stop_fare;
    }

    /**
     * Second getter for promo_saving_amount. It returns exactly what getPromoSavingAmount returns.
     */
    public float getPromo_saving_amount() {
        return promo_saving_amount;
    }

    /**
     * Second setter for promo_saving_amount. A call here overwrites a value set through
     * setPromoSavingAmount, and the reverse holds too.
     */
    public void setPromo_saving_amount(float promo_saving_amount) {
        this.promo_saving_amount = promo_saving_amount;
    }

    /**
     * Builds one line of name=value pairs. String values are wrapped in single quotes and numbers
     * are not, so a String that was never set prints as 'null' inside quotes.
     */
    @Override
    public String toString() {
        // Float and double values go through Java's default conversion, so 12.5f prints as 12.5,
        // 3f as 3.0 and a cancelfare of 2.0 as 2.0.
        return "Trip{" +
                "id=" + id +
                ", base_id=" + base_id +
                ", company_id=" + company_id +
                ", user_id=" + user_id +
                ", driver_id=" + driver_id +
                ", trip_type=" + trip_type +
                ", notify_driver_id=" + notify_driver_id +
                ", script_status=" + script_status +
                ", pickup_lat='" + pickup_lat + '\'' +
                ", pickup_lng='" + pickup_lng + '\'' +
                ", pickup_location='" + pickup_location + '\'' +
                ", destination_lat='" + destination_lat + '\'' +
                ", destination_lng='" + destination_lng + '\'' +
                ", destination_location='" + destination_location + '\'' +
                ", pet=" + pet +
                ", wheelchair=" + wheelchair +
                ", estimate_time=" + estimate_time +
                ", estimate_low_fare=" + estimate_low_fare +
                ", estimate_high_fare=" + estimate_high_fare +
                ", estimate_high_fare_origin=" + estimate_high_fare_origin +
                ", acceptance_time='" + acceptance_time + '\'' +
                ", negotiated_price=" + negotiated_price +
                ", base_fare=" + base_fare +
                ", distance_fare=" + distance_fare +
                ", minute_fare=" + minute_fare +
                ", trip_fare=" + trip_fare +
                ", trip_fare_origin=" + trip_fare_origin +
                ", gas_surcharge=" + gas_surcharge +
                ", toll_fee=" + toll_fee +
                ", black_car_fund=" + black_car_fund +
                ", tax=" + tax +
                ", tip=" + tip +
                ", signup_discount=" + signup_discount +
                ", coupon_discount=" + coupon_discount +
                ", promo_saving_amount=" + promo_saving_amount +
                ", coupon_code='" + coupon_code + '\'' +
                ", adjustment=" + adjustment +
                ", total_amount=" + total_amount +
                ", user_total_amount=" + user_total_amount +
                ", dsp_share=" + dsp_share +
                ", base_share=" + base_share +
                ", driver_share=" + driver_share +
                ", comments='" + comments + '\'' +
                ", comments_time='" + comments_time + '\'' +
                ", comments_type=" + comments_type +
                ", cancel_address='" + cancel_address + '\'' +
                ", favorite=" + favorite +
                ", trip_status=" + trip_status +
                ", pay_status=" + pay_status +
                ", arrival_time='" + arrival_time + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", distance=" + distance +
                ", end_destination='" + end_destination + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", status=" + status +
                ", trip_status_name='" + trip_status_name + '\'' +
                ", duration=" + duration +
                ", insurance_id='" + insurance_id + '\'' +
                ", insurance_company_name='" + insurance_company_name + '\'' +
                ", pickup_time='" + pickup_time + '\'' +
                ", pickup_time_timestamp='" + pickup_time_timestamp + '\'' +
                ", cancelfare=" + cancelfare +
                '}';
    }
}
