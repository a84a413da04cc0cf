package com.elsaro.elsaro.friend.list;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.ListHeaderModel;
import com.elsaro.elsaro.REST.Model.UserSimpleModel;
import com.elsaro.elsaro.REST.Model.firebase.FirebaseMetaDataModel;
import com.elsaro.elsaro.Utils.FirebaseUtil;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;
import com.elsaro.elsaro.services.FirebaseService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a mixed list of header rows and friend rows. Each row's view type comes from its own item,
 * so the list order decides where headers appear.
 */
public class FriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both as the header view type and as the unconfirmed user type inside a friend row; both
     * mean 0.
     */
    public static final int TYPE_UNCOMFIRMED = 0;
    public static final int TYPE_FRIEND = 1;

    private List<FriendListActivity.ListItem> mFavList = new ArrayList<>();
    private LayoutInflater inflater;
    private OnListItemClick mListener;
    private Picasso mPicasso;
    private Context mContext;

    public FriendListAdapter(Context context, List<FriendListActivity.ListItem> favUserModelList, OnListItemClick listener) {
        // The caller's list is kept by reference, so later changes to it need a notify call before
        // they show.
        mFavList = favUserModelList;
        inflater = LayoutInflater.from(context);
        mListener = listener;
        mPicasso = Picasso.with(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;

        // Only view types 0 and 1 are handled; any other value returns a null holder.
        switch (viewType) {
            case TYPE_UNCOMFIRMED:
                view = inflater.inflate(R.layout.item_list_header, parent, false);
                holder = new HeaderViewHolder(view);
                break;

            case TYPE_FRIEND:
                view = inflater.inflate(R.layout.item_friend_list, parent, false);
                holder = new FriendListViewHolder(view);
                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case TYPE_UNCOMFIRMED:
                // The item at a type 0 position must be a ListHeaderModel, and at a type 1
                // position a UserSimpleModel, or the cast throws.
                ListHeaderModel listHeaderModel = (ListHeaderModel) mFavList.get(position);
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.bind(listHeaderModel);
                break;

            case TYPE_FRIEND:
                UserSimpleModel userSimpleModel = (UserSimpleModel) mFavList.get(position);
                FriendListViewHolder friendListViewHolder = (FriendListViewHolder) holder;
                friendListViewHolder.bind(userSimpleModel, position);
                break;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {

        // An empty payload list means a full rebind. Anything else is a status-only update that
        // leaves name and photo as they were.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {

            if (holder.getItemViewType() == TYPE_FRIEND) {
                // friendId is captured now, so the click handlers below act on the friend bound at
                // this update even if the list shifts later.
                final long friendId = ((UserSimpleModel) mFavList.get(position)).getUserId();
                final FriendListViewHolder friendListViewHolder = (FriendListViewHolder) holder;
                // Payload updates apply only to confirmed friends; unconfirmed request rows ignore
                // them.
                if (((UserSimpleModel) mFavList.get(position)).getType() == TYPE_FRIEND) {
                    // Only the first payload is read, and it must be an Integer or the unboxing
                    // cast throws.
                    int status = (int) payloads.get(0);
                    // Most branches set text, enabled state and visibility themselves, because a
                    // recycled holder keeps whatever the previous update left.
                    switch (status) {
                        // This branch leaves deleteBt as it was.
                        case FirebaseUtil.SharingStatus.DEFAULT: //tracking request received
                            friendListViewHolder.locationRequestBt.setText(mContext.getString(R.string.friend_list_accept_tracking_request));
                            friendListViewHolder.locationRequestBt.setEnabled(true);
                            friendListViewHolder.locationRequestBt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FirebaseUtil.acceptTrackingRequest(PrefUtil.getLong("user_id"), friendId, new FirebaseUtil.FirebaseUtilListener() {
                                        @Override
                                        public void onSuccess() {
                                            // Location updates for the signed-in user start only
                                            // after the tracking request is accepted remotely.
                                            Intent intent = new Intent(mContext, FirebaseService.class);
                                            intent.putExtra(FirebaseService.ARG_USER_ID, PrefUtil.getLong("user_id"));
                                            intent.setAction("action_start_location_update");
                                            mContext.startService(intent);
                                        }

                                        @Override
                                        public void onError() {
                                            SingleToast.show(mContext.getString(R.string.toast_error));
                                        }
                                    });
                                }
                            });
                            friendListViewHolder.declineBt.setVisibility(View.VISIBLE);
                            friendListViewHolder.declineBt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FirebaseUtil.rejectTrackingRequest(PrefUtil.getLong("user_id"), friendId, new FirebaseUtil.FirebaseUtilListener() {
                                        // Nothing changes locally on success; the row keeps its
                                        // accept text until a new payload or a rebind.
                                        @Override
                                        public void onSuccess() {
                                        }

                                        @Override
                                        public void onError() {
                                            SingleToast.show(mContext.getString(R.string.toast_error));

                                        }
                                    });
                                }
                            });


                            break;
                        case FirebaseUtil.SharingStatus.SHARING://sharing
                            friendListViewHolder.locationRequestBt.setText(mContext.getString(R.string.friend_list_cancel_sharing));
                            friendListViewHolder.locationRequestBt.setEnabled(true);
                            friendListViewHolder.deleteBt.setVisibility(View.GONE);
                            // Replaces the listener set in bind(), so this row stops reporting
                            // onLocationRequestItemClick until a full rebind.
                            friendListViewHolder.locationRequestBt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FirebaseUtil.stopSharing(PrefUtil.getLong("user_id"), friendId, new FirebaseUtil.FirebaseUtilListener() {
                                        @Override
                                        public void onSuccess() {
                                            Intent intent = new Intent(mContext, FirebaseService.class);
                                            // Unlike the start action, no user id extra is sent.
                                            intent.setAction("action_stop_location_update");
                                            mContext.startService(intent);
                                        }

                                        @Override
                                        public void onError() {
                                            SingleToast.show(mContext.getString(R.string.toast_error));

                                        }
                                    });
                                }
                            });
                            friendListViewHolder.declineBt.setVisibility(View.GONE);
                            break;
                        case FirebaseUtil.SharingStatus.PULLING: //tracking status
                            friendListViewHolder.locationRequestBt.setText(mContext.getString(R.string.friend_list_cencel_pulling));
                            friendListViewHolder.locationRequestBt.setEnabled(true);
                            friendListViewHolder.deleteBt.setVisibility(View.GONE);
                            friendListViewHolder.locationRequestBt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FirebaseUtil.stopTracking(PrefUtil.getLong("user_id"), friendId, new FirebaseUtil.FirebaseUtilListener() {
                                        @Override
                                        public void onSuccess() {
                                        }

                                        @Override
                                        public void onError() {
                                            SingleToast.show(mContext.getString(R.string.toast_error));

                                        }
                                    });
                                }
                            });
                            friendListViewHolder.declineBt.setVisibility(View.GONE);
                            break;
                        case FirebaseUtil.SharingStatus.REQUESTING: //pending confirmation
                            friendListViewHolder.locationRequestBt.setText(mContext.getString(R.string.friend_list_pending_confirmation));
                            friendListViewHolder.deleteBt.setVisibility(View.GONE);
                            // No listener is replaced here; the disabled button cannot fire the
                            // old one.
                            friendListViewHolder.locationRequestBt.setEnabled(false);
                            friendListViewHolder.declineBt.setVisibility(View.GONE);
                            friendListViewHolder.declineBt.setVisibility(View.GONE);
                            break;
                        case FriendListActivity.ALLOW_ALL://Request
                            friendListViewHolder.locationRequestBt.setText(mContext.getString(R.string.friend_list_request_tracking));
                            friendListViewHolder.declineBt.setVisibility(View.GONE);
                            friendListViewHolder.locationRequestBt.setEnabled(true);
                            friendListViewHolder.deleteBt.setVisibility(View.VISIBLE);

                            friendListViewHolder.locationRequestBt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The user's own names are read from preferences at click
                                    // time, not at bind time.
                                    final String firstName = PrefUtil.getString("user_fname");
                                    final String lastName = PrefUtil.getString("user_lname");
                                    // Unlike the other branches, this reads the list by position
                                    // again at click time and inside the callback, so it uses
                                    // whichever item holds that index then.
                                    FirebaseUtil.getMetaData(((UserSimpleModel) mFavList.get(position)).getUserId(), new FirebaseUtil.OnMetadataChangeListener() {
                                        @Override
                                        public void onChange(FirebaseMetaDataModel firebaseMetaDataModel) {
                                            // The request is sent only when the friend's metadata
                                            // exists, its status is DEFAULT and its shared user id
                                            // equals USER_ID_DEFAULT. Otherwise the user is told
                                            // the friend is unavailable.
                                            if(firebaseMetaDataModel != null && firebaseMetaDataModel.getSharing_status() == FirebaseUtil.SharingStatus.DEFAULT
                                                    && firebaseMetaDataModel.getShared_user_id() == FirebaseUtil.USER_ID_DEFAULT) {


                                                FirebaseUtil.sendFriendRequest(((UserSimpleModel) mFavList.get(position)).getUserId(),
                                                        ((UserSimpleModel) mFavList.get(position)).getFirstName(),
                                                        ((UserSimpleModel) mFavList.get(position)).getLastName(),
                                                        PrefUtil.getLong("user_id"),
                                                        firstName,
                                                        lastName,
                                                        new FirebaseUtil.FirebaseUtilListener() {
                                                            @Override
                                                            public void onSuccess() {
                                                                SingleToast.show(mContext.getString(R.string.friend_list_request_success));
                                                            }

                                                            @Override
                                                            public void onError() {
                                                                SingleToast.show(mContext.getString(R.string.toast_exception));

                                                            }
                                                        });
                                            } else {
                                                SingleToast.show("Friend not available");
                                            }
                                        }

                                        @Override
                                        public void onError() {
                                            SingleToast.show(mContext.getString(R.string.toast_exception));
                                        }
                                    });
                                }
                            });
                            break;

                        case FriendListActivity.BLOCK_ALL:
                            // The text is left unchanged; only the button is disabled.
                            friendListViewHolder.locationRequestBt.setEnabled(false);
                            friendListViewHolder.declineBt.setVisibility(View.GONE);
                            break;

                        default:
                            friendListViewHolder.declineBt.setVisibility(View.GONE);
                            // Any other status fires the decline callback during binding, without
                            // a click.
                            mListener.onRequestDeclineItemClick(position);
                            break;

                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mFavList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // getItemType must return TYPE_UNCOMFIRMED or TYPE_FRIEND to match onCreateViewHolder.
        return mFavList.get(position).getItemType();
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

    class FriendListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.profile_image_item_friend_list)
        SimpleDraweeView profileImage;
        @BindView(R.id.name_item_friend_list)
        TextView name;
        @BindView(R.id.button_request_accept_item_friend_list)
        Button acceptBt;
        @BindView(R.id.button_request_decline_item_friend_list)
        Button declineBt;
        @BindView(R.id.button_location_request_item_friend_list)
        Button locationRequestBt;
        @BindView(R.id.button_delete_item_friend_list)
        ImageButton deleteBt;

        private FriendListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(UserSimpleModel userModel, final int position) {
            name.setText(userModel.getFullName());

            // Passing null explicitly clears a photo that a recycled holder may still show; the
            // String cast picks the String overload.
            if (userModel.getProfilePhoto() != null) {
                profileImage.setImageURI(userModel.getProfilePhoto());
            } else {
                profileImage.setImageURI((String) null);
            }

            //Set different view by different friend status
            switch (userModel.getType()) {
                // This switch is on the user's type, not the view type. Any other value leaves
                // visibilities as the holder's last use set them.
                case TYPE_UNCOMFIRMED:
                    //uncomfirmed request
                    locationRequestBt.setVisibility(View.GONE);
                    deleteBt.setVisibility(View.GONE);
                    acceptBt.setVisibility(View.VISIBLE);
                    declineBt.setVisibility(View.VISIBLE);
                    break;

                case TYPE_FRIEND:
                    //normal firend
                    locationRequestBt.setVisibility(View.VISIBLE);
                    deleteBt.setVisibility(View.VISIBLE);
                    acceptBt.setVisibility(View.GONE);
                    declineBt.setVisibility(View.GONE);
                    break;

            }


            // Listeners report the position given at bind time, not the holder's current adapter
            // position.
            locationRequestBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onLocationRequestItemClick(position);
                }
            });

            deleteBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onDeleteFriendItemClick(position);
                }
            });
            acceptBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onRequestAcceptItemClick(position);
                }
            });
            declineBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onRequestDeclineItemClick(position);
                }
            });
        }
    }

    /**
     * Callbacks receive adapter positions, which count header rows too.
     */
    public interface OnListItemClick {

        void onLocationRequestItemClick(int position);

        void onDeleteFriendItemClick(int position);

        void onRequestAcceptItemClick(int position);

        void onRequestDeclineItemClick(int position);

    }
}
