/*
 * Lists vehicle types for one of two screens, chosen by the mode given to the constructor.
 * Request-ride rows show capacity, name and image. Book-later rows also show the high end of the
 * estimated fare. mCallFrom decides which list onBindViewHolder and getItemCount read. A single
 * selected position is kept, drawn highlighted and reported to the listener when it changes.
 */
package com.elsaro.elsaro.home.requestride;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.AvailableVehicleModel;
import com.elsaro.elsaro.REST.Model.PreBookAvailableVehicleModel;
import com.elsaro.elsaro.Utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class VehicleTypeAdapter extends RecyclerView.Adapter<VehicleTypeAdapter.VehicleTypeViewHolder> {

    /**
     * Mode values for callFrom; they pick which of the two lists is used.
     */
    public static final int REQUEST_RIDE_FRAGMENT = 1;
    public static final int BOOK_LATER_FRAGMENT = 2;
    private List<AvailableVehicleModel> availableVehicleList;
    private List<PreBookAvailableVehicleModel> mPreBookVehicleList;

    /**
     * -1 means nothing is selected, so no row is highlighted until the first tap.
     */
    private int selectedVehicle = -1;
    private int mCallFrom;
    private Context mContext;
    private VehicleListItemListener itemListener;

    /**
     * The cast is unchecked, so the element type must match callFrom. A mismatch shows up only
     * when a row is bound, as a ClassCastException. The caller's list is kept by reference, not
     * copied. For an unknown mode both lists are empty, and getItemCount reads the pre-book list,
     * giving 0.
     */
    public <T> VehicleTypeAdapter(Context context, List<T> listModel, int callFrom, VehicleListItemListener listener) {
        switch (callFrom) {
            case REQUEST_RIDE_FRAGMENT:
                availableVehicleList = (List<AvailableVehicleModel>) listModel;
                break;
            case BOOK_LATER_FRAGMENT:
                mPreBookVehicleList = (List<PreBookAvailableVehicleModel>) listModel;
                break;
            default:
                availableVehicleList = new ArrayList<>();
                mPreBookVehicleList = new ArrayList<>();
                break;
        }
        itemListener = listener;
        mContext = context;
        mCallFrom = callFrom;
    }

    @Override
    public VehicleTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; the RecyclerView attaches the row itself.
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vehicle_type, parent, false);
        return new VehicleTypeViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final VehicleTypeViewHolder holder, final int position) {
        if (mCallFrom == REQUEST_RIDE_FRAGMENT) {
            // For example, a capacity of 4 shows as "4 Seats"; the price view is hidden in this
            // mode.
            holder.vehicleCapacity.setText(availableVehicleList.get(position).getVehicle_type().getCapacity() + " Seats");
            holder.vehiclePrice.setVisibility(View.GONE);
            holder.vehicleName.setText(availableVehicleList.get(position).getVehicle_type().getName());
            // A row without an image URL is cleared, so a recycled row never keeps the previous
            // vehicle's image.
            if (availableVehicleList.get(position).getVehicle_type().getImage_url() != null)
                holder.vehicleImage.setImageURI(Uri.parse(availableVehicleList.get(position).getVehicle_type().getImage_url()));
            else
                holder.vehicleImage.setImageURI((Uri) null);
        } else if (mCallFrom == BOOK_LATER_FRAGMENT) {
            // Shows the high end of the estimate, passed through roundupDouble with 2 places and
            // prefixed with "$".
            holder.vehiclePrice.setText("$" + CommonUtils.roundupDouble(mPreBookVehicleList.get(position).getEstimate_price().getEstimate_high_fare(), 2));
            holder.vehicleCapacity.setText(mPreBookVehicleList.get(position).getVehicle_type().getCapacity() + " Seats");
            holder.vehicleName.setText(mPreBookVehicleList.get(position).getVehicle_type().getName());
            // Cleared as in the request-ride branch, so a recycled row does not keep an old image.
            if (mPreBookVehicleList.get(position).getVehicle_type().getImage_url() != null) {
                holder.vehicleImage.setImageURI(Uri.parse(mPreBookVehicleList.get(position).getVehicle_type().getImage_url()));
            } else {
                holder.vehicleImage.setImageURI((Uri) null);
            }
        }
        // Both branches set the tint and the background, so a recycled row never keeps the look of
        // its earlier selected state.
        if (selectedVehicle == position) {
            int color = mContext.getResources().getColor(R.color.white);
            holder.vehicleImage.setColorFilter(color);
            holder.vehicleImage.setBackground(mContext.getResources().getDrawable(R.drawable.circular_arsenic_background));
        } else {
            int color = mContext.getResources().getColor(R.color.gray);
            holder.vehicleImage.setColorFilter(color);
            holder.vehicleImage.setBackground(null);
        }
        // A new listener replaces the old one on every bind. It reads getAdapterPosition at click
        // time instead of the captured position, which can be stale after the data changes.
        // Tapping the row that is already selected does nothing. A new selection redraws every row
        // and only then notifies the listener.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedVehicle != holder.getAdapterPosition()) {
                    selectedVehicle = holder.getAdapterPosition();
                    notifyDataSetChanged();
                    itemListener.onVehicleSelected(selectedVehicle);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Any mode other than request-ride counts the pre-book list.
        return mCallFrom == REQUEST_RIDE_FRAGMENT ? availableVehicleList.size() : mPreBookVehicleList.size();
    }

    public interface VehicleListItemListener {
        void onVehicleSelected(int position);
    }

    /**
     * Fields are package-private so the generated ViewBinding class can assign them;
     * ButterKnife.bind fills them when the holder is built.
     */
    class VehicleTypeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_layout)
        LinearLayout rootLayout;
        @BindView(R.id.vehicle_image)
        SimpleDraweeView vehicleImage;
        @BindView(R.id.vehicle_name)
        TextView vehicleName;
        @BindView(R.id.vehicle_capacity)
        TextView vehicleCapacity;
        @BindView(R.id.vehicle_price)
        TextView vehiclePrice;

        public VehicleTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
