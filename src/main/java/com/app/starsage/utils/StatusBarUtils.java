package com.app.starsage.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BarUtils;

/**
 * Status bar handling for screens that draw their own status bar background: setStatusBar makes
 * the bar transparent with the layout under it, setupStatusBarView then puts a coloured view of the
 * bar's height behind it and moves the content below it.
 */
public class StatusBarUtils {

    /**
     * Call before setContentView.
     */
    public static void setStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Call after setContentView. Adds a status-bar-high view in colorRes to the decor view and lets
     * the content root fit the system windows, so it starts below the bar. Before Android 6 the bar
     * text cannot be made dark, so darkColorRes is used there to keep white text readable. Returns
     * the added view.
     */
    public static View setupStatusBarView(Activity activity, int colorRes, int darkColorRes) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View statusBarView = new View(activity);
        statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                BarUtils.getStatusBarHeight()));
        int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? colorRes : darkColorRes;
        statusBarView.setBackgroundColor(ContextCompat.getColor(activity, color));
        decorView.addView(statusBarView);

        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(true);
            content.getChildAt(0).requestApplyInsets();
        }
        return statusBarView;
    }

    /**
     * dark true gives dark status bar text and icons (Android 6 and later), false light ones.
     */
    public static void setStatusBarTextColor(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
