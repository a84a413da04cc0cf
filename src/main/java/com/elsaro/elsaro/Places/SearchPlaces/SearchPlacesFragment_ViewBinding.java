/*
 * Connects SearchPlacesFragment to its layout. The constructor looks up the list, search field,
 * spinner and clear button in the given view, assigns the fragment's fields, and routes item
 * clicks, text changes and clicks to the annotated methods. unbind undoes all of this by nulling
 * the fields and detaching each listener. The view references are kept only so they can be
 * detached later. Unbinding works once; a second call throws.
 */
package com.elsaro.elsaro.Places.SearchPlaces;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class SearchPlacesFragment_ViewBinding implements Unbinder {
  private SearchPlacesFragment target;

  private View boundListView;

  private View boundAddressInput;

  private TextWatcher boundAddressInputWatcher;

  private View boundClearField;

  @UiThread
  public SearchPlacesFragment_ViewBinding(final SearchPlacesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description names the
    // field and method for that message.
    view = Utils.findRequiredView(source, R.id.list_view_searchPlacesFragment, "field 'mPlaceListLv' and method 'getLatLngOfSelectedAddress'");
    target.mPlaceListLv = Utils.castView(view, R.id.list_view_searchPlacesFragment, "field 'mPlaceListLv'", ListView.class);
    // Kept so unbind can remove the item click listener later.
    boundListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        target.getLatLngOfSelectedAddress(parent, view, position, id);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_field_searchPlacesFragment, "field 'mAddressInput' and method 'lookupAddressSuggestions'");
    target.mAddressInput = Utils.castView(view, R.id.search_field_searchPlacesFragment, "field 'mAddressInput'", EditText.class);
    boundAddressInput = view;
    // Only onTextChanged is forwarded, carrying the count the fragment uses to tell insertions
    // from deletions.
    boundAddressInputWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.lookupAddressSuggestions(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(boundAddressInputWatcher);
    target.mProgressCircle = Utils.findRequiredViewAsType(source, R.id.progress_spinner_search_place_fragment, "field 'mProgressCircle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.clear_field_searchPlacesFragment, "method 'clearSearchField'");
    boundClearField = view;
    // A debouncing listener collapses rapid repeated taps on the clear button into one
    // clearSearchField call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearchField(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPlacesFragment target = this.target;
    // Clearing target first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceListLv = null;
    target.mAddressInput = null;
    target.mProgressCircle = null;

    ((AdapterView<?>) boundListView).setOnItemClickListener(null);
    boundListView = null;
    ((TextView) boundAddressInput).removeTextChangedListener(boundAddressInputWatcher);
    boundAddressInputWatcher = null;
    boundAddressInput = null;
    boundClearField.setOnClickListener(null);
    boundClearField = null;
  }
}
