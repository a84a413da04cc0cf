/*
 * Shows the signed-in user's pending friend requests and friends in one RecyclerView whose adapter
 * reads the shared mRecyclerViewItemList directly. Each onResume (also run by swipe-to-refresh,
 * the snackbar retry, the success callbacks and a refresh event) clears the list and, when online,
 * asks the presenter for unconfirmed requests. The callback that answers then requests the friend
 * list, so a "Requests" section comes before a "Friends" section. Friends are cached in Realm and
 * shown from that cache when offline. While the screen is started, EventBus events update each
 * row's sharing state through adapter payloads or trigger a refresh on the main thread.
 */
package com.elsaro.elsaro.friend.list;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsaro.common.custom.element.ElsaroSnackBar;
import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.Events.CommonEvent;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.ListHeaderModel;
import com.elsaro.elsaro.REST.Model.UserSimpleModel;
import com.elsaro.elsaro.REST.Model.firebase.FirebaseMetaDataModel;
import com.elsaro.elsaro.REST.offline.FriendRealmModel;
import com.elsaro.elsaro.RealmController;
import com.elsaro.elsaro.TransparentProgressDialog;
import com.elsaro.common.util.CommonUtils;
import com.elsaro.elsaro.Utils.FirebaseUtil;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;
import com.elsaro.elsaro.friend.search.FriendSearchActivity;
import com.elsaro.elsaro.services.FirebaseService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Retrofit;

/**
 * Receives presenter results through FriendListContract.View and row button taps through
 * FriendListAdapter.OnListItemClick.
 */
public class FriendListActivity extends BaseActivity implements FriendListContract.View, FriendListAdapter.OnListItemClick {

    private static final String TAG = FriendListActivity.class.getSimpleName();
    /**
     * Adapter payloads used in onEvent: ALLOW_ALL goes to every row when nobody is sharing, and
     * BLOCK_ALL goes to every row except the one that is sharing or pulling.
     */
    public static final int ALLOW_ALL = 10;
    public static final int BLOCK_ALL = 11;

