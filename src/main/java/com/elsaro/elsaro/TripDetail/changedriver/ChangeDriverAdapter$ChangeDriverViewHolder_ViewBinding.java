/*
 * Fills a driver row holder's card, photo, name and button fields from the row view and nulls them
 * on unbind. Every lookup is required, so a missing id or a view of the wrong type in the row
 * layout makes the bind fail.
 */
package com.elsaro.elsaro.TripDetail.changedriver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elsaro.common.custom.element.ElsaroCardView;
import com.elsaro.common.custom.element.ElsaroTextView;
import com.elsaro.elsaro.R;

public class ChangeDriverAdapter$ChangeDriverViewHolder_ViewBinding implements Unbinder {
  private ChangeDriverAdapter.ChangeDriverViewHolder target;

  @UiThread
  public ChangeDriverAdapter$ChangeDriverViewHolder_ViewBinding(ChangeDriverAdapter.ChangeDriverViewHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_item_common_profile_list_one_button, "field 'layout'", ElsaroCardView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image_item_common_profile_list_one_button, "field 'image'", SimpleDraweeView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_item_common_profile_list_one_button, "field 'title'", ElsaroTextView.class);
    target.mainBtn = Utils.findRequiredViewAsType(source, R.id.btn_item_common_profile_list_one_button, "field 'mainBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDriverAdapter.ChangeDriverViewHolder target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.image = null;
    target.title = null;
    target.mainBtn = null;
  }
}
