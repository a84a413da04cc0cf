/*
 * Alert screen that resets the stored user id to 0, plays a cancel sound with a short vibration,
 * and waits for OK, which opens MainActivity in a fresh task.
 */
package com.elsaro.elsaro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.home.MainActivity;

public class ShowdialogTripCancel extends BaseActivity {
	Button mOkButton;
	Typeface pro;
	Ringtone mRingtone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, since window features cannot be
		// requested once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_cancel);
		PrefUtil.setLong("user_id", 0L);
		pro = Typeface.createFromAsset(getAssets(), "MYRIADPRO_REGULAR.OTF");
		// Sound and vibration failures are swallowed so the screen still appears; vibrate(100)
		// buzzes for 100 ms.
		try {
			// Get a Ringtone
			Uri notification = Uri.parse("android.resource://com.elsaro.elsaro/"
					+ R.raw.cancel);
			mRingtone = RingtoneManager.getRingtone(ShowdialogTripCancel.this,
					notification);
			mRingtone.play();
			// vibrate
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(100);
		} catch (Exception e) {

		}
		mOkButton = (Button) findViewById(R.id.ok);
		mOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Intent main = new Intent(getApplicationContext(),
						MainActivity.class);
				// NEW_TASK with CLEAR_TASK removes every activity in the task, so back from
				// MainActivity returns neither here nor to earlier screens.
				main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(main);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back is ignored, so OK is the only way out.
		return;
	}
}
