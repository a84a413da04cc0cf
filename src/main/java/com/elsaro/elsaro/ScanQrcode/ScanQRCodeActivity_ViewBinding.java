/*
 * Binds the scan activity's mFrame field to the frame_scan_qrcode view and clears that field on
 * unbind. The one-argument constructor looks the view up in the window's decor view.
 */
package com.elsaro.elsaro.ScanQrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

public class ScanQRCodeActivity_ViewBinding implements Unbinder {
  private ScanQRCodeActivity target;

  @UiThread
  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a ViewGroup. The error message names the
    // field.
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.frame_scan_qrcode, "field 'mFrame'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQRCodeActivity target = this.target;
    // Unbind works once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrame = null;
  }
}
