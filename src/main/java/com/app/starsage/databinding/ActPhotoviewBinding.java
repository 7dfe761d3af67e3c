/*
 * Binds the views of the act_photoview layout to typed final fields. Callers either inflate the
 * layout, which passes the new root to bind, or call bind on a root they already have. bind looks
 * up each of the six required views by id and creates the instance only when all of them are
 * present. Otherwise it throws an exception that names the missing id.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.app.starsage.R;
import com.app.starsage.ui.view.CommonTitle;

public final class ActPhotoviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivGesture;

  @NonNull
  public final RelativeLayout layoutGesture;

  @NonNull
  public final CommonTitle mCommonTitle;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final ViewPager viewPager;

  private ActPhotoviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDel,
      @NonNull ImageView ivGesture, @NonNull RelativeLayout layoutGesture,
      @NonNull CommonTitle mCommonTitle, @NonNull RelativeLayout rlBottom,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.ivGesture = ivGesture;
    this.layoutGesture = layoutGesture;
    this.mCommonTitle = mCommonTitle;
    this.rlBottom = rlBottom;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPhotoviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPhotoviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent only supply layout params, and attaching happens below. So
    // when attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.act_photoview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPhotoviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup so the failure path reports the exact one. For
      // example, if ivDel and ivGesture resolve but layout_gesture does not, id still holds
      // R.id.layout_gesture at the break.
      id = R.id.ivDel;
      ImageView ivDel = rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_gesture;
      ImageView ivGesture = rootView.findViewById(id);
      if (ivGesture == null) {
        break missingId;
      }

      id = R.id.layout_gesture;
      RelativeLayout layoutGesture = rootView.findViewById(id);
      if (layoutGesture == null) {
        break missingId;
      }

      id = R.id.mCommonTitle;
      CommonTitle mCommonTitle = rootView.findViewById(id);
      if (mCommonTitle == null) {
        break missingId;
      }

      id = R.id.rlBottom;
      RelativeLayout rlBottom = rootView.findViewById(id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActPhotoviewBinding((LinearLayout) rootView, ivDel, ivGesture, layoutGesture,
          mCommonTitle, rlBottom, viewPager);
    }
    // This is reached only through a break. The numeric id is turned into its full resource name
    // so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
