/*
 * Collects typed references to three ImageViews and three TextViews found under a ConstraintLayout
 * root. Inflation and binding share one path: each inflate overload produces a view tree and
 * passes it to bind. bind checks the six ids in a fixed order and either constructs the object or
 * throws, naming the first absent id.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class ItemPostsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHeadPortrait;

  @NonNull
  public final ImageView ivPostsPic;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPublishTime;

  /**
   * Typed as ImageView, so the layout element with this id must be an ImageView or a subclass;
   * otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView viewDelPosts;

  private ItemPostsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHeadPortrait,
      @NonNull ImageView ivPostsPic, @NonNull TextView tvAuthorName, @NonNull TextView tvContent,
      @NonNull TextView tvPublishTime, @NonNull ImageView viewDelPosts) {
    this.rootView = rootView;
    this.ivHeadPortrait = ivHeadPortrait;
    this.ivPostsPic = ivPostsPic;
    this.tvAuthorName = tvAuthorName;
    this.tvContent = tvContent;
    this.tvPublishTime = tvPublishTime;
    this.viewDelPosts = viewDelPosts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which leaves the returned root detached for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup stores its id and jumps past the return to the throw. The order matches
    // the constructor arguments, so with iv_posts_pic and tv_content both absent, only
    // iv_posts_pic is reported.
    missingId: {
      ImageView ivHeadPortrait = rootView.findViewById(R.id.iv_head_portrait);
      if (ivHeadPortrait == null) {
        id = R.id.iv_head_portrait;
        break missingId;
      }

      ImageView ivPostsPic = rootView.findViewById(R.id.iv_posts_pic);
      if (ivPostsPic == null) {
        id = R.id.iv_posts_pic;
        break missingId;
      }

      TextView tvAuthorName = rootView.findViewById(R.id.tv_author_name);
      if (tvAuthorName == null) {
        id = R.id.tv_author_name;
        break missingId;
      }

      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        id = R.id.tv_content;
        break missingId;
      }

      TextView tvPublishTime = rootView.findViewById(R.id.tv_publish_time);
      if (tvPublishTime == null) {
        id = R.id.tv_publish_time;
        break missingId;
      }

      ImageView viewDelPosts = rootView.findViewById(R.id.view_del_posts);
      if (viewDelPosts == null) {
        id = R.id.view_del_posts;
        break missingId;
      }

      // Reached only when all six lookups were non-null; the root cast requires a
      // ConstraintLayout.
      return new ItemPostsBinding((ConstraintLayout) rootView, ivHeadPortrait, ivPostsPic,
          tvAuthorName, tvContent, tvPublishTime, viewDelPosts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
