/*
 * Binds AddressFragment's four views from the inflated layout and routes their clicks. Each view
 * is found by id, cast to its field type, stored on the fragment, and given a debouncing listener
 * that calls the matching handler. The views are also kept here so unbind can detach their
 * listeners. unbind works once; it clears the fragment's fields and the listeners.
 */
package com.elsaro.elsaro.home.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class AddressFragment_ViewBinding implements Unbinder {
  private AddressFragment target;

  private View pickUpLocationView;
  private View destinationLocationView;
  private View currentLocationView;
  private View favoritePlaceView;

  @UiThread
  public AddressFragment_ViewBinding(final AddressFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.pickup_location_addressFragment, "field 'mPickUpField' and method 'onPickUpLocationFieldClicked'");
    target.mPickUpField = Utils.castView(view, R.id.pickup_location_addressFragment, "field 'mPickUpField'", TextView.class);
    pickUpLocationView = view;
    // DebouncingOnClickListener drops further clicks until the first one has been handled, so a
    // quick double tap opens PlacesActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPickUpLocationFieldClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.destination_location_addressFragment, "field 'mDestinationField' and method 'onDestinationLocationFieldClicked'");
    target.mDestinationField = Utils.castView(view, R.id.destination_location_addressFragment, "field 'mDestinationField'", TextView.class);
    destinationLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDestinationLocationFieldClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.current_location_addressFragment, "field 'mCurrentLocationIcon' and method 'onCurrentLocationButtonClicked'");
    target.mCurrentLocationIcon = Utils.castView(view, R.id.current_location_addressFragment, "field 'mCurrentLocationIcon'", ImageButton.class);
    currentLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCurrentLocationButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite_place_addressFragment, "field 'mFavoritePlaceIcon' and method 'addPlaceToFavoriteList'");
    target.mFavoritePlaceIcon = Utils.castView(view, R.id.favorite_place_addressFragment, "field 'mFavoritePlaceIcon'", ImageButton.class);
    favoritePlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addPlaceToFavoriteList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of working on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickUpField = null;
    target.mDestinationField = null;
    target.mCurrentLocationIcon = null;
    target.mFavoritePlaceIcon = null;

    // Removing the listeners drops their references to the fragment, so the views no longer call
    // into it after unbind.
    pickUpLocationView.setOnClickListener(null);
    pickUpLocationView = null;
    destinationLocationView.setOnClickListener(null);
    destinationLocationView = null;
    currentLocationView.setOnClickListener(null);
    currentLocationView = null;
    favoritePlaceView.setOnClickListener(null);
    favoritePlaceView = null;
  }
}
