/*
 * Holds the data for one other user and can serve directly as a row of the friend list, since it
 * extends FriendListActivity.ListItem and always reports TYPE_FRIEND. It is filled either field by
 * field through the setters or in one step from a FriendRealmModel, the offline friend record, so
 * cached friends and fetched users share one type. No field is validated: unset numbers stay 0 and
 * unset strings stay null.
 */
package com.elsaro.elsaro.REST.Model;

import com.elsaro.elsaro.REST.offline.FriendRealmModel;
import com.elsaro.elsaro.friend.list.FriendListActivity;

/**
 * Another user: a friend, a search result or the passenger of a trip booked for someone else.
 * type is 0 for a friend request not yet confirmed and 1 for a friend.
 */
public class UserSimpleModel extends FriendListActivity.ListItem {
    private long userId;
    private int baseId;
    private int companyId;
    private String email;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String profilePhoto;
    private int status;
    /**
     * fullName is stored apart from firstName and lastName and is not rebuilt when either of them
     * changes.
     */
    private String fullName;
    private int type;

    public UserSimpleModel() {
    }

    /**
     * Copies all eleven fields from the cached friend record. A null friend throws
     * NullPointerException at the first getter call.
     */
    public UserSimpleModel(FriendRealmModel friend) {
        this.userId = friend.getUserId();
        this.baseId = friend.getBaseId();
        this.companyId = friend.getCompanyId();
        this.email = friend.getEmail();
        this.firstName = friend.getFirstName();
        this.lastName = friend.getLastName();
        this.phoneNumber = friend.getPhoneNumber();
        this.profilePhoto = friend.getProfilePhoto();
        this.status = friend.getStatus();
        this.fullName = friend.getFullName();
        this.type = friend.getType();
    }

    /**
     * The value is the same whatever type holds, so an unconfirmed request (type 0) reports the
     * same item type as a confirmed friend (type 1).
     */
    @Override
    public int getItemType() {
        return TYPE_FRIEND;
    }

    public long getUserId() {
        return userId;
    }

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
}
