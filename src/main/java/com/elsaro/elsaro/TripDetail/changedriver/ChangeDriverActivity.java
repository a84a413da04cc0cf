/*
 * Shows the drivers a trip can be moved to and reassigns the trip when one is tapped. onCreate
 * binds the views, builds the presenter and an adapter around one shared list, then reads the trip
 * id, base name and current driver id from the intent extras. onResume, which pull-to-refresh also
 * runs, clears that list and asks the presenter for drivers. The presenter answers with a driver
 * list, an empty-list signal or a reassignment success. A tapped row reaches
 * onChangeDriverClicked, which sends the chosen driver id to the presenter, and on success the
 * screen closes.
 */
package com.elsaro.elsaro.TripDetail.changedriver;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsaro.common.custom.element.ElsaroTextView;
import com.elsaro.common.util.CommonUtils;
import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.Driver;

import java.util.ArrayList;
import java.util.List;

public class ChangeDriverActivity extends BaseActivity implements ChangeDriverContract.View, ChangeDriverAdapter.ChangeDriverListener{

    private static final String TAG = ChangeDriverActivity.class.getSimpleName();

    public static final String EXTRA_TRIP_ID = "extra_trip_id";
    public static final String EXTRA_BASE_NAME = "extra_base_name";
    public static final String EXTRA_ASSIGNED_DRIVER_ID = "extra_assigned_driver_id";

    @BindView(R.id.srl_change_driver)
    SwipeRefreshLayout srlChangeDriver;

    @BindView(R.id.rv_change_driver)
    RecyclerView rvChangeDriver;

    @BindView(R.id.layout_no_list_change_driver)
    RelativeLayout layoutNoList;

    @BindView(R.id.tv_no_list_msg_change_driver)
    ElsaroTextView tvNoListMsg;

    /**
     * The adapter holds this same list object, so reloads clear and refill it in place and then
     * notify the adapter.
     */
    private List<Driver> mList;

    private ChangeDriverAdapter mAdapter;

    private ChangeDriverPresenter mPresenter;

    private long mTripId;

    /**
     * Stays 0 when the extra is absent; onDriverListArrived compares each driver id against it.
     */
    private long mAssignedDriverId;

    private String mBaseName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_driver);
        ElsaroApplication.init(this);
        ButterKnife.bind(this);
        setupToolbar();
        init();

        // The extras are read after init() but before onResume, which is the first place mTripId
        // is used; a missing trip id stays 0, and onResume then loads nothing.
        if(getIntent().hasExtra(EXTRA_TRIP_ID))
            mTripId = getIntent().getLongExtra(EXTRA_TRIP_ID, 0);

        if(getIntent().hasExtra(EXTRA_BASE_NAME))
            mBaseName = getIntent().getStringExtra(EXTRA_BASE_NAME);

        if(getIntent().hasExtra(EXTRA_ASSIGNED_DRIVER_ID))
            mAssignedDriverId = getIntent().getLongExtra(EXTRA_ASSIGNED_DRIVER_ID, 0);

    }

    private void setupToolbar()
    {
        try{
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            getSupportActionBar().setTitle(getString(R.string.change_driver_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void init()
    {
        mPresenter = new ChangeDriverPresenter(this);
        mList = new ArrayList<>();
        mAdapter = new ChangeDriverAdapter(this, mList, this);
        rvChangeDriver.setLayoutManager(CommonUtils.createLayoutManager(this));
        rvChangeDriver.setAdapter(mAdapter);

        srlChangeDriver.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh runs the same clear-and-reload path as onResume.
                onResume();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The swipe spinner stops at once, and the presenter's progress dialog shows the loading
        // instead.
        srlChangeDriver.setRefreshing(false);
        layoutNoList.setVisibility(View.GONE);
        if (mTripId != 0) {
            // The list is emptied and the adapter notified before the request, so old rows are not
            // shown while loading and the results are not added to them.
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mPresenter.getDrivers(mTripId);
        }
    }

    @Override
    public void showProgressDialog() {
        super.showProgressDialog();
    }

    @Override
    public void hideProgressDialog() {
        super.hideProgressDialog();
    }

    @Override
    public void showMessage(int messageResId) {
        super.showMessage(messageResId);
    }

    @Override
    public void onDriverListArrived(List<Driver> drivers) {

        // The trip's current driver is left out: ids 4, 7 and 9 with assigned id 7 leave 4 and 9,
        // which are then added to the list emptied in onResume.
        List<Driver> filteredDrivers = new ArrayList<>();
        for(Driver driver :drivers)
        {
            if(driver.getId() != mAssignedDriverId)
            {
                filteredDrivers.add(driver);
            }
        }

        mList.addAll(filteredDrivers);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEmptyDriverListArrived() {
        layoutNoList.setVisibility(View.VISIBLE);
        // Without a base name, the message keeps the text its layout gives it.
        if(mBaseName != null)
            tvNoListMsg.setText(getString(R.string.change_driver_no_list_message, mBaseName));
    }

    @Override
    public void onDriverSuccessfullyAssigned() {
        showMessage(R.string.change_driver_success_message);
        // Success shows the message and then leaves the screen.
        onBackPressed();
    }

    @Override
    public void onChangeDriverClicked(Driver driver) {
        mPresenter.changeAssignedDriver(mTripId, driver.getId());
    }
}
