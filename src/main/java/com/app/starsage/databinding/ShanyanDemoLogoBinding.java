/*
 * Gives typed access to the root of the shanyan_demo_logo layout, a RelativeLayout with no bound
 * children. Inflating detached and binding an existing view both produce an instance through bind.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class ShanyanDemoLogoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ShanyanDemoLogoBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShanyanDemoLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShanyanDemoLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the single addView step decides attachment. Passing true with
    // no parent throws NullPointerException.
    View root = inflater.inflate(R.layout.shanyan_demo_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShanyanDemoLogoBinding bind(@NonNull View rootView) {
    // With no id lookups to fail, a null root is rejected explicitly with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    return new ShanyanDemoLogoBinding((RelativeLayout) rootView);
  }
}
