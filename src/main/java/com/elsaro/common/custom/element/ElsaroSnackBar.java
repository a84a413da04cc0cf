package com.elsaro.common.custom.element;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Builds the app's snackbars; the result is a plain Snackbar, so callers chain setAction and show
 * it themselves.
 */
public class ElsaroSnackBar {

    /**
     * The view is only used to find a parent (a CoordinatorLayout or the content view); duration is
     * one of the Snackbar.LENGTH_ constants.
     */
    public static Snackbar make(View view, String text, int duration) {
        // Nothing appears here; the returned Snackbar stays hidden until the caller calls show()
        // on it.
        return Snackbar.make(view, text, duration);
    }
}
