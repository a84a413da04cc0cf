/*
 * Describes one base, with its company, licence numbers, dates and type, as a Realm-stored object
 * that can also be Java-serialized. Because it extends RealmObject, an instance read from a Realm
 * is managed, and its data is reached through these getters and setters rather than the fields
 * directly. The two fields declared after their accessors are persisted like the rest, since field
 * order does not matter to Realm.
 */
package com.elsaro.elsaro.REST.Model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Base extends RealmObject implements Serializable {
    /**
     * Realm treats id as the primary key, so two stored bases cannot share one id; saving an
     * object whose id already exists needs an insert-or-update call rather than a plain insert.
     */
    @PrimaryKey
    private int id;
    private int company_id;
    private int fare_cal_type_id;
    private int status;

    private String name;
    private String company_name;
    private String tlc_num;
    /**
     * This and the two timestamps below are stored as plain strings; no parsing or checking of
     * their format happens in this class.
     */
    private String tlc_num_expire_date;
    private String dispatching_license_num;
    private String created_at;
    private String updated_at;
    /**
     * A linked object; because this class is Serializable, serializing a base also serializes this
     * field, which fails unless BaseType is itself Serializable.
     */
    private BaseType base_type;

    public String getBase_type_name() {
        return base_type_name;
    }

    public void setBase_type_name(String base_type_name) {
        this.base_type_name = base_type_name;
    }

    public String getTlc_license_num() {
        return tlc_license_num;
    }

    public void setTlc_license_num(String tlc_license_num) {
        this.tlc_license_num = tlc_license_num;
    }

    private String base_type_name;
    private String tlc_license_num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getFare_cal_type_id() {
        return fare_cal_type_id;
    }

    public void setFare_cal_type_id(int fare_cal_type_id) {
        this.fare_cal_type_id = fare_cal_type_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getTlc_num() {
        return tlc_num;
    }

    public void setTlc_num(String tlc_num) {
        this.tlc_num = tlc_num;
    }

    public String getTlc_num_expire_date() {
        return tlc_num_expire_date;
    }

    public void setTlc_num_expire_date(String tlc_num_expire_date) {
        this.tlc_num_expire_date = tlc_num_expire_date;
    }

    public String getDispatching_license_num() {
        return dispatching_license_num;
    }

    public void setDispatching_license_num(String dispatching_license_num) {
        this.dispatching_license_num = dispatching_license_num;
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

    public BaseType getBase_type() {
        return base_type;
    }

    public void setBase_type(BaseType base_type) {
        this.base_type = base_type;
    }
}
