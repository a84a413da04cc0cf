/*
 * Shows the user's favorite places in a RecyclerView. It first reads a Gson copy cached through
 * PrefUtil under "favorite_place", then loads from the network through FavoritePlacesPresenter
 * when a connection is available. mFavoritePlaceList is the one list shared by the fragment and
 * the adapter. Each change to it is followed by notifyDataSetChanged and by writing the list back
 * to that cache. Tapping a row returns its latitude, longitude and address to the hosting activity
 * as a result and closes the screen. Tapping the star removes the row locally at once, then asks
 * the presenter to delete it on the server.
 */
package com.elsaro.elsaro.Places.FavoritePlaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.FavoritePlaceModel;
import com.elsaro.elsaro.TransparentProgressDialog;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class FavoritePlacesFragment extends Fragment implements FavoritePlacesContract.View {

    @BindView(R.id.no_fav_places_favoritePlacesFragment)
    LinearLayout mNoPlacesLayout;
    @BindView(R.id.recycler_view_favoritePlacesFragment)
    RecyclerView mRecyclerView;

    private FavoritePlaceAdapter mAdapter;
    private FavoritePlacesPresenter mPresenter;
    /**
     * The adapter holds this same list object, so it is cleared and refilled, never replaced.
     */
    List<FavoritePlaceModel> mFavoritePlaceList = new ArrayList<>();
    TransparentProgressDialog mProgressDialog;
    @Inject
    Retrofit mRetrofit;
    /**
     * Fixed-size list over the cached array; its items are copied into mFavoritePlaceList and it
     * is not changed.
     */
    private List<FavoritePlaceModel> mFavList;
    @Inject
    SharedPreferences mSharedPreferences;
    /**
     * Set in onCreateView before any view holder is created, because each holder applies it when
     * it is built.
     */
    Typeface pro;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_places, container, false);

        // Must run before mRecyclerView or mNoPlacesLayout are used below.
        ButterKnife.bind(this, view);

        ((ElsaroApplication) getActivity().getApplicationContext()).getNetworkComponent().inject(this);

        // Created after injection because the presenter needs the injected Retrofit and
        // SharedPreferences.
        mPresenter = new FavoritePlacesPresenter(this, mRetrofit, mSharedPreferences);

        mProgressDialog = new TransparentProgressDialog(getActivity(), R.drawable.spinner, "");

        mRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new FavoritePlaceAdapter(getActivity(), mFavoritePlaceList, mItemListener);

        mRecyclerView.setAdapter(mAdapter);

        pro = Typeface.createFromAsset(getActivity().getAssets(), "MYRIADPRO_REGULAR.OTF");
        // Null when nothing is cached yet; the empty-state layout then keeps the visibility it has
        // in the inflated layout.
        FavoritePlaceModel[] places = PrefUtil.getGson("favorite_place", FavoritePlaceModel[].class);

        if(places != null) {
            mFavList = Arrays.asList(places);
            populateFavoritePlaceList(mFavList);
            // A cached empty array shows the empty-state layout right away.
            setNoFavPlacesLayout(mFavList.isEmpty());
        }

        // When offline, only the cached list is shown, along with the no-internet dialog.
        if (Constant.isNetworkAvailable(getActivity())) {

            mPresenter.loadFavoritePlaces(PrefUtil.getLong("user_id"));
        } else {
            Constant.showDialogInternet(getActivity());
        }

        return view;
    }




    /**
     * Field initialized when the fragment is constructed, so it is non-null when it is handed to
     * the adapter in onCreateView.
     */
    FavoritePlacesListItemListener mItemListener = new FavoritePlacesListItemListener() {
        @Override
        public void onSetPlaceAsPickupLocation(String latitude, String longitude, String address) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("search lat extra", latitude);
            resultIntent.putExtra("search lng extra", longitude);
            resultIntent.putExtra("search address extra", address);
            // The three extra keys are what the activity receiving this result must read.
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            // Leaves the screen after the result is set, so the result goes back with it.
            getActivity().onBackPressed();
        }

        @Override
        public void onDeleteFavoritePlace(long userId, int placeId, int itemPosition) {
            if(Constant.isNetworkAvailable(getActivity())) {
                // The row is removed before the server answers, so the list changes at once; the
                // same position is passed to the presenter.
                removePlaceFromFavoritePlaceList(itemPosition);
                mPresenter.deleteFavoritePlace(userId, placeId, itemPosition);
            } else {
                Constant.showDialogInternet(getActivity());
            }
        }
    };


    interface FavoritePlacesListItemListener {
        void onSetPlaceAsPickupLocation(String latitude, String longitude, String address);
        void onDeleteFavoritePlace(long userId, int placeId, int itemPosition);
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
    public void setNoFavPlacesLayout(boolean active) {
        if (active) {
            mNoPlacesLayout.setVisibility(View.VISIBLE);
        } else {
            mNoPlacesLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void populateFavoritePlaceList(List<FavoritePlaceModel> favoritePlaceList) {
        // Clearing and refilling keeps the adapter's reference valid; for example 3 cached places
        // followed by 5 from the server leaves 5 rows, and those 5 are cached.
        mFavoritePlaceList.clear();
        mFavoritePlaceList.addAll(favoritePlaceList);
        mAdapter.notifyDataSetChanged();
        // toArray() yields Object[], which is stored through Gson and read back as
        // FavoritePlaceModel[] in onCreateView.
        PrefUtil.setGson("favorite_place", mFavoritePlaceList.toArray());
    }


    @Override
    public void showGeneralWebServiceError() {
        SingleToast.show(getString(R.string.toast_exception));
    }


    @Override
    public void removePlaceFromFavoritePlaceList(int itemPosition) {
        // remove(int) shifts later items down; the full rebind that follows refreshes the
        // positions captured in click listeners, so removing index 1 of 3 rebinds the old index 2
        // as position 1.
        mFavoritePlaceList.remove(itemPosition);
        mAdapter.notifyDataSetChanged();
        // Removing the last place shows the empty-state layout; both branches write the shortened
        // list to the cache.
        if (mFavoritePlaceList.size() == 0) {
            mNoPlacesLayout.setVisibility(View.VISIBLE);
            PrefUtil.setGson("favorite_place", mFavoritePlaceList.toArray());
        } else {
            PrefUtil.setGson("favorite_place", mFavoritePlaceList.toArray());
        }
    }


    @Override
    public boolean isActive() {
        // Only true between onResume and onPause, so updates made while paused or after the view
        // is torn down are skipped.
        return isResumed();
    }




    /**
     * Favorite Place's RecyclerView Adapter.
     */
    class FavoritePlaceAdapter extends RecyclerView.Adapter<FavoritePlaceAdapter.FavoritePlaceViewHolder> {

        private Context context;
        private List<FavoritePlaceModel> favoritePlaceList;
        private FavoritePlacesListItemListener itemListener;

        FavoritePlaceAdapter(Context context, List<FavoritePlaceModel> favoritePlaceList, FavoritePlacesListItemListener itemListener) {
            this.context = context;
            // Keeps the caller's list by reference, so changes the fragment makes show up after a
            // notify call.
            this.favoritePlaceList = favoritePlaceList;
            this.itemListener = itemListener;
        }


        @Override
        public FavoritePlaceAdapter.FavoritePlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_place, parent, false);
            return new FavoritePlaceViewHolder(itemLayoutView);
        }


        @Override
        public void onBindViewHolder(FavoritePlaceAdapter.FavoritePlaceViewHolder holder, final int position) {

            // position is captured when the row is bound; it stays correct only because every list
            // change rebinds all rows.
            holder.favoritePlace.setText(favoritePlaceList.get(position).getFavorite_location());

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onSetPlaceAsPickupLocation(favoritePlaceList.get(position).getLatitude(), favoritePlaceList.get(position).getLongitude(), favoritePlaceList.get(position).getFavorite_location());
                }
            });

            holder.star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user id is read from preferences at click time, not when the row was
                    // bound.
                    itemListener.onDeleteFavoritePlace(PrefUtil.getLong("user_id"), favoritePlaceList.get(position).getId(), position);
                }
            });
        }


        @Override
        public int getItemCount() {
            return favoritePlaceList.size();
        }


        /**
         * Custom ViewHolder class for a favorite place item.
         */
        class FavoritePlaceViewHolder extends RecyclerView.ViewHolder {
            FrameLayout itemLayout;
            TextView favoritePlace;
            ImageButton star;

            FavoritePlaceViewHolder(View itemView) {
                super(itemView);
                itemLayout = (FrameLayout) itemView.findViewById(R.id.item_favorite_place);
                favoritePlace = (TextView) itemView.findViewById(R.id.favorite_place);
                // Uses the enclosing fragment's typeface, which is why this holder is an inner,
                // non-static class.
                favoritePlace.setTypeface(pro, Typeface.BOLD);
                star = (ImageButton) itemView.findViewById(R.id.star_icon);

            }
        }
    }
}
