/*
 * Shows the vehicle types and bases that can serve a requested trip, lets the rider pick a
 * vehicle, a base, a payment card, a promotion, another passenger and, where allowed, an offered
 * price, then hands a filled BookTripModel to the host activity. onCreate reads the request model
 * from the arguments, onCreateView builds the presenter and both adapters, and onViewCreated asks
 * the presenter to load vehicles, which answers through populateAvailableVehicleList or one of the
 * show-error methods. The vehicle and base lists are the same objects the two adapters display, so
 * they are cleared and refilled in place and then notified. Vehicle and base taps set
 * mSelectedVehicle and mSelectedBase, and requestRide reads both indexes. Results of the payment,
 * promotion and friend-chooser screens come back through onActivityResult, told apart by request
 * code.
 */
package com.elsaro.elsaro.home.requestride;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.elsaro.elsaro.BookTripHelper;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.FriendChooser.FriendChooserActivity;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.PaymentOptions.PaymentOptionsActivity;
import com.elsaro.elsaro.Promotions.PromotionsActivity;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.AvailableVehicleListModel;
import com.elsaro.elsaro.REST.Model.AvailableVehicleModel;
import com.elsaro.elsaro.REST.Model.AvailableVehicleRequestModel;
import com.elsaro.elsaro.REST.Model.BaseWithEstimatedFare;
import com.elsaro.elsaro.REST.Model.BookTripModel;
import com.elsaro.elsaro.REST.Model.Filter;
import com.elsaro.elsaro.REST.Model.UserSimpleModel;
import com.elsaro.elsaro.SmoothLinearLayoutManager;
import com.elsaro.elsaro.Trips.TripsActivity;
import com.elsaro.elsaro.Utils.CommonUtils;
import com.elsaro.elsaro.Utils.CurrencyFormatInputFilter;
import com.elsaro.elsaro.Utils.DialogUtil;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Serves as the presenter's view; events that leave this screen go to the host through
 * RequestRideListener, so they are dropped whenever the host does not implement it and mListener
 * stays null.
 */
