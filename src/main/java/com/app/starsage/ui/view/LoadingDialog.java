/*
 * Wraps one lazily built, undimmed loading Dialog that cannot be closed by touching outside it and
 * is reused across show calls.
 */
package com.app.starsage.ui.view;

import android.app.Dialog;
import android.content.Context;

import com.app.starsage.R;

/**
 *  加载动画dialog
 */
public class LoadingDialog {
    private Dialog mDialog;

    private void init(Context context) {
        mDialog = new Dialog(context, R.style.LoadingDialogStyle);
        mDialog.getWindow().setDimAmount(0f);
        mDialog.setContentView(R.layout.dialog_loading);
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The context is used only on the first show; later calls reuse the dialog built then.
     */
    public void show(Context context) {
        if (mDialog == null) {
            init(context);
        }
        mDialog.show();
    }

    public void show(Context context,boolean cancelable) {
        if (mDialog == null) {
            init(context);
        }
        // Set on each call of this overload; the one-argument show keeps whatever was set last.
        mDialog.setCancelable(cancelable);
        mDialog.show();
    }


    public void dismiss() {
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }
}
