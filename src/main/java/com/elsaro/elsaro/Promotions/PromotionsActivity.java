/*
 * Builds the promotions screen. It injects Retrofit, backs a two-line list with mPromotions, shows
 * the Realm copy at once and, when online, reloads the list from the server. A successful reply
 * rewrites the Realm cache and the list is redrawn from it. Adding a code posts it and, on
 * success, reloads the list. Every result goes out through returnResult.
 */
package com.elsaro.elsaro.Promotions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.AddPromoCodeModel;
import com.elsaro.elsaro.REST.Model.BackendResponse;
import com.elsaro.elsaro.REST.Model.Promotions;
import com.elsaro.elsaro.REST.Model.PromotionsModel;
import com.elsaro.elsaro.REST.Model.ServerResponse;
import com.elsaro.elsaro.REST.Service.PaymentService;
import com.elsaro.elsaro.RealmController;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The rider's promotions, cached in Realm and refreshed from the server, with a field to add a
 * promo code. Opened for a result ("promo_request" promo_new or promo_applied) a tapped promotion
 * is returned as promotions_id and promotions_code; with promo_applied the applied one can also be
 * removed, which returns promotions_removed.
 */
public class PromotionsActivity extends BaseActivity {

    /**
     * Set by PromotionsActivity_MembersInjector through the network component's inject call in
     * onCreate; the injector writes the field directly, so it can't be private.
     */
    @Inject
    Retrofit mRetrofit;

