/*
 * Binds the activity_photo_taken layout: a PhotoView, five linear layouts, a tip text view and a
 * back view under a ConstraintLayout root. The inflate overloads create that tree and delegate to
 * bind. bind resolves all eight views in declaration order and either returns a holder whose
 * public fields are all non-null or throws naming the first absent id.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;
import com.bm.library.PhotoView;

public final class ActivityPhotoTakenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView ivPhotoTaken;

  @NonNull
  public final LinearLayout layoutFunction;

  @NonNull
  public final LinearLayout layoutShareWechat;

  @NonNull
  public final LinearLayout layoutShareWechatFriend;

  @NonNull
  public final LinearLayout layoutTakePhotoAgain;

  @NonNull
  public final LinearLayout layoutToSendPosts;

  @NonNull
  public final TextView tvScaleTip;

  @NonNull
  public final View viewBack;

  /**
   * Private, so bind is the only way in, and bind calls it only after all eight lookups have
   * returned views.
   */
  private ActivityPhotoTakenBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView ivPhotoTaken, @NonNull LinearLayout layoutFunction,
      @NonNull LinearLayout layoutShareWechat, @NonNull LinearLayout layoutShareWechatFriend,
      @NonNull LinearLayout layoutTakePhotoAgain, @NonNull LinearLayout layoutToSendPosts,
      @NonNull TextView tvScaleTip, @NonNull View viewBack) {
    this.rootView = rootView;
    this.ivPhotoTaken = ivPhotoTaken;
    this.layoutFunction = layoutFunction;
    this.layoutShareWechat = layoutShareWechat;
    this.layoutShareWechatFriend = layoutShareWechatFriend;
    this.layoutTakePhotoAgain = layoutTakePhotoAgain;
    this.layoutToSendPosts = layoutToSendPosts;
    this.tvScaleTip = tvScaleTip;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoTakenBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is detached, so the caller must add it to a window or container, for
    // example through setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoTakenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind always receives the layout's own root rather than
    // the parent; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_photo_taken, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoTakenBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so when the labelled block is left early its value is the id
    // that came back null.
    int id;
    missingId: {
      id = R.id.iv_photo_taken;
      // findViewById searches the root and its descendants and casts to the declared type, so a
      // view with this id but of another class throws ClassCastException instead of breaking out.
      PhotoView ivPhotoTaken = rootView.findViewById(id);
      if (ivPhotoTaken == null) {
        break missingId;
      }

      id = R.id.layout_function;
      LinearLayout layoutFunction = rootView.findViewById(id);
      if (layoutFunction == null) {
        break missingId;
      }

      id = R.id.layout_share_wechat;
      LinearLayout layoutShareWechat = rootView.findViewById(id);
      if (layoutShareWechat == null) {
        break missingId;
      }

      id = R.id.layout_share_wechat_friend;
      LinearLayout layoutShareWechatFriend = rootView.findViewById(id);
      if (layoutShareWechatFriend == null) {
        break missingId;
      }

      id = R.id.layout_take_photo_again;
      LinearLayout layoutTakePhotoAgain = rootView.findViewById(id);
      if (layoutTakePhotoAgain == null) {
        break missingId;
      }

      id = R.id.layout_to_send_posts;
      LinearLayout layoutToSendPosts = rootView.findViewById(id);
      if (layoutToSendPosts == null) {
        break missingId;
      }

      id = R.id.tv_scale_tip;
      TextView tvScaleTip = rootView.findViewById(id);
      if (tvScaleTip == null) {
        break missingId;
      }

      id = R.id.view_back;
      View viewBack = rootView.findViewById(id);
      if (viewBack == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException if bind is handed a root that is not a
      // ConstraintLayout.
      return new ActivityPhotoTakenBinding((ConstraintLayout) rootView, ivPhotoTaken, layoutFunction,
          layoutShareWechat, layoutShareWechatFriend, layoutTakePhotoAgain, layoutToSendPosts,
          tvScaleTip, viewBack);
    }
    // getResourceName turns the int id into a readable name such as com.app.starsage:id/view_back,
    // so the message shows which layout view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
