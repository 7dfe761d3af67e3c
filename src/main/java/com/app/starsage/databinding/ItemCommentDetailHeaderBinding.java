/*
 * Binds the nine child views of the comment detail header layout to final fields, with a
 * ConstraintLayout as the root. Callers either inflate the layout here or pass an existing root to
 * bind, and both paths end in bind. bind checks each view in a fixed order and creates the
 * instance only when all of them are present. If one is missing, it throws with that view's
 * resource name instead.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class ItemCommentDetailHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view that was inflated or passed to bind, not a copy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHeadPortrait;

  @NonNull
  public final ImageView ivPostsImg;

  /**
   * Typed as LinearLayout, so the view with this id in the layout must be a LinearLayout or one of
   * its subclasses.
   */
  @NonNull
  public final LinearLayout llPostsInfo;

  @NonNull
  public final TextView tvAllCommentNum;

  @NonNull
  public final TextView tvAllCommentTip;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentTime;

  @NonNull
  public final TextView tvPostsTitle;

  /**
   * Reachable only from bind, which guarantees that each argument was found by id and is non-null.
   */
  private ItemCommentDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHeadPortrait, @NonNull ImageView ivPostsImg,
      @NonNull LinearLayout llPostsInfo, @NonNull TextView tvAllCommentNum,
      @NonNull TextView tvAllCommentTip, @NonNull TextView tvAuthorName,
      @NonNull TextView tvComment, @NonNull TextView tvCommentTime, @NonNull TextView tvPostsTitle) {
    this.rootView = rootView;
    this.ivHeadPortrait = ivHeadPortrait;
    this.ivPostsImg = ivPostsImg;
    this.llPostsInfo = llPostsInfo;
    this.tvAllCommentNum = tvAllCommentNum;
    this.tvAllCommentTip = tvAllCommentTip;
    this.tvAuthorName = tvAuthorName;
    this.tvComment = tvComment;
    this.tvCommentTime = tvCommentTime;
    this.tvPostsTitle = tvPostsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is a detached root with no
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never forwarded to the inflater. This keeps the return value the inflated
    // root, and the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_comment_detail_header, parent, false);
    // When true, parent must be non-null. The root is appended after any existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentDetailHeaderBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so that after a break it names the first view that could not be
    // found.
    int id;
    missingId: {
      id = R.id.iv_head_portrait;
      ImageView ivHeadPortrait = rootView.findViewById(id);
      if (ivHeadPortrait == null) {
        break missingId;
      }

      id = R.id.iv_posts_img;
      ImageView ivPostsImg = rootView.findViewById(id);
      if (ivPostsImg == null) {
        break missingId;
      }

      id = R.id.ll_posts_info;
      LinearLayout llPostsInfo = rootView.findViewById(id);
      if (llPostsInfo == null) {
        break missingId;
      }

      // If the first three lookups succeed and tv_all_comment_num is absent, the break leaves id
      // equal to R.id.tv_all_comment_num. None of the five later views are looked up.
      id = R.id.tv_all_comment_num;
      TextView tvAllCommentNum = rootView.findViewById(id);
      if (tvAllCommentNum == null) {
        break missingId;
      }

      id = R.id.tv_all_comment_tip;
      TextView tvAllCommentTip = rootView.findViewById(id);
      if (tvAllCommentTip == null) {
        break missingId;
      }

      id = R.id.tv_author_name;
      TextView tvAuthorName = rootView.findViewById(id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_time;
      TextView tvCommentTime = rootView.findViewById(id);
      if (tvCommentTime == null) {
        break missingId;
      }

      id = R.id.tv_posts_title;
      TextView tvPostsTitle = rootView.findViewById(id);
      if (tvPostsTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ItemCommentDetailHeaderBinding((ConstraintLayout) rootView, ivHeadPortrait,
          ivPostsImg, llPostsInfo, tvAllCommentNum, tvAllCommentTip, tvAuthorName, tvComment,
          tvCommentTime, tvPostsTitle);
    }
    // Resolves the id to its package:id/entry name, so the exception message is readable instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
