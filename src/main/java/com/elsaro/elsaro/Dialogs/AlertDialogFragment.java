package com.elsaro.elsaro.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StringRes;

/**
 * An alert with a title, a message and one or two buttons, all given as string resources; the
 * buttons report to the listener. The dialog closes itself after either button.
 */
public class AlertDialogFragment extends DialogFragment {

    public interface DialogButtonListener {
        void onPositiveButtonClick(DialogInterface dialog, int whichButton);

        void onNegativeButtonClick(DialogInterface dialog, int whichButton);
    }

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE_BUTTON = "positive_button";
    private static final String ARG_NEGATIVE_BUTTON = "negative_button";

    /**
     * Set only in newInstance; it is kept neither in the arguments nor in saved state.
     */
    private DialogButtonListener mListener;

    /**
     * A negativeButton of 0 leaves the dialog with the positive button only. The listener is held
     * by this instance, not in the arguments, so a dialog the system recreates has none.
     */
    public static AlertDialogFragment newInstance(DialogButtonListener listener, @StringRes int title,
                                                  @StringRes int message, @StringRes int positiveButton,
                                                  @StringRes int negativeButton) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        // Only resource ids go into the arguments, so they survive recreation; the texts are
        // resolved in onCreateDialog.
        args.putInt(ARG_TITLE, title);
        args.putInt(ARG_MESSAGE, message);
        args.putInt(ARG_POSITIVE_BUTTON, positiveButton);
        args.putInt(ARG_NEGATIVE_BUTTON, negativeButton);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read without a null check, so the fragment must come from newInstance.
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getInt(ARG_TITLE))
                .setMessage(args.getInt(ARG_MESSAGE))
                .setPositiveButton(args.getInt(ARG_POSITIVE_BUTTON), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is null after the system recreates the fragment; the click
                        // then only closes the dialog.
                        if (mListener != null) {
                            mListener.onPositiveButtonClick(dialog, which);
                        }
                    }
                });

        // 0 is never a valid resource id, so it stands for "no negative button".
        if (args.getInt(ARG_NEGATIVE_BUTTON) != 0) {
            builder.setNegativeButton(args.getInt(ARG_NEGATIVE_BUTTON), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Same null case as the positive button.
                    if (mListener != null) {
                        mListener.onNegativeButtonClick(dialog, which);
                    }
                }
            });
        }

        return builder.create();
    }
}
