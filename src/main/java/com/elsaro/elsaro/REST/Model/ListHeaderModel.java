/*
 * A friend-list item that carries only a header text and reports itself as a group header.
 */
package com.elsaro.elsaro.REST.Model;

import com.elsaro.elsaro.friend.list.FriendListActivity;

/**
 * A header row of the friend lists.
 */
public class ListHeaderModel extends FriendListActivity.ListItem {
    private String headerString;

    public ListHeaderModel(String headerString) {
        this.headerString = headerString;
    }

    /**
     * Returns the inherited TYPE_GROUP_HEADER constant for every instance, whatever its text.
     */
    @Override
    public int getItemType() {
        return TYPE_GROUP_HEADER;
    }

    public String getHeaderString() {
        return headerString;
    }

    public void setHeaderString(String headerString) {
        this.headerString = headerString;
    }
}
