/*
 * Shows each driver as a card with name, photo and a check icon, and passes a tap on the card to
 * the listener. The list belongs to the activity, so getItemCount and binding read whatever it
 * holds when the activity notifies a change. Rows come from one shared layout, bound through the
 * view holder.
 */
package com.elsaro.elsaro.TripDetail.changedriver;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.common.custom.element.ElsaroCardView;
import com.elsaro.common.custom.element.ElsaroTextView;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.Driver;

import java.util.List;

public class ChangeDriverAdapter extends RecyclerView.Adapter<ChangeDriverAdapter.ChangeDriverViewHolder>
{

    private List<Driver> mList;
    private Context mContext;
    private ChangeDriverListener mListener;

    public ChangeDriverAdapter(Context mContext, List<Driver> mList, ChangeDriverListener mListener)
    {
        this.mList = mList;
        this.mContext = mContext;
        this.mListener = mListener;
    }

    @Override
    public ChangeDriverViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_common_profile_list_one_button, viewGroup, false);
        return new ChangeDriverViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChangeDriverViewHolder holder, int position) {

        final Driver driver = mList.get(position);

        if(driver != null)
        {
            holder.title.setText(driver.getFull_name());

            // A missing photo URL clears the previous image of a recycled row.
            if(driver.getProfile_photo_url() != null)
                holder.image.setImageURI(driver.getProfile_photo_url());
            else
                holder.image.setImageURI((String) null);

            // The icon is only a marker: the button is not clickable and has a transparent
            // background, so the whole card takes the tap.
            holder.mainBtn.setImageResource(R.drawable.ic_check_32dp_dark);
            holder.mainBtn.setClickable(false);
            holder.mainBtn.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));

            holder.layout.setClickable(true);
            // Each bind replaces the card's listener, so a recycled row reports the driver it was
            // last bound to.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onChangeDriverClicked(driver);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ChangeDriverViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_item_common_profile_list_one_button)
        ElsaroCardView layout;

        @BindView(R.id.image_item_common_profile_list_one_button)
        SimpleDraweeView image;

        @BindView(R.id.title_item_common_profile_list_one_button)
        ElsaroTextView title;

        @BindView(R.id.btn_item_common_profile_list_one_button)
        ImageButton mainBtn;

        ChangeDriverViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The activity implements this to start reassignment for the tapped driver.
     */
    interface ChangeDriverListener
    {
        void onChangeDriverClicked(Driver driver);
    }
}
