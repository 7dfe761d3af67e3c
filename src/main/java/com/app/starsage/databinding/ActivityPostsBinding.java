/*
 * Gives typed access to the title bar, the paging post list and the status view of the
 * activity_posts layout under a ConstraintLayout root. bind resolves the three views in that order
 * and constructs the holder only if none is missing. The inflate overloads just build the tree
 * first.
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

public final class ActivityPostsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitle commonTitle;

  @NonNull
  public final PagingRecyclerView rvPosts;

  @NonNull
  public final StatusView viewStatus;

  private ActivityPostsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitle commonTitle, @NonNull PagingRecyclerView rvPosts,
      @NonNull StatusView viewStatus) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.rvPosts = rvPosts;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root equal to the layout's own top view, which bind then
    // casts; adding it to the parent happens only afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostsBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return and falls through to the error path, where id
    // holds the id that was not found.
    missingId: {
      id = R.id.common_title;
      CommonTitle commonTitle = rootView.findViewById(id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.rv_posts;
      PagingRecyclerView rvPosts = rootView.findViewById(id);
      if (rvPosts == null) {
        break missingId;
      }

      id = R.id.view_status;
      StatusView viewStatus = rootView.findViewById(id);
      if (viewStatus == null) {
        break missingId;
      }

      return new ActivityPostsBinding((ConstraintLayout) rootView, commonTitle, rvPosts,
          viewStatus);
    }
    // If both rv_posts and view_status are absent, only rv_posts is reported, because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
