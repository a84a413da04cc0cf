/*
 * Looks up MainActivity's toolbar, drawer, navigation view, address container and sharing banner
 * under a root view and assigns them to the activity's fields; unbind sets them back to null, and
 * may be called only once.
 */
package com.elsaro.elsaro.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

/**
 * Binds the toolbar, drawer, navigation view, address container and sharing banner of
 * MainActivity to its view tree.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no root given, the window's decor view is searched, so every id must be in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing id or wrong view class throws at once, with a message naming the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_mapActivity, "field 'mToolbar'", Toolbar.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    target.mAddressViewContainer = Utils.findRequiredViewAsType(source, R.id.location_container_mainActivity, "field 'mAddressViewContainer'", FrameLayout.class);
    target.mSharingLocationLayout = Utils.findRequiredViewAsType(source, R.id.sharing_location_layout_main_activity, "field 'mSharingLocationLayout'", LinearLayout.class);
    target.mSharingLocationTextView = Utils.findRequiredViewAsType(source, R.id.sharing_location_main_activity, "field 'mSharingLocationTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.mAddressViewContainer = null;
    target.mSharingLocationLayout = null;
    target.mSharingLocationTextView = null;
  }
}
