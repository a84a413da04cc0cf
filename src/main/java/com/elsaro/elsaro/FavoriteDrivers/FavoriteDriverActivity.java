package com.elsaro.elsaro.FavoriteDrivers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.elsaro.common.custom.element.ElsaroCardView;
import com.elsaro.common.custom.element.ElsaroSnackBar;
import com.elsaro.elsaro.AddCard.AddCardActivity;
import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.Dialogs.AlertDialogFragment;
import com.elsaro.elsaro.Events.CommonEvent;
import com.elsaro.elsaro.FavoriteDrivers.map.FavoriteMapActivity;
import com.elsaro.elsaro.FavoriteDrivers.search.DriverSearchActivity;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.PaymentOptions.PaymentOptionsActivity;
import com.elsaro.elsaro.Places.PlacesActivity;
import com.elsaro.elsaro.Promotions.PromotionsActivity;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.BookTripModel;
import com.elsaro.elsaro.REST.Model.Card;
import com.elsaro.elsaro.REST.Model.Driver;
import com.elsaro.elsaro.REST.Model.FavoriteDriver;
import com.elsaro.elsaro.REST.Model.FavoriteDriverListModel;
import com.elsaro.elsaro.RealmController;
import com.elsaro.elsaro.TransparentProgressDialog;
import com.elsaro.elsaro.Trips.TripsActivity;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Retrofit;

public class FavoriteDriverActivity extends BaseActivity implements FavoriteDriverContract.View{

    private static final String TAG =  FavoriteDriverActivity.class.getSimpleName();
    private static final int CARD_CHOOSER_REQUEST_CODE = 5648;

    private LinearLayout mNoFavDriverLayout;
    private RecyclerView mRecyclerView;
    private FavoriteDriverAdapter mFavoriteDriverAdapter;
    private FavoriteDriverPresenter mPresenter;
    private ItemTouchHelper.SimpleCallback mSimpleItemTouchCallback;
    private RealmController mRealmController;

    @Inject
    SharedPreferences mSharedPreferences;
    @Inject
    Retrofit mRetrofit;
    TransparentProgressDialog mProgressDialog;

    Dialog negotiationDialog;

    Button mPickupLocation;
    Button mDestinationLocation;
    Button mEstimatedPrice;
    EditText mCustomerOfferPrice;

    String pickupLat = "";
    String pickupLong = "";
    String destinationLat = "";
    String destinationLong = "";
    long selectedDriver = 0;
    TextView mCardNumberDialog;
    ImageView mCardImageDialog;
    Typeface pro;
    TextView mPromotionCodeDialog;

    public final static int PICKUP = 1;
    public final static int DESTINATION = 2;

    List<FavoriteDriver> mFavoriteDriverList = new ArrayList<FavoriteDriver>();
    private Snackbar mNoInternetSnackbar;
    boolean isActivityActive = false;

