/*
 * Reads and writes a Firebase Realtime Database tree for location sharing between two users. Each
 * user lives under users/<id>, with share/metadata (device id, partner id and names, sharing
 * status), share/shared_location and notification_list, while drivers publish under
 * driver/<id>/share/location. Writes report through FirebaseUtilListener, and changes that touch
 * two users go through one updateChildren call with slash paths, so both sides are applied
 * together. The set…Listener methods attach persistent ValueEventListeners that the caller later
 * hands to the matching remove… method, except that notification-list listeners are kept in
 * BaseActivity's shared list and detached all at once. A share goes from DEFAULT to REQUESTING on
 * sendFriendRequest, to SHARING and PULLING on accept, and back to DEFAULT with cleared names on
 * reject or stop.
 */
package com.elsaro.elsaro.Utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.REST.Model.firebase.FirebaseLocationModel;
import com.elsaro.elsaro.REST.Model.firebase.FirebaseMetaDataModel;
import com.elsaro.elsaro.REST.Model.firebase.FirebaseNotificationListResetModel;
import com.elsaro.elsaro.REST.Model.firebase.FirebaseNotificationModel;
import com.elsaro.elsaro.REST.Model.firebase.FirebaseUserModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseUtil {

    private static final String TAG = FirebaseUtil.class.getSimpleName();

    /**
     * Marks "no user"; it is also written as shared_user_id when a share is cleared.
     */
    public final static int USER_ID_DEFAULT = -1;

    /**
     * Values stored in share/metadata/sharing_status; sendFriendRequest writes REQUESTING.
     */
    public static class SharingStatus {
        /**
         * Written by createInitialUserNode and rejectTrackingRequest to mean no share and no
         * pending request.
         */
        public final static int DEFAULT = 0;
        public static final int SHARING = 1;
        public static final int PULLING = 2;
        public static final int REQUESTING = 3;
    }

    /**
     * One-shot result callback for writes; onSuccess is called when the completion listener gets
     * no DatabaseError.
     */
    public interface FirebaseUtilListener {
        void onSuccess();
        void onError();
    }

    public interface OnMetadataChangeListener {
        void onChange(FirebaseMetaDataModel metaData);
        void onError();
    }

    public interface OnLocationChangeListener {
        void onChange(FirebaseLocationModel locationModel);
        void onError();
    }

    public interface OnNotificationListChangeListener {
        void onChange(List<FirebaseNotificationModel> notificationModelList);
        void onError();
    }


    /**
     * Lazily created reference to the database root, cached for every method; every path below is
     * built from it with child().
     */
    private static DatabaseReference database;

    private static DatabaseReference getDatabaseRef() {
        if (database == null) {
            database = FirebaseDatabase.getInstance().getReference("/");
        }
        return database;
    }

    // sets device id
    public static void updateDeviceId(String deviceId, long id, final FirebaseUtilListener listener) {
        try {
            // Writes only device_id and leaves the rest of the user node alone; the id becomes a
            // string key by concatenation, so 42 gives users/42.
            getDatabaseRef().child("users").child("" + id).child("share").child("metadata").child("device_id").setValue(deviceId, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    if (databaseError == null) {
                        listener.onSuccess();
                    } else {
                        listener.onError();
                    }
                }
            });
        } catch (Exception e) {
            listener.onError();
            e.printStackTrace();
        }
    }

    // make first request to add user json node
    public static void createInitialUserNode(String deviceId, long id, final FirebaseUtilListener listener) {
        try {
            final DatabaseReference db = getDatabaseRef().child("users");
            // Initial location of lat 0, lng 0 and direction 0, stored with the new user node.
            final Map<String, Double> location = new HashMap<>();
            location.put("direction", 0.0);
            location.put("lat", 0.0);
            location.put("lng", 0.0);
            // Built with the device id, USER_ID_DEFAULT, two empty strings, SharingStatus.DEFAULT
            // and the location above; toMap() turns it into the map stored under the user's key.
            final FirebaseUserModel firebaseUserModel = new FirebaseUserModel(deviceId, USER_ID_DEFAULT, "", "", SharingStatus.DEFAULT, location);
            final Map<String, Object> node = new HashMap<>();
            // Key "/"+id under users, e.g. "/42"; updateChildren sets that whole path, so this
            // write replaces everything at users/42.
            node.put("/" + id, firebaseUserModel.toMap());
            final long userId = id;
            // The node is read once before any write, so an existing user's share and
            // notifications are not overwritten.
            db.child("" + id).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // the snapshot already points at the user's node
                    if (dataSnapshot.hasChild("share") && dataSnapshot.hasChild("notification_list")) {
                        // An existing user with both share and notification_list only gets
                        // device_id refreshed, keeping partner, status, location and
                        // notifications.
                        db.child("" + userId).child("share").child("metadata").child("device_id").setValue(deviceId, new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                if (databaseError == null) {
                                    listener.onSuccess();
                                } else {
                                    listener.onError();
                                }
                            }
                        });
                    } else {
                        // A new or partial user node is replaced by the full default node,
                        // dropping any fields it already had.
                        db.updateChildren(node, new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                if (databaseError == null) {
                                    listener.onSuccess();
                                } else {
                                    listener.onError();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A cancelled read reports onError, so the caller receives exactly one
                    // callback on either path.
                    Log.e(TAG, "onCancelled: " + databaseError.getMessage());
                    listener.onError();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "createInitialUserNode: ", e);
            listener.onError();
        }
    }

    // send request to add user to share
    public static void sendFriendRequest(long friendId, String friendFirstName, String friendLastName,
                                         long userId, String userFirstName, String userLastName, final FirebaseUtilListener listener) {
        try {
            Map<String, Object> data = new HashMap<>();
            // With userId 7 and friendId 9, users/9 gets shared_user_id 7 and names but no status
            // change, while users/7 gets sharing_status REQUESTING (3) and the friend's id and
            // names; all seven paths go in one atomic update.
            data.put("/"+friendId+"/share/metadata/shared_user_id", userId);
            data.put("/"+friendId+"/share/metadata/shared_user_first_name", userFirstName);
            data.put("/"+friendId+"/share/metadata/shared_user_last_name", userLastName);
            data.put("/"+userId+"/share/metadata/sharing_status", SharingStatus.REQUESTING);
            data.put("/"+userId+"/share/metadata/shared_user_id", friendId);
            data.put("/"+userId+"/share/metadata/shared_user_first_name", friendFirstName);
            data.put("/"+userId+"/share/metadata/shared_user_last_name", friendLastName);
            getDatabaseRef().child("users").updateChildren(data, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    if (databaseError == null) {
                        listener.onSuccess();
                    } else {
                        listener.onError();
                    }
                }
            });
        } catch (Exception e) {
            listener.onError();
            e.printStackTrace();
        }
    }

    // accept incoming tracking request
    public static void acceptTrackingRequest(long userId, long friendId, final FirebaseUtilListener listener) {
        try {
            Map<String, Object> data = new HashMap<>();
            // The accepting user becomes SHARING and the requester PULLING; the ids and names
            // written by sendFriendRequest stay in place.
            data.put("/"+userId+"/share/metadata/sharing_status", SharingStatus.SHARING);
            data.put("/"+friendId+"/share/metadata/sharing_status", SharingStatus.PULLING);
            getDatabaseRef().child("users").updateChildren(data, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    if (databaseError == null) {
                        listener.onSuccess();
                    } else {
                        listener.onError();
                    }
                }
            });
        } catch (Exception e) {
            listener.onError();
            e.printStackTrace();
        }
    }

    // reject incoming tracking request
    public static void rejectTrackingRequest(long userId, long friendId, final FirebaseUtilListener listener) {
        try {
            Map<String, Object> data = new HashMap<>();
            // Both users go back to no partner: DEFAULT status, USER_ID_DEFAULT as id and empty
            // names, all in one atomic update.
            data.put("/"+userId+"/share/metadata/sharing_status", SharingStatus.DEFAULT);
            data.put("/"+userId+"/share/metadata/shared_user_id", USER_ID_DEFAULT);
            data.put("/"+userId+"/share/metadata/shared_user_first_name", "");
            data.put("/"+userId+"/share/metadata/shared_user_last_name", "");
            data.put("/"+friendId+"/share/metadata/sharing_status", SharingStatus.DEFAULT);
            data.put("/"+friendId+"/share/metadata/shared_user_id", USER_ID_DEFAULT);
            data.put("/"+friendId+"/share/metadata/shared_user_first_name", "");
            data.put("/"+friendId+"/share/metadata/shared_user_last_name", "");
            getDatabaseRef().child("users").updateChildren(data, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    if (databaseError == null) {
                        listener.onSuccess();
                    } else {
                        listener.onError();
                    }
                }
            });
        } catch (Exception e) {
            listener.onError();
            e.printStackTrace();
        }
    }

    // cancel sharing
    public static void stopSharing(long userId, long friendId, FirebaseUtilListener listener) {
        // stopSharing and stopTracking both clear both sides the same way, so swapping userId and
        // friendId gives the same result.
        rejectTrackingRequest(userId, friendId, listener);
    }

    // cancel tracking
    public static void stopTracking(long userId, long friendId, FirebaseUtilListener listener) {
        rejectTrackingRequest(userId, friendId, listener);
    }

    // update current location of user
    public static void updateCurrentLocationNode(long userId, FirebaseLocationModel fireBaseLocationModel, final FirebaseUtilListener listener) {
        try {
            // Replaces the whole shared_location node; this is the path a friend watches through
            // setOnLocationChangeListener.
            getDatabaseRef().child("users").child(""+userId).child("share").child("shared_location").setValue(fireBaseLocationModel, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    listener.onSuccess();
                }
            });
        } catch (Exception e) {
            listener.onError();
            e.printStackTrace();
        }
    }

    /**
     * One-time read of the metadata; when the node does not exist, getValue yields null and
     * onChange receives null.
     */
    public static void getMetaData(long userId, final OnMetadataChangeListener listener) {
        try {
            getDatabaseRef().child("users").child(""+userId).child("share").child("metadata").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    listener.onChange(dataSnapshot.getValue(FirebaseMetaDataModel.class));
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    listener.onError();
                }
            });
        } catch (Exception e) {
            listener.onError();
            e.printStackTrace();
        }
    }

    // listen to metadata change
    public static ValueEventListener setOnMetadataChangeListener(long userId, final OnMetadataChangeListener listener) {
        try {
            // addValueEventListener fires once with the current value and then on every change
            // until removed; the returned listener is the one removeListenerOnMetadata needs.
            return getDatabaseRef().child("users").child(""+userId).child("share").child("metadata").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    listener.onChange(dataSnapshot.getValue(FirebaseMetaDataModel.class));
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    listener.onError();
                }
            });
        } catch (Exception e) {
            listener.onError();
            e.printStackTrace();
        }
        // Reached only when attaching threw; onError has already run and there is no listener to
        // remove.
        return null;
    }

    // listen to location change
    public static ValueEventListener setOnLocationChangeListener(long friendId, final OnLocationChangeListener listener) {
        try {
            // Watches the friend's node, not the caller's; a missing node gives onChange a null
            // model.
            return getDatabaseRef().child("users").child(""+friendId).child("share").child("shared_location").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    listener.onChange(dataSnapshot.getValue(FirebaseLocationModel.class));
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    listener.onError();
                }
            });
        } catch (Exception e) {
            listener.onError();
            e.printStackTrace();
        }
        return null;
    }

    // listen to driver location change
    public static ValueEventListener setOnDriverLocationListener(long driverId, final OnLocationChangeListener listener) {
        try {
            // Drivers live under driver rather than users, and their field is location rather than
            // shared_location.
            return getDatabaseRef().child("driver").child(""+driverId).child("share").child("location").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    listener.onChange(dataSnapshot.getValue(FirebaseLocationModel.class));
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    listener.onError();
                }
            });
        } catch (Exception e) {
            listener.onError();
            e.printStackTrace();
        }
        return null;
    }

    // listen to notification list changes
    public static ValueEventListener setOnNotificationChangeListener(long userId, final OnNotificationListChangeListener listener) {
        Log.d(TAG, "setOnNotificationChangeListener: " + userId);
        try {
            // Listeners for this path are tracked in BaseActivity's list instead of being
            // returned, and removeListenerOnNotificationList detaches them from there.
            DatabaseReference databaseReference = getDatabaseRef().child("users").child(""+userId).child("notification_list").getRef();
            // The listener is put in the list once, as it is added, so a removal before its first
            // data change reaches it too.
            BaseActivity.getFirebaseListenerList().add(databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.d(TAG, "onDataChange: " + dataSnapshot.toString());
                    // A node with at most one child, such as one holding only default_key, or an
                    // empty or missing node, is reported as null; with default_key plus two
                    // notifications the count is 3 and a list of 2 is built.
                    if (dataSnapshot.getChildrenCount() > 1) {
                        List<FirebaseNotificationModel> notifications = new ArrayList<>();
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            if (!TextUtils.equals(child.getKey(), "default_key")) // ignore default list item
                                notifications.add(child.getValue(FirebaseNotificationModel.class));
                        }
                        Comparator<FirebaseNotificationModel> notificationComparator = new Comparator<FirebaseNotificationModel>() {
                            @Override
                            public int compare(FirebaseNotificationModel firebaseNotificationModel, FirebaseNotificationModel t1) {
                                // Sorts by ascending timestamp.
                                return Long.compare(firebaseNotificationModel.getTimestamp(), t1.getTimestamp());
                            }
                        };
                        // Sorting in place after filtering gives the listener notifications oldest
                        // first.
                        Collections.sort(notifications, notificationComparator);
                        listener.onChange(notifications);
                    } else {
                        // Callers must handle null here rather than an empty list.
                        listener.onChange(null);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    listener.onError();
                }
            }));
        } catch (Exception e) {
            listener.onError();
            e.printStackTrace();
        }
        return null;
    }

    public static void resetNotificationList(long userId, final FirebaseUtilListener listener) {
        try {
            // Overwrites the whole notification_list with the reset model, deleting every stored
            // notification at that path.
            getDatabaseRef().child("users").child(""+userId).child("notification_list").setValue(new FirebaseNotificationListResetModel(), new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    // The listener is optional; the one-argument overload passes null, so both
                    // outcomes are then ignored.
                    if (listener != null) {
                        if (databaseError == null) {
                            listener.onSuccess();
                        } else {
                            listener.onError();
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onError();
            }
            e.printStackTrace();
        }
    }

    /**
     * Fire-and-forget reset with no result callback.
     */
    public static void resetNotificationList(long userId) {
        resetNotificationList(userId, null);
    }

    // remove listener added to track friend location change
    public static void removeListenersOnFriend(long friendId, ValueEventListener locationListener) {
        try {
            // Removal must use the same path and the same listener instance that
            // setOnLocationChangeListener returned for this friend.
            getDatabaseRef().child("users").child(""+friendId).child("share").child("shared_location").removeEventListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // remove listener added to track driver location change
    public static void removeListenersOnDriverLocation(long driverId, ValueEventListener locationListener) {
        try {
            // Uses the driver path, matching setOnDriverLocationListener; the users path would not
            // find this listener.
            getDatabaseRef().child("driver").child(""+driverId).child("share").child("location").removeEventListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // remove listener added to track metadata change
    public static void removeListenerOnMetadata(long userId, ValueEventListener listener) {
        try {
            // Pairs with setOnMetadataChangeListener for the same userId.
            getDatabaseRef().child("users").child(""+userId).child("share").child("metadata").removeEventListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // remove listener added to get user notification
    public static void removeListenerOnNotificationList(long userId) {
        try {
            Log.d(TAG, "removeListenerOnNotificationList: called");
            DatabaseReference databaseReference = getDatabaseRef().child("users").child(""+userId).child("notification_list").getRef();
            // Every listener in BaseActivity's list is removed from this user's notification_list,
            // and the list is then cleared, so a later setOnNotificationChangeListener starts a
            // new list.
            for (ValueEventListener listener : BaseActivity.getFirebaseListenerList()) {
                databaseReference.removeEventListener(listener);
            }
            BaseActivity.getFirebaseListenerList().clear();
        } catch (Exception e) {
            Log.e(TAG, "removeListenerOnNotificationList: ", e);
        }
    }
}
