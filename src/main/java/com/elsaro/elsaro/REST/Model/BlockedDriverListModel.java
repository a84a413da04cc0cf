/*
 * Wraps a list of drivers under a blacklist entry; the list is null until set.
 */
package com.elsaro.elsaro.REST.Model;

import java.util.List;

public class BlockedDriverListModel {
    public List<Driver> getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(List<Driver> blacklist) {
        this.blacklist = blacklist;
    }

    private List<Driver> blacklist;
}