    private BookTripModel mBookTripModel = new BookTripModel();
    FavoriteDriverListItemListener mItemListener = new FavoriteDriverListItemListener() {
        @Override
        public void onDriverConfirmClick(long driverId, int itemPosition) {
            mPresenter.performConfirmRequest(PrefUtil.getLong("user_id"), driverId, itemPosition);
        }

        @Override
        public void onDriverDeclineClick(long driverId, int itemPosition) {
            mPresenter.performDeclineRequest(PrefUtil.getLong("user_id"), driverId, itemPosition);
        }
        @Override
        public void onFavoriteDriverRequestClick(long driverId) {
            mPresenter.requestFavoriteDriver(PrefUtil.getLong("user_id"), driverId);
            selectedDriver = driverId;
        }

        @Override
        public void onFavoriteDriverDeleteClick(final long driverId, String driverName, int itemPosition) {
            AlertDialogFragment alertDialogFragment =
                    AlertDialogFragment.newInstance(new AlertDialogFragment.DialogButtonListener() {
                        public void onPositiveButtonClick(DialogInterface dialog, int whichButton) {

                            if (Constant.isNetworkAvailable(FavoriteDriverActivity.this)) {
                                mPresenter.deleteDriver(PrefUtil.getLong("user_id"), driverId, itemPosition);
                            }
                            else{
                                Constant.showDialogInternet(FavoriteDriverActivity.this);
                            }
                        }
                        public void onNegativeButtonClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }, R.string.favorite_driver_delete_driver_title,
                            R.string.favorite_driver_delete_driver_message,
                            R.string.dialog_remove,
                            R.string.dialog_cancel);
            alertDialogFragment.setCancelable(false);
            alertDialogFragment.show(getFragmentManager(), null);
        }

        @Override
        public void onFavoriteDriverReferClick(long driverId) {
            if(Constant.isNetworkAvailable(FavoriteDriverActivity.this)) {
                mPresenter.referDriver(driverId);
            }
            else{
                Constant.showDialogInternet(FavoriteDriverActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favourite_drivers);
        ((ElsaroApplication)getApplicationContext()).getNetworkComponent().inject(this);
        ElsaroApplication.init(this);
        ButterKnife.bind(this);
        isActivityActive = true;

        // Toolbar related
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.favorite_driver_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        catch(Exception e){
            e.printStackTrace();
        }



        mPresenter = new FavoriteDriverPresenter(this, mRetrofit, mSharedPreferences,this);
        mRealmController = new RealmController(ElsaroApplication.getApplication(FavoriteDriverActivity.this));;
        mProgressDialog = new TransparentProgressDialog(this, R.drawable.spinner, "");

        mNoFavDriverLayout = (LinearLayout) findViewById(R.id.no_fav_drivers_favoriteDriverActivity);
        mRecyclerView = (RecyclerView) findViewById(R.id.favDriver_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        setupRecyclerViewSwipeLayout();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // Attaching The Touch Gesture to The Recycler View
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(mSimpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        mFavoriteDriverAdapter =
                new FavoriteDriverAdapter(this, mFavoriteDriverList, PrefUtil.getLocation(), mItemListener);
        mRecyclerView.setAdapter(mFavoriteDriverAdapter);

        pro = Typeface.createFromAsset(getAssets(), "MYRIADPRO_REGULAR.OTF");

        // Opens the referral dialog when this activity was launched from a dynamic link that
        // carries a driver id.
        try {
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                            // Get deep link from result (may be null if no link is found)
                            Uri deepLink = null;

                            if (pendingDynamicLinkData != null) {
                                deepLink = pendingDynamicLinkData.getLink();
                                // The driver id is whatever is left after the referral URL prefix
                                // is stripped. Any other link shape makes parseLong throw; the
                                // outer try only covers the listener's registration, so it is
                                // caught here and the link is ignored.
                                try {
                                    long driverId = Long.parseLong(deepLink.toString()
                                            .replace("http://www.rides.example/referdriver?driver_id=","")
                                    );
                                    ReferredDriverDialog referredDriverDialog = new ReferredDriverDialog(FavoriteDriverActivity.this, driverId);
                                    referredDriverDialog.show();
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.w(TAG, "getDynamicLink:onFailure", e);
                        }
                    });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets up long-press drag reordering of the favorite driver list
     */
    private void setupRecyclerViewSwipeLayout() {
        // Drag only, up or down. The swipe directions are 0, so onSwiped is never expected to run.
        mSimpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN,  0) {
            boolean mOrderChanged = false;
            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Reordering is refused while offline. Returning false keeps the item in place,
                // and the user is shown the no-network message instead.
                boolean swipeEnabled = false;
                if(Constant.isNetworkAvailable(FavoriteDriverActivity.this)) {
                    swipeEnabled = true;
                    final FavoriteDriverAdapter.ViewHolder holder =
                            (FavoriteDriverAdapter.ViewHolder) viewHolder;
                    holder.layout.setCardBackgroundColor(Color.parseColor("#DDDDDD"));
                    // Swaps one step at a time as the item passes each neighbour, so the list and
                    // the adapter stay in the same order. The swap must come before
                    // notifyItemMoved, because the adapter reads this same list.
                    Collections.swap(mFavoriteDriverList, viewHolder.getAdapterPosition(),
                            target.getAdapterPosition());
                    mFavoriteDriverAdapter.notifyItemMoved(viewHolder.getAdapterPosition(),
                            target.getAdapterPosition());
                    mOrderChanged = true;
                }
                else{
                    showMessage(R.string.favorite_driver_no_network);
                }
                return swipeEnabled;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Overrides the constructor flags but keeps the same UP and DOWN drag directions.
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Called when a drag ends, and also when a touch ends without a move. It sends the
                // dropped driver's new adapter position to the presenter, rebinds the rows (their
                // click listeners hold bind-time positions) and then saves the whole reordered list
                // to Realm. The position must still be valid here, because it
                // indexes mFavoriteDriverList.
                mPresenter.changeFavoriteDriverPosition(
                        mFavoriteDriverList.get(viewHolder.getAdapterPosition()).getDriver().getId(),
                        viewHolder.getAdapterPosition());
                mOrderChanged = false;
                FavoriteDriverAdapter.ViewHolder holder =
                        (FavoriteDriverAdapter.ViewHolder) viewHolder;
                holder.layout.setCardBackgroundColor(Color.WHITE);
                mFavoriteDriverAdapter.notifyDataSetChanged();
                mRealmController.addFavoriteDrivers(mFavoriteDriverList);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Online, the list comes from the server. Offline, it falls back to the Realm copy and
        // shows a retry snackbar that calls onResume again.
        if (Constant.isNetworkAvailable(this)) {
            if (mPresenter != null) {
                mPresenter.loadFavoriteDriverList(getLoggedInUserId());
            }
        } else {
            mFavoriteDriverList.clear();
            mFavoriteDriverList.addAll(mRealmController.getFavoriteList());
            mFavoriteDriverAdapter.notifyDataSetChanged();
            mNoInternetSnackbar = ElsaroSnackBar.make(findViewById(R.id.root_layout), "Can't connect to Ridely", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onResume();
                        }
                    });
            mNoInternetSnackbar.show();
            // Only the offline branch shows the empty-list layout here. In the online case the
            // presenter is expected to toggle it.
            if(mFavoriteDriverList.size() == 0){
                setNoFavDriverLayout(true);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // Type 5: ReferredDriverDialog has added a driver, so the list is loaded again.
    @Subscribe
    public void onEvent(CommonEvent event) {
        if (event.getType() == 5) {
            mPresenter.loadFavoriteDriverList(getLoggedInUserId());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite_list_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSuccess = true;
        switch (item.getItemId()) {
            case R.id.scan_qrcode_favorite_list_activity:
                Intent scanQrCodeIntent = new Intent(this, DriverSearchActivity.class);
                startActivity(scanQrCodeIntent);
                overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);

                break;
            case R.id.menu_map_favorite_list_activity:
                if(mFavoriteDriverList.size() > 0) {
                    Intent mapIntent = new Intent(this, FavoriteMapActivity.class);
                    ArrayList<Integer> driver_id_list = new ArrayList<>();
                    ArrayList<String> driver_name_list = new ArrayList<>();
                    for (FavoriteDriver favoriteDriver : mFavoriteDriverList) {
                        driver_id_list.add(favoriteDriver.getDriver().getId());
                        driver_name_list.add(favoriteDriver.getDriver().getFull_name());
                    }
                    mapIntent.putStringArrayListExtra("driver_names" ,driver_name_list);
                    mapIntent.putIntegerArrayListExtra("driver_ids", driver_id_list);
                    startActivity(mapIntent);
                    overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
                }
                else{
                    showMessage(R.string.favorite_driver_list_empty);
                }
                break;
            default:
                isSuccess = super.onOptionsItemSelected(item);
                break;
        }

        return isSuccess;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.mainfadein, R.anim.fadeout);
    }

    @Override
    public void setProgressBar(boolean active) {
        if (isActive()) {
            if(active){
                mProgressDialog.show();}
            else{
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void setNoFavDriverLayout(boolean active) {
        if (active) {
            mNoFavDriverLayout.setVisibility(View.VISIBLE);
        } else {
            mNoFavDriverLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void populateFavoriteDriverList(FavoriteDriverListModel favoriteDriverListModel) {
        mFavoriteDriverList.clear();
        List<FavoriteDriver> favoriteDriverList = new ArrayList<>();

        // Add all Unconfirmed requests to list with type specified as UnConfirm
        for (int i = 0 ; i < favoriteDriverListModel.getFavorite_request_list().size(); i++) {
            FavoriteDriver favoriteDriver = favoriteDriverListModel.getFavorite_request_list().get(i);
            favoriteDriver.setType("UnConfirm");
            favoriteDriver.setId(favoriteDriver.getDriver().getId());
            favoriteDriverList.add(favoriteDriver);
        }

        List<FavoriteDriver> realmRemovedFavoriteDriver = new ArrayList<>();
        // Add all confirmed requests to list with type specified as Confirm
        for (int i = 0 ; i < favoriteDriverListModel.getFavorite_driver_list().size(); i++) {
            FavoriteDriver favoriteDriver = favoriteDriverListModel.getFavorite_driver_list().get(i);
            favoriteDriver.setType("Confirm");
            favoriteDriver.setId(favoriteDriver.getDriver().getId());
            favoriteDriverList.add(favoriteDriver);
            realmRemovedFavoriteDriver.add(favoriteDriver);
        }
        mFavoriteDriverList.addAll(favoriteDriverList);
        mFavoriteDriverAdapter.notifyDataSetChanged();
        mRealmController.addFavoriteDrivers(realmRemovedFavoriteDriver);
    }

    @Override
    public void showGeneralWebServiceError() {
        SingleToast.show(getResources().getString(R.string.toast_exception),true);
    }

    @Override
    public void addDriverToFavoriteList(int itemPosition) {
        mFavoriteDriverList.get(itemPosition).setType("Confirm");
        mFavoriteDriverAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeDriverFromFavoriteList(int itemPosition) {
        // Removing by a stale position can drop the wrong driver or throw once the list has
        // changed after the click.
        mFavoriteDriverList.remove(itemPosition);
        mFavoriteDriverAdapter.notifyDataSetChanged();
        if (mFavoriteDriverList.size() == 0) {
            mNoFavDriverLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDriverInUserBlackListError() {
        SingleToast.show(getResources().getString(R.string.favorite_driver_already_in_blist), true);
    }

    @Override
    public void showUserInDriverBlackListError() {
        SingleToast.show(getResources().getString(R.string.favorite_driver_driver_blocked_user), true);
    }

    @Override
    public boolean isActive() {
        // From API 18 on, isDestroyed() is used. Older devices fall back to the flag cleared in
        // onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return !isDestroyed();
        }
        return isActivityActive;
    }

    @Override
    public void showDriverLimitationError() {
        SingleToast.show(getString(R.string.favorite_driver_driver_limitation_error));
    }

    @Override
    public void showNegotiationSucess() {
        Constant.showAlertDialog(this,
                getString(R.string.pickup_map_order_received_title),
                getString(R.string.pickup_map_order_received_msg));
    }

    @Override
    public void showUserRequestingOrderFail() {
        SingleToast.show(getString(R.string.favorite_driver_user_request_order_fail));
    }

    @Override
    protected void onDestroy() {
        isActivityActive = false;
        super.onDestroy();
    }

    /** Result Handler for Pickup, Destination, Promotion code, and Card chooser */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICKUP:
                if(resultCode == RESULT_OK) {
                    pickupLat = data.getStringExtra("search lat extra");
                    pickupLong = data.getStringExtra("search lng extra");
                    mPickupLocation.setText(data.getStringExtra("search address extra"));
                    mBookTripModel.setPickup_lat(pickupLat);
                    mBookTripModel.setPickup_lng(pickupLong);
                    mBookTripModel.setPickup_location(data.getStringExtra("search address extra"));

                    // The estimate is requested only once pickup and destination both have
                    // coordinates and a driver has been chosen (selectedDriver 0 means none). The
                    // DESTINATION branch repeats this check, so the estimate runs after whichever
                    // of the two is picked last.
                    if (!pickupLat.equals("") && !pickupLong.equals("") && !destinationLat.equals("") && !destinationLong.equals("") && selectedDriver != 0) {
                        mPresenter.calculateEstimatedPrice(pickupLat, pickupLong, destinationLat, destinationLong, selectedDriver);
                    }
                }
                break;

            case DESTINATION:
                if(resultCode == RESULT_OK) {
                    try {
                        destinationLat = data.getStringExtra("search lat extra");
                        destinationLong = data.getStringExtra("search lng extra");
                        mDestinationLocation.setText(data.getStringExtra("search address extra"));

                        mBookTripModel.setDestination_lat(destinationLat);
                        mBookTripModel.setDestination_lng(destinationLong);
                        mBookTripModel.setDestination_location(data.getStringExtra("search address extra"));

                        if (!pickupLat.equals("") && !pickupLong.equals("") && !destinationLat.equals("") && !destinationLong.equals("") && selectedDriver != 0) {
                            mPresenter.calculateEstimatedPrice(pickupLat, pickupLong, destinationLat, destinationLong, selectedDriver);
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;

            // promotions request
            case 4659:
            {
                if (resultCode == RESULT_OK) {
                    try {
                        data.getLongExtra("promotions_id", 0);
                        String promotionCode = data.getStringExtra("promotions_code");
                        boolean isRemoved = data.getBooleanExtra("promotions_removed", false);

                        if (!isRemoved) {
                            mBookTripModel.setPromo_code(promotionCode);
                            mPromotionCodeDialog.setText(promotionCode);
                            isPromoApplied = true;
                        }
                        else{
                            mBookTripModel.setPromo_code("");
                            isPromoApplied = false;
                            mPromotionCodeDialog.setText(getResources().getString(R.string.favorite_driver_negotiation_dialog_promo_code));
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            break;

            case CARD_CHOOSER_REQUEST_CODE:
            {
                if (resultCode == RESULT_OK){
                    try {
                        // A masked number of "cash" clears the card id, so the trip is booked with
                        // no card. This line throws inside the try if the extra is missing.
                        if (data.getStringExtra("masked_number").equalsIgnoreCase("cash")) {
                            mBookTripModel.setCard_id("");
                            Picasso.with(this).load(R.drawable.ic_cash).into(mCardImageDialog);
                        } else {
                            mBookTripModel.setCard_id(data.getStringExtra("card_id"));
                            if (!TextUtils.isEmpty(data.getStringExtra("card_image"))) {
                                Picasso.with(this).load(data.getStringExtra("card_image"))
                                        .into(mCardImageDialog);
                            }
                        }
                        mCardNumberDialog.setText(data.getStringExtra("masked_number"));
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            break;
        }
    }

    private boolean isPromoApplied = false;
    @Override
    public void showNegotiationDialog(Card defaultCard) {
        negotiationDialog = new Dialog(this,R.style.DialogSlideAnim);
        negotiationDialog.setCancelable(false);
        negotiationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        negotiationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        negotiationDialog.setContentView(R.layout.dialog_negotiation);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(negotiationDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount=0.8f; // dim
        ImageView close = (ImageView) negotiationDialog.findViewById(R.id.imageView1);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                negotiationDialog.dismiss();
                // Closing throws away any partly entered trip, so the next dialog starts empty.
                mBookTripModel = new BookTripModel();
                pickupLat = "";
                pickupLong = "";
                destinationLat = "";
                destinationLong = "";
                selectedDriver = 0;
                isPromoApplied = false;
            }
        });

        mPickupLocation = (Button) negotiationDialog.findViewById(R.id.button1);
        mPickupLocation.setTypeface(pro, Typeface.NORMAL);
        mPickupLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mSearchDestinationIntent = new Intent(FavoriteDriverActivity.this, PlacesActivity.class);
                startActivityForResult(mSearchDestinationIntent, PICKUP);
                overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
            }
        });


        mDestinationLocation = (Button) negotiationDialog.findViewById(R.id.button2);
        mDestinationLocation.setTypeface(pro, Typeface.NORMAL);
        mDestinationLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mSearchDestinationIntent = new Intent(FavoriteDriverActivity.this, PlacesActivity.class);
                startActivityForResult(mSearchDestinationIntent, DESTINATION);
                overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
            }
        });
        mEstimatedPrice = (Button) negotiationDialog.findViewById(R.id.bt_estimated_fare);
        mEstimatedPrice.setTypeface(pro, Typeface.BOLD);

        mCustomerOfferPrice = (EditText)negotiationDialog.findViewById(R.id.bt_fare_offer_booknow);
        mCustomerOfferPrice.setTypeface(pro, Typeface.BOLD);

        mCardNumberDialog = (TextView) negotiationDialog.findViewById(R.id.card_number_negotiation_dialog);
        mCardImageDialog = (ImageView) negotiationDialog.findViewById(R.id.card_image_negotiation_dialog);
        // An empty masked number means there is no default card: the prompt is shown and no card
        // id is set.
        if (!TextUtils.isEmpty(defaultCard.getMasked_number())){
            mBookTripModel.setCard_id(defaultCard.getId());
            mCardNumberDialog.setText(defaultCard.getMasked_number());
        }
        else {
            mCardNumberDialog.setText(getString(R.string.favorite_driver_negotiation_dialog_add_payment));
        }
        Picasso.with(this).load(defaultCard.getImage_url()).into(mCardImageDialog);
        mCardImageDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCardChooser();
            }
        });
        mCardNumberDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCardChooser();
            }
        });
        mPromotionCodeDialog = (TextView) negotiationDialog.findViewById(R.id.promo_code_lbl_negotiation_dialog);
        mPromotionCodeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mPromotionsActivity = new Intent(FavoriteDriverActivity.this, PromotionsActivity.class);
                if (!isPromoApplied){
                    mPromotionsActivity.putExtra("promo_request",
                            "promo_new");
                }
                else{
                    mPromotionsActivity.putExtra("promo_request",
                            "promo_applied");
                }

                startActivityForResult(mPromotionsActivity, 4659);
                overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
            }
        });

        //request button listener
        Button request = (Button) negotiationDialog.findViewById(R.id.button8);
        request.setTypeface(pro, Typeface.BOLD);
        request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation order is pickup, then destination, then that an estimate has arrived,
                // then network, then the offered fare. Each failure shows its own message and
                // keeps the dialog open.
                if(mBookTripModel.getPickup_location() != null) {
                    if (mBookTripModel.getDestination_location() != null) {
                        if (mBookTripModel.getEstimate_high_fare() != null && mBookTripModel.getEstimate_low_fare() != null) {
                            if(Constant.isNetworkAvailable(FavoriteDriverActivity.this)) {
                                Log.d("booknow_execute", "YES");
                                try {
                                    // The offer must be below 9999 and more than 80% of the low
                                    // estimate. With a low fare of 20, any offer up to 16 is
                                    // rejected. Text that does not parse as a number lands in the
                                    // catch block and gets the invalid-offer message.
                                    if (Double.parseDouble(mCustomerOfferPrice.getText().toString()) < 9999) {
                                        if (Double.parseDouble(mCustomerOfferPrice.getText().toString()) > (Double.parseDouble(mBookTripModel.getEstimate_low_fare()) * 0.8)) {
                                            negotiationDialog.dismiss();
                                            mBookTripModel.setUser_id(PrefUtil.getLong("user_id"));
                                            mBookTripModel.setDriver_id(selectedDriver);
                                            mBookTripModel.setNegotiated_price(mCustomerOfferPrice.getText().toString());
                                        } else {
                                            mCustomerOfferPrice.setText("");
                                            SingleToast.show(getString(R.string.pickup_map_invalid_offer_fare), true);
                                            return;
                                        }
                                    } else {
                                        mCustomerOfferPrice.setText("");
                                        SingleToast.show(getString(R.string.pickup_map_offer_fare_too_high), true);
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mCustomerOfferPrice.setText("");
                                    SingleToast.show(getString(R.string.pickup_map_invalid_offer_fare), true);
                                    return;
                                }

                                // The request goes out with the filled model, and the state is
                                // then reset so the next dialog cannot reuse this trip.
                                mPresenter.requestTripWithNegotiatedPrice(mBookTripModel);
                                mBookTripModel = new BookTripModel();
                                pickupLat = "";
                                pickupLong = "";
                                destinationLat = "";
                                destinationLong = "";
                                selectedDriver = 0;
                                isPromoApplied = false;
                            }
                            else{
                                Constant.showDialogInternet(FavoriteDriverActivity.this);
                            }
                        } else {
                            SingleToast.show(getString(R.string.pickup_map_wait_estimated_fare), true);
                        }
                    } else {
                        System.out.println("1 called");
                        SingleToast.show(getString(R.string.pickup_map_input_dest));
                    }
                } else {
                    System.out.println("2 called");
                    SingleToast.show(getString(R.string.pickup_map_input_pickup));
                }
            }
        });
        negotiationDialog.show();
        // The layout params are applied after show(), so the full width and the 0.8 dim take
        // effect on the window that is now showing.
        negotiationDialog.getWindow().setAttributes(lp);
    }

    private void showCardChooser() {
        Intent cardChooser = new Intent(this, PaymentOptionsActivity.class);
        // The "Cash" action is passed to the payment picker, which can answer with a "cash" masked
        // number (see the card chooser result).
        cardChooser.setAction("Cash");
        startActivityForResult(cardChooser, CARD_CHOOSER_REQUEST_CODE);
    }

    @Override
    public void showUserNotFoundError() {
        SingleToast.show(getString(R.string.toast_contact_customer_service));
    }

    @Override
    public void showUserInCurrentTripError() {
        SingleToast.show(getString(R.string.favorite_driver_negotiation_user_in_current_trip));
    }

    @Override
    public void showUnpaidTripsError() {
        AlertDialogFragment alertDialogFragment =
                AlertDialogFragment.newInstance(new AlertDialogFragment.DialogButtonListener() {
                    public void onPositiveButtonClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        Intent mTripHistoryIntent = new Intent(FavoriteDriverActivity.this, TripsActivity.class);
                        mTripHistoryIntent.putExtra("selected_tab", 1);
                        startActivity(mTripHistoryIntent);
                        overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
                    }
                    public void onNegativeButtonClick(DialogInterface dialog, int whichButton) {
                        //nothing is done!
                    }
                }, R.string.pickup_map_unpaid_trip,
                        R.string.pickup_map_unpaid_trip_msg,
                        R.string.dialog_ok,
                        0);
        alertDialogFragment.setCancelable(false);
        alertDialogFragment.show(getFragmentManager(), null);
    }

