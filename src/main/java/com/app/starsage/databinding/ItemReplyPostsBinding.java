/*
 * Wraps the six child views of a ConstraintLayout-rooted layout, two ImageViews and four
 * TextViews, as public final fields. Instances are made only by bind, which either inflate
 * overload calls after inflating. bind resolves the ids in declaration order and throws a
 * NullPointerException naming the first one it cannot find.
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

public final class ItemReplyPostsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHeadPortrait;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentTime;

  @NonNull
  public final TextView tvPostsOthersTitle;

  /**
   * Must be an ImageView in the layout, since bind assigns the lookup result to an ImageView
   * variable.
   */
  @NonNull
  public final ImageView viewDelReplyPosts;

  private ItemReplyPostsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHeadPortrait, @NonNull TextView tvAuthorName,
      @NonNull TextView tvComment, @NonNull TextView tvCommentTime,
      @NonNull TextView tvPostsOthersTitle, @NonNull ImageView viewDelReplyPosts) {
    this.rootView = rootView;
    this.ivHeadPortrait = ivHeadPortrait;
    this.tvAuthorName = tvAuthorName;
    this.tvComment = tvComment;
    this.tvCommentTime = tvCommentTime;
    this.tvPostsOthersTitle = tvPostsOthersTitle;
    this.viewDelReplyPosts = viewDelReplyPosts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplyPostsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false, so the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplyPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true, the root is added after
    // inflation, so the inflated view, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.item_reply_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplyPostsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets each failed check break straight to the shared error path below,
    // leaving the return as the only exit on success. If tv_author_name is missing, later ids such
    // as tv_comment are never looked up.
    missingId: {
      ImageView ivHeadPortrait = rootView.findViewById(R.id.iv_head_portrait);
      if (ivHeadPortrait == null) {
        id = R.id.iv_head_portrait;
        break missingId;
      }

      TextView tvAuthorName = rootView.findViewById(R.id.tv_author_name);
      if (tvAuthorName == null) {
        id = R.id.tv_author_name;
        break missingId;
      }

      TextView tvComment = rootView.findViewById(R.id.tv_comment);
      if (tvComment == null) {
        id = R.id.tv_comment;
        break missingId;
      }

      TextView tvCommentTime = rootView.findViewById(R.id.tv_comment_time);
      if (tvCommentTime == null) {
        id = R.id.tv_comment_time;
        break missingId;
      }

      TextView tvPostsOthersTitle = rootView.findViewById(R.id.tv_posts_others_title);
      if (tvPostsOthersTitle == null) {
        id = R.id.tv_posts_others_title;
        break missingId;
      }

      ImageView viewDelReplyPosts = rootView.findViewById(R.id.view_del_reply_posts);
      if (viewDelReplyPosts == null) {
        id = R.id.view_del_reply_posts;
        break missingId;
      }

      // The cast to ConstraintLayout fails if bind was handed a view of another type.
      return new ItemReplyPostsBinding((ConstraintLayout) rootView, ivHeadPortrait, tvAuthorName,
          tvComment, tvCommentTime, tvPostsOthersTitle, viewDelReplyPosts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
