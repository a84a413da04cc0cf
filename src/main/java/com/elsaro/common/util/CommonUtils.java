/*
 * Builds a new vertical linear layout manager for a recycler list, positioned at the first item;
 * each call returns a separate instance.
 */
package com.elsaro.common.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class CommonUtils {

    public static RecyclerView.LayoutManager createLayoutManager(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.scrollToPosition(0);
        return layoutManager;
    }
}