    @Override
    public void showNoCardError() {
        SingleToast.show(getString(R.string.pickup_map_add_card_first), true);
        Intent mAddCardIntent = new Intent(this, AddCardActivity.class);
        startActivity(mAddCardIntent);
    }

    @Override
    public void showDriverNotAvailableError() {
        SingleToast.show(getString(R.string.favorite_driver_negotiation_driver_not_available));
    }

    @Override
    public void showUserCurrentlyRequestingTripError() {
        SingleToast.show(getString(R.string.pickup_map_order_processing), true);
    }

    @Override
    public void showUserCurrentlyRequestingNegotiationOrder() {
        SingleToast.show(getString(R.string.pickup_map_order_processing), true);
    }

    @Override
    public void updateEstimatedPrice(String lowFare, String highFare, String newhighFare) {
        mBookTripModel.setEstimate_low_fare(lowFare);
        mBookTripModel.setEstimate_high_fare(highFare);
        mBookTripModel.setEstimate_high_fare_origin(newhighFare);

        // A range is shown only when the low and high fares differ, e.g. "… 12-15". Equal fares
        // are shown as a single value.
        if (!lowFare.equals(highFare)) {
            String estimatedFare = getString(R.string.pickup_map_est_fate) + " " + lowFare + "-" + highFare;
            mEstimatedPrice.setText(estimatedFare);
        }
        else {
            String estimatedFare = getString(R.string.pickup_map_est_fate) + " " + highFare;
            mEstimatedPrice.setText(estimatedFare);
        }
    }

