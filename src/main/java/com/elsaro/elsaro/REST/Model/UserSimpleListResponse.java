/*
 * Same shape as FriendUnConfirmedListModel: a list of simple users, null after the no-argument
 * constructor, or the caller's list reference as passed.
 */
package com.elsaro.elsaro.REST.Model;

import java.util.List;

public class UserSimpleListResponse {
    private List<UserSimpleModel> users;

    public UserSimpleListResponse() {
    }

    public UserSimpleListResponse(List<UserSimpleModel> users) {
        this.users = users;
    }

    public List<UserSimpleModel> getUsers() {
        return users;
    }

    public void setUsers(List<UserSimpleModel> users) {
        this.users = users;
    }
}
