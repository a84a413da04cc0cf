/*
 * Shows a titleless screen that plays the app's bundled cancel sound once when it opens and closes
 * itself when OK is tapped.
 */
package com.elsaro.elsaro.Dialogs;

import android.graphics.Typeface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.R;

public class TripRejectedDialog extends BaseActivity {

    Button mOkButton;
    Typeface pro;
    Ringtone mRingtone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, otherwise Android throws,
        // so this comes ahead of super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_trip_rejected);
        pro= Typeface.createFromAsset( getAssets(), "MYRIADPRO_REGULAR.OTF" );

        try
        {
            // Addresses the raw resource cancel inside the app's own package by its resource id.
            Uri notification = Uri.parse("android.resource://com.elsaro.elsaro/" + R.raw.cancel);
            // This local is not the field mRingtone, so the field stays null and the sound is never
            // stopped from here.
            Ringtone ringtone = RingtoneManager.getRingtone(TripRejectedDialog.this, notification);
            ringtone.play();
        }
        catch(Exception e)
        {
        }
        synchronized (this) {
            // The listener only calls finish, so tapping OK closes this screen and returns to
            // whatever is beneath it.
            mOkButton = (Button) findViewById(R.id.ok);
            mOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }

}
