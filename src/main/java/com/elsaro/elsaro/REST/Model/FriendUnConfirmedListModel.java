/*
 * Wraps a list of simple user entries; the no-argument constructor leaves the list null, while the
 * other stores the caller's list reference as is.
 */
package com.elsaro.elsaro.REST.Model;

import java.util.List;

public class FriendUnConfirmedListModel {
    private List<UserSimpleModel> users;

    public FriendUnConfirmedListModel() {
    }

    public FriendUnConfirmedListModel(List<UserSimpleModel> users) {
        this.users = users;
    }

    public List<UserSimpleModel> getUsers() {
        return users;
    }

    public void setUsers(List<UserSimpleModel> users) {
        this.users = users;
    }
}
