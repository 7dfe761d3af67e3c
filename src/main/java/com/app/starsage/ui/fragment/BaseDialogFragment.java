/*
 * Gives dialog fragments a shared window setup once their view exists: a transparent, padding-free
 * window centered on screen, sized and made cancelable through overridable hooks. Subclasses
 * change this by overriding getCanceledOnTouchOutside, getCancelable, getWindowWidth and
 * getWindowHeight. By default the first two return true and the last two return WRAP_CONTENT.
 */
package com.app.starsage.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, when getDialog() already returns the fragment's dialog and
        // its window.
        setDialog();
        setWindow();
        setCancelable(getCancelable());
    }

    /**
     * 是否触碰外部可以关闭
     */
    protected boolean getCanceledOnTouchOutside() {
        return true;
    }

    private void setDialog() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(getCanceledOnTouchOutside());
        }
    }

    /**
     * 是否按下物理按钮可以关闭
     */
    protected boolean getCancelable() {
        return true;
    }

    protected void setWindow() {
        // 去边框
        Window window = getDialog().getWindow();
        //去除窗体背景及四周的padding，背景默认是有padding值的
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // 设定中心
        windowParams.gravity = Gravity.CENTER;
        //定宽
        windowParams.width = getWindowWidth();
        //定高
        windowParams.height = getWindowHeight();
        window.setAttributes(windowParams);
    }

    protected int getWindowWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getWindowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
