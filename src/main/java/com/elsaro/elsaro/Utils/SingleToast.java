package com.elsaro.elsaro.Utils;

import android.widget.Toast;

import com.elsaro.elsaro.ElsaroApplication;

/**
 * Reuses one shared Toast, so a new message replaces the one on screen instead of queuing behind
 * it.
 */
public class SingleToast{
    /**
     * Captured once at class load; if ElsaroApplication.sToast is still null then, show() stays
     * silent for the life of the process.
     */
    private static Toast sToast = ElsaroApplication.sToast;
    public static void show(String text){
        show(text,false);
    }
    public static void show(String text, boolean longTime){
        if(sToast != null){
            sToast.setText(text);
            sToast.setDuration(longTime? Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
            sToast.show();
        }
    }

}