    @Override
    public void showNoServiceAvailableError() {
        // Clearing the estimates blocks the request button until a new estimate arrives.
        mBookTripModel.setEstimate_low_fare(null);
        mBookTripModel.setEstimate_high_fare(null);
        mBookTripModel.setEstimate_high_fare_origin(null);
        SingleToast.show(getString(R.string.pickup_map_toast_another_service), true);
    }

    public class FavoriteDriverAdapter extends RecyclerView.Adapter<FavoriteDriverAdapter.ViewHolder> {
        private Context context;
        private List<FavoriteDriver> favoriteDriverList;
        private FavoriteDriverListItemListener itemListener;
        private LatLng location;

        public FavoriteDriverAdapter(Context context,
                                     List<FavoriteDriver> favoriteDriverList,
                                     LatLng location,
                                     FavoriteDriverListItemListener itemListener
        ) {
            this.context = context;
            this.favoriteDriverList = favoriteDriverList;
            this.location = location;
            this.itemListener = itemListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_driver, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemLayoutView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int itemIndex) {
            // Uses the holder's current adapter position rather than itemIndex. The click
            // listeners capture this value at bind time, so they rely on the list being rebound
            // after every change.
            final int position = holder.getAdapterPosition();
            holder.driverName.setText(favoriteDriverList.get(position).getDriver().getFull_name());
            holder.vehicleName.setText(favoriteDriverList.get(position).getVehicle().getBrand() + " " + favoriteDriverList.get(position).getVehicle().getModel());
            holder.plateNumber.setText(" (" + favoriteDriverList.get(position).getVehicle().getVehicle_plate_num() + ")");
            holder.baseName.setText(favoriteDriverList.get(position).getBase().getName());
            holder.rateDriver.setRating(favoriteDriverList.get(position).getDriver().getDriver_avg_rating());
            try {
                // The user's location can be null, or the driver can have no coordinates. The
                // distance is then skipped and the view keeps whatever text it had before.
                holder.driverDistance.setText(distance(
                        location.latitude,
                        location.longitude,
                        favoriteDriverList.get(position).getDriver().getLat(),
                        favoriteDriverList.get(position).getDriver().getLng()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Driver driver = favoriteDriverList.get(position).getDriver();
            if (!TextUtils.isEmpty(favoriteDriverList.get(position).getDriver().getProfile_photo_url())){
                Uri uri = Uri.parse(favoriteDriverList.get(position).getDriver().getProfile_photo_url());
                holder.driverImage.setImageURI(uri);
            } else {
                holder.driverImage.setImageURI((Uri) null);
            }

            // Rows are recycled, so every branch sets the visibility of each control again.
            if (favoriteDriverList.get(position).getType().equals("UnConfirm")) { // if request is unconfirmed
                holder.confirmButton.setVisibility(View.VISIBLE);
                holder.declineButton.setVisibility(View.VISIBLE);
                holder.requestDriver.setVisibility(View.GONE);
                holder.requestLayout.setVisibility(View.GONE);
                holder.notAvailableLayout.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
                holder.referButton.setVisibility(View.GONE);
            } else if (favoriteDriverList.get(position).getType().equals("Confirm")){ // if request is confirmed

                // Check whether driver can accept negotiation orders
                if (favoriteDriverList.get(position).getDriver().getDuty_status() == 1) {
                    holder.confirmButton.setVisibility(View.GONE);
                    holder.declineButton.setVisibility(View.GONE);

                    if (driver.getDuty_status() == 0 || driver.getDo_not_disturb() == 1 ||
                            driver.getStatus() == 0) {
                        holder.requestLayout.setVisibility(View.GONE);
                        holder.requestDriver.setBackgroundColor(Color.GRAY);
                        holder.requestDriver.setPadding(16,8,16,8);
                        holder.requestDriver.setText(getString(R.string.favorite_driver_negotiation_not_available));
                    }
                    else{
                        holder.requestDriver.setVisibility(View.VISIBLE);
                        holder.requestLayout.setVisibility(View.VISIBLE);
                        holder.requestDriver.setBackgroundResource(R.drawable.button_background);
                        holder.requestDriver.setText(getString(R.string.label_request));
                        holder.requestDriver.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    itemListener.onFavoriteDriverRequestClick(favoriteDriverList.get(position).getDriver().getId());
                                } catch (Exception e) {
                                    Log.e(TAG, "onClick: ",e );
                                }
                            }
                        });
                    }
                    holder.notAvailableLayout.setVisibility(View.GONE);
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    holder.referButton.setVisibility(View.VISIBLE);

                } else {
                    holder.confirmButton.setVisibility(View.GONE);
                    holder.declineButton.setVisibility(View.GONE);
                    holder.requestLayout.setVisibility(View.GONE);

                    holder.notAvailableLayout.setVisibility(View.VISIBLE);
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    holder.referButton.setVisibility(View.VISIBLE);
                }

            }

