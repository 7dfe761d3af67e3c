/*
 * Binds the pre-login layout, whose only referenced view is its root LinearLayout. bind makes no
 * ID lookup: it casts the inflated root and stores it both as the private root and as the public
 * llRoot field.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class ActivityLoginPreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  private ActivityLoginPreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPreBinding bind(@NonNull View rootView) {
    // Needed because no lookup touches rootView; without it a null would pass through the casts
    // below and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llRoot and rootView are the same object; the root must be a LinearLayout, or this cast
    // throws ClassCastException.
    LinearLayout llRoot = (LinearLayout) rootView;

    return new ActivityLoginPreBinding((LinearLayout) rootView, llRoot);
  }
}
