/*
 * onCreate injects Retrofit, builds the presenter over it, reads the stored user id and puts an
 * adapter over the shared mUsers list. A search runs only from the keyboard's search action. The
 * presenter answers through the View methods, which refill or empty that list. Both ways of adding
 * a friend end in presenter.sendFriendRequest. A tapped search result passes direct as 0, and a
 * scanned code passes 1.
 */
package com.elsaro.elsaro.friend.search;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elsaro.common.util.CommonUtils;
import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.FavoriteDrivers.QRCodeDialog;
import com.elsaro.elsaro.FriendChooser.chooser.FriendChooserAdapter;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.UserSimpleModel;
import com.elsaro.elsaro.ScanQrcode.ScanQRCodeActivity;
import com.elsaro.elsaro.Utils.DialogUtil;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;
import com.elsaro.elsaro.friend.list.FriendListActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Finds users by a search and sends the tapped one a friend request, or adds a friend directly by
 * scanning the QR code their app shows; shows the rider's own code for the friend to scan.
 */
public class FriendSearchActivity extends BaseActivity implements FriendSearchContract.View,
        FriendChooserAdapter.OnListItemClick {

    /**
     * Filled by the network component in onCreate, which must happen before the presenter is built
     * from it.
     */
    @Inject
    Retrofit mRetrofit;

    private FriendSearchPresenter mPresenter;
    /**
     * The adapter holds this same list, so it is refilled in place and never replaced.
     */
    private ArrayList<FriendListActivity.ListItem> mUsers = new ArrayList<>();
    private FriendChooserAdapter mAdapter;
    private EditText mSearchField;
    private TextView mNoSearchText;
    private long mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_search);
        ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);
        ElsaroApplication.init(this);

        // Any failure while setting up the toolbar is only logged, and the screen carries on
        // without the title and the up button.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.friend_search_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPresenter = new FriendSearchPresenter(this, mRetrofit);
        // The signed-in rider's id, sent as the requester in both request paths and encoded into
        // the rider's own QR code.
        mUserId = PrefUtil.getLong("user_id");
        mNoSearchText = (TextView) findViewById(R.id.textview_no_search_friend_search);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_friend_search_activity);
        recyclerView.setLayoutManager(CommonUtils.createLayoutManager(this));
        mAdapter = new FriendChooserAdapter(this, mUsers, this);
        recyclerView.setAdapter(mAdapter);

        mSearchField = (EditText) findViewById(R.id.edittext_search_friend_search_activity);
        mSearchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.button_scan_qr_code_friend_search_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendSearchActivity.this, ScanQRCodeActivity.class);
                intent.putExtra(ScanQRCodeActivity.ARG_REQUEST_FROM, ScanQRCodeActivity.FROM_FRIEND_SEARCH);
                startActivityForResult(intent, ScanQRCodeActivity.REQUEST_CODE);
            }
        });

        // The rider's own code, for the friend's app to scan.
        findViewById(R.id.button_my_qr_code_friend_search_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QRCodeDialog(FriendSearchActivity.this, mUserId).show();
            }
        });
    }

    private void search() {
        // The query is trimmed first, so "  " counts as empty and shows the no-result state
        // without a request.
        if (TextUtils.isEmpty(mSearchField.getText().toString().trim())) {
            noSearchResultLayout();
        } else if (Constant.isNetworkAvailable(this)) {
            mPresenter.searchUser(mSearchField.getText().toString().trim());
        } else {
            Constant.showDialogInternet(this);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The cast holds because populateSearchResult is the only place that fills mUsers, and
        // only with UserSimpleModel.
        final UserSimpleModel user = (UserSimpleModel) mUsers.get(position);
        new DialogUtil(this).confirmDialog(getString(R.string.friend_search_send_request_title),
                getString(R.string.friend_search_send_request_message, user.getFullName()),
                new DialogUtil.OnDialogButtonClickListener() {
                    @Override
                    public void onPositiveClicked(DialogInterface dialog) {
                        mPresenter.sendFriendRequest(mUserId, user.getUserId(), 0);
                    }

                    @Override
                    public void onNegativeClicked(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for the scan request, a RESULT_OK result and non-null data; a missing USER_ID
        // extra is sent as friend id 0.
        if (requestCode == ScanQRCodeActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // A scanned code comes from the friend's own phone, so the friendship is made directly.
            mPresenter.sendFriendRequest(mUserId, data.getLongExtra(ScanQRCodeActivity.USER_ID, 0), 1);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so that this animation replaces the default exit animation.
        overridePendingTransition(R.anim.your_right_to_left, R.anim.your_left_to_right);
    }

    @Override
    public void showProgressBar() {
        showProgressDialog();
    }

    @Override
    public void hideProgressBar() {
        hideProgressDialog();
    }

    @Override
    public void populateSearchResult(List<UserSimpleModel> users) {
        // The message is hidden before the list is shown, so the two never show together.
        mNoSearchText.setVisibility(View.GONE);
        mUsers.clear();
        mUsers.addAll(users);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void noSearchResultLayout() {
        // Clearing the list first drops the previous results before the message appears.
        mUsers.clear();
        mAdapter.notifyDataSetChanged();
        mNoSearchText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSendRequestSuccessMessage() {
        SingleToast.show(getString(R.string.friend_search_request_sent));
    }

    @Override
    public void showAlreadyInFriendListToast() {
        SingleToast.show(getString(R.string.friend_search_already_in_friend_list));
    }

    @Override
    public void showCannotRequestYourselfToast() {
        SingleToast.show(getString(R.string.friend_search_cannot_request_yourself));
    }

    @Override
    public void showGeneralWebServiceError() {
        SingleToast.show(getString(R.string.toast_exception));
    }
}
