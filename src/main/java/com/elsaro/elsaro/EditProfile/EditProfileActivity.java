/*
 * Profile screen that first fills its fields from stored preferences, then asks
 * EditProfilePresenter to load the server profile, which comes back through updateUserDetails.
 * Typing enables Save. saveProfile checks the three name fields and the network before the
 * presenter sends the names, the username and the last uploaded photo name. Picking an image
 * copies it to the cache, uploads it to S3 and then calls saveProfile itself. isActivityActive,
 * cleared in onDestroy, keeps late callbacks from touching the progress dialog or fields of a
 * destroyed screen. onProfileUpdateSuccess writes the saved values back to preferences.
 */
package com.elsaro.elsaro.EditProfile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.elsaro.BaseActivity;
import com.elsaro.elsaro.BuildConfig;
import com.elsaro.elsaro.Constant;
import com.elsaro.elsaro.ElsaroApplication;
import com.elsaro.elsaro.R;
import com.elsaro.elsaro.REST.Model.User;
import com.elsaro.elsaro.Utils.PrefUtil;
import com.elsaro.elsaro.Utils.S3Utility;
import com.elsaro.elsaro.Utils.SingleToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Profile screen: shows the user's names, username, e-mail, phone and photo. Names and username
 * are saved with the Save button; a picked photo is uploaded to S3 and its file name is saved at
 * once. E-mail and phone are shown only, since the profile update carries neither.
 */
public class EditProfileActivity extends BaseActivity implements EditProfileContract.View {

    /**
     * Request code matched in onActivityResult to recognise the image picker's reply.
     */
    private static final int PICK_IMAGE_REQUEST = 2;

    @BindView(R.id.profileImage_editProfileActivity)
    SimpleDraweeView mProfileImage;

    @BindView(R.id.email_editProfileActivity)
    EditText mEmail;

    @BindView(R.id.username_editProfileActivity)
    EditText mUsername;

    @BindView(R.id.firstName_editProfileActivity)
    EditText mFirstName;

    @BindView(R.id.lastName_editProfileActivity)
    EditText mLastName;

    @BindView(R.id.phoneNumber_editProfileActivity)
    EditText mPhoneNumber;

    /**
     * Filled by the network component's inject call in onCreate, which must come before the
     * presenter is built from it.
     */
    @Inject
    Retrofit mRetrofit;

