/*
 * Builds its view tree in code: an image over optional white text, in a centred vertical layout,
 * on a title-less window with a transparent background. show and dismiss own the spinning. show
 * starts the rotation after the dialog appears, and dismiss stops it before closing, so the
 * animation runs only while the dialog is up.
 */
package com.elsaro.elsaro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A progress indicator over the screen: the given drawable spins on a transparent window, with the
 * message below it unless the message is empty. It blocks the screen until dismissed (not
 * cancelable).
 */
public class TransparentProgressDialog extends Dialog {

    private ImageView mImageView;

    public TransparentProgressDialog(Context context, int resourceIdOfImage, String message) {
        super(context);
        // Must run before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        mImageView = new ImageView(context);
        mImageView.setImageResource(resourceIdOfImage);
        layout.addView(mImageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // TextUtils.isEmpty also treats null as empty, so a null message adds no text view either.
        if (!TextUtils.isEmpty(message)) {
            TextView textView = new TextView(context);
            textView.setText(message);
            textView.setTextColor(Color.WHITE);
            layout.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        setContentView(layout);
    }

    /**
     * Starts one full turn per second, repeated until the dialog is dismissed.
     */
    @Override
    public void show() {
        super.show();
        // Pivots at half the view's own width and height, so the image turns about its centre.
        RotateAnimation rotation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setDuration(1000);
        mImageView.startAnimation(rotation);
    }

    @Override
    public void dismiss() {
        // Clears the animation first so the endlessly repeating rotation is stopped before the
        // window closes.
        mImageView.clearAnimation();
        super.dismiss();
    }
}
