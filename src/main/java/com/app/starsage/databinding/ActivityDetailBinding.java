/*
 * Holds typed references to the views of the activity_detail layout, plus a nested
 * LayoutLoadingBinding for the view found under layout_loading. Callers obtain an instance from
 * either inflate method or from bind on an inflated tree; inflate always ends in bind. bind
 * resolves twenty ids in a fixed order and wraps the layout_loading view in its own binding as
 * soon as that view is found. It throws for the first id with no view. Only when all twenty
 * succeed and the root is a ConstraintLayout does the private constructor receive them.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;
import com.app.starsage.ui.StatusView;
import com.app.starsage.ui.view.PagingRecyclerView;

/**
 * 动态详情页
 */
public final class ActivityDetailBinding implements ViewBinding {
    /**
     * Private, and exposed only through getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by its own id under the root, and held apart from rootView, which is cast rather than
     * looked up.
     */
    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final ImageView ivCollect1;

    @NonNull
    public final ImageView ivComment;

    @NonNull
    public final ImageView ivHeadPortrait;

    @NonNull
    public final ImageView ivPraise;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final LinearLayout layoutCollect;

    @NonNull
    public final LinearLayout layoutComment;

    /**
     * Unlike the other fields, this holds a binding object rather than a view. Its views are
     * reached through it, and it was built from the view under layout_loading.
     */
    @NonNull
    public final LayoutLoadingBinding layoutLoading;

    @NonNull
    public final LinearLayout layoutPraise;

    @NonNull
    public final LinearLayout layoutShare;

    @NonNull
    public final RelativeLayout layoutTitle;

    @NonNull
    public final PagingRecyclerView rvComment;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final TextView tvCommentNum;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPraiseNum;

    @NonNull
    public final View viewBack;

    @NonNull
    public final View viewDivider;

    @NonNull
    public final StatusView viewStatus;

