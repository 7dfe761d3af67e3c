/*
 * Holds typed references to the three child views of the activity_collect layout, which has a
 * ConstraintLayout root. Both inflate methods hand the inflated root to bind. bind finds
 * common_title, rv_collect and view_status in that order and fails on the first one that is
 * absent. Only when all three are found does the private constructor store them.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;
import com.app.starsage.ui.StatusView;
import com.app.starsage.ui.view.CommonTitle;
import com.app.starsage.ui.view.PagingRecyclerView;

/**
 * 我的收藏页面
 */
public final class ActivityCollectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CommonTitle commonTitle;

    @NonNull
    public final PagingRecyclerView rvCollect;

    @NonNull
    public final StatusView viewStatus;

    private ActivityCollectBinding(@NonNull ConstraintLayout rootView, @NonNull CommonTitle commonTitle,
            @NonNull PagingRecyclerView rvCollect, @NonNull StatusView viewStatus) {
        this.rootView = rootView;
        this.commonTitle = commonTitle;
        this.rvCollect = rvCollect;
        this.viewStatus = viewStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies LayoutParams for the root, while inflation itself never attaches. The later
     * addView needs parent to be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_collect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups are typed by assignment, so a view found under one of these ids but of another class
     * fails with ClassCastException rather than through the missing-id path.
     */
    @NonNull
    public static ActivityCollectBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.common_title;
            CommonTitle commonTitle = rootView.findViewById(id);
            if (commonTitle == null) {
                break missingId;
            }

            id = R.id.rv_collect;
            PagingRecyclerView rvCollect = rootView.findViewById(id);
            if (rvCollect == null) {
                break missingId;
            }

            id = R.id.view_status;
            StatusView viewStatus = rootView.findViewById(id);
            if (viewStatus == null) {
                break missingId;
            }

            // Reached only when all three views exist; the root itself must be a ConstraintLayout
            // for this cast to succeed.
            return new ActivityCollectBinding((ConstraintLayout) rootView, commonTitle, rvCollect, viewStatus);
        }
        // Here id is the first id whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
