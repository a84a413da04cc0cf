/*
 * Connects QRCodeDialog's bound fields and its close click to views. The constructor looks up the
 * image and title layout by id and makes the close button call close(); unbind undoes both. The
 * one-argument form searches the dialog window's decor view, so the content view must already be
 * set.
 */
package com.elsaro.elsaro.FavoriteDrivers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class QRCodeDialog_ViewBinding implements Unbinder {
  private QRCodeDialog target;

  /**
   * Kept only so unbind can remove the listener set on the close button.
   */
  private View view2131296439;

  @UiThread
  public QRCodeDialog_ViewBinding(QRCodeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeDialog_ViewBinding(final QRCodeDialog target, View source) {
    this.target = target;

    View view;
    target.mQRImage = Utils.findRequiredViewAsType(source, R.id.qrcode_image_qrcode_dialog, "field 'mQRImage'", ImageView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout_qrcode_dialog, "field 'mTitleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close_qrcode_dialog, "method 'close'");
    view2131296439 = view;
    // The debouncing listener ignores a further click that arrives right after one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeDialog target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQRImage = null;
    target.mTitleLayout = null;

    view2131296439.setOnClickListener(null);
    view2131296439 = null;
  }
}
