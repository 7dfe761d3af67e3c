/*
 * Base for dialogs shown as fragments. onCreateView makes the window background transparent,
 * applies the cancel rules and inflates getLayoutId into thisView. It then calls init with the
 * arguments, initPresenter, setData and setListener in that order, so later hooks can rely on what
 * earlier ones set up. onStart sizes the window from getWidth and getHeight, and show replaces any
 * dialog already added under the same tag.
 */
package com.app.starsage.ui.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 *  自定义dialog基类
 */
public abstract class BaseDialog extends DialogFragment {
    /**
     * The simple class name is the fragment tag, so showing a subclass again removes the instance
     * of it already in the manager.
     */
    protected final String TAG = getClass().getSimpleName();
    protected View thisView;
    protected LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the dialog is built, so a subclass can set its style here.
        setDialogStyle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (null != window) {
                // Fully transparent, leaving only the inflated layout's own background visible.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            dialog.setCanceledOnTouchOutside(getCanceledOnTouchOutside());
        }
        setCancelable(getCancelable());
        thisView = inflater.inflate(getLayoutId(), container, false);
        init(getArguments());
        initPresenter();
        setData();
        setListener();
        return thisView;
    }

    protected void setDialogStyle() {
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置一些必须的值，主要是跟屏幕宽度有关系的设置
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(getWidth(), getHeight());
            }
        }
    }

    public void show(FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(TAG);
        if (prev != null) {
            transaction.remove(prev);
        }
        try {
            // An IllegalStateException, such as one thrown after the host has saved its state, is
            // swallowed and the dialog simply is not shown.
            show(transaction, TAG);
        } catch (IllegalStateException ignored) {
        }
    }


    public void show(FragmentActivity fragmentActivity) {
        show(fragmentActivity.getSupportFragmentManager());
    }


    @Override
    public void dismiss() {
        // Does nothing when not attached to a manager; otherwise dismissal is allowed even after
        // state is saved instead of throwing.
        if (getFragmentManager() == null) {
            return;
        }
        dismissAllowingStateLoss();
    }


    protected abstract int getLayoutId();

    protected abstract void init(Bundle arguments);


    protected abstract void initPresenter();

    protected abstract void setListener();

    protected abstract void setData();

    protected int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected boolean getCancelable() {
        return true;
    }

    protected boolean getCanceledOnTouchOutside() {
        return false;
    }
}
