/*
 * Shows search results as rows with a driver's name, photo and add button. It reads the very list
 * passed to its constructor, so the activity edits that list and calls notifyDataSetChanged to
 * refresh. Each row's button reports the row position to the OnDriverSearchListenerClick given at
 * construction.
 */
package com.elsaro.elsaro.FavoriteDrivers.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.Driver;

import java.util.ArrayList;
import java.util.List;

public class DriverSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The initial empty list is replaced by the constructor's list; item count and binding read
     * through this reference.
     */
    private List<Driver> mSearchResults = new ArrayList<>();
    private LayoutInflater inflater;
    private OnDriverSearchListenerClick mListener;

    public DriverSearchAdapter(Context context, List<Driver> list, OnDriverSearchListenerClick listener) {
        this.inflater = LayoutInflater.from(context);
        this.mSearchResults = list;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_driver, parent, false);
        return new DriverSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DriverSearchViewHolder driverSearchViewHolder = (DriverSearchViewHolder) holder;
        // Every holder comes from onCreateViewHolder, which creates only DriverSearchViewHolder,
        // so this cast holds.
        driverSearchViewHolder.bind(mSearchResults.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mSearchResults.size();
    }

    class DriverSearchViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.profile_image_item_search_driver)
        SimpleDraweeView profileImage;
        @BindView(R.id.name_item_search_driver)
        TextView name;
        @BindView(R.id.button_send_request_item_search_driver)
        ImageButton sendRequestBtn;

        private DriverSearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * position is captured when the row is bound, so the click reports the row's position at
         * bind time.
         */
        public void bind(Driver driver, final int position) {
            name.setText(driver.getFull_name());
            // A null photo URL clears the previous image of a recycled row.
            if (driver.getProfile_photo_url() != null) {
                profileImage.setImageURI(driver.getProfile_photo_url());
            } else {
                profileImage.setImageURI((String) null);
            }

            sendRequestBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onAddFavoriteClick(position);
                }
            });
        }
    }

    /**
     * Callback from a row's add button carrying the index into the displayed list.
     */
    public interface OnDriverSearchListenerClick {
        void onAddFavoriteClick(int position);
    }
}
