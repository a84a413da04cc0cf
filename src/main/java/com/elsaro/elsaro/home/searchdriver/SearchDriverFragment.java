/*
 * Screen shown while a booked trip waits for a driver. It reads the trip model from its arguments.
 * It creates its presenter once and books the trip if the network is up, and the user can cancel
 * through the reject button. Each outcome callback, when the fragment is resumed, shows a toast or
 * dialog and tells the host activity through onFailure. When the fragment is not resumed, it only
 * sets the search-failed flag on BookTripHelper. The host activity is expected to implement
 * SearchDriverListener; it also receives this view's height after the first layout.
 */
package com.elsaro.elsaro.home.searchdriver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mikhaellopez.circularfillableloaders.CircularFillableLoaders;
import com.elsaro.elsaro.BookTripHelper;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.Dialogs.DriverStatusActivityDialog;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.BookTripModel;
import com.elsaro.elsaro.Utils.SingleToast;

public class SearchDriverFragment extends Fragment implements SearchDriverContract.View {

    /**
     * Argument key under which newInstance stores the serialized booking model.
     */
    public static final String BOOK_NOW_MODEL = "book_now_model";

    @BindView(R.id.driverImage_searchDriverFragment)
    CircularFillableLoaders mDriverImage;
    @BindView(R.id.btn_rejct_trip_request_search_driver_fragment)
    ImageButton btnRejectRequest;

    private SearchDriverPresenter mPresenter;
    private BookTripModel mBookTripModel;
    private SearchDriverListener mListener;
    private Unbinder mUnbinder;

    public SearchDriverFragment() {
        // Required empty public constructor
    }

    /**
     * The model travels in the arguments bundle, which the framework restores when it re-creates
     * the fragment.
     */
    public static SearchDriverFragment newInstance(BookTripModel bookTripModel) {
        SearchDriverFragment fragment = new SearchDriverFragment();
        Bundle args = new Bundle();
        args.putSerializable(BOOK_NOW_MODEL, bookTripModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the arguments are missing or hold another type, the catch only logs and
            // mBookTripModel stays null.
            mBookTripModel = (BookTripModel) getArguments().getSerializable(BOOK_NOW_MODEL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_driver, container, false);
        // Bound on every view creation; onDestroyView releases the binding.
        mUnbinder = ButterKnife.bind(this, view);
        // The trip is booked once per fragment; a re-created view keeps the search under way.
        if (mPresenter != null)
            return view;
        mPresenter = new SearchDriverPresenter(this);
        // The presenter is already set at this point, so after an offline start a re-created view
        // does not retry the booking. The host is told of the failure instead.
        if (Constant.isNetworkAvailable(getActivity())) {
            mPresenter.bookTrip(mBookTripModel);
        } else {
            Constant.showDialogInternet(getActivity());
            if (mListener != null)
                mListener.onFailure();
        }
        return view;
    }

    @OnClick(R.id.btn_rejct_trip_request_search_driver_fragment)
    public void onRequestReject() {
        // Guards against a click arriving before onCreateView has created the presenter.
        if (mPresenter != null) {
            mPresenter.rejectRequest();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            // The listener removes itself on its first call, so the host gets the height once per
            // created view, after layout has measured it.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (mListener != null)
                        mListener.onSearchDriverViewCreated(view.getHeight());
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void showNoDriverAvailableError() {
        // Shows the no-driver alert as a separate activity started with FLAG_ACTIVITY_NEW_TASK,
        // passing the title and message as extras.
        if (isActive()) {
            Intent alert = new Intent(Intent.ACTION_MAIN);
            alert.setClass(getActivity(), DriverStatusActivityDialog.class);
            alert.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            alert.putExtra("title_extra", getString(R.string.no_driver_available_title));
            alert.putExtra("message_extra", getString(R.string.no_driver_available_message));
            startActivity(alert);
            if (mListener != null)
                mListener.onFailure();
        } else {
            // The failure is recorded for later handling, since no UI is shown while the fragment
            // is not resumed.
            BookTripHelper.getInstance().setSearchDriverFailed(true);
        }
    }

    @Override
    public void showInvalidAccountError() {
        if (isActive()) {
            SingleToast.show(getString(R.string.dialog_invalid_account_msg));
            if (mListener != null)
                mListener.onFailure();
        } else {
            BookTripHelper.getInstance().setSearchDriverFailed(true);
        }
    }

    @Override
    public void showGeneralWebServiceError() {
        if (isActive()) {
            SingleToast.show(getString(R.string.toast_exception));
            if (mListener != null)
                mListener.onFailure();
        } else {
            BookTripHelper.getInstance().setSearchDriverFailed(true);
        }
    }

    @Override
    public void onTripRequestRejectSuccess() {
        if (isActive()) {
            SingleToast.show(getString(R.string.search_driver_trip_request_cancel));
            if (mListener != null)
                mListener.onFailure();
        } else {
            BookTripHelper.getInstance().setSearchDriverFailed(true);
        }
    }

    /**
     * A failed cancellation is ignored, so the search screen stays as it is.
     */
    @Override
    public void onTripRequestRejectFailed() {

    }

    @Override
    public boolean isActive() {
        // A paused fragment counts as inactive, even while it is still visible.
        return isResumed();
    }

    @Override
    public void showUserRequestingNegotiationOrder() {
        if (isActive()) {
            SingleToast.show(getString(R.string.search_driver_user_requesting_negotiation_order_fail));
            if (mListener != null)
                mListener.onFailure();
        } else {
            BookTripHelper.getInstance().setSearchDriverFailed(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the context does not implement the listener, the cast failure is only logged and
            // every mListener check below skips the host.
            mListener = (SearchDriverListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        // Cleared so that late network callbacks do not reach a detached activity.
        mListener = null;
        super.onDetach();
    }

}
