/*
 * Connects the fragment to its layout. The constructor fills the list, search field and remove
 * button fields, sends each text change to onSearchChanged and each button click to removeUser.
 * unbind nulls those fields and detaches both listeners, and it keeps the two view references only
 * so it can do that. A second unbind call throws.
 */
package com.elsaro.elsaro.FriendChooser.chooser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class FriendChooserFragment_ViewBinding implements Unbinder {
  private FriendChooserFragment target;

  private View searchFieldView;
  private TextWatcher searchFieldTextWatcher;
  private View removeUserView;

  @UiThread
  public FriendChooserFragment_ViewBinding(final FriendChooserFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_friend_chooser_fragment, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // The view is kept apart from the fragment's field so unbind can still reach it to remove the
    // watcher after the field is nulled.
    searchFieldView = view = Utils.findRequiredView(source, R.id.edittext_search_friend_chooser, "field 'mSearchField' and method 'onSearchChanged'");
    target.mSearchField = Utils.castView(view, R.id.edittext_search_friend_chooser, "field 'mSearchField'", EditText.class);
    // onSearchChanged runs on every change, including each typed or deleted character, so each
    // keystroke with text left in the field starts a search.
    searchFieldTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSearchChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchFieldTextWatcher);
    view = Utils.findRequiredView(source, R.id.remove_user_friend_chooser_fragment, "field 'mRemoveBtn' and method 'removeUser'");
    target.mRemoveBtn = Utils.castView(view, R.id.remove_user_friend_chooser_fragment, "field 'mRemoveBtn'", Button.class);
    removeUserView = view;
    // DebouncingOnClickListener drops clicks that arrive straight after one it handled, so a quick
    // double tap calls removeUser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeUser();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FriendChooserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSearchField = null;
    target.mRemoveBtn = null;

    ((TextView) searchFieldView).removeTextChangedListener(searchFieldTextWatcher);
    searchFieldTextWatcher = null;
    searchFieldView = null;
    removeUserView.setOnClickListener(null);
    removeUserView = null;
  }
}
