/*
 * Holds a friend id and an integer sharing status as a mutable pair, filled either by the
 * two-argument constructor or by the empty one plus setters.
 */
package com.elsaro.elsaro.Events;

public class FirebaseMetadataUpdateEvent {

    private long friendId;
    private int sharingStatus;

    /**
     * With this constructor both fields stay zero until the setters run.
     */
    public FirebaseMetadataUpdateEvent() {}

    public FirebaseMetadataUpdateEvent(long friendId, int sharingStatus) {
        this.friendId = friendId;
        this.sharingStatus = sharingStatus;
    }

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public int getSharingStatus() {
        return sharingStatus;
    }

    public void setSharingStatus(int sharingStatus) {
        this.sharingStatus = sharingStatus;
    }
}
