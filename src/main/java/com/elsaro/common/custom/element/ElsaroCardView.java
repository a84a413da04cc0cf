/*
 * Card view with fixed styling. Each constructor runs the same styling step after the superclass
 * is built, so cards inflated from XML and cards created in code look the same.
 */
package com.elsaro.common.custom.element;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ElsaroCardView extends CardView {

    public ElsaroCardView(Context context) {
        super(context);
        modifyCardView();
    }

    public ElsaroCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        modifyCardView();
    }

    public ElsaroCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        modifyCardView();
    }

    /**
     * Sets a white background, 2dp elevation, 8dp corner radius, compat padding and 16dp inner
     * padding on every side, then makes the card clickable.
     */
    private void modifyCardView() {
        setCardBackgroundColor(Color.WHITE);
        setCardElevation(dipToPixels(2f));
        setRadius(dipToPixels(8f));
        setUseCompatPadding(true);
        setContentPadding((int) dipToPixels(16f), (int) dipToPixels(16f), (int) dipToPixels(16f), (int) dipToPixels(16f));
        setClickable(true);
    }

    /**
     * Converts density-independent pixels to pixels for the current screen; at density 2.0, 8dp
     * gives 16px.
     */
    private float dipToPixels(float dipValue) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }
}
