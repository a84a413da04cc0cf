/*
 * Form tab where the user types a friend's name, email and phone; on Add it validates the input
 * and hands a new UserSimpleModel to the host through OnFriendNewFragmentListener. The host passes
 * a user-applied flag in the fragment arguments; onCreate reads it and onCreateView uses it to
 * show or hide the remove button. Views are bound with ButterKnife and Retrofit is injected from
 * the application's network component in onCreateView. The listener is set in onAttach and cleared
 * in onDetach, so the click handlers assume the fragment is attached.
 */
package com.elsaro.elsaro.FriendChooser.addnew;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.UserSimpleModel;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.SingleToast;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class FriendNewFragment extends Fragment {

    private static final String TAG = FriendNewFragment.class.getSimpleName();
    private static final String ARG_USER_APPLIED = "user_applied";
    @Inject
    Retrofit mRetrofit;
    @BindView(R.id.edittext_first_name_friend_add_new)
    EditText mFirstNameField;
    @BindView(R.id.edittext_last_name_friend_add_new)
    EditText mLastNameField;
    @BindView(R.id.edittext_email_friend_add_new)
    EditText mEmailField;
    @BindView(R.id.edittext_phone_friend_add_new)
    EditText mPhoneField;
    @BindView(R.id.remove_user_friend_add_new)
    Button mRemoveBtn;
    private List<UserSimpleModel> mFriendList;
    private OnFriendNewFragmentListener mListener;
    /**
     * Stays false when the fragment has no arguments.
     */
    private boolean mUserApplied = false;

    /**
     * Android recreates fragments through this no-argument constructor, which is why the flag
     * travels in the arguments Bundle rather than a constructor parameter.
     */
    public FriendNewFragment() {
        // Required empty public constructor
    }

    public static FriendNewFragment newInstance(boolean isApplied) {
        FriendNewFragment fragment = new FriendNewFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_USER_APPLIED, isApplied);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserApplied = getArguments().getBoolean(ARG_USER_APPLIED);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_new, container,
                false);
        ((ElsaroApplication) getActivity().getApplicationContext())
                .getNetworkComponent().inject(this);
        // Fills the @BindView fields and wires both click handlers; this must happen before
        // mRemoveBtn is used just below.
        ButterKnife.bind(this, view);
        if (mUserApplied) {
            mRemoveBtn.setVisibility(View.VISIBLE);
        } else {
            mRemoveBtn.setVisibility(View.GONE);
        }
        return view;
    }

    @OnClick(R.id.button_add_friend_add_new)
    void onAddNewClicked() {

        boolean isValid = true;
        // The signed-in user's own details from preferences, compared against the form to stop
        // adding oneself.
        String myFirstName = PrefUtil.getString("user_fname");
        String myLastName = PrefUtil.getString("user_lname");
        String myEmail = PrefUtil.getString("user_email");
        String myPhoneNumber = PrefUtil.getString("user_phone");

        // The checks run in order and stop at the first failure, so only one toast is shown per
        // tap.
        if (TextUtils.isEmpty(mFirstNameField.getText())) {
            isValid = false;
            SingleToast.show(getString(R.string.friend_add_new_validate_first_name_empty));
        } else if (TextUtils.isEmpty(mLastNameField.getText())) {
            isValid = false;
            SingleToast.show(getString(R.string.friend_add_new_validate_last_name_empty));
        } else if (TextUtils.isEmpty(mEmailField.getText())
                && TextUtils.isEmpty(mPhoneField.getText())) {
            // At least one contact method is required: a phone alone is enough.
            isValid = false;
            SingleToast.show(getString(R.string.friend_add_new_validate_email_phone_empty));
        } else if (!TextUtils.isEmpty(mEmailField.getText())
                && !Patterns.EMAIL_ADDRESS.matcher(mEmailField.getText().toString()).matches()) {
            // The email pattern is checked only when an email was typed, so a phone-only entry
            // such as Ana, Lee, 555 passes.
            isValid = false;
            SingleToast.show(getString(R.string.friend_add_new_validate_email_not_match));
        } else if (mFirstNameField.getText().toString().equalsIgnoreCase(myFirstName)
                && mLastNameField.getText().toString().equalsIgnoreCase(myLastName)
                && (mEmailField.getText().toString().equalsIgnoreCase(myEmail)
                || mPhoneField.getText().toString().equalsIgnoreCase(myPhoneNumber))) {
            // Names match case-insensitively and either contact must match: if the stored user is
            // Ana Lee with phone 555, entering ana lee with phone 555 is rejected whatever the
            // email.
            isValid = false;
            SingleToast.show(getString(R.string.friend_add_new_validate_own_info));
        }

        if (isValid) {
            // Example: Ana and Lee give the full name "Ana Lee"; an empty email or phone is stored
            // as an empty string.
            UserSimpleModel userSimpleModel = new UserSimpleModel();
            userSimpleModel.setFirstName(mFirstNameField.getText().toString());
            userSimpleModel.setLastName(mLastNameField.getText().toString());
            userSimpleModel.setPhoneNumber(mPhoneField.getText().toString());
            userSimpleModel.setEmail(mEmailField.getText().toString());
            userSimpleModel.setFullName(mFirstNameField.getText().toString() + " " + mLastNameField.getText().toString());
            // mListener is null once the fragment is detached.
            mListener.onFriendAddComplate(userSimpleModel);
        }
    }

    @OnClick(R.id.remove_user_friend_add_new)
    void removeUser() {
        mListener.onRemvoeUserFromAddNew();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails as soon as the fragment attaches, not
        // at the first click.
        if (context instanceof OnFriendNewFragmentListener) {
            mListener = (OnFriendNewFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the activity so the detached fragment does not hold it.
        mListener = null;
    }

    public interface OnFriendNewFragmentListener {
        void onFriendAddComplate(UserSimpleModel addedFriendData);

        void onRemvoeUserFromAddNew();
    }
}
