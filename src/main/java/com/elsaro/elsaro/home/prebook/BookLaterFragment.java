/*
 * Lets the user reserve a ride for a later time. onCreate reads a serialized request model from
 * the arguments, and onViewCreated asks the presenter for the available vehicles, which arrive in
 * populateAvailableVehicleList and fill a horizontal carousel. The pickup time, payment card,
 * promo code and optional second rider are collected through a date picker and three child
 * activities, whose results come back through onActivityResult into fields. reserveRide checks the
 * time and card, copies these fields into a BookTripModel and hands it to the presenter. The host
 * activity must implement BookLaterListener and receives the sheet height, the no-card action and
 * booking success.
 */
package com.elsaro.elsaro.home.prebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.FriendChooser.FriendChooserActivity;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.PaymentOptions.PaymentOptionsActivity;
import com.elsaro.elsaro.Promotions.PromotionsActivity;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.AvailableVehicleRequestModel;
import com.elsaro.elsaro.REST.Model.BookTripModel;
import com.elsaro.elsaro.REST.Model.Filter;
import com.elsaro.elsaro.REST.Model.PreBookAvailableVehicleModel;
import com.elsaro.elsaro.REST.Model.PreBookResponseModel;
import com.elsaro.elsaro.REST.Model.UserSimpleModel;
import com.elsaro.elsaro.SmoothLinearLayoutManager;
import com.elsaro.elsaro.Trips.TripsActivity;
import com.elsaro.elsaro.Utils.CustomDateTimePicker;
import com.elsaro.elsaro.Utils.DialogUtil;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;
import com.elsaro.elsaro.home.requestride.VehicleTypeAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class BookLaterFragment extends Fragment implements BookLaterContract.View {

    private static final String TAG = BookLaterFragment.class.getCanonicalName();
    /**
     * Bundle key under which newInstance stores the request model and onCreate reads it back.
     */
    public static final String PRE_BOOK_REQUEST_MODEL = "pre_book_request_model";
    @Inject
    Retrofit mRetrofit;
    @BindView(R.id.vehicle_type_recyclerView_book_later_fragment)
    RecyclerView mVehicleTypeRecyclerView;
    @BindView(R.id.payment_layout_book_later_fragment)
    LinearLayout mPaymentLayout;
    @BindView(R.id.error_layout_book_later_fragment)
    LinearLayout mErrorLayout;
    @BindView(R.id.progress_bar_book_later_fragment)
    FrameLayout mProgressBar;
    @BindView(R.id.error_book_later_fragment)
    TextView mError;
    @BindView(R.id.error_action_book_later_fragment)
    TextView mErrorAction;
    @BindView(R.id.select_vehicle_title_book_later_fragment)
    TextView mSelectVehicleTitle;
    @BindView(R.id.reserve_ride_button_book_later_fragment)
    Button mRequestRide;
    @BindView(R.id.pickup_time_book_later_fragment)
    TextView mPickupTime;
    @BindView(R.id.pickup_time_icon_book_later_fragment)
    ImageView mPickupTimeIcon;
    @BindView(R.id.card_number_book_later_fragment)
    TextView mCardNumber;
    @BindView(R.id.card_image_book_later_fragment)
    SimpleDraweeView mCardImage;
    @BindView(R.id.add_promotion_book_later_fragment)
    TextView mAddPromotion;
    @BindView(R.id.add_person_book_later_fragment)
    TextView mAddPerson;
    /**
     * The adapter is given this same list object, so it is only cleared and refilled in place and
     * never reassigned.
     */
    private List<PreBookAvailableVehicleModel> mPreBookVehicleList=new ArrayList<>();
    /**
     * Holds the pickup and destination details used both to request vehicles and to fill the
     * booking; it stays null if the arguments are missing or the cast fails.
     */
    private AvailableVehicleRequestModel mAvailableVehicleRequestModel;
    private VehicleTypeAdapter mVehicleTypeAdapter;
    /**
     * Index into mPreBookVehicleList of the tapped vehicle; it stays -1 until onVehicleSelected
     * runs.
     */
    private int mSelectedVehicle=-1;
    private int mSelectedBase=0;
    private BookLaterPresenter mPresenter;
    /**
     * Set in onAttach and cleared in onDetach; every use checks it for null.
     */
    BookLaterListener mListener;
    /**
     * Chooses which request extra PromotionsActivity receives and is changed together with
     * mPromoCode in onActivityResult.
     */
    private boolean isPromoApplied=false;
    private String mPromoCode="";
    /**
     * The second rider is sent only when this is true and mThirdPartyUser is non-null; removing
     * the rider clears only this flag, so the old model is kept but ignored.
     */
    private boolean isAddPersonApplied=false;
    private UserSimpleModel mThirdPartyUser;

    public BookLaterFragment() {
        // Required empty public constructor
    }

    /**
     * A tap expands the sheet by showing the payment row, the reserve button and the pickup time
     * and hiding the title. The layout listener then reports isViewExpanded as true, and
     * mSelectedVehicle becomes valid for reserveRide.
     */
    private VehicleTypeAdapter.VehicleListItemListener mVehicleListItemListener = new VehicleTypeAdapter.VehicleListItemListener() {
        @Override
        public void onVehicleSelected(int position) {
            mPaymentLayout.setVisibility(View.VISIBLE);
            mRequestRide.setVisibility(View.VISIBLE);
            mPickupTime.setVisibility(View.VISIBLE);
            mSelectVehicleTitle.setVisibility(View.GONE);
            mVehicleTypeRecyclerView.smoothScrollToPosition(position);
            mSelectedVehicle=position;
        }

    };
    /**
     * Chosen pickup time in epoch milliseconds; the starting value 0 always fails
     * isPickupTimeValid.
     */
    private long mPickupTimeVal=0;

    /**
     * The request model travels in the arguments Bundle, so it is still available when the system
     * recreates the fragment through the empty constructor.
     */
    public static BookLaterFragment newInstance(AvailableVehicleRequestModel availableVehicleRequestModel) {
        BookLaterFragment fragment = new BookLaterFragment();
        Bundle args = new Bundle();
        args.putSerializable(PRE_BOOK_REQUEST_MODEL, availableVehicleRequestModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs only when arguments exist; otherwise mRetrofit stays null and
        // onCreateView passes null to the presenter.
        if (getArguments() != null) {
            ((ElsaroApplication) getActivity().getApplicationContext()).getNetworkComponent().inject(this);
            try {
                mAvailableVehicleRequestModel=
                        (AvailableVehicleRequestModel) getArguments().getSerializable(PRE_BOOK_REQUEST_MODEL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_later, container, false);
        ButterKnife.bind(this, view);
        // The presenter is built again for each view, using the mRetrofit injected in onCreate.
        mPresenter = new BookLaterPresenter(getContext(), this, mRetrofit);
        mVehicleTypeRecyclerView.setHasFixedSize(true);
        SmoothLinearLayoutManager layoutManager = new SmoothLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mVehicleTypeRecyclerView.setLayoutManager(layoutManager);
        // The adapter wraps mPreBookVehicleList directly; later changes only need
        // notifyDataSetChanged.
        mVehicleTypeAdapter = new VehicleTypeAdapter(getContext(), mPreBookVehicleList, VehicleTypeAdapter.BOOK_LATER_FRAGMENT, mVehicleListItemListener);
        mVehicleTypeRecyclerView.setAdapter(mVehicleTypeAdapter);
        return view;
    }

    @OnClick(R.id.add_person_book_later_fragment)
    void addPerson() {
        Intent addPerson=new Intent(getActivity(), FriendChooserActivity.class);
        // Tells FriendChooserActivity whether a second rider is already applied, so it can open in
        // add mode or applied mode.
        if (!isAddPersonApplied) {
            addPerson.putExtra("friend_chooser_request", "friend_chooser_new");
        } else {
            addPerson.putExtra("friend_chooser_request", "friend_chooser_applied");
        }
        // The request code is matched in onActivityResult to read the chosen second rider.
        startActivityForResult(addPerson, FriendChooserActivity.REQUEST_CODE);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After each layout pass with a positive height, the root height is reported to the host.
        // isViewExpanded is true once the payment row or reserve button is visible; for example,
        // after a vehicle tap the next pass reports (height, true).
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                boolean isViewExpanded=(mPaymentLayout.getVisibility()==View.VISIBLE ||
                        mRequestRide.getVisibility()==View.VISIBLE)?true:false;
                if (view.getHeight()>0) {
                    if (mListener!=null) mListener.onBookLaterViewCreated(view.getHeight(),isViewExpanded);
                }
            }
        });
        // Vehicles are fetched on every view creation. When offline, the error layout shows a
        // Retry label, which onErrorActionClicked recognises by its text.
        if (Constant.isNetworkAvailable(getActivity())) {
            mPresenter.loadAvailableVehicleList(mAvailableVehicleRequestModel);
        } else {
            Constant.showDialogInternet(getActivity());
            showErrorLayout(getString(R.string.no_internet), getString(R.string.action_retry), true);
        }
    }

    /**
     * Checks run in order: the pickup time first, then the card. A missing card shows a toast and
     * opens the payment picker instead of booking.
     */
    @OnClick(R.id.reserve_ride_button_book_later_fragment)
    void reserveRide() {
        BookTripModel bookTripModel = new BookTripModel();
        if (isPickupTimeValid()) {
            if (mPaymentCardId != null) {
                bookTripModel.setUser_id(mAvailableVehicleRequestModel.getUser_id());
                bookTripModel.setPickup_location(mAvailableVehicleRequestModel.getPickup_location());
                bookTripModel.setPickup_lat(String.valueOf(mAvailableVehicleRequestModel.getPickup_lat()));
                bookTripModel.setPickup_lng(String.valueOf(mAvailableVehicleRequestModel.getPickup_lng()));
                bookTripModel.setDestination_location(mAvailableVehicleRequestModel.getDestination_location());
                bookTripModel.setDestination_lat(String.valueOf(mAvailableVehicleRequestModel.getDestination_lat()));
                bookTripModel.setDestination_lng(String.valueOf(mAvailableVehicleRequestModel.getDestination_lng()));
                // The reserve button is made visible only by onVehicleSelected, which also sets
                // this index.
                bookTripModel.setVehicle_type_id(mPreBookVehicleList.get(mSelectedVehicle).getVehicle_type().getId());
                bookTripModel.setEstimate_low_fare(String.valueOf(mPreBookVehicleList.get(mSelectedVehicle).getEstimate_price().getEstimate_low_fare()));
                bookTripModel.setEstimate_high_fare(String.valueOf(mPreBookVehicleList.get(mSelectedVehicle).getEstimate_price().getEstimate_high_fare()));
                bookTripModel.setEstimate_high_fare_origin(String.valueOf(mPreBookVehicleList.get(mSelectedVehicle).getEstimate_price().getEstimate_high_fare_origin()));
                // An empty promo code is left out of the booking rather than sent as an empty
                // value.
                if (mPromoCode != null && !TextUtils.isEmpty(mPromoCode)) {
                    bookTripModel.setPromo_code(mPromoCode);
                }
                bookTripModel.setCard_id(mPaymentCardId);
                bookTripModel.setPickup_time(mPickupTimeVal);
                Filter filter=new Filter();
                // Driver preferences are stored as JSON; if parsing throws, the default Filter
                // from the line above is kept.
                try {
                    filter=new Gson().fromJson(PrefUtil.getString(Constant.DRIVER_PREFERENCE),Filter.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A missing stored value can make fromJson return null, so a fresh Filter is put
                // in its place and the booking always carries a filter.
                if (filter==null) filter=new Filter();
                if (isAddPersonApplied && mThirdPartyUser!=null) {
                    bookTripModel.setSecond_user_first_name(mThirdPartyUser.getFirstName());
                    bookTripModel.setSecond_user_last_name(mThirdPartyUser.getLastName());
                    bookTripModel.setSecond_user_email(mThirdPartyUser.getEmail());
                    bookTripModel.setSecond_user_phone(mThirdPartyUser.getPhoneNumber());
                }
                bookTripModel.setFilter(filter);
                // The booking is sent only while the fragment is attached; on success the
                // presenter calls back onTripBookedSuccess.
                if (mListener!=null) {
                    mPresenter.onRideReserved(bookTripModel);
                }
            } else {
                SingleToast.show(getResources().getString(R.string.request_ride_add_payment_method));
                selectPaymentMethod();
            }
        } else {
            SingleToast.show(getString(R.string.book_later_fragment_pickup_time_wrong_message));
        }
    }

    // Pickup must be at least one hour from now
    private boolean isPickupTimeValid() {
        // Example: at 10:00:00, a pickup at 11:00:00 passes and one at 10:59:59 fails; an unset
        // value of 0 always fails.
        return mPickupTimeVal>=(new Date().getTime()+DateUtils.HOUR_IN_MILLIS);
    }

    /**
     * Id of the card to charge. It is set from the server's default card in
     * populateAvailableVehicleList or from the PaymentOptionsActivity result; when it is null,
     * reserveRide sends the user to pick a card.
     */
    private String mPaymentCardId;
    @OnClick({R.id.card_image_book_later_fragment, R.id.card_number_book_later_fragment})
    void selectPaymentMethod() {
        Intent paymentOptionsIntent=new Intent(getActivity(), PaymentOptionsActivity.class);
        // Request code 101 is matched in onActivityResult to read the chosen card.
        startActivityForResult(paymentOptionsIntent, 101);
    }

    @OnClick(R.id.add_promotion_book_later_fragment)
    void selectPromotion() {
        Intent promotionsIntent=new Intent(getActivity(), PromotionsActivity.class);
        // Tells PromotionsActivity whether a code is already applied, so it can offer removal.
        if (!isPromoApplied) {
            promotionsIntent.putExtra("promo_request", "promo_new");
        } else {
            promotionsIntent.putExtra("promo_request", "promo_applied");
        }
        // Request code 4659 is matched in onActivityResult to read the promo result.
        startActivityForResult(promotionsIntent, 4659);
    }

    @OnClick(R.id.error_action_book_later_fragment)
    void onErrorActionClicked() {
        // The action is chosen by the label text currently shown, so the label passed to
        // showErrorLayout decides the behaviour. Retry reloads, Pay opens TripsActivity at tab
        // index 1, and Add card is handed to the host; any other label does nothing.
        if (mErrorAction.getText().toString().equals(getString(R.string.action_retry))) {
            if (Constant.isNetworkAvailable(getActivity())) {
                mPresenter.loadAvailableVehicleList(mAvailableVehicleRequestModel);
            } else {
                Constant.showDialogInternet(getActivity());
                showErrorLayout(getString(R.string.no_internet), getString(R.string.action_retry), true);
            }
        } else if (mErrorAction.getText().toString().equals(getString(R.string.action_pay))) {
            Intent intent = new Intent(getActivity(), TripsActivity.class);
            intent.putExtra("selected_tab", 1);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
        } else if (mErrorAction.getText().toString().equals(getString(R.string.action_add_card))) {
            if (mListener!=null) mListener.onNoCardError();
        }
    }

    @OnClick(R.id.pickup_time_book_later_fragment)
    void selectDateTime() {
        CustomDateTimePicker dateTimePicker = new CustomDateTimePicker(getActivity(),
                new CustomDateTimePicker.ICustomDateTimeListener() {

                    @Override
                    public void onSet(Dialog dialog, Calendar calendarSelected,
                                      Date dateSelected, int year, String monthFullName,
                                      String monthShortName, int monthNumber, int day,
                                      String weekDayFullName, String weekDayShortName,
                                      int hour24, int hour12, int min, int sec, String AM_PM) {
                        // The text takes the form "<short month>, 05 09:07 PM", with a leading
                        // zero added to a day, 12-hour hour or minute below 10.
                        mPickupTime.setText(monthShortName+", "+((calendarSelected.get(Calendar.DAY_OF_MONTH)>9)?calendarSelected.get(Calendar.DAY_OF_MONTH):("0"+calendarSelected.get(Calendar.DAY_OF_MONTH)))+" "+
                                ((hour12>9)?hour12:("0"+hour12))+":"+((min>9)?min:("0"+min))+" "+AM_PM);
                        mPickupTime.setTextColor(Color.BLACK);
                        mPickupTimeIcon.setVisibility(View.VISIBLE);
                        // Only this value is checked later; the text above is for display only.
                        mPickupTimeVal=dateSelected.getTime();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        dateTimePicker.set24HourFormat(false);
        Calendar now = Calendar.getInstance();
        // The picker opens at the current time; a time less than an hour ahead is accepted here
        // and rejected later by isPickupTimeValid.
        dateTimePicker.setDate(now);
        dateTimePicker.showDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result without card_id resets the payment row to its prompt and clears
        // mPaymentCardId.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            if (data.hasExtra("card_id")) {
                mPaymentCardId = data.getStringExtra("card_id");
                // The card image is replaced only when a non-empty URL is returned; otherwise the
                // previous image stays.
                if (!TextUtils.isEmpty(data.getStringExtra("card_image"))) {
                    mCardImage.setImageURI(data.getStringExtra("card_image"));
                }
                mCardNumber.setText(data.getStringExtra("masked_number"));
                mCardImage.setVisibility(View.VISIBLE);
                mCardNumber.setTextColor(getResources().getColor(R.color.black));
            } else {
                mPaymentCardId = null;
                mCardImage.setVisibility(View.GONE);
                mCardNumber.setText(getResources().getString(R.string.request_ride_payment_method));
                mCardNumber.setTextColor(getResources().getColor(R.color.bt_text_blue));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 4659) {
            try {
                data.getLongExtra("promotions_id", 0);
                String promotionsCodeApplied = data.getStringExtra("promotions_code");
                boolean isPromoCodeRemoved = data.getBooleanExtra("promotions_removed", false);
                // An applied code is stored and shown with a warning toast. A removal resets
                // mPromoCode to an empty string, so reserveRide leaves it out.
                if (!isPromoCodeRemoved) {
                    mPromoCode=promotionsCodeApplied;
                    mAddPromotion.setText(promotionsCodeApplied);
                    isPromoApplied = true;
                    SingleToast.show(getString(R.string.request_ride_fragment_promo_code_warning));
                } else {
                    mPromoCode="";
                    isPromoApplied = false;
                    mAddPromotion.setText(getResources().getString(R.string.request_drivet_fragment_add_promotion));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == FriendChooserActivity.REQUEST_CODE) {
            try {
                // Unless the rider was removed, a new UserSimpleModel is built from the returned
                // extras and shown as "first last".
                boolean isUserRemoved = data.getBooleanExtra("user_removed", false);
                if (!isUserRemoved) {
                    String firstName=data.getStringExtra("first_name");
                    String lastName=data.getStringExtra("last_name");
                    String email=data.getStringExtra("email_address");
                    String phone=data.getStringExtra("phone_number");
                    mThirdPartyUser=new UserSimpleModel();
                    mThirdPartyUser.setFirstName(firstName);
                    mThirdPartyUser.setLastName(lastName);
                    mThirdPartyUser.setEmail(email);
                    mThirdPartyUser.setPhoneNumber(phone);
                    mAddPerson.setText(firstName+" "+lastName);
                    isAddPersonApplied = true;
                } else {
                    isAddPersonApplied = false;
                    mAddPerson.setText(getResources().getString(R.string.label_add_person));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * With show true, the message and action label appear but the progress bar is left as it is;
     * with show false, both the progress bar and the error layout are hidden.
     */
    public void showErrorLayout(String error, String action, boolean show) {
        if (show) {
            mErrorLayout.setVisibility(View.VISIBLE);
            mError.setText(error);
            mErrorAction.setText(action);
        } else {
            mProgressBar.setVisibility(View.INVISIBLE);
            mErrorLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setProgressBar(boolean active) {
        // Calls made while the fragment is not resumed change nothing. Both the on and off states
        // hide the error layout.
        if (isActive()) {
            if (active) {
                mProgressBar.setVisibility(View.VISIBLE);
                mErrorLayout.setVisibility(View.INVISIBLE);
            } else {
                mProgressBar.setVisibility(View.INVISIBLE);
                mErrorLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean isActive() {
        return isResumed();
    }

    @Override
    public void populateAvailableVehicleList(PreBookResponseModel preBookResponseModel) {
        // A list that arrives after the sheet was closed is dropped.
        if (!isAdded()) {
            return;
        }
        // The title reappears so the user is prompted to pick from the refreshed list, which is
        // refilled in place and then announced to the adapter.
        mSelectVehicleTitle.setVisibility(View.VISIBLE);
        mPreBookVehicleList.clear();
        mPreBookVehicleList.addAll(preBookResponseModel.getVehicle_type_list());
        mVehicleTypeAdapter.notifyDataSetChanged();
        // A default card from the server sets mPaymentCardId, so the user can reserve without
        // opening payment options; without one, the row shows the add-payment prompt in blue.
        if (preBookResponseModel.getDefault_credit_card() != null) {
            mPaymentCardId = preBookResponseModel.getDefault_credit_card().getId();
            mCardImage.setVisibility(View.VISIBLE);
            mCardNumber.setText(preBookResponseModel.getDefault_credit_card().getMasked_number());
            if (!TextUtils.isEmpty(preBookResponseModel.getDefault_credit_card().getImage_url())) {
                mCardImage.setImageURI(Uri.parse(preBookResponseModel.getDefault_credit_card().getImage_url()));
            }
            mCardNumber.setTextColor(getResources().getColor(R.color.black));
        } else {
            mCardImage.setVisibility(View.GONE);
            mCardNumber.setText(getResources().getString(R.string.request_ride_payment_method));
            mCardNumber.setTextColor(getResources().getColor(R.color.bt_text_blue));
        }
        // The toll warning dialog is shown after the list and card row are filled.
        if (preBookResponseModel.isHas_toll()) {
            new DialogUtil(getContext()).okDialog(R.string.dialog_util_common_alert,
                    R.string.dialog_util_toll_warning_message);
        }
    }

    @Override
    public void onTripBookedSuccess() {
        if (mListener != null) {
            mListener.onPreBookTripSuccess();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement BookLaterListener; any other context makes attaching throw a
        // RuntimeException.
        if (context instanceof BookLaterListener) {
            mListener = (BookLaterListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks after detach are skipped by the null checks.
        mListener = null;
    }

    /**
     * Implemented by the host activity, which receives the no-card action, the sheet's height and
     * expanded state, and booking success.
     */
    public interface BookLaterListener {
        void onNoCardError();

        void onBookLaterViewCreated(int viewHeight, boolean isViewExpanded);

        void onPreBookTripSuccess();
    }
}
