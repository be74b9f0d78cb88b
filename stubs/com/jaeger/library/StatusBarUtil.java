// Stand-in for com.jaeger.library.StatusBarUtil, which no package registry serves: only the call
// this app makes, written from that call.
package com.jaeger.library;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Paints the status bar in color, darkened by a black layer of statusBarAlpha (0..255). */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        float keep = 1 - statusBarAlpha / 255f;
        int red = Math.round((color >> 16 & 0xff) * keep);
        int green = Math.round((color >> 8 & 0xff) * keep);
        int blue = Math.round((color & 0xff) * keep);
        window.setStatusBarColor(0xff000000 | red << 16 | green << 8 | blue);
    }
}
