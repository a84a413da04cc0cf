/*
 * Shows the signed-in rider's saved cards in a list backed by mCards, loading them through
 * PaymentOptionsPresenter and the injected Retrofit. The rider can delete a card after a confirm
 * dialog or add one through AddCardActivity. The mode depends only on ARG_IS_INITIAL_SIGNUP: when
 * it is absent, rows are selectable and the choice is returned; when it is true, a continue button
 * appears and leaving goes through onBackPressed; when it is false, the screen only manages cards.
 * Every load or delete first checks the network and shows the no-internet dialog instead when
 * offline, and after a successful add or delete the list is fetched again.
 */
package com.elsaro.elsaro.PaymentOptions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.elsaro.AddCard.AddCardActivity;
import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.Card;
import com.elsaro.elsaro.Utils.DialogUtil;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;
import com.elsaro.elsaro.home.MainActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * The rider's cards, with delete and add. Opened for a result it is a card chooser that returns
 * card_id, card_image and masked_number (a cash row, returning masked_number "Cash" and an empty
 * card_id, is offered when the caller sets the action "Cash"). After the first login
 * (ARG_IS_INITIAL_SIGNUP) it leads on to the main screen and marks the initial sign-up done.
 */
public class PaymentOptionsActivity extends BaseActivity implements PaymentOptionsContract.View {

    /**
     * Intent extra key; both its presence and its value decide the mode, as onCreate shows.
     */
    public static final String ARG_IS_INITIAL_SIGNUP = "is_initial_signup";
    /**
     * Request code for AddCardActivity, checked in onActivityResult so that only that screen's
     * result triggers a reload.
     */
    private static final int ADD_CARD_REQUEST = 1;

    /**
     * Filled by the inject call in onCreate, which must run before the presenter is built, or the
     * presenter receives null.
     */
    @Inject
    Retrofit mRetrofit;

