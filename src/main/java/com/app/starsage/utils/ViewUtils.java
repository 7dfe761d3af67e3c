/*
 * Helpers to resize a view to a square and to show a short toast from any thread.
 */
package com.app.starsage.utils;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;

public class ViewUtils {

    /**
     * Sets width and height to the same value, so the view becomes square. The view must already
     * have layout params, or reading them here throws NullPointerException.
     */
    public static void changeViewWidthAndHeight(View view,int width){
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = width;
        view.requestLayout();
        view.invalidate();
    }


    /**
     * Posting with zero delay lets callers on any thread use this. The toast appears on a later
     * pass of the UI loop rather than immediately.
     */
    public static void showToastDelay(final String text) {
        com.blankj.utilcode.util.ViewUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(text);
            }
        }, 0);
    }
}
