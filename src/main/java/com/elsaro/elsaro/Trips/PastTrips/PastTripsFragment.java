/*
 * Shows the user's past trips in a scrolling list with pull-to-refresh, network paging and an
 * offline fallback to a local Realm cache. On resume it either asks the presenter to reload from
 * page zero or, with no connection, fills the list from the cache and shows a retry snackbar. The
 * presenter calls back through the View methods, and populateList copies the delivered trips into
 * the list the adapter shares, then writes them to the cache. The adapter asks for the next page
 * when a row near the end is bound, and tapping a row opens that trip's detail screen.
 */
package com.elsaro.elsaro.Trips.PastTrips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.elsaro.elsaro.TripDetail.TripDetailActivity;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class PastTripsFragment extends Fragment implements PastTripsContract.View {

    @BindView(R.id.swipeToRefresh_pastTripsFragment)
    SwipeRefreshLayout mSwipeToRefresh;

    @BindView(R.id.emptyView_pastTripsFragment)
    LinearLayout mEmptyView;

    @BindView(R.id.recyclerView_pastTripsFragment)
    RecyclerView mRecyclerView;

    @BindView(R.id.paginationProgressBar_pastTripsFragment)
    ProgressBar mPaginationProgressBar;

    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;

    private PastTripsPresenter mPresenter;
    private PastTripsAdapter mAdapter;
    private RealmController mRealmController;
    private RealmChangeListener<RealmResults<Trip>> mRealmListener;
    private Snackbar mNoInternetSnackbar;

    /**
     * Opens the detail screen for the tapped trip's id, marked as a past trip, with a
     * slide-in-from-right transition.
     */
    PastTripListItemListener mItemListener = new PastTripListItemListener() {
        @Override
        public void onItemClick(int tripId) {
            Intent intent = new Intent(getActivity(), TripDetailActivity.class);
            intent.putExtra("trip_id", tripId);
            intent.putExtra("trip_type", TripDetailActivity.TRIP_TYPE_PAST);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
        }
    };

    /**
     * Backing list shared by reference with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private List<Trip> mPastTrips = new ArrayList<>();
    @Inject Retrofit mRetrofit;

    /**
     * Fills the injected mRetrofit field from the application's network component; this must
     * happen before onCreateView, which hands mRetrofit to the presenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ElsaroApplication) getActivity().getApplicationContext()).getNetworkComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_past_trips, container, false);
        // The @BindView fields are null until this call, so it must come before anything below
        // touches them.
        ButterKnife.bind(this, view);
        // A new presenter, with its paging state at the start, is created each time the view is
        // built.
        mPresenter = new PastTripsPresenter(this, mRetrofit);
        mRealmController = RealmController.with(this);

        // Define recycler view
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // Bind adapter with recycler view
        mAdapter = new PastTripsAdapter(getActivity(), mItemListener, mPastTrips);
        mRecyclerView.setAdapter(mAdapter);

        // listener for pull to refresh
        mSwipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets paging in the presenter and reloads page zero for the stored user
                // id.
                mPresenter.refreshList(PrefUtil.getLong("user_id"));
            }
        });

        return view;
    }

    @Override
    public void onResume() {

        // load cache data at first if connection is not available
        if(Constant.isNetworkAvailable(getContext())){
            // Online: reload from page zero; the shown list is replaced when the first page
            // arrives through populateList.
            mPresenter.refreshList(PrefUtil.getLong("user_id"));
        }else{
            // Offline: show whatever past trips the Realm cache holds, replacing the current
            // contents.
            mPastTrips.clear();
            mPastTrips.addAll(mRealmController.getPastTripList());
            mAdapter.notifyDataSetChanged();
            // The snackbar stays until dismissed; populateList dismisses it once fresh data
            // arrives.
            mNoInternetSnackbar = ElsaroSnackBar.make(getActivity().findViewById(R.id.root_layout), "Can't connect to Elsaro", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry reruns this whole method, so connectivity is checked again and it
                    // either reloads or rebuilds the offline list and snackbar.
                    onResume();
                }
            });
            mNoInternetSnackbar.show();
            // Stops a pull-to-refresh spinner that may still be running, since no request is made
            // offline.
            if (mSwipeToRefresh != null && mSwipeToRefresh.isRefreshing()) {
                mSwipeToRefresh.setRefreshing(false);

            }
            // An empty cache shows the empty-state view; a non-empty one leaves that view's
            // visibility as it was.
            if(mPastTrips.size() == 0){
                showEmptyListView();
            }
        }

        super.onResume();

    }

    /**
     * Acts only while the fragment is resumed. Turning the spinner on is posted to the swipe
     * layout's message queue, so it runs on a later pass of the UI thread; turning it off happens
     * at once.
     */
    @Override
    public void setProgressBar(boolean active) {
        if (isActive()) {
            if (active) {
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
    public void clearList() {
        mPastTrips.clear();
    }

    /**
     * Replaces the shown list rather than appending: the presenter passes its own list holding
     * every page loaded since the last refresh, so after two pages of 20 this holds all 40 trips.
     */
    @Override
    public void populateList(List<Trip> pastTrips) {
        System.out.println("populateList called");
        mPastTrips.clear();
        mPastTrips.addAll(pastTrips);
        mAdapter.notifyDataSetChanged();
        // The same trips are written to the Realm cache that the offline branch of onResume reads.
        mRealmController.addPastTrips(pastTrips);
        if (mNoInternetSnackbar != null) {
            mNoInternetSnackbar.dismiss();
        }
    }

    @Override
    public void showEmptyListView() {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyListView() {
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showNoMoreTrips() {
    }

    @Override
    public void showGeneralWebServiceError() {
        SingleToast.show(getString(R.string.toast_exception));
    }

    @Override
    public void setPaginationProgressIndicator(boolean active) {
        if (isActive()) {
            if (active) {
                mPaginationProgressBar.setVisibility(View.VISIBLE);
            } else {
                mPaginationProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The presenter's callbacks and the two progress methods here check this, so responses
     * arriving while the fragment is not resumed leave the views alone.
     */
    @Override
    public boolean isActive() {
        return isResumed();
    }

    /**
     * Callback the adapter uses to report a tapped row's trip id.
     */
    public interface PastTripListItemListener {
        void onItemClick(int tripID);
    }

    /**
     * As an inner class, the adapter reaches the fragment's presenter, activity and resources
     * directly for paging, dialogs and icons.
     */
    public class PastTripsAdapter extends RecyclerView.Adapter<PastTripsAdapter.PastTripsViewHolder> {

        private List<Trip> pastTrips;
        PastTripListItemListener itemListener;
        private Context context;

        public PastTripsAdapter(Context context, PastTripListItemListener itemListener, List<Trip> pastTrips) {
            this.context = context;
            this.itemListener = itemListener;
            this.pastTrips = pastTrips;
        }

        @Override
        public PastTripsAdapter.PastTripsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_past_trips, parent, false);
            return new PastTripsViewHolder(itemLayoutView);
        }

        @Override
        public void onBindViewHolder(PastTripsViewHolder holder, final int position) {

            // The date shown depends on status: completed and exception trips use start_time,
            // other trips use acceptance_time, and both are read as epoch milliseconds; with no
            // acceptance time the formatter receives null.
            Date dateTime = null;
            if ((pastTrips.get(position).getTrip_status() == Constant.TRIP_STATUS.COMPLETED.getValue()) || pastTrips.get(position).getTrip_status() == Constant.TRIP_STATUS.EXCEPTION.getValue()) {
                dateTime = new Date(Long.parseLong(pastTrips.get(position).getStart_time()));
            }else {
                if(pastTrips.get(position).getAcceptance_time() != null){
                    dateTime = new Date(Long.parseLong(pastTrips.get(position).getAcceptance_time()));
                }
            }

            // Trips of the two insurance types show the insurance company name in the amount slot;
            // all other trips show the total prefixed with a dollar sign.
            if((pastTrips.get(position).getTrip_type() == Constant.TRIP_TYPE.INSURANCE_BROKER.getValue()) || (pastTrips.get(position).getTrip_type() == Constant.TRIP_TYPE.INSURANCE_SENIOR_CENTER.getValue())) {
                holder.amount.setText(pastTrips.get(position).getInsurance_company_name());
            }else {
                holder.amount.setText("$" + pastTrips.get(position).getTotal_amount());
            }
            holder.pickup.setText(shortTheAddress(pastTrips.get(position).getPickup_location()));
            holder.destination.setText(shortTheAddress(pastTrips.get(position).getDestination_location()));
            holder.datetime.setText(Constant.getFormattedDate(dateTime));

            // Completed trips get a check-circle icon; every other status gets an open circle.
            if(pastTrips.get(position).getTrip_status() == Constant.TRIP_STATUS.COMPLETED.getValue()) {
                holder.tripStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_circle_white_18dp));
            }else {
                holder.tripStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_panorama_fish_eye_white_18dp));
            }

            // The listener captures this bind's position and looks the trip up at tap time.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemClick(pastTrips.get(position).getId());
                }
            });

            //Implement pagination
            if (pastTrips.size() - position == 3) {
                if (Constant.isNetworkAvailable(getActivity())) {
                    mPresenter.loadPastTrips(PrefUtil.getLong("user_id"));
                }else {
                    Constant.showDialogInternet(getActivity());
                }
            }
        }

        @Override
        public int getItemCount() {
            return pastTrips.size();
        }

        /*Get short address string here*/
        private String shortTheAddress(String address) {
            String result = address;
            if (address.contains(",")) {
                try {
                    String[] parts = address.split(",");
                    String[] firstParts = Arrays.copyOfRange(parts, 0, Math.min(parts.length, 2));
                    StringBuilder builder = new StringBuilder();
                    for (String part : firstParts) {
                        builder.append(part).append(", ");
                    }
                    String joined = builder.toString();
                    // Drops the trailing ", " left by the loop.
                    result = joined.substring(0, joined.length() - 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        class PastTripsViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.date_item_past_trips)
            TextView datetime;
            @BindView(R.id.amount_item_past_trips)
            TextView amount;
            @BindView(R.id.pickup_item_past_trip)
            TextView pickup;
            @BindView(R.id.destination_item_past_trips)
            TextView destination;
            @BindView(R.id.layout_item_past_trips)
            ElsaroCardView itemLayout;
            @BindView(R.id.trip_indicator_item_past_trips)
            ImageView tripStatus;


            public PastTripsViewHolder(View itemView) {
                super(itemView);
                // Looks up the row's six annotated views in itemView; each of them must exist
                // there.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
