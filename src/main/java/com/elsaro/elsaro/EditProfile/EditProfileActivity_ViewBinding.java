/*
 * Wires the edit-profile screen's views into an EditProfileActivity and detaches them again. The
 * constructor looks up six required views under the given root and casts each into the activity's
 * field. It gives the profile image a debounced click handler and gives each of the five text
 * fields a TextWatcher that calls textChanged on every edit. Each bound view and watcher is kept
 * in its own field so unbind can remove exactly those listeners, null the activity's fields and
 * drop its reference. unbind may succeed only once per binding.
 */
package com.elsaro.elsaro.EditProfile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.elsaro.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  /**
   * Views and watchers are held only so unbind can detach the same listener objects that were
   * attached.
   */
  private View profileImageBoundView;

  private View emailBoundView;

  private TextWatcher emailTextWatcher;

  private View usernameBoundView;

  private TextWatcher usernameTextWatcher;

  private View firstNameBoundView;

  private TextWatcher firstNameTextWatcher;

  private View lastNameBoundView;

  private TextWatcher lastNameTextWatcher;

  private View phoneNumberBoundView;

  private TextWatcher phoneNumberTextWatcher;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required ids will not be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error raised when the id is absent from the layout,
    // naming the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.profileImage_editProfileActivity, "field 'mProfileImage' and method 'updateProfilePicture'");
    // castView fails with that field name if the view is not a SimpleDraweeView.
    target.mProfileImage = Utils.castView(view, R.id.profileImage_editProfileActivity, "field 'mProfileImage'", SimpleDraweeView.class);
    profileImageBoundView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap calls
    // updateProfilePicture once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateProfilePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.email_editProfileActivity, "field 'mEmail' and method 'textChanged'");
    target.mEmail = Utils.castView(view, R.id.email_editProfileActivity, "field 'mEmail'", EditText.class);
    emailBoundView = view;
    // Only onTextChanged forwards; it fires on every change, including setText from code, so
    // filling these fields programmatically also triggers textChanged.
    emailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(emailTextWatcher);
    // The remaining four fields repeat the email pattern, each with its own watcher instance, and
    // all call the same textChanged without saying which field changed.
    view = Utils.findRequiredView(source, R.id.username_editProfileActivity, "field 'mUsername' and method 'textChanged'");
    target.mUsername = Utils.castView(view, R.id.username_editProfileActivity, "field 'mUsername'", EditText.class);
    usernameBoundView = view;
    usernameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(usernameTextWatcher);
    view = Utils.findRequiredView(source, R.id.firstName_editProfileActivity, "field 'mFirstName' and method 'textChanged'");
    target.mFirstName = Utils.castView(view, R.id.firstName_editProfileActivity, "field 'mFirstName'", EditText.class);
    firstNameBoundView = view;
    firstNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(firstNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.lastName_editProfileActivity, "field 'mLastName' and method 'textChanged'");
    target.mLastName = Utils.castView(view, R.id.lastName_editProfileActivity, "field 'mLastName'", EditText.class);
    lastNameBoundView = view;
    lastNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(lastNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.phoneNumber_editProfileActivity, "field 'mPhoneNumber' and method 'textChanged'");
    target.mPhoneNumber = Utils.castView(view, R.id.phoneNumber_editProfileActivity, "field 'mPhoneNumber'", EditText.class);
    phoneNumberBoundView = view;
    phoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second unbind fails fast here instead of reaching the casts and listener removals below on
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first leaves the binding marked as cleared even if a later step throws.
    this.target = null;

    target.mProfileImage = null;
    target.mEmail = null;
    target.mUsername = null;
    target.mFirstName = null;
    target.mLastName = null;
    target.mPhoneNumber = null;

    // Listeners are removed from the views themselves; otherwise those views would keep handlers
    // that call into the activity after unbinding.
    profileImageBoundView.setOnClickListener(null);
    profileImageBoundView = null;
    ((TextView) emailBoundView).removeTextChangedListener(emailTextWatcher);
    // Each watcher is removed before its field is nulled, because removal needs the same instance
    // that was added.
    emailTextWatcher = null;
    emailBoundView = null;
    ((TextView) usernameBoundView).removeTextChangedListener(usernameTextWatcher);
    usernameTextWatcher = null;
    usernameBoundView = null;
    ((TextView) firstNameBoundView).removeTextChangedListener(firstNameTextWatcher);
    firstNameTextWatcher = null;
    firstNameBoundView = null;
    ((TextView) lastNameBoundView).removeTextChangedListener(lastNameTextWatcher);
    lastNameTextWatcher = null;
    lastNameBoundView = null;
    ((TextView) phoneNumberBoundView).removeTextChangedListener(phoneNumberTextWatcher);
    phoneNumberTextWatcher = null;
    phoneNumberBoundView = null;
  }
}
