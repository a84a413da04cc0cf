// Stand-in for the interface that Realm's annotation processor generates for the model class
// com.elsaro.elsaro.REST.Model.Promotions (Realm itself is not served here, and the project runs no
// annotation processor). One accessor pair per persisted field of Promotions, in field order.
package io.realm;


public interface PromotionsRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$base();
    public void realmSet$base(int value);
    public int realmGet$company();
    public void realmSet$company(int value);
    public int realmGet$assigned_user_id();
    public void realmSet$assigned_user_id(int value);
    public String realmGet$promo_code();
    public void realmSet$promo_code(String value);
    public com.elsaro.elsaro.REST.Model.PromoTypeModel realmGet$promo_type();
    public void realmSet$promo_type(com.elsaro.elsaro.REST.Model.PromoTypeModel value);
    public long realmGet$activate_from();
    public void realmSet$activate_from(long value);
    public long realmGet$activate_till();
    public void realmSet$activate_till(long value);
    public int realmGet$discount_percentage();
    public void realmSet$discount_percentage(int value);
    public double realmGet$discount_amount();
    public void realmSet$discount_amount(double value);
    public int realmGet$discount_type();
    public void realmSet$discount_type(int value);
    public int realmGet$maximum_use();
    public void realmSet$maximum_use(int value);
    public long realmGet$created_at();
    public void realmSet$created_at(long value);
    public long realmGet$updated_at();
    public void realmSet$updated_at(long value);
    public int realmGet$status();
    public void realmSet$status(int value);
}