    /**
     * Private so that instances come only from bind, after every argument has been checked.
     * Arguments are positional, so their order must match the list that bind passes in.
     */
    private ActivityDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBottom,
            @NonNull ImageView ivCollect1, @NonNull ImageView ivComment, @NonNull ImageView ivHeadPortrait,
            @NonNull ImageView ivPraise, @NonNull ImageView ivRight, @NonNull LinearLayout layoutCollect,
            @NonNull LinearLayout layoutComment, @NonNull LayoutLoadingBinding layoutLoading,
            @NonNull LinearLayout layoutPraise, @NonNull LinearLayout layoutShare,
            @NonNull RelativeLayout layoutTitle, @NonNull PagingRecyclerView rvComment, @NonNull TextView tvComment,
            @NonNull TextView tvCommentNum, @NonNull TextView tvName, @NonNull TextView tvPraiseNum,
            @NonNull View viewBack, @NonNull View viewDivider, @NonNull StatusView viewStatus) {
        this.rootView = rootView;
        this.clBottom = clBottom;
        this.ivCollect1 = ivCollect1;
        this.ivComment = ivComment;
        this.ivHeadPortrait = ivHeadPortrait;
        this.ivPraise = ivPraise;
        this.ivRight = ivRight;
        this.layoutCollect = layoutCollect;
        this.layoutComment = layoutComment;
        this.layoutLoading = layoutLoading;
        this.layoutPraise = layoutPraise;
        this.layoutShare = layoutShare;
        this.layoutTitle = layoutTitle;
        this.rvComment = rvComment;
        this.tvComment = tvComment;
        this.tvCommentNum = tvCommentNum;
        this.tvName = tvName;
        this.tvPraiseNum = tvPraiseNum;
        this.viewBack = viewBack;
        this.viewDivider = viewDivider;
        this.viewStatus = viewStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation itself never attaches; parent, when given, only provides LayoutParams for the
     * root. When attachToParent is true, the root is then added with addView, which needs parent
     * to be non-null.
     */
    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks the twenty ids in a fixed order with a labeled block. Each miss breaks out with id set
     * to that id, and only the return at the end of the block produces an instance.
     */
    @NonNull
    public static ActivityDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cl_bottom;
            ConstraintLayout clBottom = rootView.findViewById(id);
            if (clBottom == null) {
                break missingId;
            }

            id = R.id.iv_collect1;
            ImageView ivCollect1 = rootView.findViewById(id);
            if (ivCollect1 == null) {
                break missingId;
            }

            id = R.id.iv_comment;
            ImageView ivComment = rootView.findViewById(id);
            if (ivComment == null) {
                break missingId;
            }

            id = R.id.iv_head_portrait;
            ImageView ivHeadPortrait = rootView.findViewById(id);
            if (ivHeadPortrait == null) {
                break missingId;
            }

            id = R.id.iv_praise;
            ImageView ivPraise = rootView.findViewById(id);
            if (ivPraise == null) {
                break missingId;
            }

            id = R.id.iv_right;
            ImageView ivRight = rootView.findViewById(id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.layout_collect;
            LinearLayout layoutCollect = rootView.findViewById(id);
            if (layoutCollect == null) {
                break missingId;
            }

            id = R.id.layout_comment;
            LinearLayout layoutComment = rootView.findViewById(id);
            if (layoutComment == null) {
                break missingId;
            }

            // layout_loading is looked up as a plain View because its typed access comes through
            // LayoutLoadingBinding. The null check here still reports a missing layout_loading
            // view like any other id.
            id = R.id.layout_loading;
            View layoutLoading = rootView.findViewById(id);
            if (layoutLoading == null) {
                break missingId;
            }
            // The nested binding is built before the remaining eleven lookups. If
            // LayoutLoadingBinding.bind throws, that exception leaves this method directly and
            // skips the missing-id message below. If a later lookup fails, the nested binding is
            // simply discarded.
            LayoutLoadingBinding binding_layoutLoading = LayoutLoadingBinding.bind(layoutLoading);

            id = R.id.layout_praise;
            LinearLayout layoutPraise = rootView.findViewById(id);
            if (layoutPraise == null) {
                break missingId;
            }

            id = R.id.layout_share;
            LinearLayout layoutShare = rootView.findViewById(id);
            if (layoutShare == null) {
                break missingId;
            }

            id = R.id.layout_title;
            RelativeLayout layoutTitle = rootView.findViewById(id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.rv_comment;
            PagingRecyclerView rvComment = rootView.findViewById(id);
            if (rvComment == null) {
                break missingId;
            }

            id = R.id.tv_comment;
            TextView tvComment = rootView.findViewById(id);
            if (tvComment == null) {
                break missingId;
            }

            id = R.id.tv_comment_num;
            TextView tvCommentNum = rootView.findViewById(id);
            if (tvCommentNum == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_praise_num;
            TextView tvPraiseNum = rootView.findViewById(id);
            if (tvPraiseNum == null) {
                break missingId;
            }

            id = R.id.view_back;
            View viewBack = rootView.findViewById(id);
            if (viewBack == null) {
                break missingId;
            }

            id = R.id.view_divider;
            View viewDivider = rootView.findViewById(id);
            if (viewDivider == null) {
                break missingId;
            }

            // Example: if every id resolves except view_status, nineteen lookups and the nested
            // bind succeed, and id is R.id.view_status at this break. The message then ends in
            // id/view_status.
            id = R.id.view_status;
            StatusView viewStatus = rootView.findViewById(id);
            if (viewStatus == null) {
                break missingId;
            }

            // Argument order here follows the constructor's parameter list. The cast needs the
            // layout root to be a ConstraintLayout, or it throws ClassCastException.
            return new ActivityDetailBinding((ConstraintLayout) rootView, clBottom, ivCollect1, ivComment,
                    ivHeadPortrait, ivPraise, ivRight, layoutCollect, layoutComment, binding_layoutLoading, layoutPraise,
                    layoutShare, layoutTitle, rvComment, tvComment, tvCommentNum, tvName, tvPraiseNum, viewBack,
                    viewDivider, viewStatus);
        }
        // getResourceName maps the failed id back to a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
