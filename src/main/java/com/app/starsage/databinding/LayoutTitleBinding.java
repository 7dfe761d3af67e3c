/*
 * Inflates or wraps the layout_title resource and gives typed access to its FrameLayout root, two
 * ImageViews, two TextViews and the view_back View through final fields. Both inflate overloads
 * end in bind, which looks up each child by id in a fixed order. bind either builds the binding or
 * throws, naming the first id it could not find, so a returned instance always holds all five
 * children.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class LayoutTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivRightView;

  @NonNull
  public final ImageView ivRightView1;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBack;

  private LayoutTitleBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivRightView,
      @NonNull ImageView ivRightView1, @NonNull TextView tvRightText, @NonNull TextView tvTitle,
      @NonNull View viewBack) {
    this.rootView = rootView;
    this.ivRightView = ivRightView;
    this.ivRightView1 = ivRightView1;
    this.tvRightText = tvRightText;
    this.tvTitle = tvTitle;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false inflates the root without a parent's layout params
    // and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching happens only through addView below,
    // after which bind runs the same way for both cases. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips the return and leaves id set to the lookup that came back null. For example,
    // if only tv_title is absent, the first three lookups succeed and the throw reports
    // R.id.tv_title.
    missingId: {
      id = R.id.iv_right_view;
      ImageView ivRightView = rootView.findViewById(id);
      if (ivRightView == null) {
        break missingId;
      }

      id = R.id.iv_right_view1;
      ImageView ivRightView1 = rootView.findViewById(id);
      if (ivRightView1 == null) {
        break missingId;
      }

      id = R.id.tv_right_text;
      TextView tvRightText = rootView.findViewById(id);
      if (tvRightText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_back;
      View viewBack = rootView.findViewById(id);
      if (viewBack == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout, or this cast throws ClassCastException.
      return new LayoutTitleBinding((FrameLayout) rootView, ivRightView, ivRightView1, tvRightText,
          tvTitle, viewBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