            // This handles the confirm click on a driver's request to join the favorite list
            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onDriverConfirmClick(favoriteDriverList.get(position).getDriver().getId(), position);
                }
            });

            // This handles the decline click on a driver's request to join the favorite list
            holder.declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onDriverDeclineClick(favoriteDriverList.get(position).getDriver().getId(), position);
                }
            });

            // This handles the delete click, removing the driver from the favorite list
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onFavoriteDriverDeleteClick(favoriteDriverList.get(position).getDriver().getId(),
                            favoriteDriverList.get(position).getDriver().getFull_name(),
                            position);
                }
            });

            holder.referButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onFavoriteDriverReferClick(favoriteDriverList.get(position).getDriver().getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return favoriteDriverList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.name_item_favorite_driver)
            TextView driverName;

            @BindView(R.id.vehicle_name_item_favorite_driver)
            TextView vehicleName;

            @BindView(R.id.plate_number_item_favorite_driver)
            TextView plateNumber;

            @BindView(R.id.base_name_item_favorite_driver)
            TextView baseName;

            @BindView(R.id.distance_item_favorite_driver)
            TextView driverDistance;

            @BindView(R.id.avatar_item_favorite_driver)
            SimpleDraweeView driverImage;

            @BindView(R.id.button_request_item_favorite_driver)
            Button requestDriver;

            @BindView(R.id.layout_request_item_favorite_driver)
            LinearLayout requestLayout;

            @BindView(R.id.layout_not_available_item_favorite_driver)
            LinearLayout notAvailableLayout;

            @BindView(R.id.button_delete_item_favorite_driver)
            ImageButton deleteButton;

            @BindView(R.id.button_share_item_favorite_driver)
            ImageButton referButton;

            @BindView(R.id.rating_item_favorite_driver)
            RatingBar rateDriver;

            @BindView(R.id.button_confirm_item_favorite_driver)
            Button confirmButton;

            @BindView(R.id.button_decline_item_favorite_driver)
            Button declineButton;

            @BindView(R.id.layout_item_favorite_driver)
            ElsaroCardView layout;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Great-circle (haversine) distance from the rider's stored location to the driver,
         * returned as display text in miles. Example: a = 0.25 gives c = 2·atan2(0.5, √0.75) ≈
         * 1.047 rad, so about 6,671 km or 4,145 mi, shown as "Driver is too far".
         */
        String distance(double lat_a, double lng_a, double lat_b, double lng_b) {
            double earthRadius = 6371000;  //meters
            double latDiff = Math.toRadians(lat_b - lat_a);
            double lngDiff = Math.toRadians(lng_b - lng_a);
            double a = Math.sin(latDiff / 2) * Math.sin(latDiff / 2) +
                    Math.cos(Math.toRadians(lat_a)) * Math.cos(Math.toRadians(lat_b)) *
                            Math.sin(lngDiff / 2) * Math.sin(lngDiff / 2);
            double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            double distance = earthRadius * c;
            // Converts meters to miles, e.g. 3,218.7 m × 0.000621371 ≈ 2.00 mi. Anything over 20
            // mi becomes "too far" and anything under 1 mi is rounded up to "1 mile away".
            float dist = (float) (distance * 0.000621371);
            System.out.println("dist: " + dist);
            // Uses the default locale, so the decimal separator can be a comma on some devices.
            String displayDist = String.format("%.2f", dist);
            if (dist > 20) {
                displayDist = "Driver is too far";
            } else if (dist < 1) {
                displayDist = "Driver is 1 mile away";
            } else {
                displayDist = "Driver is " + displayDist + " mile away";
            }
            return displayDist;
        }
    }

    interface FavoriteDriverListItemListener {
        void onDriverConfirmClick(long driverId, int itemPosition);
        void onDriverDeclineClick(long driverId, int itemPosition);
        void onFavoriteDriverRequestClick(long id);
        void onFavoriteDriverDeleteClick(long id, String driverName, int itemPosition);
        void onFavoriteDriverReferClick(long id);
    }
}
