/*
 * Injects Retrofit in onCreate and builds the presenter in onCreateView. While started, each
 * MapCameraChangeEvent posts a FetchingEstimatedTimeEvent for the new map centre and asks the
 * presenter for the pickup time there. The presenter replies through showEstimatedTime,
 * setProgressBar and isActive. After its first layout, the pin view's height is reported once to
 * the host activity through PickupLocationPinViewListener.
 */
package com.elsaro.elsaro.home.pin;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.Events.FetchingEstimatedTimeEvent;
import com.elsaro.elsaro.Events.MapCameraChangeEvent;
import com.elsaro.elsaro.R;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Retrofit;

/**
 * The pickup pin over the map. Each camera stop (MapCameraChangeEvent) asks for the pickup time
 * at the map centre, shown on the pin, and tells the address sheet to look up that point
 * (FetchingEstimatedTimeEvent).
 */
public class PickupLocationPinFragment extends Fragment implements PickupLocationPinContract.View {

    /**
     * Must be injected in onCreate, before onCreateView builds the presenter from it.
     */
    @Inject
    Retrofit mRetrofit;
    @BindView(R.id.estimated_time_pickupLocationPinFragment)
    TextView mEstimatedTime;
    @BindView(R.id.progress_pickupLocationPinFragment)
    ProgressBar mProgressBar;

    private PickupLocationPinPresenter mPresenter;
    private PickupLocationPinViewListener mListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ElsaroApplication) getActivity().getApplicationContext()).getNetworkComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pickup_location_pin, container, false);
        ButterKnife.bind(this, view);
        // A new presenter is built each time the view is created, so it always targets the current
        // views.
        mPresenter = new PickupLocationPinPresenter(this, mRetrofit);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on the first call so the height is reported once, after the view has
                    // been measured.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (mListener != null)
                        mListener.onPickupPinViewCreated(view.getHeight());
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so camera events are handled only
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onEvent(MapCameraChangeEvent event) {
        // Posts the centre for the address lookup first, then starts the time request for the same
        // point.
        EventBus.getDefault().post(new FetchingEstimatedTimeEvent(event.getCenterPoint()));
        mPresenter.getEstimatedTime(event.getCenterPoint());
    }

    @Override
    public void showEstimatedTime(String estimatedTime) {
        mEstimatedTime.setText(estimatedTime);
    }

    @Override
    public void setProgressBar(boolean show) {
        // The spinner and the time swap places; INVISIBLE keeps the time's space, so the pin does
        // not shift while loading.
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        mEstimatedTime.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public boolean isActive() {
        // Resumed state is what this view reports to its presenter as active.
        return isResumed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener is only logged, and the height is then
            // not reported.
            mListener = (PickupLocationPinViewListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }
}
