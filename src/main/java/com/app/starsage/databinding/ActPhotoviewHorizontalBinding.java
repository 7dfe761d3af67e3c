/*
 * Wraps the act_photoview_horizontal layout and exposes its delete icon, gesture views, title bar
 * and pager as non-null fields. inflate creates the view tree and hands it to bind. bind resolves
 * the five required children in a fixed order and throws on the first one it cannot find, so a
 * successfully built instance always holds every view.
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

public final class ActPhotoviewHorizontalBinding implements ViewBinding {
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
  public final ViewPager viewPager;

  private ActPhotoviewHorizontalBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDel,
      @NonNull ImageView ivGesture, @NonNull RelativeLayout layoutGesture,
      @NonNull CommonTitle mCommonTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.ivGesture = ivGesture;
    this.layoutGesture = layoutGesture;
    this.mCommonTitle = mCommonTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPhotoviewHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form leaves the root unattached and without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPhotoviewHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView does that when asked. Calling with
    // attachToParent true and a null parent therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.act_photoview_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPhotoviewHorizontalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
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

      // This is the last required view. Only after it is found does control reach the constructor
      // call, which runs outside the labelled block's failure path.
      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActPhotoviewHorizontalBinding((LinearLayout) rootView, ivDel, ivGesture,
          layoutGesture, mCommonTitle, viewPager);
    }
    // id still holds the value that failed its lookup and is resolved to its resource name. The
    // exception is thrown instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
