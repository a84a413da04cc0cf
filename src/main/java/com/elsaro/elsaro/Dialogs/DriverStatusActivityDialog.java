package com.elsaro.elsaro.Dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.home.MainActivity;

/**
 * A trip status message shown as a dialog over any screen, with the texts of the extras
 * "title_extra" and "message_extra". OK closes it; when "action_extra" is "restart_app_action"
 * (the driver cancelled the trip) OK also restarts the main screen, so it opens in its initial
 * state.
 */
public class DriverStatusActivityDialog extends BaseActivity {

    public static final String TITLE_EXTRA = "title_extra";
    public static final String MESSAGE_EXTRA = "message_extra";
    public static final String ACTION_EXTRA = "action_extra";
    public static final String RESTART_APP_ACTION = "restart_app_action";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before setContentView, or the request throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_driver_status);
        // A touch outside the window does not finish this activity.
        setFinishOnTouchOutside(false);

        ((TextView) findViewById(R.id.title_driver_status_dialog)).setText(getIntent().getStringExtra(TITLE_EXTRA));
        ((TextView) findViewById(R.id.message_driver_status_dialog)).setText(getIntent().getStringExtra(MESSAGE_EXTRA));

        Button ok = (Button) findViewById(R.id.ok_driver_status_dialog);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the close, so the restart below still runs.
                finish();
                if (RESTART_APP_ACTION.equals(getIntent().getStringExtra(ACTION_EXTRA))) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // CLEAR_TASK with NEW_TASK empties the task MainActivity goes into and starts
                    // it there as a fresh instance.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
    }
}
