/*
 * Assigns the fragment's two @BindView fields from the inflated layout and clears them again on
 * unbind. findRequiredViewAsType fails when an id is missing or has the wrong type, and its
 * message names the field.
 */
package com.elsaro.elsaro.Places.FavoritePlaces;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class FavoritePlacesFragment_ViewBinding implements Unbinder {
  private FavoritePlacesFragment target;

  @UiThread
  public FavoritePlacesFragment_ViewBinding(FavoritePlacesFragment target, View source) {
    this.target = target;

    target.mNoPlacesLayout = Utils.findRequiredViewAsType(source, R.id.no_fav_places_favoritePlacesFragment, "field 'mNoPlacesLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_favoritePlacesFragment, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritePlacesFragment target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the reference to the fragment before its fields are cleared.
    this.target = null;

    target.mNoPlacesLayout = null;
    target.mRecyclerView = null;
  }
}
