package com.elsaro.elsaro.REST.Model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * The type of a promotion, stored by Realm as a link of its Promotions. No caller in the tree
 * reads a field yet.
 */
public class PromoTypeModel extends RealmObject implements Serializable {
}
