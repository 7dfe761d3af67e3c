/*
 * Gathers typed references to the nine child views of a ConstraintLayout-rooted layout: a
 * CardView, two ImageViews, a LinearLayout and five TextViews. Both inflate overloads inflate the
 * layout unattached, optionally add it to a parent, then hand it to bind. bind looks up every id
 * in a fixed order and constructs the holder only when all nine are present; otherwise it throws
 * with the name of the first absent id.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class ItemStarryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with this id must be a CardView in the layout, since bind assigns the lookup result
   * to a CardView variable.
   */
  @NonNull
  public final CardView cardViewPic;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPraiseNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind supplies all nine views after checking each, in the same order as the lookups.
   */
  private ItemStarryBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardViewPic,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivPic, @NonNull LinearLayout layoutBottom,
      @NonNull TextView tvCommentNum, @NonNull TextView tvDevice, @NonNull TextView tvName,
      @NonNull TextView tvPraiseNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardViewPic = cardViewPic;
    this.ivAvatar = ivAvatar;
    this.ivPic = ivPic;
    this.layoutBottom = layoutBottom;
    this.tvCommentNum = tvCommentNum;
    this.tvDevice = tvDevice;
    this.tvName = tvName;
    this.tvPraiseNum = tvPraiseNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStarryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the root's layout_ attributes then
    // have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStarryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_starry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStarryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // findViewById covers the whole subtree, so views nested inside card_view_pic or layout_bottom
    // are found the same way as direct children. Lookups stop at the first absent id: with
    // tv_device and tv_title both missing, only tv_device is named.
    missingId: {
      CardView cardViewPic = rootView.findViewById(R.id.card_view_pic);
      if (cardViewPic == null) {
        id = R.id.card_view_pic;
        break missingId;
      }

      ImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        id = R.id.iv_avatar;
        break missingId;
      }

      ImageView ivPic = rootView.findViewById(R.id.iv_pic);
      if (ivPic == null) {
        id = R.id.iv_pic;
        break missingId;
      }

      LinearLayout layoutBottom = rootView.findViewById(R.id.layout_bottom);
      if (layoutBottom == null) {
        id = R.id.layout_bottom;
        break missingId;
      }

      TextView tvCommentNum = rootView.findViewById(R.id.tv_comment_num);
      if (tvCommentNum == null) {
        id = R.id.tv_comment_num;
        break missingId;
      }

      TextView tvDevice = rootView.findViewById(R.id.tv_device);
      if (tvDevice == null) {
        id = R.id.tv_device;
        break missingId;
      }

      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        id = R.id.tv_name;
        break missingId;
      }

      TextView tvPraiseNum = rootView.findViewById(R.id.tv_praise_num);
      if (tvPraiseNum == null) {
        id = R.id.tv_praise_num;
        break missingId;
      }

      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }

      // All nine references are non-null at this point; the root cast requires a ConstraintLayout.
      return new ItemStarryBinding((ConstraintLayout) rootView, cardViewPic, ivAvatar, ivPic,
          layoutBottom, tvCommentNum, tvDevice, tvName, tvPraiseNum, tvTitle);
    }
    // getResourceName returns the package:type/entry form, so the message ends with something like
    // id/tv_praise_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