    @BindView(R.id.rv_list_friend_lisst)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_no_friends_friend_list)
    LinearLayout noFriendsLayout;

    @BindView(R.id.srl_friend_list)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Inject
    Retrofit mRetrofit;

    // List items
    private ArrayList<ListItem> mRecyclerViewItemList = new ArrayList<>();
    private FriendListAdapter mFriendListAdapter;

    private FriendListPresenter mPresenter;
    /**
     * Read from preferences in init; 0 means no stored user, and then no server load is started.
     */
    private long mUserId;
    private Snackbar mNoInternetSnackbar;

    private RealmController mRealmController;
    private TransparentProgressDialog mProgressDialog;


    /**
     * The handler compares msg.obj with this same object by reference, so refresh messages must
     * carry this exact constant.
     */
    private static final Integer MESSAGE_TYPE_REFRESH_FRIEND_LIST = 1;
    private Handler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);

        ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);
        ElsaroApplication.init(this);
        ButterKnife.bind(this);
        setTitle(getString(R.string.nav_friends));
        // If toolbar setup fails, the exception is printed and the screen continues without the up
        // button.
        try{
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            getSupportActionBar().setTitle(getString(R.string.nav_friends));
        }catch (Exception e){
            e.printStackTrace();
        }


        // init creates the adapter, which the onResume that follows onCreate notifies right away.
        init();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reuses onResume as a full reload; the spinner is stopped later by the
                // callbacks or the offline branch.
                onResume();
            }
        });

        // Bound to the main looper so that a refresh asked for by a CommonEvent touches views on
        // the UI thread; a default @Subscribe method runs on whatever thread posted the event.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if(msg.obj == MESSAGE_TYPE_REFRESH_FRIEND_LIST) {
                    onResume();
                }
            }

        };
    }

    @Override
    public void onResume() {
        // Cleared first so each reload rebuilds both sections from scratch instead of appending
        // duplicates.
        mRecyclerViewItemList.clear();
        mFriendListAdapter.notifyDataSetChanged();

        if (Constant.isNetworkAvailable(this)) {
            // With no stored user, the list stays empty and only the refresh spinner is stopped.
            if (mUserId != 0) {
                if (mPresenter != null) {
                    mPresenter.getUnconfirmedFriendList(mUserId);
                }
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        else {
            swipeRefreshLayout.setRefreshing(false);
            // The offline view holds only cached friends, with no section headers and no requests.
            for (FriendRealmModel friend : mRealmController.getFriendList()) {
                mRecyclerViewItemList.add(new UserSimpleModel(friend));
            }

            mFriendListAdapter.notifyDataSetChanged();

            mNoInternetSnackbar = ElsaroSnackBar.make(findViewById(R.id.root_layout), "Can't connect to Acme", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onResume();
                }
            });
            mNoInternetSnackbar.show();

            // The empty-state layout is shown only if the cache held nothing.
            if (mRecyclerViewItemList.size() == 0) {
                showNoFriendsLayout();
            }
        }

        super.onResume();
    }

    /**
     * Starts FirebaseService listening for this user's sharing data; its updates come back as
     * FirebaseMetaDataModel events handled in onEvent.
     */
    public void updateUI() {
        try {
            Intent intent = new Intent(this, FirebaseService.class);
            intent.setAction("action_listen_firebase_data");
            intent.putExtra(FirebaseService.ARG_USER_ID, mUserId);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(FirebaseMetaDataModel event) {
        Log.d(TAG, "onEvent: " + event.getShared_user_id() + ", " + event.getSharing_status());

        // Stays 0 when no friend row matches the shared user id.
        int position = 0;
        // find position
        for (int i = 0; i < mRecyclerViewItemList.size(); i++) {
            if ((mRecyclerViewItemList.get(i).getItemType() == ListItem.TYPE_FRIEND) &&
                    ((UserSimpleModel) mRecyclerViewItemList.get(i)).getUserId() == event.getShared_user_id()) {
                position = i;
                break;
            }
        }

        // The default user id together with the default status means nobody is sharing, so every
        // row gets ALLOW_ALL.
        if (event.getShared_user_id() == FirebaseUtil.USER_ID_DEFAULT
                && event.getSharing_status() == FirebaseUtil.SharingStatus.DEFAULT) {
            // Nobody is sharing: allow all items
            mFriendListAdapter.notifyItemRangeChanged(0, mRecyclerViewItemList.size(), ALLOW_ALL);
        }
        else {
            switch (event.getSharing_status()) {
                case FirebaseUtil.SharingStatus.DEFAULT: {

                    Log.d(TAG, "onEvent: DEFAULT");
                    mFriendListAdapter.notifyItemChanged(position, FirebaseUtil.SharingStatus.DEFAULT);
                    break;
                }
                case FirebaseUtil.SharingStatus.SHARING: {

                    Log.d(TAG, "onEvent: SHARING");

                    //Block the other items while the current user is sharing
                    mFriendListAdapter.notifyItemRangeChanged(0, position, BLOCK_ALL);
                    mFriendListAdapter.notifyItemChanged(position, FirebaseUtil.SharingStatus.SHARING);
                    // The rows before position get BLOCK_ALL, the matched row gets SHARING, and
                    // the rows after it get BLOCK_ALL. With 5 items and position 2, rows 0–1 are
                    // blocked, row 2 is marked, and the range starts at 3 with count 5−2−1 = 2,
                    // blocking rows 3–4.
                    mFriendListAdapter.notifyItemRangeChanged(position + 1, mRecyclerViewItemList.size() - position - 1, BLOCK_ALL);
                    break;
                }
                case FirebaseUtil.SharingStatus.PULLING: {


                    Log.d(TAG, "onEvent: PULLING");

                    //Block the other items while the current user is pulling
                    mFriendListAdapter.notifyItemRangeChanged(0, position, BLOCK_ALL);
                    mFriendListAdapter.notifyItemChanged(position, FirebaseUtil.SharingStatus.PULLING);
                    // Same three-part split as SHARING, with PULLING on the matched row.
                    mFriendListAdapter.notifyItemRangeChanged(position + 1, mRecyclerViewItemList.size() - position - 1, BLOCK_ALL);
                    break;
                }
                case FirebaseUtil.SharingStatus.REQUESTING: {


                    Log.d(TAG, "onEvent: REQUESTING");
                    // A request changes only the matched row; the other rows keep their state.
                    mFriendListAdapter.notifyItemChanged(position, FirebaseUtil.SharingStatus.REQUESTING);
                    break;
                }
            }
        }
    }

    @Subscribe
    public void onEvent(CommonEvent commonEvent) {
        // Type 1 asks for a reload; it goes through mHandler so onResume runs on the main thread.
        if (commonEvent.getType() == 1) {
            Message msg = new Message();
            msg.obj = MESSAGE_TYPE_REFRESH_FRIEND_LIST;
            mHandler.sendMessage(msg);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events sent while the screen is stopped
        // are missed; onResume reloads when the screen returns.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    void init() {
        // Sets up the Realm cache, presenter, user id, progress dialog and adapter. The adapter
        // shares mRecyclerViewItemList by reference, so later add and clear calls need a notify
        // call.
        mRealmController = RealmController.with(this);
        mPresenter = new FriendListPresenter(this, mRetrofit);
        mUserId = PrefUtil.getLong("user_id");
        mProgressDialog = new TransparentProgressDialog(this, R.drawable.spinner, "");

        mRecyclerView.setLayoutManager(CommonUtils.createLayoutManager(this));
        mFriendListAdapter = new FriendListAdapter(this, mRecyclerViewItemList, this);
        mRecyclerView.setAdapter(mFriendListAdapter);
    }

    @OnClick(R.id.toolbar_add_icon_friend_list)
    void onSearchClicked() {
        try {
            Intent intent = new Intent(this, FriendSearchActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // FriendListContract.View methods.
    @Override
    public void showProgressBar() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideProgressBar() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void populateFriendList(List<UserSimpleModel> friends) {
        // Called after populateUnconfirmedFriedList or showNoUnConfirmedFriendsLayout, so the
        // "Friends" header is appended after any "Requests" section.
        noFriendsLayout.setVisibility(View.GONE);

        mRecyclerViewItemList.add(new ListHeaderModel("Friends"));
        mRecyclerViewItemList.addAll(friends);

        List<FriendRealmModel> realmFriends = new ArrayList<>();
        for (UserSimpleModel friend : friends) {
            realmFriends.add(new FriendRealmModel(friend));
        }
        // Saved to Realm so that the offline branch of onResume can show these friends.
        mRealmController.addFriendList(realmFriends);

        mFriendListAdapter.notifyDataSetChanged();

        // The listener starts only after the friend rows exist, so onEvent can find them by user
        // id.
        updateUI();

        // A successful load dismisses any "no connection" snackbar left by an earlier offline
        // resume.
        if (mNoInternetSnackbar != null) {
            mNoInternetSnackbar.dismiss();
        }
    }

    @Override
    public void populateUnconfirmedFriedList(List<UserSimpleModel> friends) {

        // Adds the "Requests" header and rows first, then chains the friend-list request; this
        // fixes the order of the two sections.
        noFriendsLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);

        mRecyclerViewItemList.add(new ListHeaderModel("Requests"));
        mRecyclerViewItemList.addAll(friends);

        mFriendListAdapter.notifyDataSetChanged();

        if (mUserId != 0) {
            mPresenter.getFriendList(mUserId);
        }
    }

    @Override
    public void showGeneralWebServiceError() {
        swipeRefreshLayout.setRefreshing(false);
        SingleToast.show(getString(R.string.toast_exception));
    }

    @Override
    public void showNoFriendsLayout() {
        // Called when both the request and friend sections may be empty; a non-empty list keeps
        // the layout hidden.
        if (mRecyclerViewItemList.size() == 0) {
            noFriendsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoUnConfirmedFriendsLayout() {
        // Having no pending requests still leads to the friend-list load, the same as
        // populateUnconfirmedFriedList.
        swipeRefreshLayout.setRefreshing(false);

        if (mUserId != 0) {
            mPresenter.getFriendList(mUserId);
        }
    }

    @Override
    public void deleteFriendSuccess() {
        // Any successful change reloads the whole list through onResume rather than editing a
        // single row.
        onResume();
    }

    @Override
    public void acceptFriendRequestSuccess() {
        onResume();
    }

    @Override
    public void declineFriendRequestSuccess() {
        onResume();
    }


    // FriendListAdapter.OnListItemClick methods.
    @Override
    public void onLocationRequestItemClick(int position) {
        // position indexes mRecyclerViewItemList and must point at a friend row, because the item
        // is cast to UserSimpleModel. When online, this sends the request both through the
        // presenter and through FirebaseUtil.
        if (Constant.isNetworkAvailable(this)) {
            mPresenter.sendTrackingRequest(mUserId,
                    ((UserSimpleModel) mRecyclerViewItemList.get(position)).getUserId());

            // The current user's own names come from preferences and go into the Firebase request
            // next to the friend's names.
            String firstName = PrefUtil.getString("user_fname");
            String lastName = PrefUtil.getString("user_lname");

            FirebaseUtil.sendFriendRequest(((UserSimpleModel) mRecyclerViewItemList.get(position)).getUserId(),
                    ((UserSimpleModel) mRecyclerViewItemList.get(position)).getFirstName(),
                    ((UserSimpleModel) mRecyclerViewItemList.get(position)).getLastName(),
                    mUserId, firstName, lastName, new FirebaseUtil.FirebaseUtilListener() {
                @Override
                public void onSuccess() {
                    SingleToast.show(getString(R.string.friend_list_request_success));
                }

                @Override
                public void onError() {
                    SingleToast.show(getString(R.string.toast_exception));
                }
            });
        } else {
            SingleToast.show(getString(R.string.toast_no_internet));
        }
    }

    @Override
    public void onDeleteFriendItemClick(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.friend_list_delete_alert_title));
        builder.setMessage(getString(R.string.friend_list_delete_alert_message));
        builder.setPositiveButton(getString(R.string.dialog_yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Constant.isNetworkAvailable(FriendListActivity.this)) {
                            mPresenter.deleteFriend(mUserId,
                                    ((UserSimpleModel) mRecyclerViewItemList.get(position)).getUserId());
                        } else {
                            SingleToast.show(getString(R.string.toast_no_internet));
                        }
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(getString(R.string.dialog_no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    @Override
    public void onRequestAcceptItemClick(int position) {
        // The row at position must be a request row of type UserSimpleModel, because it is cast
        // before its user id is sent.
        if (Constant.isNetworkAvailable(this)) {
            mPresenter.acceptFriendRequest(mUserId,
                    ((UserSimpleModel) mRecyclerViewItemList.get(position)).getUserId());
        } else {
            SingleToast.show(getString(R.string.toast_no_internet));
        }
    }

    @Override
    public void onRequestDeclineItemClick(int position) {
        if (Constant.isNetworkAvailable(this)) {
            mPresenter.declineFriendRequest(mUserId,
                    ((UserSimpleModel) mRecyclerViewItemList.get(position)).getUserId());
        } else {
            SingleToast.show(getString(R.string.toast_no_internet));
        }
    }

    /**
     * Base type for every row. getItemType tells headers (0) from friends (1); onEvent uses it to
     * skip headers before casting to UserSimpleModel.
     */
    public static abstract class ListItem {
        public static final int TYPE_GROUP_HEADER = 0;
        public static final int TYPE_FRIEND = 1;

        abstract public int getItemType();
    }
}
