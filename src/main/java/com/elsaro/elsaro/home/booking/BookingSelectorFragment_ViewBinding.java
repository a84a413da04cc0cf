/*
 * Binds the booking selector fragment's two buttons. The constructor looks up each required view
 * and attaches a click listener that forwards to bookNow or bookLater, and unbind detaches both
 * listeners and drops the references.
 */
package com.elsaro.elsaro.home.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class BookingSelectorFragment_ViewBinding implements Unbinder {
  private BookingSelectorFragment target;

  /**
   * Kept so unbind can remove the listener. This field holds the book-now button and the next
   * field holds the book-later button.
   */
  private View view2131296370;

  private View view2131296369;

  @UiThread
  public BookingSelectorFragment_ViewBinding(final BookingSelectorFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_book_now_booking_selector, "method 'bookNow'");
    view2131296370 = view;
    // The debouncing listener collapses rapid repeated clicks into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bookNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_book_later_booking_selector, "method 'bookLater'");
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bookLater();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296370.setOnClickListener(null);
    view2131296370 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
  }
}
