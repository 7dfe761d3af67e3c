/*
 * Binds the ten child views of the comment header layout, whose root is a LinearLayout, to typed
 * final fields. Both inflate methods inflate the layout and then call bind, and bind can also be
 * given an existing root. bind looks up each view by id in a fixed order and stops at the first
 * one missing. It throws with that view's resource name, so a returned instance always has every
 * field set.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class ItemCommentHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only a FrameLayout reference is kept. This class adds no children to it.
   */
  @NonNull
  public final FrameLayout flWebContainer;

  @NonNull
  public final ImageView ivHeadPortrait;

  @NonNull
  public final LinearLayout layoutCommentNum;

  @NonNull
  public final LinearLayout llNativeHeader;

  /**
   * The two RecyclerViews are bound as bare views. This class sets no adapter or layout manager on
   * either of them.
   */
  @NonNull
  public final RecyclerView rvImgs;

  @NonNull
  public final RecyclerView rvVideos;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private ItemCommentHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flWebContainer, @NonNull ImageView ivHeadPortrait,
      @NonNull LinearLayout layoutCommentNum, @NonNull LinearLayout llNativeHeader,
      @NonNull RecyclerView rvImgs, @NonNull RecyclerView rvVideos, @NonNull TextView tvCommentNum,
      @NonNull TextView tvContent, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.flWebContainer = flWebContainer;
    this.ivHeadPortrait = ivHeadPortrait;
    this.layoutCommentNum = layoutCommentNum;
    this.llNativeHeader = llNativeHeader;
    this.rvImgs = rvImgs;
    this.rvVideos = rvVideos;
    this.tvCommentNum = tvCommentNum;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the returned view is always the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.item_comment_header, parent, false);
    // A true flag requires a non-null parent. The root becomes the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentHeaderBinding bind(@NonNull View rootView) {
    // Records which id is being looked up, so the exception after the block can name it.
    int id;
    missingId: {
      // findViewById searches the root and all of its descendants, so each view can be nested at
      // any depth inside the layout.
      id = R.id.fl_web_container;
      FrameLayout flWebContainer = rootView.findViewById(id);
      if (flWebContainer == null) {
        break missingId;
      }

      id = R.id.iv_head_portrait;
      ImageView ivHeadPortrait = rootView.findViewById(id);
      if (ivHeadPortrait == null) {
        break missingId;
      }

      id = R.id.layout_comment_num;
      LinearLayout layoutCommentNum = rootView.findViewById(id);
      if (layoutCommentNum == null) {
        break missingId;
      }

      id = R.id.ll_native_header;
      LinearLayout llNativeHeader = rootView.findViewById(id);
      if (llNativeHeader == null) {
        break missingId;
      }

      // If rv_imgs is absent, the break leaves id equal to R.id.rv_imgs, even though the four
      // views before it were found.
      id = R.id.rv_imgs;
      RecyclerView rvImgs = rootView.findViewById(id);
      if (rvImgs == null) {
        break missingId;
      }

      id = R.id.rv_videos;
      RecyclerView rvVideos = rootView.findViewById(id);
      if (rvVideos == null) {
        break missingId;
      }

      id = R.id.tv_comment_num;
      TextView tvCommentNum = rootView.findViewById(id);
      if (tvCommentNum == null) {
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

      // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemCommentHeaderBinding((LinearLayout) rootView, flWebContainer, ivHeadPortrait,
          layoutCommentNum, llNativeHeader, rvImgs, rvVideos, tvCommentNum, tvContent, tvName,
          tvTime);
    }
    // Produces a name of the form package:id/entry. Resources.getResourceName throws if the id has
    // no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
