/*
 * Holds typed references to two ImageViews and five TextViews inside a ConstraintLayout root. bind
 * is the only route to an instance: it is called directly on an existing tree or by the inflate
 * overloads after inflating. It looks the seven ids up in a fixed order and throws rather than
 * returning a partly filled object.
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

public final class ItemReplyCommentBinding implements ViewBinding {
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
  public final TextView tvOthersComment;

  @NonNull
  public final TextView tvPostsOthersTitle;

  @NonNull
  public final ImageView viewDelReplyComment;

  /**
   * Private and assigns every parameter unchanged; bind is the only caller, so all arguments are
   * already checked non-null.
   */
  private ItemReplyCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHeadPortrait, @NonNull TextView tvAuthorName,
      @NonNull TextView tvComment, @NonNull TextView tvCommentTime,
      @NonNull TextView tvOthersComment, @NonNull TextView tvPostsOthersTitle,
      @NonNull ImageView viewDelReplyComment) {
    this.rootView = rootView;
    this.ivHeadPortrait = ivHeadPortrait;
    this.tvAuthorName = tvAuthorName;
    this.tvComment = tvComment;
    this.tvCommentTime = tvCommentTime;
    this.tvOthersComment = tvOthersComment;
    this.tvPostsOthersTitle = tvPostsOthersTitle;
    this.viewDelReplyComment = viewDelReplyComment;
  }

  /**
   * Returns the same view that was inflated or passed to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach false resolves the root's layout params against parent
    // but keeps the returned view as the inflated root.
    View root = inflater.inflate(R.layout.item_reply_comment, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplyCommentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // All seven ids are searched within rootView's subtree. tv_comment, tv_others_comment and
    // tv_posts_others_title are separate ids with their own checks, so each must exist in the
    // layout.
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

      TextView tvOthersComment = rootView.findViewById(R.id.tv_others_comment);
      if (tvOthersComment == null) {
        id = R.id.tv_others_comment;
        break missingId;
      }

      TextView tvPostsOthersTitle = rootView.findViewById(R.id.tv_posts_others_title);
      if (tvPostsOthersTitle == null) {
        id = R.id.tv_posts_others_title;
        break missingId;
      }

      ImageView viewDelReplyComment = rootView.findViewById(R.id.view_del_reply_comment);
      if (viewDelReplyComment == null) {
        id = R.id.view_del_reply_comment;
        break missingId;
      }

      return new ItemReplyCommentBinding((ConstraintLayout) rootView, ivHeadPortrait, tvAuthorName,
          tvComment, tvCommentTime, tvOthersComment, tvPostsOthersTitle, viewDelReplyComment);
    }
    // Turns the integer id back into its full resource name; for example, a missing
    // view_del_reply_comment produces a message ending in id/view_del_reply_comment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
