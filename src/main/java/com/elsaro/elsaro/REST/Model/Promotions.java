/*
 * Stores one promotion record as a Realm object, so it can be kept in a Realm database as well as
 * used as a plain in-memory object. Each public getter and setter forwards to a matching realmGet$
 * or realmSet$ method; on a plain instance those read and write the fields below, while on a
 * Realm-managed proxy subclass that overrides them the same public calls reach the stored row
 * instead. The constructor injects the Realm object context when the instance is such a proxy, and
 * Serializable lets an instance go through Java serialization whole.
 */
package com.elsaro.elsaro.REST.Model;

import io.realm.PromotionsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class Promotions extends RealmObject implements Serializable, PromotionsRealmProxyInterface {
    /**
     * Realm keeps primary key values unique per class, so id is what identifies a stored
     * promotion.
     */
    @PrimaryKey
    private int id;
    /**
     * Plain ints for base, company and assigned user, not links to other objects.
     */
    private int base;
    private int company;
    private int assigned_user_id;
    private String promo_code;
    private PromoTypeModel promo_type;
    /**
     * Activation window bounds kept as raw longs; nothing in this class compares them or checks
     * that from precedes till.
     */
    private long activate_from;
    private long activate_till;
    /**
     * Both a percentage (int) and an amount (double) are stored; this class applies neither, and
     * discount_type is kept alongside as a plain int.
     */
    private int discount_percentage;
    private double discount_amount;
    private int discount_type;
    private int maximum_use;
    private long created_at;
    private long updated_at;
    private int status;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public Promotions() {
        // Only a Realm proxy subclass passes this check; it then injects its object context so its
        // overridden accessors can reach the database, while a plain new Promotions() skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Public accessors never touch the fields directly; going through realmGet$/realmSet$ is what
     * lets a managed proxy redirect every read and write, so new accessors should follow the same
     * pattern.
     */
    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public int getBase() {
        return realmGet$base();
    }

    public void setBase(int base) {
        realmSet$base(base);
    }

    public int getCompany() {
        return realmGet$company();
    }

    public void setCompany(int company) {
        realmSet$company(company);
    }

    public int getAssigned_user_id() {
        return realmGet$assigned_user_id();
    }

    public void setAssigned_user_id(int assigned_user_id) {
        realmSet$assigned_user_id(assigned_user_id);
    }


    public String getPromo_code() {
        return realmGet$promo_code();
    }

    public void setPromo_code(String promo_code) {
        realmSet$promo_code(promo_code);
    }

    public PromoTypeModel getPromo_type() {
        return realmGet$promo_type();
    }

    public void setPromo_type(PromoTypeModel promo_type) {
        realmSet$promo_type(promo_type);
    }

    public long getActivate_from() {
        return realmGet$activate_from();
    }

    public void setActivate_from(long activate_from) {
        realmSet$activate_from(activate_from);
    }

    public long getActivate_till() {
        return realmGet$activate_till();
    }

    public void setActivate_till(long activate_till) {
        realmSet$activate_till(activate_till);
    }

    public int getDiscount_percentage() {
        return realmGet$discount_percentage();
    }

    public void setDiscount_percentage(int discount_percentage) {
        realmSet$discount_percentage(discount_percentage);
    }

    public double getDiscount_amount() {
        return realmGet$discount_amount();
    }

    public void setDiscount_amount(double discount_amount) {
        realmSet$discount_amount(discount_amount);
    }

    public int getDiscount_type() {
        return realmGet$discount_type();
    }

    public void setDiscount_type(int discount_type) {
        realmSet$discount_type(discount_type);
    }

    public int getMaximum_use() {
        return realmGet$maximum_use();
    }

    public void setMaximum_use(int maximum_use) {
        realmSet$maximum_use(maximum_use);
    }

    public long getCreated_at() {
        return realmGet$created_at();
    }

    public void setCreated_at(long created_at) {
        realmSet$created_at(created_at);
    }

    public long getUpdated_at() {
        return realmGet$updated_at();
    }

    public void setUpdated_at(long updated_at) {
        realmSet$updated_at(updated_at);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    /**
     * Interface implementations for the unmanaged case: each simply returns its field, and a proxy
     * subclass overrides them to read from the database instead.
     */
    @Override
    public long realmGet$activate_from() {
        return activate_from;
    }

    @Override
    public long realmGet$activate_till() {
        return activate_till;
    }

    @Override
    public int realmGet$assigned_user_id() {
        return assigned_user_id;
    }

    @Override
    public int realmGet$base() {
        return base;
    }

    @Override
    public int realmGet$company() {
        return company;
    }

    @Override
    public long realmGet$created_at() {
        return created_at;
    }

    @Override
    public double realmGet$discount_amount() {
        return discount_amount;
    }

    @Override
    public int realmGet$discount_percentage() {
        return discount_percentage;
    }

    @Override
    public int realmGet$discount_type() {
        return discount_type;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$maximum_use() {
        return maximum_use;
    }

    @Override
    public String realmGet$promo_code() {
        return promo_code;
    }

    @Override
    public PromoTypeModel realmGet$promo_type() {
        return promo_type;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public long realmGet$updated_at() {
        return updated_at;
    }

    /**
     * Setter counterparts: on an unmanaged instance they assign the field, while a managed proxy
     * overrides them, and Realm allows writes to managed objects only inside a write transaction.
     */
    @Override
    public void realmSet$activate_from(long activate_from) {
        this.activate_from = activate_from;
    }

    @Override
    public void realmSet$activate_till(long activate_till) {
        this.activate_till = activate_till;
    }

    @Override
    public void realmSet$assigned_user_id(int assigned_user_id) {
        this.assigned_user_id = assigned_user_id;
    }

    @Override
    public void realmSet$base(int base) {
        this.base = base;
    }

    @Override
    public void realmSet$company(int company) {
        this.company = company;
    }

    @Override
    public void realmSet$created_at(long created_at) {
        this.created_at = created_at;
    }

    @Override
    public void realmSet$discount_amount(double discount_amount) {
        this.discount_amount = discount_amount;
    }

    @Override
    public void realmSet$discount_percentage(int discount_percentage) {
        this.discount_percentage = discount_percentage;
    }

    @Override
    public void realmSet$discount_type(int discount_type) {
        this.discount_type = discount_type;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$maximum_use(int maximum_use) {
        this.maximum_use = maximum_use;
    }

    @Override
    public void realmSet$promo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    @Override
    public void realmSet$promo_type(PromoTypeModel promo_type) {
        this.promo_type = promo_type;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$updated_at(long updated_at) {
        this.updated_at = updated_at;
    }
}
