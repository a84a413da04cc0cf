/*
 * Binds the activity's tab layout and view pager fields to their views and sets them back to null
 * on unbind. The one-argument constructor searches the window's decor view, so the activity's
 * content view must already be set.
 */
package com.elsaro.elsaro.Places;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class PlacesActivity_ViewBinding implements Unbinder {
  private PlacesActivity target;

  @UiThread
  public PlacesActivity_ViewBinding(PlacesActivity target) {
    // The views are found only if the content view has been set before this call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlacesActivity_ViewBinding(PlacesActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs_placesActivity, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_placesActivity, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlacesActivity target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
