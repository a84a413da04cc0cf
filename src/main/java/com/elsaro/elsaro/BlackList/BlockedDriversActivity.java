/*
 * Shows the user's blocked drivers in a RecyclerView and lets each one be removed after a
 * confirmation dialog. On every resume the list is reloaded: online through
 * BlockedDriversPresenter, which answers through populateBlockedDriversList, and offline from the
 * Realm cache, with a retry snackbar. The activity and its adapter share one List instance, so
 * every change goes to mBlockedDriverList and is followed by notifyDataSetChanged. Online results
 * are also written to the cache for later offline visits.
 */
package com.elsaro.elsaro.BlackList;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.common.custom.element.ElsaroSnackBar;
import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.Dialogs.AlertDialogFragment;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.Driver;
import com.elsaro.elsaro.RealmController;
import com.elsaro.elsaro.TransparentProgressDialog;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class BlockedDriversActivity extends BaseActivity implements BlockedDriversContract.View {

    /*******************
     * Class Variable *
     *******************/
    @BindView(R.id.recycler_view_blockedDrivers)
    RecyclerView mRecyclerView;

    /**
     * Empty-state view: shown when the last driver is removed, hidden offline when the cache has
     * entries, and switched through setNoBlockedDriverLayout.
     */
    @BindView(R.id.no_blocked_driver_blockedDriverActivity)
    LinearLayout mNoBlockedDriverLayout;

    private BlockedDriversPresenter mPresenter;
    private BlockedDriversAdapter mAdapter;
    TransparentProgressDialog mProgressDialog;
    /**
     * Created only on an offline resume and null until then, hence the null check before it is
     * dismissed.
     */
    private Snackbar mNoInternetSnackbar;

    //variables
    boolean isActivityActive = false;
    /**
     * The adapter holds this same instance, so it must be cleared and refilled, never reassigned.
     */
    List<Driver> mBlockedDriverList = new ArrayList<>();
    BlockedDriversListItemListener mItemListener;
    /**
     * Bold font for driver names. It is loaded in init, and no row holder exists then because the
     * list stays empty until onResume.
     */
    Typeface pro;


    /**
     * Realm-backed cache: onResume reads it when offline, and populateBlockedDriversList writes to
     * it.
     */
    private RealmController mRealmController;
    private RealmChangeListener<RealmResults<Driver>> mRealmListener;

    @Inject
    Retrofit mRetrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blocked_drivers);
        ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);
        ElsaroApplication.init(this);
        // Must follow setContentView and precede init, which uses the bound RecyclerView.
        ButterKnife.bind(this);

        setupToolbar();
        init();
    }

    private void init() {

        isActivityActive = true;
        mPresenter = new BlockedDriversPresenter(this, mRetrofit);
        mProgressDialog = new TransparentProgressDialog(this, R.drawable.spinner, "");

        // Row changes never resize the RecyclerView itself, which lets it skip re-measuring on
        // updates.
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRealmController = RealmController.with(this);
        mItemListener = new BlockedDriversListItemListener() {
            @Override
            public void onUnblockDriver(final long userId, final long driverId, final int itemPosition, String driverName) {

                AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(new AlertDialogFragment.DialogButtonListener() {
                    @Override
                    public void onPositiveButtonClick(DialogInterface dialog, int whichButton) {
                        if (Constant.isNetworkAvailable(BlockedDriversActivity.this)) {
                            mPresenter.unblockDriver(userId, driverId, itemPosition);
                        } else {
                            Constant.showDialogInternet(BlockedDriversActivity.this);
                        }
                    }

                    @Override
                    public void onNegativeButtonClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }, R.string.blocked_driver_delete_driver_title, R.string.blocked_driver_delete_driver_message,
                        R.string.dialog_remove, R.string.dialog_cancel);

                // Not cancellable, so the user must choose remove or cancel.
                alertDialogFragment.setCancelable(false);
                alertDialogFragment.show(getFragmentManager(), null);
            }
        };
        mAdapter = new BlockedDriversAdapter(mBlockedDriverList, mItemListener);
        mRecyclerView.setAdapter(mAdapter);


        // The asset name must match the font file exactly; createFromAsset throws if the file is
        // not found.
        pro = Typeface.createFromAsset(getAssets(),
                "MYRIADPRO_REGULAR.OTF");

    }

    @Override
    protected void onResume() {
        // Clearing first stops old rows from showing during the reload and keeps entries from
        // doubling across resumes.
        mBlockedDriverList.clear();
        mAdapter.notifyDataSetChanged();
        if (Constant.isNetworkAvailable(this)) {
            // The loaded list arrives later through populateBlockedDriversList.
            mPresenter.loadBlockedDriversList(PrefUtil.getLong("user_id"));
        }
        else{
            // Offline, the last list saved to the Realm cache is shown instead.
            mBlockedDriverList.addAll(mRealmController.getBlackList());
            mAdapter.notifyDataSetChanged();
            // Indefinite, so it stays until a successful load dismisses it. RETRY reruns this
            // method, which checks the network again.
            mNoInternetSnackbar = ElsaroSnackBar.make(findViewById(R.id.root_layout), "Can't connect to Elsaro", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onResume();
                        }
                    });

            mNoInternetSnackbar.show();
            // Hides the empty state only when cached rows exist; with an empty cache its
            // visibility is left as it was.
            if(mBlockedDriverList.size()> 0 )
            setNoBlockedDriverLayout(false);
        }
        super.onResume();
    }

    /**********************************
     * Perform any final cleanup before an activity is destroyed.
     **********************************/
    @Override
    protected void onDestroy() {
        // From here on isActive returns false, and setProgressBar no longer touches the dialog.
        isActivityActive = false;
        super.onDestroy();
    }

    /*******************
     * Setup Toolbar  *
     *******************/
    private void setupToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.blocked_drivers_title));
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
    }

    /******************************
     * Setting the transition animation when leaving this screen
     ******************************/
    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity, and the fade animations are applied right
        // after it.
        super.onBackPressed();
        overridePendingTransition(R.anim.mainfadein, R.anim.fadeout);

    }

    @Override
    public void setProgressBar(boolean active) {
        // Skipped once destroyed, so no dialog is shown on a dead window.
        if(isActive()) {
            if(active) {
                mProgressDialog.show();
            } else {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void setNoBlockedDriverLayout(boolean active) {
        if(active){
            mNoBlockedDriverLayout.setVisibility(View.VISIBLE);
        }else{
            mNoBlockedDriverLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void populateBlockedDriversList(List<Driver> blockedDriverList) {
        // Replaces the shown rows and saves them to the Realm cache, so the next offline resume
        // shows this same list.
        mBlockedDriverList.clear();
        mBlockedDriverList.addAll(blockedDriverList);
        mAdapter.notifyDataSetChanged();
        mRealmController.addBlackList(blockedDriverList);
        // The snackbar exists only after an offline resume; a successful load removes it.
        if(mNoInternetSnackbar != null)
        mNoInternetSnackbar.dismiss();
    }

    @Override
    public void showGeneralWebServiceError() {
        SingleToast.show(getResources().getString(R.string.toast_exception), true);
    }

    @Override
    public void unblockDriverFromList(int itemPosition) {
        // itemPosition is the adapter position captured when the delete icon was tapped. Removing
        // it shifts later rows up: in a list of three, removing position 1 moves the old row 2 to
        // position 1.
        mBlockedDriverList.remove(itemPosition);
        mAdapter.notifyDataSetChanged();
        // Covers the last removal here, because loads switch the empty state only through
        // setNoBlockedDriverLayout.
        if (mBlockedDriverList.size() == 0) {
            mNoBlockedDriverLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public boolean isActive() {
        return isActivityActive;
    }

    /**
     * Keeps a reference to the activity's list, not a copy, so the activity's edits appear after
     * notifyDataSetChanged.
     */
    class BlockedDriversAdapter extends RecyclerView.Adapter<BlockedDriversAdapter.ViewHolder> {

        private BlockedDriversListItemListener itemListener;

        private List<Driver> blockedDriverList;

        BlockedDriversAdapter(List<Driver> blockedDriverList, BlockedDriversListItemListener itemListener) {
            this.blockedDriverList = blockedDriverList;
            this.itemListener = itemListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_black_list, parent, false);

            // create ViewHolder
            return new ViewHolder(itemLayoutView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            holder.driverName.setText(blockedDriverList.get(position).getFull_name());
            if(!TextUtils.isEmpty(blockedDriverList.get(position).getProfile_photo_url())) {
                Uri uri = Uri.parse(blockedDriverList.get(position).getProfile_photo_url());
                holder.driverImage.setImageURI(uri);
            } else {
                // Holders are recycled, so the image is cleared explicitly. Otherwise a driver
                // with no photo would keep the previous row's picture.
                holder.driverImage.setImageURI((Uri) null);
            }
            holder.rateDriver.setRating(blockedDriverList.get(position).getDriver_avg_rating());

            // A new listener on each bind replaces the one left from the holder's previous row.
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at bind time, because removals shift
                    // rows. NO_POSITION means the row is being removed or is not yet laid out, so
                    // the click is ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    // The user id comes from preferences; the driver id and name come from the row
                    // at its current position.
                    itemListener.onUnblockDriver(PrefUtil.getLong("user_id"), blockedDriverList.get(holder.getAdapterPosition()).getId(),
                            holder.getAdapterPosition(), blockedDriverList.get(holder.getAdapterPosition()).getFull_name());
                }
            });
        }

        @Override
        public int getItemCount() {

            return blockedDriverList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.name_item_blacklist)TextView driverName;
            @BindView(R.id.profile_image_item_blacklist)
            SimpleDraweeView driverImage;
            @BindView(R.id.delete_item_blacklist)ImageView deleteImage;
            @BindView(R.id.rating_item_blacklist)RatingBar rateDriver;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
                // Relies on pro, which init loads before any holder can be created.
                driverName.setTypeface(pro, Typeface.BOLD);

            }
        }
    }

    /**
     * Row actions reported back to the activity; init supplies the only implementation, which
     * opens the confirmation dialog.
     */
    interface BlockedDriversListItemListener {

        void onUnblockDriver(long userId, long driverId, int itemPosition, String driverName);
    }
}
