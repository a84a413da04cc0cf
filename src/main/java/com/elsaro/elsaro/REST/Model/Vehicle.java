/*
 * Holds one vehicle record as a Realm-persisted object, keyed by an integer id, with its driver
 * and type links, capacity, status, plate and permit numbers, and pairs of document and expiry
 * string fields. Every field is private and is reached only through a getter and setter that
 * neither check nor convert the value, so callers get back exactly what was stored. The class is
 * also Serializable, so an instance can go wherever Java serialization is used.
 */
package com.elsaro.elsaro.REST.Model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Extending RealmObject lets Realm generate a proxy subclass; on a managed instance the accessors
 * read and write the database instead of these fields, so other code should always go through the
 * getters and setters rather than touching fields directly.
 */
public class Vehicle extends RealmObject implements Serializable{

    /**
     * Realm keeps this value unique per table: saving a second object with the same id through
     * copyToRealmOrUpdate replaces the stored one, while copyToRealm fails on the duplicate.
     */
    @PrimaryKey
    private int id;
    /**
     * Expiry values in this class are plain strings with no parsing or format check, so any date
     * comparison or validation must happen in calling code.
     */
    private String insurance_cert;
    private String insurance_cert_expire;
    private String updated_at;
    private String created_at;
    /**
     * driver_id, vehicle_type_id, status and capacity are primitive ints, so a value that was
     * never set reads as 0, which cannot be told apart from a real 0.
     */
    private int driver_id;
    private int vehicle_type_id;
    /**
     * Stored next to vehicle_type_id, but nothing here keeps the name and the id consistent with
     * each other.
     */
    private String vehicle_type_name;
    private int status;
    private int capacity;

    private String vehicle_tlc_fhv_permit;
    private String vehicle_tlc_fhv_permit_expire;
    private String vehicle_tlc_fhv_permit_num;
    private String vehicle_tlc_fhv_license_num;

    /**
     * vehicle_plate_num and license_plate_num are separate fields; setting one leaves the other
     * unchanged.
     */
    private String vehicle_plate_num;
    private String brand;
    private String model;

    private String license_plate_num;
    private String license_state;
    private String vehicle_photo;

    private String cert_of_liability_insurance;
    private String cert_of_liability_insurance_expire;
    private String extra_insurance;
    private String extra_insurance_expire;
    private String comm_vehicle_registration;
    private String comm_vehicle_registration_expire;

    /**
     * Realm needs a public no-argument constructor to build instances when loading results, so
     * removing it would break reads from the database.
     */
    public Vehicle(){

    }

    /**
     * Returns 0 for an object whose id was never set, and in Realm that 0 is itself a valid key,
     * so two unset objects would collide.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(int driver_id) {
        this.driver_id = driver_id;
    }

    public int getVehicle_type_id() {
        return vehicle_type_id;
    }

    public void setVehicle_type_id(int vehicle_type_id) {
        this.vehicle_type_id = vehicle_type_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public String getVehicle_tlc_fhv_permit_num() {
        return vehicle_tlc_fhv_permit_num;
    }

    public void setVehicle_tlc_fhv_permit_num(String vehicle_tlc_fhv_permit_num) {
        this.vehicle_tlc_fhv_permit_num = vehicle_tlc_fhv_permit_num;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * String setters like this one accept null or blank values without complaint.
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVehicle_photo() {
        return vehicle_photo;
    }

    public void setVehicle_photo(String vehicle_photo) {
        this.vehicle_photo = vehicle_photo;
    }

    public String getInsurance_cert() {
        return insurance_cert;
    }

    public void setInsurance_cert(String insurance_cert) {
        this.insurance_cert = insurance_cert;
    }

    public String getInsurance_cert_expire() {
        return insurance_cert_expire;
    }

    public void setInsurance_cert_expire(String insurance_cert_expire) {
        this.insurance_cert_expire = insurance_cert_expire;
    }

    public String getComm_vehicle_registration() {
        return comm_vehicle_registration;
    }

    public void setComm_vehicle_registration(String comm_vehicle_registration) {
        this.comm_vehicle_registration = comm_vehicle_registration;
    }

    public String getComm_vehicle_registration_expire() {
        return comm_vehicle_registration_expire;
    }

    public void setComm_vehicle_registration_expire(String comm_vehicle_registration_expire) {
        this.comm_vehicle_registration_expire = comm_vehicle_registration_expire;
    }

    public String getLicense_plate_num() {
        return license_plate_num;
    }

    public void setLicense_plate_num(String license_plate_num) {
        this.license_plate_num = license_plate_num;
    }

    public String getLicense_state() {
        return license_state;
    }

    public void setLicense_state(String license_state) {
        this.license_state = license_state;
    }

    public String getVehicle_tlc_fhv_permit() {
        return vehicle_tlc_fhv_permit;
    }

    public void setVehicle_tlc_fhv_permit(String vehicle_tlc_fhv_permit) {
        this.vehicle_tlc_fhv_permit = vehicle_tlc_fhv_permit;
    }

    public String getVehicle_tlc_fhv_permit_expire() {
        return vehicle_tlc_fhv_permit_expire;
    }

    public void setVehicle_tlc_fhv_permit_expire(String vehicle_tlc_fhv_permit_expire) {
        this.vehicle_tlc_fhv_permit_expire = vehicle_tlc_fhv_permit_expire;
    }

    public String getCert_of_liability_insurance_expire() {
        return cert_of_liability_insurance_expire;
    }

    public void setCert_of_liability_insurance_expire(String cert_of_liability_insurance_expire) {
        this.cert_of_liability_insurance_expire = cert_of_liability_insurance_expire;
    }

    public String getExtra_insurance() {
        return extra_insurance;
    }

    public void setExtra_insurance(String extra_insurance) {
        this.extra_insurance = extra_insurance;
    }

    public String getExtra_insurance_expire() {
        return extra_insurance_expire;
    }

    public void setExtra_insurance_expire(String extra_insurance_expire) {
        this.extra_insurance_expire = extra_insurance_expire;
    }

    public String getCert_of_liability_insurance() {
        return cert_of_liability_insurance;
    }

    public void setCert_of_liability_insurance(String cert_of_liability_insurance) {
        this.cert_of_liability_insurance = cert_of_liability_insurance;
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

    public String getVehicle_type_name() {
        return vehicle_type_name;
    }

    public void setVehicle_type_name(String vehicle_type_name) {
        this.vehicle_type_name = vehicle_type_name;
    }

    public String getVehicle_plate_num() {
        return vehicle_plate_num;
    }

    public void setVehicle_plate_num(String vehicle_plate_num) {
        this.vehicle_plate_num = vehicle_plate_num;
    }

    public String getVehicle_tlc_fhv_license_num() {
        return vehicle_tlc_fhv_license_num;
    }

    public void setVehicle_tlc_fhv_license_num(String vehicle_tlc_fhv_license_num) {
        this.vehicle_tlc_fhv_license_num = vehicle_tlc_fhv_license_num;
    }
}
