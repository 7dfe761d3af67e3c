/*
 * Holds typed references to four views of the activity_edit_nickname layout, which has a
 * LinearLayout root. Both inflate methods pass the inflated root to bind. bind looks up
 * common_title, et_content_nickname, iv_cancel and tv_prompt in that order and stops with an
 * exception at the first missing one. Otherwise it hands all four to the private constructor.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;
import com.app.starsage.ui.view.CommonTitle;
import com.app.starsage.ui.view.MaxByteLengthEditText;

/**
 * 名称编辑页
 */
public final class ActivityEditNicknameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CommonTitle commonTitle;

    /**
     * Typed as MaxByteLengthEditText, so the view under et_content_nickname must be of that class;
     * a view of any other class there fails with ClassCastException in bind.
     */
    @NonNull
    public final MaxByteLengthEditText etContentNickname;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final TextView tvPrompt;

    private ActivityEditNicknameBinding(@NonNull LinearLayout rootView, @NonNull CommonTitle commonTitle,
            @NonNull MaxByteLengthEditText etContentNickname, @NonNull ImageView ivCancel,
            @NonNull TextView tvPrompt) {
        this.rootView = rootView;
        this.commonTitle = commonTitle;
        this.etContentNickname = etContentNickname;
        this.ivCancel = ivCancel;
        this.tvPrompt = tvPrompt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching, so the root carries no LayoutParams
     * derived from a parent.
     */
    @NonNull
    public static ActivityEditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_edit_nickname, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditNicknameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.common_title;
            CommonTitle commonTitle = rootView.findViewById(id);
            if (commonTitle == null) {
                break missingId;
            }

            // Example: if common_title resolves but et_content_nickname does not, id is
            // R.id.et_content_nickname when the break runs. iv_cancel and tv_prompt are never
            // looked up, and the message ends in id/et_content_nickname.
            id = R.id.et_content_nickname;
            MaxByteLengthEditText etContentNickname = rootView.findViewById(id);
            if (etContentNickname == null) {
                break missingId;
            }

            id = R.id.iv_cancel;
            ImageView ivCancel = rootView.findViewById(id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.tv_prompt;
            TextView tvPrompt = rootView.findViewById(id);
            if (tvPrompt == null) {
                break missingId;
            }

            // Runs only when all four lookups found a view; the cast needs the root element to be
            // a LinearLayout.
            return new ActivityEditNicknameBinding((LinearLayout) rootView, commonTitle, etContentNickname, ivCancel,
                    tvPrompt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
