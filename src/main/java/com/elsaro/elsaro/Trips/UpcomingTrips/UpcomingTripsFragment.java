/*
 * Shows the upcoming trips for the user id stored in preferences. It refreshes them from the
 * network through the presenter or, when offline, from the trips cached by RealmController. The
 * fragment owns mUpcomingTrips and hands that same list to its adapter, so each change to it is
 * followed by notifyDataSetChanged. The presenter calls back into the contract methods to toggle
 * the refresh spinner, fill the list or show the empty view. Tapping a row opens the detail screen
 * for a result, and a cancelled trip reported back is removed from the list locally.
 */
package com.elsaro.elsaro.Trips.UpcomingTrips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsaro.common.custom.element.ElsaroCardView;
import com.elsaro.common.custom.element.ElsaroSnackBar;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.Trip;
import com.elsaro.elsaro.RealmController;
import com.elsaro.elsaro.TransparentProgressDialog;
import com.elsaro.elsaro.TripDetail.TripDetailActivity;
import com.elsaro.elsaro.Utils.PrefUtil;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class UpcomingTripsFragment extends Fragment implements UpcomingTripsContract.View {

    private static final String TAG = UpcomingTripsFragment.class.getCanonicalName();

    /**
     * Request code for the detail screen; onActivityResult acts only on results that carry it.
     */
    public static final int TRIP_STATUS_REQUEST = 10;
    /**
     * Intent extra key under which the detail screen returns the id of a cancelled trip.
     */
    public static final String TRIP_CANCELED_ID_EXTRA = "tripid cancelled trip";

    private UpcomingTripsAdapter mAdapter;
    private UpcomingTripsPresenter mPresenter;

    @Inject Retrofit mRetrofit;

    @BindView(R.id.swipeToRefresh_upcomingTripsFragment) SwipeRefreshLayout mSwipeToRefresh;
    @BindView(R.id.recyclerView_upcomingTripsFragment) RecyclerView mRecyclerView;
    @BindView(R.id.emptyView_upcomingTripsFragment) LinearLayout mEmptyView;
    @BindView(R.id.root_layout) CoordinatorLayout rootLayout;

    private Snackbar mNoInternetSnackbar;

    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<Trip> mUpcomingTrips = new ArrayList<>();

    private RealmController mRealmController;
    private RealmChangeListener<RealmResults<Trip>> mRealmListener;

    private TransparentProgressDialog mProgressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // After the superclass call, the network component injects mRetrofit, which onCreateView
        // needs before it builds the presenter.
        super.onCreate(savedInstanceState);
        ((ElsaroApplication) getActivity().getApplicationContext()).getNetworkComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upcoming_trips, container, false);
        ButterKnife.bind(this, view);
        mPresenter = new UpcomingTripsPresenter(this, mRetrofit);
        mRealmController = RealmController.with(this);

        mProgressDialog = new TransparentProgressDialog(getContext(), R.drawable.spinner, "");

        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new UpcomingTripsAdapter(getActivity(), mItemListener, mUpcomingTrips);
        mRecyclerView.setAdapter(mAdapter);

        // Online, this starts the first load. Offline, only a dialog is shown here, and onResume
        // then fills the list from the cache.
        if (Constant.isNetworkAvailable(getActivity())) {
            mPresenter.loadBookedTrips(PrefUtil.getLong("user_id"));
        } else {
            Constant.showDialogInternet(getActivity());
        }

        // Pull-to-refresh reuses onResume's online/offline branch rather than having its own
        // loading path.
        mSwipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onResume();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        // Online, the presenter reloads and drives the spinner itself. Offline, the cached trips
        // are shown together with a retry bar.
        if (Constant.isNetworkAvailable(getContext())) {
            mPresenter.loadBookedTrips(PrefUtil.getLong("user_id"));
        } else {
            mUpcomingTrips.clear();
            mUpcomingTrips.addAll(mRealmController.getUpcomingTripList());
            mAdapter.notifyDataSetChanged();
            // The bar stays until it is dismissed. RETRY runs this same check again, and
            // populateList dismisses the bar once a load succeeds.
            mNoInternetSnackbar = ElsaroSnackBar.make(getActivity().findViewById(R.id.root_layout), "Can't connect to Tripway", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onResume();
                        }
                    });
            mNoInternetSnackbar.show();
            // No request runs offline, so a spinner started by a pull would otherwise keep
            // turning.
            if (mSwipeToRefresh != null) {
                if (mSwipeToRefresh.isRefreshing())
                    mSwipeToRefresh.setRefreshing(false);
            }

            // Only the empty case is handled here; the presenter hides the empty view when a
            // response arrives.
            if (mUpcomingTrips.size() == 0) {
                showEmptyListView();
            }
        }

        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes, and results that are not RESULT_OK, are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == TRIP_STATUS_REQUEST) {
            // A missing extra yields 0, which then matches only a trip whose id is 0.
            int canceledTripId = data.getIntExtra(TRIP_CANCELED_ID_EXTRA, 0);
            removeUpcomingTrip(canceledTripId);
        }
    }

    /**
     * Removes at most the first trip with the given id. An unknown id leaves the list unchanged,
     * but the empty view is still shown if the list is empty.
     */
    public void removeUpcomingTrip(int tripId) {
        for (int i = 0; i < mUpcomingTrips.size(); i++) {
            if (mUpcomingTrips.get(i).getId() == tripId) {
                mUpcomingTrips.remove(i);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }

        if (mUpcomingTrips.size() == 0)
            showEmptyListView();
    }

    @Override
    public void setProgressBar(final boolean active) {
        Log.e(TAG, "setProgressBar: " + isActive());
        // Callbacks can arrive after the fragment is detached, so isActive gates every change to
        // the spinner.
        if (isActive()) {
            if (active) {
                // Turning the spinner on is posted to the view's queue, so it runs after the
                // current UI work; turning it off is applied at once.
                mSwipeToRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeToRefresh.setRefreshing(true);
                    }
                });
            } else {
                mSwipeToRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void populateList(List<Trip> upcomingTrips) {
        System.out.println("upcoming trips size: + " + upcomingTrips.size());
        // The fetched trips are stored for offline use before the displayed list is replaced with
        // them.
        mRealmController.addUpcomingTrips(upcomingTrips);
        mUpcomingTrips.clear();
        mUpcomingTrips.addAll(upcomingTrips);
        mAdapter.notifyDataSetChanged();
        mRealmController.addUpcomingTrips(upcomingTrips);
        // A successful load ends the offline state, so any no-connection bar is removed.
        if (mNoInternetSnackbar != null)
            mNoInternetSnackbar.dismiss();
    }

    @Override
    public void showEmptyListView() {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyListView() {
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Renders one card per trip from the list it was given. It keeps that list rather than a copy,
     * so it reflects every change the fragment makes.
     */
    public class UpcomingTripsAdapter extends RecyclerView.Adapter<UpcomingTripsAdapter.UpcomingTripsViewHolder> {

        class UpcomingTripsViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.layout_item_upcoming_trips) ElsaroCardView itemLayout;
            @BindView(R.id.date_item_upcoming_trips) TextView date;
            @BindView(R.id.pickup_item_upcoming_trips) TextView pickup;
            @BindView(R.id.destination_item_upcoming_trips) TextView destination;

            public UpcomingTripsViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        private Context context;

        private List<Trip> upcomingTrips;

        UpcomingTripListItemListener itemListener;

        public UpcomingTripsAdapter(Context context, UpcomingTripListItemListener itemListener, List<Trip> upcomingTrips) {
            this.context = context;
            this.itemListener = itemListener;
            this.upcomingTrips = upcomingTrips;
        }

        @Override
        public UpcomingTripsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_upcoming_trips, parent, false);
            return new UpcomingTripsViewHolder(itemLayoutView);
        }

        @Override
        public void onBindViewHolder(UpcomingTripsViewHolder holder, int position) {
            // Each row shows shortened pickup and destination addresses and a formatted pickup
            // date.
            holder.pickup.setText(shortTheAddress(upcomingTrips.get(position).getPickup_location()));
            holder.destination.setText(shortTheAddress(upcomingTrips.get(position).getDestination_location()));
            // Pickup time is held as a string of epoch milliseconds. A non-numeric value makes
            // parseLong throw NumberFormatException.
            holder.date.setText(Constant.getFormattedDate(new Date(Long.parseLong(upcomingTrips.get(position).getPickup_time()))));
            // The click handler reads the trip at the bound position and passes only its id to the
            // listener.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemClick(upcomingTrips.get(position).getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return upcomingTrips.size();
        }

        // Keeps only the first two comma-separated parts of the address.
        private String shortTheAddress(String address) {
            // An address with no comma is returned unchanged; a null address throws at contains,
            // which lies outside the try.
            String result = address;

            if (address.contains(",")) {
                try {
                    // At most the first two parts, so a single comma in "a," gives "a"; e.g.
                    // "12 Main St, City, NY" becomes "12 Main St,  City".
                    String[] parts = address.split(",");
                    String[] firstParts = Arrays.copyOfRange(parts, 0, Math.min(parts.length, 2));
                    StringBuilder builder = new StringBuilder();
                    for (String part : firstParts)
                        builder.append(part).append(", ");
                    String joined = builder.toString();
                    // Drops the final ", " appended after the last part. If the split gives no
                    // parts, as for ",", the joined string is empty, so substring throws and the
                    // catch keeps the original address.
                    result = (joined.substring(0, joined.length() - 2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return result;
        }
    }

    /**
     * Opens the detail screen for the tapped trip and waits for a result under
     * TRIP_STATUS_REQUEST, which onActivityResult handles.
     */
    UpcomingTripListItemListener mItemListener = new UpcomingTripListItemListener() {
        @Override
        public void onItemClick(int tripId) {
            Intent tripDetail = new Intent(getActivity(), TripDetailActivity.class);
            tripDetail.putExtra("trip_id", tripId);
            // TRIP_TYPE_UPCOMING is passed to the detail screen for trips opened from this list.
            tripDetail.putExtra("trip_type", TripDetailActivity.TRIP_TYPE_UPCOMING);
            startActivityForResult(tripDetail, TRIP_STATUS_REQUEST);
            // Called after the start call so the slide animations replace the default transition.
            getActivity().overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
        }
    };

    public interface UpcomingTripListItemListener {
        void onItemClick(int tripId);
    }

    @Override
    public boolean isActive() {
        // Active means attached to an activity; the presenter checks this before it touches any
        // views.
        return isAdded();
    }
}