    private PaymentService mPaymentService;
    private RealmController mRealmController;
    /**
     * This is the same list object the adapter wraps; showPromotions edits it in place, so the
     * adapter and the click handler index the same items.
     */
    private List<Promotions> mPromotions = new ArrayList<>();
    private ArrayAdapter<Promotions> mAdapter;
    private EditText mPromoCode;
    private TextView mEmptyText;
    /**
     * Read once from the "user_id" preference; both server requests send it.
     */
    private long mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotions);
        ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);
        ElsaroApplication.init(this);

        // Any toolbar setup exception is printed and ignored, so the list and buttons below are
        // still wired.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.promotions_title));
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

        // A single PaymentService, built from the injected Retrofit, serves both the load request
        // and the add request.
        mPaymentService = mRetrofit.create(PaymentService.class);
        mRealmController = RealmController.with(this);
        mUserId = PrefUtil.getLong("user_id");
        mPromoCode = (EditText) findViewById(R.id.promo_code_promotionsActivity);
        mEmptyText = (TextView) findViewById(R.id.empty_promotionsActivity);

        // The row layout has two lines, and text1 is passed as the adapter's own text view;
        // getView then overwrites both lines per item.
        mAdapter = new ArrayAdapter<Promotions>(this, android.R.layout.simple_list_item_2, android.R.id.text1, mPromotions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // Line one shows the code. Line two uses the percentage string when
                // discount_percentage is above 0 and the amount string otherwise, so percentage 0
                // with amount 5 shows the amount form.
                Promotions promotion = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(promotion.getPromo_code());
                ((TextView) row.findViewById(android.R.id.text2)).setText(promotion.getDiscount_percentage() > 0
                        ? getString(R.string.promotions_discount_percentage, promotion.getDiscount_percentage())
                        : getString(R.string.promotions_discount_amount, promotion.getDiscount_amount()));
                return row;
            }
        };
        ListView listView = (ListView) findViewById(R.id.list_promotionsActivity);
        listView.setAdapter(mAdapter);

        // The drawer opens this screen only to show the list; the booking screens, which always
        // pass "promo_request", wait for a choice.
        if (getIntent().hasExtra("promo_request")) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent result = new Intent();
                    // The id is cast to long, so the receiver has to read it as a long extra.
                    result.putExtra("promotions_id", (long) mPromotions.get(position).getId());
                    result.putExtra("promotions_code", mPromotions.get(position).getPromo_code());
                    returnResult(result);
                }
            });

            // Calling equals on the literal makes a missing or different extra, such as promo_new,
            // give false, so the remove button stays hidden.
            if ("promo_applied".equals(getIntent().getStringExtra("promo_request"))) {
                View removeButton = findViewById(R.id.remove_promotionsActivity);
                removeButton.setVisibility(View.VISIBLE);
                removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnResult(new Intent().putExtra("promotions_removed", true));
                    }
                });
            }
        }

        findViewById(R.id.add_promotionsActivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns whitespace-only input into an empty string, which addPromoCode
                // rejects.
                addPromoCode(mPromoCode.getText().toString().trim());
            }
        });

        // Cached promotions show at once, also offline; the server's list replaces them.
        showPromotions(mRealmController.getPromotions());
        // Offline, the cached list stays on screen and only the internet dialog is added.
        if (Constant.isNetworkAvailable(this)) {
            loadPromotions();
        } else {
            Constant.showDialogInternet(this);
        }
    }

    private void returnResult(Intent result) {
        // setResult has to come before finish for the caller to receive this intent and RESULT_OK.
        setResult(Activity.RESULT_OK, result);
        finish();
        overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
    }

    private void showPromotions(List<Promotions> promotions) {
        // Clear and refill rather than swapping the list, because the adapter keeps its reference
        // to mPromotions.
        mPromotions.clear();
        mPromotions.addAll(promotions);
        mAdapter.notifyDataSetChanged();
        // The empty text shows only when zero promotions are left.
        mEmptyText.setVisibility(mPromotions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void loadPromotions() {
        // Every path through the callback, success, error or failure, hides this dialog again.
        showProgressDialog();
        mPaymentService.getPromotions(mUserId).enqueue(new Callback<BackendResponse<PromotionsModel>>() {
            @Override
            public void onResponse(Call<BackendResponse<PromotionsModel>> call, Response<BackendResponse<PromotionsModel>> response) {
                hideProgressDialog();
                // Once the screen is closing, a late reply writes neither the cache nor the list;
                // the dialog is still hidden above.
                if (isFinishing()) {
                    return;
                }
                // A reply without a body, or with a null result, throws inside the try and ends in
                // the generic toast, leaving the cache untouched.
                try {
                    switch (response.body().getResult()) {
                        case SUCCESS:
                            // The cache keeps exactly the server's list.
                            mRealmController.addPromotions(response.body().getData().getPromo_list());
                            showPromotions(mRealmController.getPromotions());
                            break;
                        case EMPTY_LIST:
                            // An empty reply goes through the same addPromotions call as a full
                            // one, and the screen list is cleared directly.
                            mRealmController.addPromotions(new ArrayList<Promotions>());
                            showPromotions(new ArrayList<Promotions>());
                            break;
                        // For any other status, both the cache and the list on screen stay as they
                        // were.
                        default:
                            SingleToast.show(getString(R.string.toast_exception));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SingleToast.show(getString(R.string.toast_exception));
                }
            }

            @Override
            public void onFailure(Call<BackendResponse<PromotionsModel>> call, Throwable t) {
                hideProgressDialog();
                SingleToast.show(getString(R.string.toast_exception));
            }
        });
    }

    private void addPromoCode(String code) {
        // Empty input stops here, before the network check and before any request is made.
        if (TextUtils.isEmpty(code)) {
            SingleToast.show(getString(R.string.promotions_enter_code));
            return;
        }
        if (!Constant.isNetworkAvailable(this)) {
            Constant.showDialogInternet(this);
            return;
        }
        AddPromoCodeModel model = new AddPromoCodeModel();
        model.setUser_id(mUserId);
        model.setPromo_code(code);
        // The dialog is hidden in both callbacks; on success, loadPromotions opens its own dialog.
        showProgressDialog();
        mPaymentService.addPromoCode(model).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                hideProgressDialog();
                try {
                    // valueOf needs the exact constant name, so a result string such as "FOO"
                    // throws IllegalArgumentException, and a null one throws too; both reach the
                    // catch and show the generic toast.
                    switch (BackendResponse.Status.valueOf(response.body().getResult())) {
                        case SUCCESS:
                            SingleToast.show(getString(R.string.promotions_code_added));
                            // The field is cleared only after success, so a rejected code stays in
                            // place to be edited.
                            mPromoCode.setText("");
                            loadPromotions();
                            break;
                        // Both invalid-code statuses show the same message.
                        case INVALID_CODE:
                        case INVALID_PROMO_CODE:
                            SingleToast.show(getString(R.string.book_later_fragment_invalid_code));
                            break;
                        case CODE_EXPIRED:
                            SingleToast.show(getString(R.string.book_later_fragment_code_expired));
                            break;
                        case ALREADY_USED:
                            SingleToast.show(getString(R.string.book_later_fragment_already_used));
                            break;
                        case ALREADY_ADDED:
                            SingleToast.show(getString(R.string.promotions_already_added));
                            break;
                        default:
                            SingleToast.show(getString(R.string.toast_exception));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SingleToast.show(getString(R.string.toast_exception));
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                hideProgressDialog();
                SingleToast.show(getString(R.string.toast_exception));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closing without setResult leaves the caller with RESULT_CANCELED and no data.
        finish();
        overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
    }
}
