/*
 * Shows the trip's pickup and destination fields, lets the user choose each through
 * PlacesActivity, and reports each accepted choice, with both sets of coordinates, to the hosting
 * AddressChangeListener. Injection in onCreate must happen before onCreateView, which binds the
 * views and builds the AddressPresenter from the injected Retrofit. The presenter takes favorites
 * and address lookups. Between onStart and onStop the fragment listens on the default EventBus: a
 * location event moves the pickup to the current location and starts a lookup, and a reset event
 * empties the destination. The four coordinate fields hold the last accepted points.
 */
package com.elsaro.elsaro.home.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.Events.FetchingEstimatedTimeEvent;
import com.elsaro.elsaro.Events.ResetDestinationFieldEvent;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.Places.PlacesActivity;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.FavoritePlaceModel;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Retrofit;

public class AddressFragment extends Fragment implements AddressContract.View {

    /**
     * Request codes for the PlacesActivity searches; onActivityResult switches on them to tell
     * which field a result is for.
     */
    public static final int PICKUP_ADDRESS = 30;
    public static final int DESTINATION_ADDRESS = 31;

    @Inject
    Retrofit mRetrofit;

    @Inject
    SharedPreferences mSharedPreferences;

    @BindView(R.id.pickup_location_addressFragment)
    TextView mPickUpField;

    @BindView(R.id.destination_location_addressFragment)
    TextView mDestinationField;

    @BindView(R.id.current_location_addressFragment)
    ImageButton mCurrentLocationIcon;


    @BindView(R.id.favorite_place_addressFragment)
    ImageButton mFavoritePlaceIcon;

    /**
     * Built in onCreateView, so it is null until the fragment's view has been created.
     */
    private AddressPresenter mPresenter;
    /**
     * Set in onAttach only when the context implements AddressChangeListener and cleared in
     * onDetach; every call through it is null-checked.
     */
    private AddressChangeListener mListener;

