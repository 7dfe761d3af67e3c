/*
 * Holds typed references to five views of the activity_comment_detail layout: a CommonTitle, the
 * ConstraintLayout fl_bottom, a PagingRecyclerView, a TextView and a plain View. Each inflate
 * method passes its root to bind, which checks the ids in a fixed order. bind either builds one
 * instance holding all five or throws for the first id it cannot find. Nothing in the class
 * changes after construction.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;
import com.app.starsage.ui.view.CommonTitle;
import com.app.starsage.ui.view.PagingRecyclerView;

/**
 * 评论详情
 */
public final class ActivityCommentDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CommonTitle commonTitle;

    /**
     * A second ConstraintLayout, found by id under the root; it is held apart from rootView, which
     * is cast rather than looked up.
     */
    @NonNull
    public final ConstraintLayout flBottom;

    @NonNull
    public final PagingRecyclerView rvSubComment;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final View viewDivider;

    private ActivityCommentDetailBinding(@NonNull ConstraintLayout rootView, @NonNull CommonTitle commonTitle,
            @NonNull ConstraintLayout flBottom, @NonNull PagingRecyclerView rvSubComment, @NonNull TextView tvComment,
            @NonNull View viewDivider) {
        this.rootView = rootView;
        this.commonTitle = commonTitle;
        this.flBottom = flBottom;
        this.rvSubComment = rvSubComment;
        this.tvComment = tvComment;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_ attributes produce no LayoutParams and
     * nothing is attached.
     */
    @NonNull
    public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_comment_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommentDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each block below updates id before its lookup, so a break leaves id on the view that was
        // missing, and the code after the block can name it.
        missingId: {
            id = R.id.common_title;
            CommonTitle commonTitle = rootView.findViewById(id);
            if (commonTitle == null) {
                break missingId;
            }

            id = R.id.fl_bottom;
            ConstraintLayout flBottom = rootView.findViewById(id);
            if (flBottom == null) {
                break missingId;
            }

            id = R.id.rv_sub_comment;
            PagingRecyclerView rvSubComment = rootView.findViewById(id);
            if (rvSubComment == null) {
                break missingId;
            }

            // Example: if every id up to rv_sub_comment resolves but tv_comment does not, id is
            // R.id.tv_comment at the break. view_divider is never looked up, and the message ends
            // in id/tv_comment.
            id = R.id.tv_comment;
            TextView tvComment = rootView.findViewById(id);
            if (tvComment == null) {
                break missingId;
            }

            id = R.id.view_divider;
            View viewDivider = rootView.findViewById(id);
            if (viewDivider == null) {
                break missingId;
            }

            return new ActivityCommentDetailBinding((ConstraintLayout) rootView, commonTitle, flBottom, rvSubComment,
                    tvComment, viewDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
