/*
 * Holds typed references to the eight child views of the comment item layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and delegates to bind. bind resolves each child
 * by id and creates the instance only after every lookup has succeeded, so no field is ever null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSubComment;

  @NonNull
  public final ImageView ivHeadPortrait;

  /**
   * Only the view reference is kept. This class sets no adapter or layout manager, so the caller
   * must attach them before any rows can appear.
   */
  @NonNull
  public final RecyclerView rvSubComment;

  @NonNull
  public final TextView tvAllComment;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as a plain View, so bind accepts a view of any kind that has this id.
   */
  @NonNull
  public final View viewDivider;

  private ItemCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSubComment, @NonNull ImageView ivHeadPortrait,
      @NonNull RecyclerView rvSubComment, @NonNull TextView tvAllComment,
      @NonNull TextView tvContent, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.clSubComment = clSubComment;
    this.ivHeadPortrait = ivHeadPortrait;
    this.rvSubComment = rvSubComment;
    this.tvAllComment = tvAllComment;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached. The caller is then responsible for
    // adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the returned view is the item root even when a parent is given. The
    // parent is used only to create layout params.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    // A true flag with a null parent fails here, so attaching requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so the error code can report exactly which view was
    // missing.
    int id;
    // Any failed lookup jumps past the return to the error code below, carrying the id that was
    // assigned last.
    missingId: {
      id = R.id.cl_sub_comment;
      ConstraintLayout clSubComment = rootView.findViewById(id);
      if (clSubComment == null) {
        break missingId;
      }

      id = R.id.iv_head_portrait;
      ImageView ivHeadPortrait = rootView.findViewById(id);
      if (ivHeadPortrait == null) {
        break missingId;
      }

      id = R.id.rv_sub_comment;
      RecyclerView rvSubComment = rootView.findViewById(id);
      if (rvSubComment == null) {
        break missingId;
      }

      id = R.id.tv_all_comment;
      TextView tvAllComment = rootView.findViewById(id);
      if (tvAllComment == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws.
      return new ItemCommentBinding((ConstraintLayout) rootView, clSubComment, ivHeadPortrait,
          rvSubComment, tvAllComment, tvContent, tvName, tvTime, viewDivider);
    }
    // For example, a layout without tv_time passes the first six checks and then breaks with id
    // set to R.id.tv_time. The message then ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