    /**
     * Last accepted coordinates; they stay 0.0 until a search result or location event sets them,
     * and are passed on to the listener and to addFavorite as they stand.
     */
    private double mPickupLat;
    private double mPickupLng;
    private double mDestinationLat;
    private double mDestinationLng;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The network component fills mRetrofit and mSharedPreferences here, and onCreateView
        // relies on mRetrofit already being set when it builds the presenter.
        super.onCreate(savedInstanceState);
        ((ElsaroApplication) getActivity().getApplicationContext())
                .getNetworkComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address, container, false);
        ButterKnife.bind(this, view);

        mPresenter = new AddressPresenter(this, mRetrofit);

        return view;
    }

    @OnClick(R.id.pickup_location_addressFragment)
    void onPickUpLocationFieldClicked() {
        // Only the text before the first comma is compared and passed on; for "12 Main St,
        // Springfield" the search opens with "12 Main St". split always yields at least one
        // element, so index 0 exists even for empty text.
        String[] addressArray = mPickUpField.getText().toString().split(",");

        Intent search = new Intent(getActivity(), PlacesActivity.class);

        // only pre-fill the search with a real address, not a placeholder text
        if (!addressArray[0].equals(getString(R.string.pickup_map_no_address))
                && !addressArray[0].equals("Updating address...")) {
            search.putExtra("initial address extra", addressArray[0]);
        }

        // The chosen place comes back through onActivityResult under PICKUP_ADDRESS.
        startActivityForResult(search, PICKUP_ADDRESS);
        getActivity().overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
    }

    @OnClick(R.id.destination_location_addressFragment)
    void onDestinationLocationFieldClicked() {
        // Same prefill rule as the pickup field, but the result comes back under
        // DESTINATION_ADDRESS.
        String[] addressArray = mDestinationField.getText().toString().split(",");

        Intent search = new Intent(getActivity(), PlacesActivity.class);

        // only pre-fill the search with a real address, not a placeholder text
        if (!addressArray[0].equals(getString(R.string.pickup_map_no_address))
                && !addressArray[0].equals("Updating address...")) {
            search.putExtra("initial address extra", addressArray[0]);
        }

        startActivityForResult(search, DESTINATION_ADDRESS);
        getActivity().overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
    }

    @OnClick(R.id.current_location_addressFragment)
    void onCurrentLocationButtonClicked() {
        if (mListener != null)
            mListener.onCurrentLocationClicked();
    }

    @OnClick(R.id.favorite_place_addressFragment)
    void addPlaceToFavoriteList() {
        String destinationLatValue = String.valueOf(mDestinationLat);
        String destinationLngValue = String.valueOf(mDestinationLng);

        // Nothing is sent while the destination field is empty.
        if(mDestinationField.getText().length() > 0
                && !TextUtils.isEmpty(destinationLatValue)
                && !TextUtils.isEmpty(destinationLngValue)) {

            mPresenter.addFavorite(
                    PrefUtil.getLong("user_id"),
                    destinationLatValue,
                    destinationLngValue,
                    mDestinationField.getText().toString());

            // The icon turns yellow as soon as the request is made, the same color
            // onActivityResult uses for a destination already in the favorite list.
            int color= ContextCompat.getColor(getActivity(), R.color.yellow_new);
            mFavoritePlaceIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICKUP_ADDRESS:
                // Cancelled searches leave the fields untouched.
                if (resultCode == Activity.RESULT_OK) {

                    // A pickup equal to the current destination text is refused with a toast, and
                    // the pickup text and coordinates stay as they were.
                    String destinationAddress = mDestinationField.getText().toString();

                    if (destinationAddress.equals(data.getStringExtra("search address extra"))) {
                        SingleToast.show(getString(R.string.driver_detail_same_address),
                                true);
                    } else {
                        mPickUpField.setText(
                                data.getStringExtra("search address extra"));

                        // The search returns coordinates as strings, which parseDouble turns into
                        // the stored doubles, e.g. "25.2" into 25.2.
                        mPickupLat = Double.parseDouble(
                                data.getStringExtra("search lat extra"));

                        mPickupLng = Double.parseDouble(
                                data.getStringExtra("search lng extra"));

                        if (mListener != null) {
                            // isDestinationSelected is true exactly when the destination field has
                            // text; the destination coordinates are sent either way.
                            boolean isDestinationSelected = false;

                            if (mDestinationField.getText().length() > 0)
                                isDestinationSelected = true;

                            mListener.onPickupSelected(mPickUpField.getText().toString(),
                                    mPickupLat,
                                    mPickupLng,
                                    mDestinationField.getText().toString(),
                                    mDestinationLat,
                                    mDestinationLng,
                                    isDestinationSelected);
                        }
                    }
                }
                break;
            case DESTINATION_ADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    String destinationAddress = data.getStringExtra("search address extra");

                    // An empty result hides the favorite icon and keeps the old destination text
                    // and coordinates.
                    if (TextUtils.isEmpty(destinationAddress)) {
                        mFavoritePlaceIcon.setVisibility(View.GONE);
                    } else {
                        String pickUpAddress = mPickUpField.getText().toString();

                        if (destinationAddress.equals(pickUpAddress)) {
                            SingleToast.show(getString(R.string.driver_detail_same_address),
                                    true);
                        } else {
                            mDestinationField.setText(
                                    destinationAddress);
                            mFavoritePlaceIcon.setVisibility(View.VISIBLE);

                            // check the destination selected is in the favorite list or not
                            int color;
                            // Yellow marks an address already in the stored favorite list, the
                            // light divider color one that is not.
                            if (isAddressInFavoriteList(destinationAddress)) {
                                color = ContextCompat.getColor(getActivity(), R.color.yellow_new);
                            } else {
                                color = ContextCompat.getColor(getActivity(), R.color.divider_light);
                            }

                            mFavoritePlaceIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);

                            mDestinationLat = Double.parseDouble(
                                    data.getStringExtra("search lat extra"));

                            mDestinationLng = Double.parseDouble(
                                    data.getStringExtra("search lng extra"));

                            if (mListener != null) {
                                mListener.onDestinationSelected(mPickUpField.getText().toString(),
                                        mPickupLat,
                                        mPickupLng,
                                        mDestinationField.getText().toString(),
                                        mDestinationLat,
                                        mDestinationLng);
                            }
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the FavoritePlaceModel array stored under favorite_place and compares each entry's
     * location text with the address exactly, commas and case included. A missing list gives
     * false, and any exception while reading is printed and also gives false, so the icon then
     * shows as not favorite.
     */
    public boolean isAddressInFavoriteList(String destinationAddress) {

        try {
            FavoritePlaceModel[] array = PrefUtil.getGson("favorite_place", FavoritePlaceModel[].class);

            if(array != null) {
                List<FavoritePlaceModel> favoritePlaceModelList = Arrays.asList(array);

                for (int i = 0; i < favoritePlaceModelList.size(); i++) {
                    FavoritePlaceModel prefModel = favoritePlaceModelList.get(i);
                    if (prefModel.getFavorite_location().equals(destinationAddress)) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Subscribe
    public void onEvent(FetchingEstimatedTimeEvent event) {
        // The field shows the updating text until something sets the pickup text again.
        mPickUpField.setText(getString(R.string.pickup_map_updating_location));

        mPickupLat = event.getCurrentLocation().latitude;
        mPickupLng = event.getCurrentLocation().longitude;

        // The coordinates come from the event at once, so they are current while the address is
        // still being looked up, and they are also saved under the selected-pickup keys in
        // preferences.
        mPresenter.getAddressFromLatLng(event.getCurrentLocation());

        PrefUtil.setDouble(Constant.SELECTED_PICKUP_LAT, mPickupLat);
        PrefUtil.setDouble(Constant.SELECTED_PICKUP_LNG, mPickupLng);
    }

    @Subscribe
    public void onEvent(ResetDestinationFieldEvent event) {
        // Only the text and the icon are reset; mDestinationLat and mDestinationLng keep their
        // last values.
        mDestinationField.setText("");
        mFavoritePlaceIcon.setVisibility(View.GONE);
    }

    @Override
    public void showPickupAddress(String address) {
        mPickUpField.setText(address);
        // The shown address is also saved under SELECTED_PICKUP_LOCATION, next to the coordinates
        // saved by the location event.
        PrefUtil.setString(Constant.SELECTED_PICKUP_LOCATION, address);
    }

    @Override
    public void showNoPickupAddress() {
        mPickUpField.setText(getString(R.string.pickup_map_no_address));
    }

    @Override
    public boolean isActive() {
        // isAdded is false once the fragment has left its activity, so callers can skip view
        // updates then.
        return this.isAdded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement AddressChangeListener, the cast throws, the exception
            // is printed and mListener stays null, so the fragment runs without callbacks.
            mListener = ((AddressChangeListener) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events posted while the
        // fragment is stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
