package com.elsaro.elsaro.FavoriteDrivers.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.FavoriteDrivers.ReferredDriverDialog;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.Driver;
import com.elsaro.elsaro.ScanQrcode.ScanQRCodeActivity;
import com.elsaro.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Search screen: typing queries the presenter on each change, and a QR scan adds the scanned
 * driver as a favorite directly.
 */
public class DriverSearchActivity extends BaseActivity implements DriverSearchContract.View,
        DriverSearchAdapter.OnDriverSearchListenerClick {

    private static final String TAG = DriverSearchActivity.class.getSimpleName();

    @Inject
    Retrofit mRetrofit;

    @BindView(R.id.rv_driver_search_activity)
    RecyclerView mRecyclerView;

    @BindView(R.id.edittext_search_driver_search_activity)
    EditText mSearchField;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.layout_no_search_driver_search)
    LinearLayout noSearchLayout;

    @BindView(R.id.textview_no_search_driver_search)
    TextView tvNoSearch;

    private DriverSearchAdapter mAdapter;
    private DriverSearchPresenter mPresenter;
    private List<Driver> mDriverList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_search);

        ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);
        ElsaroApplication.init(this);
        // Views bind only after setContentView; init() relies on the bound RecyclerView.
        ButterKnife.bind(this);

        setTitle(getString(R.string.driver_search_title));

        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            getSupportActionBar().setTitle(getString(R.string.driver_search_title));
        } catch (Exception e) {
            e.printStackTrace();
        }

        init();
    }

    void init() {
        mPresenter = new DriverSearchPresenter(this, mRetrofit);
        mRecyclerView.setLayoutManager(CommonUtils.createLayoutManager(this));
        // The adapter shares mDriverList by reference, so the list is changed in place and
        // followed by notifyDataSetChanged.
        mAdapter = new DriverSearchAdapter(this, mDriverList, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnTextChanged(R.id.edittext_search_driver_search_activity)
    void searchUsers() {
        if (!TextUtils.isEmpty(mSearchField.getText())) {
            mPresenter.searchDriver(mSearchField.getText().toString().trim());
        } else {
            noSearchResultLayout();
        }
    }

    @OnClick(R.id.button_scan_qr_code_driver_search_activity)
    void scanCode() {
        Intent intent = new Intent(this, ScanQRCodeActivity.class);
        intent.putExtra(ScanQRCodeActivity.ARG_REQUEST_FROM, 2);
        // Request code 238 must match the case in onActivityResult; the extra value 2 tells the
        // scanner which screen asked.
        startActivityForResult(intent, 238);
    }

    @Override
    public void showProgressBar() {
        super.showProgressDialog();
    }

    @Override
    public void hideProgressBar() {
        super.hideProgressDialog();
    }

    @Override
    public void populateSearchResult(List<Driver> drivers) {
        noSearchLayout.setVisibility(View.GONE);
        mDriverList.clear();
        mDriverList.addAll(drivers);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.your_right_to_left, R.anim.your_left_to_right);
    }

    @Override
    public void noSearchResultLayout() {
        mDriverList.clear();
        mAdapter.notifyDataSetChanged();
        noSearchLayout.setVisibility(View.VISIBLE);
        tvNoSearch.setText(getString(R.string.friend_search_no_search_result_text));
    }

    @Override
    public void showMessage(@StringRes int messageResId) {
        super.showMessage(messageResId);
    }

    @Override
    public void onAddFavoriteClick(int position) {
        // position comes from bind time and can be stale if the list changed without rebinding.
        mPresenter.addFavoriteDriver(getLoggedInUserId(), mDriverList.get(position).getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 238:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // A missing extra yields driver id 0, which is still passed on to the
                        // dialog.
                        long driverId = data.getLongExtra("driver_id", 0);
                        ReferredDriverDialog referredDriverDialog = new ReferredDriverDialog(this, driverId);
                        referredDriverDialog.setDirect(true);
                        referredDriverDialog.show();
                        referredDriverDialog.addFavorite();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
