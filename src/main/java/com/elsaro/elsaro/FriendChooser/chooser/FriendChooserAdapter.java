/*
 * Feeds a RecyclerView from one shared list that mixes header entries and user entries. Each entry
 * reports its own type code through getItemType, and getItemViewType passes that code on.
 * onCreateViewHolder inflates the layout for that code, and onBindViewHolder casts the entry at
 * the position to the matching model. The list object belongs to the caller and is not copied, so
 * the caller changes it in place and then notifies the adapter. Taps on friend cards go back to
 * the caller as a position through OnListItemClick.
 */
package com.elsaro.elsaro.FriendChooser.chooser;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.ListHeaderModel;
import com.elsaro.elsaro.REST.Model.UserSimpleModel;
import com.elsaro.elsaro.friend.list.FriendListActivity;

import java.util.ArrayList;
import java.util.List;

public class FriendChooserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These codes must match what list entries return from getItemType, since that value picks
     * both the layout and the cast in onBindViewHolder.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FRIEND = 1;

    private LayoutInflater inflater;
    /**
     * The empty list is replaced in the constructor, so rows always come from the caller's list.
     */
    private List<FriendListActivity.ListItem> mFavList = new ArrayList<>();
    private OnListItemClick mListener;
    private Context mContext;

    public FriendChooserAdapter(Context context, List<FriendListActivity.ListItem> favUserModelList, OnListItemClick listener) {
        mFavList = favUserModelList;
        inflater = LayoutInflater.from(context);
        mListener = listener;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // The view type is the entry's own getItemType value, passed on by getItemViewType.
        switch (viewType) {
            case TYPE_HEADER: {
                View view = inflater.inflate(R.layout.item_list_header, parent, false);
                holder = new HeaderViewHolder(view);
                break;
            }
            case TYPE_FRIEND: {
                View view = inflater.inflate(R.layout.item_friend_chooser, parent, false);
                holder = new FriendListViewHolder(view);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER: {
                // Example: an entry reporting type 0 is read as a ListHeaderModel, and one
                // reporting 1 is read as a UserSimpleModel.
                ListHeaderModel listHeaderModel = (ListHeaderModel) mFavList.get(position);
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.bind(listHeaderModel);
                break;
            }
            case TYPE_FRIEND: {
                UserSimpleModel userSimpleModel = (UserSimpleModel) mFavList.get(position);
                FriendListViewHolder friendListViewHolder = (FriendListViewHolder) holder;
                // The position is passed so the click handler can report which entry was tapped.
                friendListViewHolder.bind(userSimpleModel, position);
                break;
            }
        }

    }

    @Override
    public int getItemCount() {
        return mFavList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks for this before a holder is created or bound; the value decides which
        // case runs in both methods above.
        return mFavList.get(position).getItemType();
    }

    class FriendListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profile_image_item_friend_chooser)
        SimpleDraweeView profileImage;
        @BindView(R.id.name_item_friend_chooser)
        TextView name;

        @BindView(R.id.layout_item_friend_chooser)
        CardView cardView;

        private FriendListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final UserSimpleModel userModel, final int position) {
            name.setText(userModel.getFullName());

            // With a null photo the image is cleared to the placeholder, so a recycled row does not
            // keep the previous user's picture.
            if(userModel.getProfilePhoto() != null) {
                profileImage.setImageURI(userModel.getProfilePhoto());
            } else {
                profileImage.setImageURI((String) null);
            }

            // Each bind sets a new listener in place of the earlier one, so a recycled card
            // reports the position it was last bound to.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(position);
                }
            });
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_string_item_list_header)
        TextView headerString;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ListHeaderModel listHeaderModel) {
            headerString.setText(listHeaderModel.getHeaderString());
        }
    }

    /**
     * Receives the adapter position of a tapped friend card; header rows set no click listener.
     */
    public interface OnListItemClick {
        void onItemClick(int position);
    }
}
