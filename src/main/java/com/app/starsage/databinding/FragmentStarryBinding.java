/*
 * Binds the starry list layout, a RelativeLayout root, to seven fields, one of which is a nested
 * LayoutLoadingBinding rather than a view. bind looks up each id in order and wraps the
 * layout_loading view in its own binding as soon as it is found. It then either builds the object
 * or throws, naming the first missing id; the inflate overloads only produce the tree and pass it
 * to bind.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;
import com.app.starsage.ui.StatusView;
import com.app.starsage.ui.view.PagingRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentStarryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Holds a nested binding, not a view; the loading views are reached through its own fields.
   */
  @NonNull
  public final LayoutLoadingBinding layoutLoading;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final PagingRecyclerView rvStarry;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewPost;

  @NonNull
  public final StatusView viewStatus;

  private FragmentStarryBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull LayoutLoadingBinding layoutLoading, @NonNull SmartRefreshLayout layoutRefresh,
      @NonNull PagingRecyclerView rvStarry, @NonNull TextView tvTitle, @NonNull View viewPost,
      @NonNull StatusView viewStatus) {
    this.rootView = rootView;
    this.divider = divider;
    this.layoutLoading = layoutLoading;
    this.layoutRefresh = layoutRefresh;
    this.rvStarry = rvStarry;
    this.tvTitle = tvTitle;
    this.viewPost = viewPost;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStarryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStarryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only after inflation, so the returned root is the layout's own top view,
    // which bind then casts; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_starry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStarryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each break leaves id on the failed lookup for the exception below, and the first missing id
    // in this order is the one reported.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      // Looked up as a plain View because only its presence is checked here; the typed wrapping
      // happens in the next step.
      View layoutLoading = rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }
      // The nested bind runs before layout_refresh and the later ids are checked, so any exception
      // it throws surfaces before the remaining lookups run.
      LayoutLoadingBinding binding_layoutLoading = LayoutLoadingBinding.bind(layoutLoading);

      id = R.id.layout_refresh;
      SmartRefreshLayout layoutRefresh = rootView.findViewById(id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.rv_starry;
      PagingRecyclerView rvStarry = rootView.findViewById(id);
      if (rvStarry == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_post;
      View viewPost = rootView.findViewById(id);
      if (viewPost == null) {
        break missingId;
      }

      id = R.id.view_status;
      StatusView viewStatus = rootView.findViewById(id);
      if (viewStatus == null) {
        break missingId;
      }

      // Every lookup, including the nested binding, succeeded; the cast throws ClassCastException
      // unless the root is a RelativeLayout.
      return new FragmentStarryBinding((RelativeLayout) rootView, divider, binding_layoutLoading,
          layoutRefresh, rvStarry, tvTitle, viewPost, viewStatus);
    }
    // With only view_post missing, for example, the message ends with
    // "com.app.starsage:id/view_post".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
