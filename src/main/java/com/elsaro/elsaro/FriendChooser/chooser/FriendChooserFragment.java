/*
 * Shows a user's friends in a list and lets the user search; tapping a row hands the chosen user
 * to the host activity, which must implement OnFriendChooserFragmentListener. After the views are
 * bound and Retrofit is injected in onCreateView, init builds the presenter and the adapter and
 * requests the friends of the stored user id. The presenter answers through the View methods,
 * which rewrite mRecyclerViewItemList in place and notify the adapter, since the adapter reads
 * that same list object. mFriendList keeps the loaded friends so the list can be rebuilt when the
 * search text is cleared or matches nothing.
 */
package com.elsaro.elsaro.FriendChooser.chooser;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.ListHeaderModel;
import com.elsaro.elsaro.REST.Model.UserSimpleModel;
import com.elsaro.elsaro.TransparentProgressDialog;
import com.elsaro.common.util.CommonUtils;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;
import com.elsaro.elsaro.friend.list.FriendListActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class FriendChooserFragment extends Fragment implements FriendChooserContract.View, FriendChooserAdapter.OnListItemClick {

    private static final String TAG = FriendChooserFragment.class.getSimpleName();
    @Inject
    Retrofit mRetrofit;
    private FriendChooserPresenter mPresenter;
    private FriendChooserAdapter mAdapter;
    private long mUserId;
    @BindView(R.id.rv_friend_chooser_fragment)
    RecyclerView mRecyclerView;
    @BindView(R.id.edittext_search_friend_chooser)
    EditText mSearchField;
    @BindView(R.id.remove_user_friend_chooser_fragment)
    Button mRemoveBtn;
    /**
     * Shared with the adapter, so it must be changed in place and not replaced, or the adapter
     * keeps showing the old list.
     */
    private ArrayList<FriendListActivity.ListItem> mRecyclerViewItemList = new ArrayList<>();
    private boolean mSearchResultsAvail = false;
    private TransparentProgressDialog mProgressDialog;
    private List<UserSimpleModel> mFriendList = new ArrayList<>();
    private OnFriendChooserFragmentListener mListener;
    /**
     * Read from the arguments in onCreate; decides whether the remove button is visible.
     */
    private boolean mUserApplied = false;

    private static final String USER_APPLIED = "user_applied";

    /**
     * The flag goes through the arguments bundle, which the system restores when it recreates the
     * fragment.
     */
    public static FriendChooserFragment newInstance(boolean isApplied) {
        FriendChooserFragment fragment = new FriendChooserFragment();
        Bundle args = new Bundle();
        args.putBoolean(USER_APPLIED, isApplied);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the injected Retrofit and the bound views, so it may only run after both, as
     * onCreateView arranges.
     */
    void init() {
        mPresenter = new FriendChooserPresenter(this, mRetrofit);
        mUserId = PrefUtil.getLong("user_id");
        mProgressDialog = new TransparentProgressDialog(getContext(), R.drawable.spinner, "");
        mRecyclerView.setLayoutManager(CommonUtils.createLayoutManager(getContext()));
        mAdapter = new FriendChooserAdapter(getContext(), mRecyclerViewItemList, this);
        mRecyclerView.setAdapter(mAdapter);

        // With an id of 0 no friend request is sent and the list stays empty.
        if (mUserId != 0 && mPresenter != null) {
            mPresenter.getFriendList(mUserId);
        }

        if(mUserApplied) {
            mRemoveBtn.setVisibility(View.VISIBLE);
        } else {
            mRemoveBtn.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.remove_user_friend_chooser_fragment)
    void removeUser() {
        mListener.onRemoveUserFromFriendChooser();
    }

    @OnTextChanged(R.id.edittext_search_friend_chooser)
    void onSearchChanged() {
        // Runs on each text change. A non-empty query starts a search, and an empty one puts the
        // loaded friends back at once without a request.
        String query = mSearchField.getText().toString();
        if(!TextUtils.isEmpty(query)) {
            mPresenter.searchUser(query);
        } else {
            mRecyclerViewItemList.clear();
            mRecyclerViewItemList.addAll(mFriendList);
            mAdapter.notifyDataSetChanged();
        }
    }

    public FriendChooserFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserApplied = getArguments().getBoolean(USER_APPLIED);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_chooser, container, false);
        ((ElsaroApplication) getActivity().getApplicationContext()).getNetworkComponent().inject(this);
        // Injection comes before init because the presenter is built from mRetrofit.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host cannot receive the result, instead of later at a click.
        if (context instanceof OnFriendChooserFragmentListener) {
            mListener = (OnFriendChooserFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void showProgressBar() {
    }

    @Override
    public void hideProgressBar() {
    }

    @Override
    public void populateFriendList(List<UserSimpleModel> friends) {
        // Only a non-empty result is shown; mFriendList keeps the same list object for later
        // rebuilds.
        if(friends.size() > 0) {
            mFriendList = friends;
            mRecyclerViewItemList.addAll(friends);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNoFriendsAvailLayout() {

    }

    @Override
    public void populateSearchResults(List<UserSimpleModel> users) {
        // The resulting order is: header, matches, header, friends. For example, 2 matches and 3
        // friends give 7 rows. A reply that comes after the field was cleared is not shown.
        if(users.size() > 0 && !TextUtils.isEmpty(mSearchField.getText())) {
            mRecyclerViewItemList.clear();
            mRecyclerViewItemList.add(new ListHeaderModel("Search results"));
            mRecyclerViewItemList.addAll(users);
            mRecyclerViewItemList.add(new ListHeaderModel("Your friends"));
            mRecyclerViewItemList.addAll(mFriendList);
            mAdapter.notifyDataSetChanged();
            mSearchResultsAvail = true;
        }
    }

    @Override
    public void showNoSearchResultLayout() {
        mSearchResultsAvail = false;
        // Earlier matches no longer fit the text: the plain friend list is shown again.
        mRecyclerViewItemList.clear();
        mRecyclerViewItemList.addAll(mFriendList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGeneralWebServiceError() {
        // A reply can come after the user left the screen, when getString would throw.
        if (isAdded()) {
            SingleToast.show(getString(R.string.toast_exception));
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the shared list, which is the list the adapter showed.
        mListener.onFriendChooseComplate((UserSimpleModel) mRecyclerViewItemList.get(position));
    }

    /**
     * Implemented by the host activity; it receives the picked user, or the press of the remove
     * button.
     */
    public interface OnFriendChooserFragmentListener {
        void onFriendChooseComplate(UserSimpleModel user);
        void onRemoveUserFromFriendChooser();
    }

    /**
     * Codes 0 and 1 match the adapter's header and friend codes; the presenter tags loaded friends
     * with TYPE_FRIEND.
     */
    public abstract static class ListItem {

        public static final int TYPE_GROUP_HEADER = 0;
        public static final int TYPE_FRIEND = 1;

        abstract public int getItemType();

    }
}
