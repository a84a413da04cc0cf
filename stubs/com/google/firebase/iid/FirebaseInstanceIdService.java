// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (firebase-iid before 19, not
// served here): the Service base class told when the device token changes. Starting the service
// delivers onTokenRefresh, as the token event does on a device.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
