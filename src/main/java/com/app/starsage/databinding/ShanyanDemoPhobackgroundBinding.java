/*
 * Wraps the shanyan_demo_phobackground layout. The binding keeps only its RelativeLayout root,
 * because no child ids are looked up. inflate creates the tree unattached and calls bind, which
 * rejects null and casts the root.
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

public final class ShanyanDemoPhobackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ShanyanDemoPhobackgroundBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShanyanDemoPhobackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShanyanDemoPhobackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching is done by addView and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.shanyan_demo_phobackground, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShanyanDemoPhobackgroundBinding bind(@NonNull View rootView) {
    // bind has no children to check, so rejecting a null root with the message rootView is its one
    // explicit failure.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException for any root type other than RelativeLayout.
    return new ShanyanDemoPhobackgroundBinding((RelativeLayout) rootView);
  }
}
