/*
 * Wires DriverSearchActivity's annotated fields and handlers to views in its layout. The
 * constructor looks up each required view by id and casts it into the activity's fields. It also
 * adds a TextWatcher on the search field that calls searchDrivers and a debouncing click listener
 * on the scan button that calls scanCode. The views and listeners are kept here so unbind can
 * detach exactly what was attached, and a second unbind throws IllegalStateException.
 */
package com.elsaro.elsaro.FavoriteDrivers.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class DriverSearchActivity_ViewBinding implements Unbinder {
  private DriverSearchActivity target;

  private View searchFieldView;

  private TextWatcher searchFieldTextWatcher;

  private View scanCodeView;

  @UiThread
  public DriverSearchActivity_ViewBinding(DriverSearchActivity target) {
    // Searches from the window's decor view, so setContentView must have run before binding, as it
    // does in the activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverSearchActivity_ViewBinding(final DriverSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent or has the wrong type, and the description
    // string names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_driver_search_activity, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.edittext_search_driver_search_activity, "field 'mSearchField' and method 'searchDrivers'");
    target.mSearchField = Utils.castView(view, R.id.edittext_search_driver_search_activity, "field 'mSearchField'", EditText.class);
    searchFieldView = view;
    // Only onTextChanged forwards to searchDrivers, so it fires once per edit.
    searchFieldTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.searchDrivers();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchFieldTextWatcher);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.noSearchLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_search_driver_search, "field 'noSearchLayout'", LinearLayout.class);
    target.tvNoSearch = Utils.findRequiredViewAsType(source, R.id.textview_no_search_driver_search, "field 'tvNoSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_scan_qr_code_driver_search_activity, "method 'scanCode'");
    scanCodeView = view;
    // The debouncing listener guards against a quick double tap calling scanCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mSearchField = null;
    target.toolbar = null;
    target.noSearchLayout = null;
    target.tvNoSearch = null;

    ((TextView) searchFieldView).removeTextChangedListener(searchFieldTextWatcher);
    searchFieldTextWatcher = null;
    searchFieldView = null;

    scanCodeView.setOnClickListener(null);
    scanCodeView = null;
  }
}