public class RequestRideFragment extends Fragment
        implements RequestRideContract.View {
    /**
     * Bundle key that newInstance writes the request model under and onCreate reads it back from.
     */
    public static final String AVAILABLE_VEHICLE_REQUEST_MODEL = "available_vehicle_request_model";
    private static final String TAG = RequestRideFragment.class.getSimpleName();
    /**
     * Filled by injection in onCreate and handed to the presenter in onCreateView, so it is set
     * before any load starts.
     */
    @Inject
    Retrofit mRetrofit;
    @BindView(R.id.vehicle_type_recyclerView_requestRideFragment)
    RecyclerView mVehicleTypeRecyclerView;
    @BindView(R.id.base_type_recyclerView_requestRideFragment)
    RecyclerView mBaseTypeRecyclerView;
    @BindView(R.id.error_layout_requestRideFragment)
    LinearLayout mErrorLayout;
    @BindView(R.id.error_requestRideFragment)
    TextView mError;
    @BindView(R.id.error_action_requestRideFragment)
    TextView mErrorAction;
    @BindView(R.id.progress_bar_requestRideFragment)
    FrameLayout mProgressBar;
    @BindView(R.id.select_vehicle_title_requestRideFragment)
    TextView mSelectVehicleTitle;
    @BindView(R.id.payment_layout_requestRideFragment)
    LinearLayout mPaymentLayout;
    @BindView(R.id.card_image_rideRequestFragment)
    SimpleDraweeView mCardImage;
    @BindView(R.id.card_number_rideRequestFragment)
    TextView mCardNumber;
    @BindView(R.id.request_ride_button)
    Button mRequestRide;
    @BindView(R.id.add_person_rideRequestFragment)
    TextView mAddPerson;
    @BindView(R.id.add_promotion_rideRequestFragment)
    TextView mAddPromotion;
    @BindView(R.id.offer_price_requestRideFragment)
    EditText mOfferPrice;

    /**
     * Shared with mVehicleTypeAdapter; replacing the field instead of clearing and refilling it
     * would leave the adapter showing the old list.
     */
    private List<AvailableVehicleModel> mAvailableVehicleList = new ArrayList<>();
    /**
     * Shared with mBaseTypeAdapter in the same way; holds the bases of the currently selected
     * vehicle only.
     */
    private List<BaseWithEstimatedFare> mAvailableBaseList = new ArrayList<>();
    private VehicleTypeAdapter mVehicleTypeAdapter;
    private BaseTypeAdapter mBaseTypeAdapter;
    private AvailableVehicleRequestModel mAvailableVehicleRequestModel;
    /**
     * Stays -1 until onVehicleSelected runs; requestRide indexes mAvailableVehicleList with it, so
     * a booking needs a vehicle to have been tapped first.
     */
    private int mSelectedVehicle = -1;
    /**
     * Index into mAvailableBaseList, read by selectPaymentMethod and requestRide for the chosen
     * base, its fares and its base type.
     */
    private int mSelectedBase = 0;
    private UserSimpleModel mThirdPartyUser;
    /**
     * Decides which "promo_request" extra selectPromotion sends, and is set or cleared from the
     * promotion result.
     */
    private boolean isPromoApplied = false;
    /**
     * Only while this is true does requestRide copy mThirdPartyUser into the booking.
     */
    private boolean isAddPersonApplied = false;
    private RequestRidePresenter mPresenter;
    /**
     * Null means no card is chosen; requestRide then refuses to book and opens the payment
     * options. Set from the server's default card or from the payment screen's result.
     */
    private String mPaymentCardId;
    /**
     * Sent as the promo code on every booking, so an empty string stands for no promotion.
     */
    private String mPromoCode = "";
    /**
     * Set to true when the loaded list has allow_negotiate equal to 1; nothing in this class sets
     * it back to false.
     */
    private boolean mAllowNegotiate = false;
    /**
     * Parsed high fare of the base that is currently selected, refreshed on every vehicle or base
     * selection.
     */
    private double mMaxEstimate = 0;
    private RequestRideListener mListener;
    /**
     * Runs when a vehicle card is tapped, and rebuilds the base list and the payment and request
     * controls for that vehicle.
     */
    private VehicleTypeAdapter.VehicleListItemListener mVehicleListItemListener = new VehicleTypeAdapter.VehicleListItemListener() {
        @Override
        public void onVehicleSelected(int position) {
            // Cleared first so the previous vehicle's bases never linger, even when the new
            // vehicle returns early below.
            mAvailableBaseList.clear();
            if(mAvailableVehicleList==null){
                Log.e("Vehicles","null");
            }
            else{
                Log.d("vehicles size", "" + String.valueOf(mAvailableVehicleList));
            }
            if(mAvailableBaseList==null)
            {
                Log.e("Base","null");
            }
            if(mAvailableVehicleList.get(position).getBase_list()==null)
            {
                Log.e("Baselist","null");
                // No base serves this vehicle, so there is nothing to book or pay with it: the
                // bases are shown empty and the payment row and request button hidden.
                mBaseTypeAdapter.notifyDataSetChanged();
                mPaymentLayout.setVisibility(View.GONE);
                mRequestRide.setVisibility(View.GONE);
                return;
            }
            // Copies the vehicle's bases into the shared list the base adapter draws from.
            mAvailableBaseList.addAll(mAvailableVehicleList.get(position).getBase_list());
            // A new vehicle starts from its first base, in the fragment and in the highlight.
            mSelectedBase = 0;
            mBaseTypeAdapter.selectedBase = 0;
            mBaseTypeAdapter.notifyDataSetChanged();
            mBaseTypeRecyclerView.setVisibility(View.VISIBLE);
            mPaymentLayout.setVisibility(View.VISIBLE);
            mRequestRide.setVisibility(View.VISIBLE);
            mSelectVehicleTitle.setVisibility(View.GONE);
            // The selection index is stored only on the full path; the early return above leaves
            // the previous mSelectedVehicle in place.
            mVehicleTypeRecyclerView.smoothScrollToPosition(position);
            mSelectedVehicle = position;
            // The ceiling starts from the first base of the new vehicle, which is the base the
            // base adapter highlights after each vehicle change; a non-numeric high-fare string
            // throws NumberFormatException here.
            mMaxEstimate = Double.parseDouble(mAvailableBaseList.get(0).getEstimate_price().getEstimate_high_fare());
            // The offer field appears only when the server allowed negotiation for this list.
            mOfferPrice.setVisibility(mAllowNegotiate ? View.VISIBLE : View.GONE);
        }
    };
    private boolean isCashOptionAvail = true;
    /**
     * The adapter calls this only when the tapped base differs from its current highlight, so the
     * index and fare ceiling change only on a real switch.
     */
    private BaseListItemListener mBaseListItemListener = new BaseListItemListener() {
        @Override
        public void onBaseSelected(int position) {
            mBaseTypeRecyclerView.smoothScrollToPosition(position);
            mSelectedBase = position;
            // Parsing the high fare string here throws NumberFormatException if it is not a
            // number.
            mMaxEstimate = Double.parseDouble(mAvailableBaseList.get(mSelectedBase).getEstimate_price().getEstimate_high_fare());
        }
    };

    /**
     * Stores the request model in the arguments, where onCreate reads it back.
     */
    public static RequestRideFragment newInstance(AvailableVehicleRequestModel availableVehicleRequestModel) {
        RequestRideFragment requestRideFragment = new RequestRideFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(AVAILABLE_VEHICLE_REQUEST_MODEL, availableVehicleRequestModel);
        requestRideFragment.setArguments(arguments);
        return requestRideFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ElsaroApplication) getActivity().getApplicationContext()).getNetworkComponent().inject(this);

        // Missing arguments or a wrong type are caught here, which leaves
        // mAvailableVehicleRequestModel null for the later load and booking calls.
        try {
            mAvailableVehicleRequestModel = (AvailableVehicleRequestModel) getArguments().getSerializable(AVAILABLE_VEHICLE_REQUEST_MODEL);
            // Shares the request data with the BookTripHelper singleton so code outside this
            // fragment can reach it.
            BookTripHelper.getInstance().setAvailableVehicleRequestData(mAvailableVehicleRequestModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_request_ride, container, false);
        ButterKnife.bind(this, root);
        // The presenter is created per view, so it exists only once onCreateView has run;
        // onViewCreated and the retry action depend on that.
        mPresenter = new RequestRidePresenter(this, mRetrofit);

        mVehicleTypeRecyclerView.setHasFixedSize(true);
        SmoothLinearLayoutManager layoutManager = new SmoothLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mVehicleTypeRecyclerView.setLayoutManager(layoutManager);
        // The adapter keeps a reference to mAvailableVehicleList and reports taps through
        // mVehicleListItemListener.
        mVehicleTypeAdapter = new VehicleTypeAdapter(getContext(), mAvailableVehicleList, VehicleTypeAdapter.REQUEST_RIDE_FRAGMENT, mVehicleListItemListener);
        mVehicleTypeRecyclerView.setAdapter(mVehicleTypeAdapter);

        mBaseTypeRecyclerView.setHasFixedSize(true);
        SmoothLinearLayoutManager baseLayoutManager = new SmoothLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mBaseTypeRecyclerView.setLayoutManager(baseLayoutManager);
        // The base adapter draws straight from mAvailableBaseList, which onVehicleSelected
        // refills.
        mBaseTypeAdapter = new BaseTypeAdapter(mAvailableBaseList, mBaseListItemListener);
        mBaseTypeRecyclerView.setAdapter(mBaseTypeAdapter);
        // requestRide later parses this text with Double.parseDouble.
        mOfferPrice.setFilters(new InputFilter[]{new CurrencyFormatInputFilter()});
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports the fragment's height to the host on every layout pass, with an expanded flag
        // that is true once the base list or the request button is visible; a zero height is not
        // reported.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                boolean isViewExpanded = mBaseTypeRecyclerView.getVisibility() == View.VISIBLE || mRequestRide.getVisibility() == View.VISIBLE ? true : false;
                if (view.getHeight() > 0 && mListener != null)
                    mListener.onRequestRideViewCreated(view.getHeight(), isViewExpanded);

            }
        });
        // Without a network the list is not requested, and a retry action is shown that
        // onErrorActionClicked handles.
        if (Constant.isNetworkAvailable(getActivity())) {
            mPresenter.loadAvailableVehicleList(mAvailableVehicleRequestModel);
        } else {
            Constant.showDialogInternet(getActivity());
            showErrorLayout(getString(R.string.no_internet), getString(R.string.action_retry),true);
        }
    }

    /**
     * Reads the selected base, so mAvailableBaseList must hold a base at mSelectedBase. Request
     * code 101 is matched in onActivityResult.
     */
    @OnClick({R.id.card_image_rideRequestFragment, R.id.card_number_rideRequestFragment})
    void selectPaymentMethod() {
        Intent paymentIntent = new Intent(getActivity(), PaymentOptionsActivity.class);
        // Base types 2 and 3 do not offer the cash option
        if (mAvailableBaseList.get(mSelectedBase).getBase().getBase_type().getId() != 2 && mAvailableBaseList.get(mSelectedBase).getBase().getBase_type().getId() != 3) {
            // The "Cash" action is set for every base type other than 2 and 3.
            paymentIntent.setAction("Cash");
        }
        startActivityForResult(paymentIntent, 101);
    }

    /**
     * Request code 4659 is matched in onActivityResult to read the chosen or removed promotion.
     */
    @OnClick(R.id.add_promotion_rideRequestFragment)
    void selectPromotion() {
        Intent promotionIntent = new Intent(getActivity(), PromotionsActivity.class);
        if (!isPromoApplied) {
            promotionIntent.putExtra("promo_request", "promo_new");
        } else {
            promotionIntent.putExtra("promo_request", "promo_applied");
        }
        startActivityForResult(promotionIntent, 4659);
    }

    /**
     * Tells the friend chooser whether a person is already attached through the
     * "friend_chooser_request" extra.
     */
    @OnClick(R.id.add_person_rideRequestFragment)
    void addPerson() {
        Intent friendChooserIntent = new Intent(getActivity(), FriendChooserActivity.class);
        if (!isAddPersonApplied) {
            friendChooserIntent.putExtra("friend_chooser_request", "friend_chooser_new");
        } else {
            friendChooserIntent.putExtra("friend_chooser_request", "friend_chooser_applied");
        }
        // The request code identifies the friend-chooser result in onActivityResult.
        startActivityForResult(friendChooserIntent, FriendChooserActivity.REQUEST_CODE);
    }

    /**
     * Checks the offered price first and then the payment card, and only with both passing builds
     * the booking and hands it to the host. With a low fare of "20.00" the floor is 16.0, so an
     * offer of 16 is refused and 16.01 is accepted, rounded to two places and sent as the
     * negotiated price.
     */
    @OnClick(R.id.request_ride_button)
    void requestRide() {
        final BookTripModel bookTripModel = new BookTripModel();
        String offerPrice = mOfferPrice.getText().toString();
        // An empty offer field skips negotiation, and the trip is booked at the estimated fares.
        if (mAllowNegotiate && !TextUtils.isEmpty(offerPrice)) {

            // The offer must exceed 80% of the lowest estimated fare
            if (Double.parseDouble(mOfferPrice.getText().toString()) > 0.8 * Double.parseDouble(mAvailableBaseList.get(mSelectedBase).getEstimate_price().getEstimate_low_fare())) {
                bookTripModel.setNegotiated_price(String.valueOf(CommonUtils.roundupDouble(Double.parseDouble(mOfferPrice.getText().toString()),2)));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.request_ride_offer_price_error_title))
                        .setMessage(R.string.request_ride_offer_price_error_message)
                        .setIcon(R.drawable.ic_info_24dp_dark)
                        .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
                // Clearing the field means the next tap books without an offer unless a new one is
                // typed.
                mOfferPrice.setText("");
                return;
            }
        }
        // Without a card the negotiated price set above is never used, because bookTripModel is
        // dropped.
        if (mPaymentCardId != null) {
            bookTripModel.setUser_id(mAvailableVehicleRequestModel.getUser_id());
            bookTripModel.setPickup_location(mAvailableVehicleRequestModel.getPickup_location());
            bookTripModel.setPickup_lat(mAvailableVehicleRequestModel.getPickup_lat());
            bookTripModel.setPickup_lng(mAvailableVehicleRequestModel.getPickup_lng());
            bookTripModel.setDestination_location(mAvailableVehicleRequestModel.getDestination_location());
            bookTripModel.setDestination_lat(mAvailableVehicleRequestModel.getDestination_lat());
            bookTripModel.setDestination_lng(mAvailableVehicleRequestModel.getDestination_lng());
            // Vehicle and base come from the two selection indexes; mSelectedVehicle must no
            // longer be -1 here.
            bookTripModel.setVehicle_type_id(mAvailableVehicleList.get(mSelectedVehicle).getVehicle_type().getId());
            bookTripModel.setBase_id(mAvailableBaseList.get(mSelectedBase).getBase().getId());
            bookTripModel.setEstimate_low_fare(mAvailableBaseList.get(mSelectedBase).getEstimate_price().getEstimate_low_fare());
            bookTripModel.setEstimate_high_fare(mAvailableBaseList.get(mSelectedBase).getEstimate_price().getEstimate_high_fare());
            bookTripModel.setEstimate_high_fare_origin(mAvailableBaseList.get(mSelectedBase).getEstimate_price().getEstimate_high_fare_origin());
            bookTripModel.setPromo_code(mPromoCode);
            bookTripModel.setCard_id(mPaymentCardId);

            // The default empty Filter is kept if the stored driver preference cannot be parsed,
            // and used again if the stored value is absent, for which Gson returns null.
            Filter driverPreferenceFilter = new Filter();
            try {
                driverPreferenceFilter = new Gson().fromJson(PrefUtil.getString(Constant.DRIVER_PREFERENCE),Filter.class);
            }catch (Exception exception){
                exception.printStackTrace();
            }
            if (driverPreferenceFilter == null) driverPreferenceFilter = new Filter();
            bookTripModel.setFilter(driverPreferenceFilter);

            // Both checks are needed: the flag can be false while an earlier mThirdPartyUser is
            // still held.
            if(isAddPersonApplied && mThirdPartyUser!=null)
            {
                bookTripModel.setSecond_user_first_name(mThirdPartyUser.getFirstName());
                bookTripModel.setSecond_user_last_name(mThirdPartyUser.getLastName());
                bookTripModel.setSecond_user_email(mThirdPartyUser.getEmail());
                bookTripModel.setSecond_user_phone(mThirdPartyUser.getPhoneNumber());
            }

            // The fragment does not send the booking itself; the host receives the model and acts
            // on it.
            if(mListener!=null)
            {
                mListener.onRideRequested(bookTripModel);
            }
        }
        else{
            // A toast explains the refusal and the payment options are opened right away, so one
            // tap leads to adding a card.
            SingleToast.show(getResources().getString(R.string.request_ride_add_payment_method));
            selectPaymentMethod();
        }
    }

    /**
     * Chooses the action by comparing the button's text with the string resources, so the branch
     * depends on the action text that showErrorLayout last set.
     */
    @OnClick(R.id.error_action_requestRideFragment)
    void onErrorActionClicked() {
        if (mErrorAction.getText().toString().equals(getString(R.string.action_retry))) {

            if (Constant.isNetworkAvailable(getActivity())) {
                mPresenter.loadAvailableVehicleList(mAvailableVehicleRequestModel);
            } else {
                Constant.showDialogInternet(getActivity());
                showErrorLayout(getString(R.string.no_internet), getString(R.string.action_retry), true);
            }
        } else if (mErrorAction.getText().toString().equals(getString(R.string.action_pay))) {
            //navigate to payment
            Intent tripsIntent = new Intent(getActivity(), TripsActivity.class);
            // Opens TripsActivity with tab index 1 requested through "selected_tab".
            tripsIntent.putExtra("selected_tab", 1);
            startActivity(tripsIntent);
            getActivity().overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
        } else if (mErrorAction.getText().toString().equals(getString(R.string.action_add_card))) {
            // Adding a card is left to the host through onNoCardError.
            if(mListener!=null)
                mListener.onNoCardError();
        }
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled screen leaves card, promotion and person
     * unchanged. The branch is chosen by request code: 101 for payment, 4659 for promotions and
     * FriendChooserActivity.REQUEST_CODE for the extra passenger.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            // A result without "card_id" resets the payment row to its prompt and clears any
            // previous mPaymentCardId.
            if (data.hasExtra("card_id")) {
                mPaymentCardId = data.getStringExtra("card_id");
                // The card image is updated only when an image URL came back; otherwise the last
                // image stays.
                if (!TextUtils.isEmpty(data.getStringExtra("card_image")))
                    mCardImage.setImageURI(data.getStringExtra("card_image"));
                mCardNumber.setText(data.getStringExtra("masked_number"));
                mCardImage.setVisibility(View.VISIBLE);
                // Black text marks a chosen card, while blue is used for the add-payment prompt.
                mCardNumber.setTextColor(getResources().getColor(R.color.black));
            } else {
                mPaymentCardId = null;
                mCardImage.setVisibility(View.GONE);
                mCardNumber.setText(getResources().getString(R.string.request_ride_payment_method));
                mCardNumber.setTextColor(getResources().getColor(R.color.bt_text_blue));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 4659) {
            try {

                // Missing extras fall back to defaults: id 0, null code and not removed.
                Long promotionId = data.getLongExtra("promotions_id", 0);
                String promotionCode = data.getStringExtra("promotions_code");
                boolean isPromoCodeRemoved = data.getBooleanExtra("promotions_removed", false);

                // An applied code replaces any earlier one and becomes the label of the promotion
                // button.
                if (!isPromoCodeRemoved) {
                    Log.d("Promotions", "Applied : " + promotionCode);
                    mPromoCode = promotionCode;
                    mAddPromotion.setText(promotionCode);
                    isPromoApplied = true;
                } else {
                    Log.d("Promotions", "Removed");
                    mPromoCode = "";
                    isPromoApplied = false;
                    mAddPromotion.setText(getResources().getString(R.string.request_drivet_fragment_add_promotion));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == FriendChooserActivity.REQUEST_CODE) {
            try {
                // A missing "user_removed" extra counts as a new person being chosen.
                boolean isUserRemoved = data.getBooleanExtra("user_removed", false);
                if (!isUserRemoved) {
                    String firstName = data.getStringExtra("first_name");
                    String lastName = data.getStringExtra("last_name");
                    String userEmail = data.getStringExtra("email_address");
                    String phoneNumber = data.getStringExtra("phone_number");

                    // Keeps the chosen person's name, email and phone for requestRide to copy into
                    // the second-user fields.
                    mThirdPartyUser = new UserSimpleModel();
                    mThirdPartyUser.setFirstName(firstName);
                    mThirdPartyUser.setLastName(lastName);
                    mThirdPartyUser.setEmail(userEmail);
                    mThirdPartyUser.setPhoneNumber(phoneNumber);
                    mAddPerson.setText(firstName + " " + lastName);

                    // The label ends on the generic someone-else text; the chosen person's details
                    // live only in mThirdPartyUser.
                    mAddPerson.setText(getResources().getString(R.string.request_drivet_fragment_someone_else));
                    isAddPersonApplied = true;
                } else {

                    // Only the flag is cleared; mThirdPartyUser stays set but requestRide ignores
                    // it while the flag is false.
                    isAddPersonApplied = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when the view's layout params do not carry margins; otherwise requestLayout
     * applies the new margins.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Showing sets the message and the action text that onErrorActionClicked later compares;
     * hiding also hides the progress bar, while showing leaves it as it is.
     */
    public void showErrorLayout(String errorMessage, String errorAction, boolean isVisible) {
        if (isVisible) {
            mErrorLayout.setVisibility(View.VISIBLE);
            mError.setText(errorMessage);
            mErrorAction.setText(errorAction);
        } else {
            mProgressBar.setVisibility(View.INVISIBLE);
            mErrorLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Ignored unless the fragment is resumed; in both cases the error layout is hidden, so a
     * running or ended load never shows a stale error.
     */
    @Override
    public void setProgressBar(boolean isActive) {
        if (isActive()) {
            if (isActive) {
                mProgressBar.setVisibility(View.VISIBLE);
                mErrorLayout.setVisibility(View.INVISIBLE);
            } else {
                mProgressBar.setVisibility(View.INVISIBLE);
                mErrorLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Resumed state is what the presenter-facing methods check before touching the UI or calling
     * the host.
     */
    @Override
    public boolean isActive() {
        return isResumed();
    }

    /**
     * Replaces the whole vehicle list in place and resets the screen to the select-vehicle prompt.
     */
    @Override
    public void populateAvailableVehicleList(AvailableVehicleListModel availableVehicleListModel) {
        mSelectVehicleTitle.setVisibility(View.VISIBLE);
        mAvailableVehicleList.clear();
        mAvailableVehicleList.addAll(availableVehicleListModel.getVehicle_type_list());
        mVehicleTypeAdapter.notifyDataSetChanged();
        if (availableVehicleListModel.getAllow_negotiate() == 1) {
            mAllowNegotiate = true;
        }
        // A default card from the server preselects payment, so the rider can book without opening
        // the payment options.
        if (availableVehicleListModel.getDefault_credit_card() != null) {
            mPaymentCardId = availableVehicleListModel.getDefault_credit_card().getId();
            mCardImage.setVisibility(View.VISIBLE);
            mCardNumber.setText(availableVehicleListModel.getDefault_credit_card().getMasked_number());
            if (!TextUtils.isEmpty(availableVehicleListModel.getDefault_credit_card().getImage_url()))
                mCardImage.setImageURI(Uri.parse(availableVehicleListModel.getDefault_credit_card().getImage_url()));
            mCardNumber.setTextColor(getResources().getColor(R.color.black));
        }
        else {
            mCardImage.setVisibility(View.GONE);
            mCardNumber.setText(getResources().getString(R.string.request_ride_payment_method));
            mCardNumber.setTextColor(getResources().getColor(R.color.bt_text_blue));
        }
        // Trips with tolls warn the rider with a dialog, which needs only an OK.
        if (availableVehicleListModel.isHas_toll()) {
            new DialogUtil(getContext())
                    .okDialog(R.string.dialog_util_common_alert, R.string.dialog_util_toll_warning_message);
        }
    }

    /**
     * When the fragment is resumed the host is told right away; otherwise the state is stored
     * under "app_state" in PrefUtil instead of calling the host.
     */
    @Override
    public void navigateToDriverDetails() {
        if (isActive()) {
            if(mListener!=null)
                mListener.onUserInCurrentTrip();
        } else {
            PrefUtil.setString("app_state", "driver_detail_state");
        }
    }

    /**
     * These error methods show the error layout only while the fragment is visible, so a late
     * answer to a closed screen changes nothing.
     */
    @Override
    public void showNoDriverAvailable() {
        if (isVisible()) {
            showErrorLayout(getString(R.string.no_driver_available), getString(R.string.action_retry), true);
        }
    }

    @Override
    public void showUnpaidTripError() {
        if (isVisible()) {
            showErrorLayout(getString(R.string.unpaid_trip_error), getString(R.string.action_pay), true);
        }
    }

    @Override
    public void showNoCardError() {
        if (isVisible()) {
            showErrorLayout(getString(R.string.no_card_error), getString(R.string.action_add_card), true);
        }
    }

    /**
     * The toast is shown and the host is then sent back to its initial state.
     */
    @Override
    public void showUserNotFoundError() {
        SingleToast.show(getString(R.string.toast_contact_customer_service));
        if(mListener!=null)
            mListener.navigateToInitState();
    }

    @Override
    public void showUserAlreadyRequestedRide() {
        SingleToast.show(getString(R.string.pickup_map_order_processing), true);
        if(mListener!=null)
            mListener.navigateToInitState();
    }

    @Override
    public void showGeneralWebServiceError() {
        if (isVisible()) {
            showErrorLayout(getString(R.string.server_error), getString(R.string.action_retry), true);
        }
    }

    /**
     * Unlike showNoCardError, this leaves the screen and asks the host to go back with card entry.
     */
    @Override
    public void noCardFoundError() {
        if(mListener!=null)
            mListener.navigateToInitStateWithAddCard();
    }

    @Override
    public void showMaxTripDistanceError() {
        SingleToast.show(getString(R.string.pickup_map_max_trip_length), true);
        if(mListener!=null)
            mListener.navigateToInitState();
    }

    /**
     * If BookTripHelper holds a pending vehicle list, that list replaces the current one each time
     * the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (BookTripHelper.getInstance().isPendingVehicleList()) {
            setProgressBar(false);
            mSelectVehicleTitle.setVisibility(View.VISIBLE);
            mAvailableVehicleList.clear();
            mAvailableVehicleList.addAll(BookTripHelper.getInstance().getAvailableVehicleList());
            mVehicleTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A host that does not implement RequestRideListener fails the cast, which is caught, leaving
     * mListener null; every call site checks for null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (RequestRideListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    /**
     * Draws the bases of the selected vehicle as horizontal cards, with the card at selectedBase
     * highlighted in yellow.
     */
    class BaseTypeAdapter extends RecyclerView.Adapter<BaseTypeAdapter.BaseTypeViewHolder> {
        private List<BaseWithEstimatedFare> availableBaseList;
        /**
         * Highlight index kept separately from the fragment's mSelectedBase; the two are synced
         * through onBaseSelected, and both go back to 0 when a vehicle is selected.
         */
        private int selectedBase = 0;
        private BaseListItemListener itemListener;

        /**
         * Keeps the fragment's mAvailableBaseList itself, so refills done by onVehicleSelected
         * show after notifyDataSetChanged.
         */
        BaseTypeAdapter(List<BaseWithEstimatedFare> availableBaseList, BaseListItemListener itemListener) {
            this.availableBaseList = availableBaseList;
            this.itemListener = itemListener;
        }

        class BaseTypeViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout rootLayout;
            private TextView baseName;
            private TextView estimatedPrice;
            private TextView estimatedTime;

            BaseTypeViewHolder(View itemView) {
                super(itemView);
                rootLayout = itemView.findViewById(R.id.root_layout_baseTypeAdapter);
                baseName = itemView.findViewById(R.id.base_name_baseTypeAdapter);
                estimatedPrice = itemView.findViewById(R.id.estimated_price_baseTypeAdapter);
                estimatedTime = itemView.findViewById(R.id.estimated_time_baseTypeAdapter);
            }
        }

        @Override
        public BaseTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_type, parent, false);
            return new BaseTypeViewHolder(itemLayoutView);
        }

        /**
         * Fares are compared as numbers, so "15" and "15.00" count as equal. A low of "12.50" and
         * high of "15.00" show "$12.50 - $15.00", equal fares show "$15.00", and a time of 7 shows
         * "7\nmin".
         */
        @Override
        public void onBindViewHolder(final BaseTypeViewHolder holder, final int position) {
            holder.baseName.setText(availableBaseList.get(position).getBase().getName());
            if (Double.parseDouble(availableBaseList.get(position).getEstimate_price().getEstimate_low_fare()) != Double.parseDouble(availableBaseList.get(position).getEstimate_price().getEstimate_high_fare())) {
                String estimatedFare = "$" + availableBaseList.get(position).getEstimate_price().getEstimate_low_fare() + " - " + "$" + availableBaseList.get(position).getEstimate_price().getEstimate_high_fare();
                holder.estimatedPrice.setText(estimatedFare);
            } else {
                String estimatedFare = "$" + availableBaseList.get(position).getEstimate_price().getEstimate_high_fare();
                holder.estimatedPrice.setText(estimatedFare);
            }
            if (availableBaseList.get(position).getEstimate_price().getEstimated_time() != 0) {
                String estimatedTime = availableBaseList.get(position).getEstimate_price().getEstimated_time() + "\n" + "min";
                holder.estimatedTime.setText(estimatedTime);
            } else {
                // An estimated time of 0 is shown as one minute rather than zero.
                holder.estimatedTime.setText("1\nmin");
            }

            if (selectedBase == position) {
                holder.rootLayout.setBackground(getResources().getDrawable(R.drawable.yellow_bordered_background));
                holder.estimatedTime.setBackground(getResources().getDrawable(R.drawable.yellow_circular_background));
            } else {
                holder.rootLayout.setBackground(getResources().getDrawable(R.drawable.off_white_bordered_background));
                holder.estimatedTime.setBackground(getResources().getDrawable(R.drawable.off_white_circular_background));
            }
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens rather than the bound position,
                    // and tapping the card that is already highlighted does nothing.
                    if (selectedBase != holder.getAdapterPosition()) {
                        selectedBase = holder.getAdapterPosition();
                        // Every card is rebound so the old highlight is cleared before the
                        // fragment hears of the new base.
                        notifyDataSetChanged();
                        itemListener.onBaseSelected(selectedBase);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Follows the shared list's size, which is zero after a vehicle whose base list is
            // null.
            return availableBaseList.size();
        }
    }

    /**
     * Lets the base adapter report a tapped base to the fragment, which keeps the selected index
     * and fare ceiling.
     */
    interface BaseListItemListener {
        void onBaseSelected(int position);
    }
}
