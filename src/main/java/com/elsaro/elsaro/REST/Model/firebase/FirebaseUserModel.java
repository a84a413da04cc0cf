/*
 * Builds the nested maps for one user's share entry. The constructor boxes five metadata values
 * into the metadata map, then rootNode holds that map under metadata and the caller's location map
 * under shared_location. toMap wraps rootNode under share, next to a reset notification_list
 * object.
 */
package com.elsaro.elsaro.REST.Model.firebase;

import android.support.annotation.NonNull;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

@IgnoreExtraProperties
public class FirebaseUserModel {
    public Map<String, Object> metadata;
    public Map<String, Double> sharedLocation;
    public Map<String, Object> rootNode;

    public FirebaseUserModel(@NonNull String device_id,
                             @NonNull long shared_user_id,
                             @NonNull String shared_user_first_name,
                             @NonNull String shared_user_last_name,
                             @NonNull int sharing_status,
                             @NonNull Map<String, Double> sharedLocation) {

        metadata = new HashMap<>();
        metadata.put("device_id", device_id);
        metadata.put("shared_user_id", shared_user_id);
        metadata.put("shared_user_first_name", shared_user_first_name);
        metadata.put("shared_user_last_name", shared_user_last_name);
        metadata.put("sharing_status", sharing_status);
        this.sharedLocation = sharedLocation;
        rootNode = new HashMap<>();
        rootNode.put("metadata", metadata);
        // rootNode keeps the caller's map itself, not a copy, so later changes to it show here
        // too.
        rootNode.put("shared_location", this.sharedLocation);
    }

    /**
     * Leaves all three maps null, so toMap on such an instance puts null under share.
     */
    public FirebaseUserModel() {

    }

    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("share", rootNode);
        result.put("notification_list", new FirebaseNotificationListResetModel());
        return result;
    }
}
