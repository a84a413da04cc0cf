/*
 * Search screen where typing into the address field requests place suggestions and lists them.
 * Tapping a suggestion looks up that place's coordinates and returns them to the calling activity.
 * Text changes and taps go to SearchPlacesPresenter, which calls back through the View methods
 * here. Suggestions live in mPlaceList, which the private adapter reads directly, so every update
 * is a change to that list followed by notifyDataSetChanged. The result goes back as RESULT_OK
 * with latitude, longitude and address extras, and the fragment then closes through the activity's
 * back handling.
 */
package com.elsaro.elsaro.Places.SearchPlaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.GooglePlacePredictionModel;
import com.elsaro.elsaro.RetrofitInstance;
import com.elsaro.elsaro.TransparentProgressDialog;
import com.elsaro.elsaro.Utils.SingleToast;

import java.util.ArrayList;
import java.util.List;

public class SearchPlacesFragment extends Fragment implements SearchPlacesContract.View {
    @BindView(R.id.list_view_searchPlacesFragment)
    ListView mPlaceListLv;
    @BindView(R.id.search_field_searchPlacesFragment)
    EditText mAddressInput;
    @BindView(R.id.progress_spinner_search_place_fragment)
    ImageView mProgressCircle;

    private SearchPlacesPresenter mPresenter;

    /**
     * Keys under which sendResult stores its extras; INITIAL_ADDRESS_EXTRA is instead read from
     * the launching intent to prefill the field.
     */
    public final static String SEARCH_ADDRESS_EXTRA = "search address extra";
    public final static String SEARCH_LAT_EXTRA = "search lat extra";
    public final static String SEARCH_LNG_EXTRA = "search lng extra";
    public final static String INITIAL_ADDRESS_EXTRA = "initial address extra";

    AddressAdapter mAddressAdapter;
    /**
     * Backing data for the adapter; positions in the list view index straight into it.
     */
    ArrayList<GooglePlacePredictionModel> mPlaceList = new ArrayList<>();
    TransparentProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_places, container, false);
        // Binding also attaches the text watcher, so the prefill below already fires
        // lookupAddressSuggestions.
        ButterKnife.bind(this, view);

        mPresenter = new SearchPlacesPresenter(this, RetrofitInstance.getGoogleAPIInstance(false));

        mProgressDialog = new TransparentProgressDialog(getActivity(), R.drawable.spinner, "");
        mAddressAdapter = new AddressAdapter(getActivity());
        mPlaceListLv.setAdapter(mAddressAdapter);

        try {
            // Prefills the field from the launching intent. A non-empty value arrives in the
            // watcher with count greater than zero and so starts a suggestion request at once.
            // Moving the cursor to the end lets further typing append.
            mAddressInput.setText(getActivity().getIntent().getStringExtra(INITIAL_ADDRESS_EXTRA));
            mAddressInput.setSelection(mAddressInput.getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Drops suggestions left in this field from an earlier view of the same fragment instance.
        if (!mPlaceList.isEmpty()) { mPlaceList.clear(); }

        // Spins the loading icon a full turn about its centre every 3000 ms at constant speed,
        // without end; setProgressCircle only toggles its visibility.
        final RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(3000);
        mProgressCircle.setAnimation(anim);
        mProgressCircle.startAnimation(anim);

        return view;
    }

    @OnTextChanged(R.id.search_field_searchPlacesFragment)
    void lookupAddressSuggestions(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted. Typing or pasting therefore sends the
        // whole field text, while a pure deletion has count 0 and only clears the list. For
        // example, typing 'a' after 'Rom' requests 'Roma', and a backspace empties the
        // suggestions. With no network, typing sends nothing.
        if (count > 0) {
            if (Constant.isNetworkAvailable(getActivity())) {
                mPresenter.getAddressSuggestions(mAddressInput.getText().toString());
            }
        } else {
            if (!mPlaceList.isEmpty()) {
                mPlaceList.clear();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAddressAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @OnClick(R.id.clear_field_searchPlacesFragment)
    void clearSearchField(View view) {
        // Setting empty text fires the watcher with count 0, which clears the suggestions too.
        mAddressInput.setText("");
    }

    @OnItemClick(R.id.list_view_searchPlacesFragment)
    void getLatLngOfSelectedAddress(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (getActivity().getCurrentFocus() != null) {
            }

            // The row position indexes mPlaceList directly; a bad position or a missing activity
            // throws and ends in the not-found toast.
            GooglePlacePredictionModel placeSelected = mPlaceList.get(position);
            if (Constant.isNetworkAvailable(getActivity())) {
                mPresenter.getLocationFromAddress(placeSelected);
            }
        } catch(Exception e) {
            showNoSuchLocationError();
        }
    }

    @Override
    public void sendResult(String lat, String lng, String address) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(SEARCH_LAT_EXTRA, lat);
        resultIntent.putExtra(SEARCH_LNG_EXTRA, lng);
        resultIntent.putExtra(SEARCH_ADDRESS_EXTRA, address);

        // The result has to be set before the back press closes the screen, or the caller would
        // not receive it.
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().onBackPressed();
    }

    @Override
    public void setProgressBar(boolean active) {
        // The dialog is shown only while the fragment is resumed; it is dismissed at any time.
        if (isActive() || !active) {
            if (active) {
                mProgressDialog.show();
            } else {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void setProgressCircle(boolean active) {
        // Unlike the dialog, the spinner is also left untouched when hiding while the fragment is
        // not resumed.
        if (isActive()) {
            if (active) {
                mProgressCircle.setVisibility(View.VISIBLE);
            } else {
                mProgressCircle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showAddressSuggestions(List<GooglePlacePredictionModel> places) {
        // Replaces rather than appends, so each response shows only its own matches.
        mPlaceList.clear();
        mPlaceList.addAll(places);
        mAddressAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearSuggestions() {
        mPlaceList.clear();
        mAddressAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoSuchLocationError() {
        SingleToast.show(getString(R.string.search_place_toast_error_2));
    }

    @Override
    public boolean isActive() {
        // Presenter callbacks rely on this to skip UI work once the fragment is paused or gone.
        return isResumed();
    }

    private class AddressAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public AddressAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The count reads mPlaceList live, which is why clearing or filling the list must be
            // followed by notifyDataSetChanged.
            return mPlaceList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the place; the click handler reads mPlaceList itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         *
         * @param position The position of the item within the adapter's data set of the item whose view is being requested.
         * @param convertView The old view to reuse, if possible. Note: You should check that this view is non-null and of an appropriate type before using.
         *                    If it is not possible to convert this view to display the correct data, this method can create a new view.
         * @param parent The parent that this view will eventually be attached to
         * @return
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder holder;

                // Reuses a recycled row and its cached holder, and looks up child views only when
                // inflating a fresh row.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.custom_placeslist, null);
                    holder = new ViewHolder();
                    holder.place = (TextView) convertView.findViewById(R.id.current_location);
                    holder.favIcon = (ImageButton) convertView.findViewById(R.id.fav_icon);


                    convertView.setTag(holder);
                }  else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.place.setText(mPlaceList.get(position).getDescription());

            } catch(Exception e) {
                // If filling the row fails, for instance when the position lies past a list that
                // was cleared meanwhile, a fresh row with blank text is returned instead.
                convertView = mInflater.inflate(R.layout.custom_placeslist, null);
                ViewHolder holder = new ViewHolder();
                holder.place = (TextView) convertView.findViewById(R.id.current_location);
                convertView.setTag(holder);
                holder.place.setText("");
            }

            return convertView;
        }

        class ViewHolder {
            TextView place;
            ImageButton favIcon;
        }
    }
}
