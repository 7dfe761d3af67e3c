/*
 * Builds a bottom-anchored, full-width comment input dialog around an EditText and a send button,
 * and hands the typed text to a caller-supplied listener when send is tapped. The constructor does
 * all the wiring, and show, dismiss, setHint and hideSoftInput only act on the views it created.
 * The class never closes itself after a send, so the caller decides when to call dismiss and
 * hideSoftInput.
 */
package com.app.starsage.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.app.starsage.R;
import com.blankj.utilcode.util.KeyboardUtils;

/**
 * 评论对话框
 */
public class CommentDialog {
    private Dialog mDialog;
    private EditText mCommentEditText;

    /**
     * Receives the tapped send button and the comment with leading and trailing whitespace
     * removed.
     */
    public interface ISendCommentListener {
        void onClick(View view, String text);
    }

    public CommentDialog(Context context, ISendCommentListener clickListener) {
        mDialog = new Dialog(context, R.style.CommentDialogStyle);
        mDialog.setContentView(R.layout.dialog_comment);
        mCommentEditText = mDialog.findViewById(R.id.et_comment);
        Button sendBtn = mDialog.findViewById(R.id.btn_comment);
        Window window = mDialog.getWindow();
        // Bottom gravity plus a MATCH_PARENT width places the dialog as a full-width strip along
        // the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        KeyboardUtils.showSoftInput(mCommentEditText);
        mCommentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only input counts as empty, so "   " disables send while " hi "
                // enables it.
                if (TextUtils.isEmpty(mCommentEditText.getText().toString().trim())) {
                    sendBtn.setEnabled(false);
                } else {
                    sendBtn.setEnabled(true);
                }
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same trim is applied here, so the listener receives "hi" for " hi ".
                clickListener.onClick(view, mCommentEditText.getText().toString().trim());
            }
        });
    }

    public void setHint(String hint) {
        mCommentEditText.setHint(hint);
    }

    public void show() {
        if (mDialog == null) {
            return;
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog == null) {
            return;
        }

        mDialog.dismiss();
    }

    public void hideSoftInput() {
        KeyboardUtils.hideSoftInput(mCommentEditText);
    }


}
