/*
 * Wires a header row's holder to its single text view, and clears that field again in unbind. A
 * repeated unbind throws IllegalStateException because the holder reference is already gone.
 */
package com.elsaro.elsaro.FriendChooser.chooser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class FriendChooserAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private FriendChooserAdapter.HeaderViewHolder target;

  @UiThread
  public FriendChooserAdapter$HeaderViewHolder_ViewBinding(FriendChooserAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.headerString = Utils.findRequiredViewAsType(source, R.id.header_string_item_list_header, "field 'headerString'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FriendChooserAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what lets a second unbind call be detected by
    // the check above.
    this.target = null;

    target.headerString = null;
  }
}