    private Button mSaveButton;
    private EditProfilePresenter mPresenter;
    private long mUserId;
    // File name of the last uploaded photo; null keeps the photo the server has.
    private String mImageName;
    /**
     * True from onCreate until onDestroy. isActive returns it, so callbacks that arrive later skip
     * UI work.
     */
    private boolean isActivityActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ((ElsaroApplication) getApplicationContext()).getNetworkComponent().inject(this);
        ElsaroApplication.init(this);
        ButterKnife.bind(this);
        isActivityActive = true;

        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.edit_profile_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSaveButton = (Button) findViewById(R.id.save_editProfileActivity);
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile();
            }
        });

        mPresenter = new EditProfilePresenter(this, mRetrofit);
        mUserId = PrefUtil.getLong("user_id");

        // The stored login values show at once; the server's profile replaces them when it arrives.
        mFirstName.setText(PrefUtil.getString("user_fname"));
        mLastName.setText(PrefUtil.getString("user_lname"));
        mUsername.setText(PrefUtil.getString("user_username"));
        mEmail.setText(PrefUtil.getString("user_email"));
        mPhoneNumber.setText(PrefUtil.getString("user_phone"));
        if (!TextUtils.isEmpty(PrefUtil.getString("user_profile_pic"))) {
            mProfileImage.setImageURI(Uri.parse(PrefUtil.getString("user_profile_pic")));
        }
        mSaveButton.setEnabled(false);

        // Without a network the prefilled values stay, and no server load is attempted.
        if (Constant.isNetworkAvailable(this)) {
            mPresenter.loadProfile(mUserId);
        } else {
            Constant.showDialogInternet(this);
        }
    }

    /**
     * Bound to all five fields, including e-mail and phone, which saveProfile does not send;
     * editing any of them enables Save.
     */
    @OnTextChanged({R.id.email_editProfileActivity, R.id.username_editProfileActivity, R.id.firstName_editProfileActivity,
            R.id.lastName_editProfileActivity, R.id.phoneNumber_editProfileActivity})
    void textChanged() {
        // Also called when the fields are filled from code; the fill disables the button again.
        if (mSaveButton != null) {
            mSaveButton.setEnabled(true);
        }
    }

    @OnClick(R.id.profileImage_editProfileActivity)
    void updateProfilePicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    private void saveProfile() {
        // The checks run in order and stop at the first failure, so only one toast shows. For
        // example, an empty first name is reported even when the username is empty too.
        // Whitespace-only values count as empty.
        if (TextUtils.isEmpty(mFirstName.getText().toString().trim())) {
            SingleToast.show(getString(R.string.sign_up_enter_fn));
        } else if (TextUtils.isEmpty(mLastName.getText().toString().trim())) {
            SingleToast.show(getString(R.string.sign_up_enter_ln));
        } else if (TextUtils.isEmpty(mUsername.getText().toString().trim())) {
            SingleToast.show(getString(R.string.sign_up_enter_username));
        } else if (!Constant.isNetworkAvailable(this)) {
            Constant.showDialogInternet(this);
        } else {
            // The trimmed values are sent, so spaces around a name are dropped.
            mPresenter.updateProfile(mUserId, mFirstName.getText().toString().trim(), mLastName.getText().toString().trim(),
                    mUsername.getText().toString().trim(), mImageName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a reply without a Uri, is ignored.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            if (Constant.isNetworkAvailable(this)) {
                uploadImage(data.getData());
            } else {
                Constant.showDialogInternet(this);
            }
        }
    }

    /**
     * Copies the picked image to a file, uploads it to the user folder of the bucket and, once the
     * transfer completes, saves its file name as the profile photo.
     */
    private void uploadImage(final Uri uri) {
        // The name joins the user id and the current time in milliseconds. For user 42 at 1000 ms
        // it is 42_1000.jpg, so each upload gets a new key.
        final String imageName = mUserId + "_" + System.currentTimeMillis() + ".jpg";
        // The copy goes to the app's cache directory, since the upload takes a File rather than
        // the content Uri.
        final File file = new File(getCacheDir(), imageName);
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            // Bytes move in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // If the copy fails, no upload starts and the photo stays as it was.
            showImageLoadError();
            return;
        }

        setProgressBar(true);
        TransferObserver observer = new S3Utility(this).getTransferUtility()
                .upload(BuildConfig.S3_BUCKET, Constant.S3_USER_IMAGE_FOLDER + imageName, file);
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (state == TransferState.COMPLETED) {
                    setProgressBar(false);
                    // The name is kept even when the screen is gone, but only an active screen
                    // shows the local file and saves it at once.
                    mImageName = imageName;
                    if (isActive()) {
                        mProfileImage.setImageURI(Uri.fromFile(file));
                        // saveProfile validates again. An upload made while a name field is empty
                        // is stored in S3 but not saved to the profile until the user fixes the
                        // field and presses Save.
                        saveProfile();
                    }
                } else if (state == TransferState.FAILED) {
                    setProgressBar(false);
                    showImageLoadError();
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            @Override
            public void onError(int id, Exception ex) {
                // The transfer then moves to FAILED, which tells the user.
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // The animation is set right after finish to replace the default closing transition.
        overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
    }

    @Override
    protected void onDestroy() {
        isActivityActive = false;
        super.onDestroy();
    }

    @Override
    public void setProgressBar(boolean active) {
        // After onDestroy the progress dialog is left alone, since upload and network callbacks
        // can arrive late.
        if (isActive()) {
            if (active) {
                showProgressDialog();
            } else {
                hideProgressDialog();
            }
        }
    }

    @Override
    public void updateUserDetails(User user) {
        mFirstName.setText(user.getFirst_name());
        mLastName.setText(user.getLast_name());
        mUsername.setText(user.getUsername());
        mEmail.setText(user.getEmail());
        mPhoneNumber.setText(user.getPhone());
        if (!TextUtils.isEmpty(user.getProfile_photo_url())) {
            // Backslashes are removed from the photo URL before parsing, so a\/b becomes a/b.
            mProfileImage.setImageURI(Uri.parse(user.getProfile_photo_url().replace("\\", "")));
        }
        mSaveButton.setEnabled(false);
    }

    @Override
    public boolean isActive() {
        return isActivityActive;
    }

    @Override
    public void showUserNotFoundError() {
        SingleToast.show(getString(R.string.toast_contact_customer_service));
    }

    @Override
    public void showGeneralWebServiceError() {
        SingleToast.show(getString(R.string.toast_exception));
    }

    /**
     * Stores the saved values where the login stored them, so the drawer header and the other
     * screens show them, and tells a caller waiting for a result that the profile changed.
     */
    @Override
    public void onProfileUpdateSuccess(User user) {
        PrefUtil.setString("user_fname", user.getFirst_name());
        PrefUtil.setString("user_lname", user.getLast_name());
        PrefUtil.setString("user_username", user.getUsername());
        // An empty photo URL in the reply leaves the stored picture untouched.
        if (!TextUtils.isEmpty(user.getProfile_photo_url())) {
            PrefUtil.setString("user_profile_pic", user.getProfile_photo_url().replace("\\", ""));
        }
        SingleToast.show(getString(R.string.edit_profile_update_success));
        // RESULT_OK is set before the screen closes, so the caller receives it when the user
        // leaves with back.
        setResult(Activity.RESULT_OK);
        // Refilling from the reply shows what the server stored and disables Save again.
        updateUserDetails(user);
    }

    @Override
    public void showImageLoadError() {
        SingleToast.show(getString(R.string.edit_profile_image_error));
    }
}
