/*
 * Declares the view callbacks a screen offers for showing progress and string-resource messages.
 */
package com.elsaro.common;

import android.support.annotation.StringRes;

public interface BaseContract {

    interface View {

        void showProgressDialog();

        void hideProgressDialog();

        void showMessage(@StringRes int messageResId);
    }
}
