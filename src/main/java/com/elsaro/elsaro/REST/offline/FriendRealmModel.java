/*
 * Stores a friend's user record as a Realm row keyed by userId, so the friend list can be shown
 * offline. The copying constructor takes every field from a UserSimpleModel. The no-argument
 * constructor, getters and setters let Realm build and fill instances when it reads rows.
 */
package com.elsaro.elsaro.REST.offline;

import com.elsaro.elsaro.REST.Model.UserSimpleModel;
import com.elsaro.elsaro.friend.list.FriendListActivity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FriendRealmModel extends RealmObject {

    /**
     * Realm allows one stored friend per userId; saving the same user again with
     * copyToRealmOrUpdate replaces that row instead of adding a duplicate.
     */
    @PrimaryKey
    private long userId;
    private int baseId;
    private int companyId;
    private String email;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String profilePhoto;
    private int status;
    private String fullName;
    private int type;

    /**
     * user must be non-null. The copy is a snapshot, so later changes to user are not reflected in
     * this object.
     */
    public FriendRealmModel(UserSimpleModel user) {
        this.userId = user.getUserId();
        this.baseId = user.getBaseId();
        this.companyId = user.getCompanyId();
        this.email = user.getEmail();
        this.firstName = user.getFirstName();
        this.lastName = user.getLastName();
        this.phoneNumber = user.getPhoneNumber();
        this.profilePhoto = user.getProfilePhoto();
        this.status = user.getStatus();
        this.fullName = user.getFullName();
        this.type = user.getType();
    }

    /**
     * Realm requires a public no-argument constructor; every field stays at 0 or null until set.
     */
    public FriendRealmModel() {

    }

    public long getUserId() {
        return userId;
    }

    /**
     * Realm rejects a change to the primary key of an object already stored, so set this only
     * before saving.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getBaseId() {
        return baseId;
    }

    public void setBaseId(int baseId) {
        this.baseId = baseId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Always returns TYPE_FRIEND, whatever the stored type field holds.
     */
    public int getItemType() {
        return FriendListActivity.ListItem.TYPE_FRIEND;
    }
}
