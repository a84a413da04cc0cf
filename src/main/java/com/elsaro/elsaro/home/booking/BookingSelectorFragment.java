/*
 * Carries a RequestRideRequestModel from newInstance through its arguments and hands that same
 * model to the host when the user books now or later. After its first layout it reports its own
 * height once. The host is the attached context, which must implement
 * BookingSelectorFragmentListener; when it does not, every callback is skipped.
 */
package com.elsaro.elsaro.home.booking;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.ButterKnife;

import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.RequestRideRequestModel;

/**
 * Bottom sheet shown once pickup and destination are set: the user chooses to book now or later,
 * and the host gets the addresses back through BookingSelectorFragmentListener.
 */
public class BookingSelectorFragment extends Fragment {

    /**
     * Argument key for the model; onCreate reads it back with the same key.
     */
    public static final String REQUEST_RIDE_REQUEST_MODEL = "request_ride_request_model";

    private RequestRideRequestModel mRequestRideRequestModel;
    private BookingSelectorFragmentListener mListener;

    /**
     * The addresses travel as a Serializable argument so they survive fragment re-creation.
     */
    public static BookingSelectorFragment newInstance(RequestRideRequestModel requestRideRequestModel) {
        BookingSelectorFragment fragment = new BookingSelectorFragment();
        Bundle args = new Bundle();
        args.putSerializable(REQUEST_RIDE_REQUEST_MODEL, requestRideRequestModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment was made without newInstance, getArguments is null; the exception is
        // only logged, the model stays null, and the book callbacks then pass null.
        try {
            mRequestRideRequestModel = (RequestRideRequestModel) getArguments().getSerializable(REQUEST_RIDE_REQUEST_MODEL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_selector, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        // A listener is added only while the observer is alive, since a dead observer rejects new
        // listeners.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Reported once, after the first layout, so the host pads the map by the
                    // measured sheet height.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (mListener != null)
                        mListener.onBookingSelectorViewCreated(view.getHeight());
                }
            });
        }
    }

    /**
     * Does nothing while no listener is attached.
     */
    void bookNow() {
        if (mListener != null)
            mListener.onBookNowClicked(mRequestRideRequestModel);
    }

    void bookLater() {
        if (mListener != null)
            mListener.onBookLaterClicked(mRequestRideRequestModel);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface makes this cast fail; the failure is
            // logged and mListener stays null.
            mListener = (BookingSelectorFragmentListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        // Cleared so that a layout or click arriving after detach does not reach the activity it
        // left.
        mListener = null;
        super.onDetach();
    }

    public interface BookingSelectorFragmentListener {
        void onBookNowClicked(RequestRideRequestModel requestRideRequestModel);

        void onBookLaterClicked(RequestRideRequestModel requestRideRequestModel);

        void onBookingSelectorViewCreated(int height);
    }
}
