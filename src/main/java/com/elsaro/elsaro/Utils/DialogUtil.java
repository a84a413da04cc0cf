/*
 * Builds and shows AlertDialogs from a stored Context: yes/no confirmations, a message with a
 * single OK button, confirmations with caller-chosen button labels, and a list picker with a
 * cancel button. Each resource-id overload resolves its strings through the Context and then
 * delegates to the String overload, and only the String overload builds the dialog. Button and row
 * clicks are forwarded to the caller's listener interfaces. Any exception while building or
 * showing the dialog is logged under TAG instead of thrown, so a failure leaves no dialog on
 * screen and sends no callback.
 */
package com.elsaro.elsaro.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ListAdapter;

import com.elsaro.elsaro.R;

public class DialogUtil {

    /**
     * Callback pair for two-button dialogs; each method receives the DialogInterface, so the
     * caller can still act on the dialog, for example dismiss it.
     */
    public interface OnDialogButtonClickListener {
        void onPositiveClicked(DialogInterface dialog);
        void onNegativeClicked(DialogInterface dialog);
    }

    /**
     * Callback for list dialogs: onItemSelected gets the adapter position of the tapped row,
     * counted from 0.
     */
    public interface OnDialogListItemClickListener {
        void onItemSelected(DialogInterface dialog, int position);
        void onNegativeClicked(DialogInterface dialog);
    }

    /**
     * Used both to resolve strings and to build dialogs; AlertDialog needs a window token to show,
     * so an Activity context is expected here, otherwise show() throws and the try blocks only log
     * it.
     */
    private Context mContext;
    private static final String TAG = DialogUtil.class.getSimpleName();

    public DialogUtil(Context context) {
        mContext = context;
    }


    public void confirmDialog(@StringRes int title, @StringRes int message,
                              final OnDialogButtonClickListener listener) {
        // Both resource ids are resolved here, outside the delegate's try block, so an unknown id
        // throws Resources.NotFoundException to the caller instead of being logged.
        confirmDialog(mContext.getString(title), mContext.getString(message), listener);
    }

    public void confirmDialog(String title, String message,
                              final OnDialogButtonClickListener listener) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(title);
            builder.setMessage(message);
            // The label comes from the shared yes string; AlertDialog buttons dismiss the dialog
            // on their own once this callback returns.
            builder.setPositiveButton(mContext.getString(R.string.dialog_util_common_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The listener must be non-null: it is only dereferenced when a button is
                    // clicked, after this method and its try block have already returned.
                    listener.onPositiveClicked(dialogInterface);
                }
            });
            builder.setNegativeButton(mContext.getString(R.string.dialog_util_common_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onNegativeClicked(dialog);
                }
            });
            // create() and show() display the dialog at once; the method returns before any click,
            // so results arrive only through the listener.
            builder.create().show();
        } catch (Exception e) {
            Log.e(TAG, "confirmDialog: ", e);
        }
    }

    public void okDialog(@StringRes int title, @StringRes int message) {
        okDialog(mContext.getString(title), mContext.getString(message));
    }

    /**
     * Informational dialog with one OK button; the button only closes the dialog, and no callback
     * reaches the caller.
     */
    public void okDialog(String title, String message) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(mContext.getString(R.string.dialog_util_common_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        } catch (Exception e) {
            Log.e(TAG, "okDialog: ", e);
        }
    }

    public void customConfirmDialog(@StringRes int title, @StringRes int message,
                              @StringRes int positiveString, @StringRes int negativeString,
                              final OnDialogButtonClickListener listener) {
        customConfirmDialog(mContext.getString(title), mContext.getString(message),
                mContext.getString(positiveString), mContext.getString(negativeString), listener);
    }

    /**
     * Mixed overload for a message built at runtime, for example formatted text, while the title
     * and button labels stay resource ids.
     */
    public void customConfirmDialog(@StringRes int title, String message,
                                    @StringRes int positiveString, @StringRes int negativeString,
                                    final OnDialogButtonClickListener listener) {
        customConfirmDialog(mContext.getString(title), message,
                mContext.getString(positiveString), mContext.getString(negativeString), listener);
    }

    /**
     * Same flow as confirmDialog, but the caller supplies both button labels instead of the shared
     * yes and no strings.
     */
    public void customConfirmDialog(String title, String message,
                                    String positiveString, String negativeString,
                                    final OnDialogButtonClickListener listener) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(positiveString, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    listener.onPositiveClicked(dialogInterface);
                }
            });
            builder.setNegativeButton(negativeString, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onNegativeClicked(dialog);
                }
            });
            builder.create().show();
        } catch (Exception e) {
            Log.e(TAG, "customConfirmDialog: ", e);
        }
    }


    /**
     * Resolves only the title and cancel label; the rows themselves come from the adapter.
     */
    public void customListDialog(ListAdapter listAdapter, @StringRes int title, @StringRes int negativeString,
                                 final OnDialogListItemClickListener listener) {
        customListDialog(listAdapter, mContext.getString(title),
                mContext.getString(negativeString), listener);
    }

    public void customListDialog(ListAdapter listAdapter, String title, String negativeString,
                                 final OnDialogListItemClickListener listener) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(title);
            // The adapter's rows form the dialog body; tapping a row passes its position to
            // onItemSelected, and AlertDialog closes the dialog after a plain list click.
            builder.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    listener.onItemSelected(dialogInterface, i);
                }
            });
            // The negative button is the only way to leave without choosing a row, apart from a
            // back press, which reaches neither callback.
            builder.setNegativeButton(negativeString, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onNegativeClicked(dialog);
                }
            });
            builder.create().show();
        } catch (Exception e) {
            Log.e(TAG, "customListDialog: ", e);
        }
    }
}
