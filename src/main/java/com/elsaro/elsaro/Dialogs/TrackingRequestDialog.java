/*
 * Shows a tracking request from the friend named in the intent, with the user and friend ids taken
 * from the extras user_id and friend_id. Accept and reject pass both ids to FirebaseUtil. The
 * screen closes only when the call reports success; an error leaves it open with a toast, so the
 * user can try again.
 */
package com.elsaro.elsaro.Dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.Utils.FirebaseUtil;
import com.elsaro.elsaro.Utils.SingleToast;
import com.elsaro.elsaro.services.FirebaseService;

/**
 * Dialog-themed screen opened by FirebaseService when a friend asks to track this user's location;
 * accepting starts location sharing, rejecting clears the request on both sides.
 */
public class TrackingRequestDialog extends BaseActivity {

    @BindView(R.id.title_tracking_request_dialog)
    TextView mTitle;

    @BindView(R.id.message_tracking_request_dialog)
    TextView mMessage;

    private long mUserId;
    private long mFriendId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tracking_request);
        // ButterKnife.bind must run after setContentView, since it looks up mTitle, mMessage and
        // the two buttons in the inflated layout.
        ButterKnife.bind(this);

        // A missing id extra defaults to 0 for either id.
        mUserId = getIntent().getLongExtra("user_id", 0);
        mFriendId = getIntent().getLongExtra("friend_id", 0);
        mTitle.setText(getString(R.string.tracking_request_dialog_title));
        // The friend's name fills the placeholder in the message string; a missing friend_name
        // extra shows as null.
        mMessage.setText(getString(R.string.tracking_request_dialog_message, getIntent().getStringExtra("friend_name")));
    }

    @OnClick(R.id.accept_button_tracking_request_dialog)
    void onAcceptClicked() {
        FirebaseUtil.acceptTrackingRequest(mUserId, mFriendId, new FirebaseUtil.FirebaseUtilListener() {
            @Override
            public void onSuccess() {
                // Same start as the friend list's accept: the service then writes this user's
                // location for the friend every few seconds.
                Intent intent = new Intent(TrackingRequestDialog.this, FirebaseService.class);
                intent.putExtra(FirebaseService.ARG_USER_ID, mUserId);
                intent.setAction(FirebaseService.ACTION_START_LOCATION_UPDATE);
                // The service is started before finish, so sharing continues after this screen is
                // gone.
                startService(intent);
                finish();
            }

            @Override
            public void onError() {
                SingleToast.show(getString(R.string.toast_error));
            }
        });
    }

    @OnClick(R.id.reject_button_tracking_request_dialog)
    void onRejectClicked() {
        FirebaseUtil.rejectTrackingRequest(mUserId, mFriendId, new FirebaseUtil.FirebaseUtilListener() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onError() {
                SingleToast.show(getString(R.string.toast_error));
            }
        });
    }
}
