package com.elsaro.common.custom.element;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's text view, usable from layouts (the two- and three-argument constructors) and from
 * code.
 */
public class ElsaroTextView extends AppCompatTextView {

    public ElsaroTextView(Context context) {
        super(context);
    }

    public ElsaroTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr names a theme attribute holding the default style; each constructor passes
     * straight through to AppCompatTextView.
     */
    public ElsaroTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