    private PaymentOptionsPresenter mPresenter;
    /**
     * The adapter is built over this same list, so changes must mutate it in place and then call
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    private List<Card> mCards = new ArrayList<>();
    private ArrayAdapter<Card> mAdapter;
    private TextView mNoCardsText;
    private long mUserId;
    private boolean isInitialSignup;
    /**
     * True from onCreate until onDestroy; isActive reports it, so late callbacks skip the progress
     * dialog on a destroyed screen.
     */
    private boolean isActivityActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_options);
        ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);
        ElsaroApplication.init(this);
        isActivityActive = true;

        // If the extra is missing, isChooser is true and isInitialSignup false; if it is false,
        // both are false and the screen only manages cards; if it is true, isInitialSignup is true
        // and isChooser false.
        isInitialSignup = getIntent().getBooleanExtra(ARG_IS_INITIAL_SIGNUP, false);
        // The drawer and the login always pass ARG_IS_INITIAL_SIGNUP; the booking screens, which
        // wait for a card, never do.
        final boolean isChooser = !getIntent().hasExtra(ARG_IS_INITIAL_SIGNUP);

        // Any exception during toolbar setup is only printed, so the list, the buttons and the
        // first load below still run.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.payment_options_title));
            // The up arrow is hidden on the first login, where the continue button is the way out.
            getSupportActionBar().setDisplayHomeAsUpEnabled(!isInitialSignup);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routed through onBackPressed so the initial-signup branch also applies to
                    // the toolbar arrow.
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPresenter = new PaymentOptionsPresenter(this, mRetrofit);
        mUserId = PrefUtil.getLong("user_id");
        mNoCardsText = (TextView) findViewById(R.id.no_cards_paymentOptionsActivity);

        // Each row shows the masked number and, when one is present, the card image. The delete
        // icon gets a new listener on every bind, so a recycled row always targets the card
        // currently at its position.
        mAdapter = new ArrayAdapter<Card>(this, R.layout.item_payment_card, mCards) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_payment_card, parent, false);
                Card card = getItem(position);
                ((TextView) row.findViewById(R.id.masked_number_item_payment_card)).setText(card.getMasked_number());
                if (!TextUtils.isEmpty(card.getImage_url())) {
                    ((SimpleDraweeView) row.findViewById(R.id.card_image_item_payment_card)).setImageURI(card.getImage_url());
                }
                row.findViewById(R.id.delete_item_payment_card).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The card is looked up at tap time, using the position this row was last
                        // bound to.
                        confirmDelete(getItem(position));
                    }
                });
                return row;
            }
        };
        ListView listView = (ListView) findViewById(R.id.list_paymentOptionsActivity);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside chooser mode, tapping a row does nothing; only its delete icon acts.
                if (isChooser) {
                    Card card = mCards.get(position);
                    returnResult(card.getId(), card.getImage_url(), card.getMasked_number());
                }
            }
        });

        View cashRow = findViewById(R.id.cash_layout_paymentOptionsActivity);
        // Written as "Cash".equals so that an intent with no action simply leaves the row
        // untouched.
        if (isChooser && "Cash".equals(getIntent().getAction())) {
            cashRow.setVisibility(View.VISIBLE);
            cashRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FavoriteDriverActivity recognises cash by this masked number.
                    returnResult("", "android.resource://com.elsaro.elsaro/" + R.drawable.ic_cash, "Cash");
                }
            });
        }

        findViewById(R.id.add_card_paymentOptionsActivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened for a result so that onActivityResult can reload the list when a card was
                // added.
                startActivityForResult(new Intent(PaymentOptionsActivity.this, AddCardActivity.class), ADD_CARD_REQUEST);
                overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
            }
        });

        View continueButton = findViewById(R.id.continue_paymentOptionsActivity);
        // Only the first-login flow shows continue, and it leaves the screen the same way back
        // does.
        if (isInitialSignup) {
            continueButton.setVisibility(View.VISIBLE);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // First fetch; later fetches follow a new card or a deletion.
        loadCards();
    }

    /**
     * Offline, no request is sent and the list keeps whatever it showed before.
     */
    private void loadCards() {
        if (Constant.isNetworkAvailable(this)) {
            mPresenter.getUserCardsList(mUserId);
        } else {
            Constant.showDialogInternet(this);
        }
    }

    /**
     * Ends the chooser with RESULT_OK; card_image is the card's image URL or, for cash, a drawable
     * resource URI.
     */
    private void returnResult(String cardId, String cardImage, String maskedNumber) {
        Intent result = new Intent();
        result.putExtra("card_id", cardId);
        result.putExtra("card_image", cardImage);
        result.putExtra("masked_number", maskedNumber);
        setResult(Activity.RESULT_OK, result);
        finish();
        overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
    }

    /**
     * The network is checked when the rider confirms, not when the dialog opens, and deletion goes
     * by card id for the current user.
     */
    private void confirmDelete(final Card card) {
        new DialogUtil(this).confirmDialog(R.string.payment_options_delete_title, R.string.payment_options_delete_message,
                new DialogUtil.OnDialogButtonClickListener() {
                    @Override
                    public void onPositiveClicked(DialogInterface dialog) {
                        if (Constant.isNetworkAvailable(PaymentOptionsActivity.this)) {
                            mPresenter.deleteCard(mUserId, card.getId());
                        } else {
                            Constant.showDialogInternet(PaymentOptionsActivity.this);
                        }
                    }

                    @Override
                    public void onNegativeClicked(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add leaves the list as it is.
        if (requestCode == ADD_CARD_REQUEST && resultCode == Activity.RESULT_OK) {
            loadCards();
        }
    }

    /**
     * After the first login there is no screen behind this one, so leaving it marks the initial
     * sign-up done (LoginActivity then goes straight to the map) and opens the main screen.
     */
    @Override
    public void onBackPressed() {
        if (isInitialSignup) {
            PrefUtil.setBoolean(Constant.IS_INITIAL_SIGNUP_DONE, true);
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TASK together with NEW_TASK removes this screen and everything under it, so
            // back from the main screen leaves the app instead of returning here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
        } else {
            finish();
            overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so that any callback from this point on sees the screen
        // as inactive.
        isActivityActive = false;
        super.onDestroy();
    }

    @Override
    public void setProgressBar(boolean active) {
        // Once the screen is inactive, both showing and hiding the dialog are skipped.
        if (isActive()) {
            if (active) {
                showProgressDialog();
            } else {
                hideProgressDialog();
            }
        }
    }

    @Override
    public boolean isActive() {
        return isActivityActive;
    }

    @Override
    public void populateCardList(List<Card> cards) {
        // Replaces the contents rather than appending, so a reload after a delete shows no stale
        // rows.
        mCards.clear();
        mCards.addAll(cards);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setNoCardsLayout(boolean show) {
        // When show is false this also hides the empty-state text, so it never stays beside a
        // loaded list.
        mNoCardsText.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // The last card may just have been deleted; the list must not keep showing it.
            mCards.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteCardSuccess() {
        // Reloads rather than removing the row locally, so the list matches a fresh fetch.
        SingleToast.show(getString(R.string.payment_options_delete_success));
        loadCards();
    }

    @Override
    public void onDeleteCardFailure() {
        SingleToast.show(getString(R.string.payment_options_delete_failed));
    }

    /**
     * These error callbacks only show a toast; the list is left as it was.
     */
    @Override
    public void showUserNotFoundError() {
        SingleToast.show(getString(R.string.toast_contact_customer_service));
    }

    @Override
    public void showUnpaidTripError() {
        SingleToast.show(getString(R.string.unpaid_trip_error));
    }

    @Override
    public void showUserInCurrentTripError() {
        SingleToast.show(getString(R.string.payment_options_in_current_trip));
    }

    @Override
    public void showGeneralWebServiceError() {
        SingleToast.show(getString(R.string.toast_exception));
    }
}
