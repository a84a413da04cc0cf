/*
 * ButterKnife binder for FriendNewFragment: the constructor finds the four text fields and the
 * remove button in the inflated view, casting each to its type. It then attaches debounced click
 * listeners that call removeUser and onAddNewClicked. Both clicked views are kept so unbind can
 * detach their listeners, then null every bound field.
 */
package com.elsaro.elsaro.FriendChooser.addnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class FriendNewFragment_ViewBinding implements Unbinder {
  private FriendNewFragment target;

  private View view2131296762;

  private View view2131296382;

  @UiThread
  public FriendNewFragment_ViewBinding(final FriendNewFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type, naming the field
    // in the message.
    target.mFirstNameField = Utils.findRequiredViewAsType(source, R.id.edittext_first_name_friend_add_new, "field 'mFirstNameField'", EditText.class);
    target.mLastNameField = Utils.findRequiredViewAsType(source, R.id.edittext_last_name_friend_add_new, "field 'mLastNameField'", EditText.class);
    target.mEmailField = Utils.findRequiredViewAsType(source, R.id.edittext_email_friend_add_new, "field 'mEmailField'", EditText.class);
    target.mPhoneField = Utils.findRequiredViewAsType(source, R.id.edittext_phone_friend_add_new, "field 'mPhoneField'", EditText.class);
    // One lookup serves both the mRemoveBtn field and the removeUser click handler.
    view = Utils.findRequiredView(source, R.id.remove_user_friend_add_new, "field 'mRemoveBtn' and method 'removeUser'");
    target.mRemoveBtn = Utils.castView(view, R.id.remove_user_friend_add_new, "field 'mRemoveBtn'", Button.class);
    view2131296762 = view;
    // Debouncing stops a rapid double tap from firing removeUser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeUser();
      }
    });
    // The add button is not stored on the fragment, only given a listener, so this binder keeps
    // its own reference for unbind.
    view = Utils.findRequiredView(source, R.id.button_add_friend_add_new, "method 'onAddNewClicked'");
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendNewFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstNameField = null;
    target.mLastNameField = null;
    target.mEmailField = null;
    target.mPhoneField = null;
    target.mRemoveBtn = null;

    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
  }
}
