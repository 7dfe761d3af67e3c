/*
 * Wraps the shanyan_demo_dialog_layout resource. Its RelativeLayout root has no child views bound
 * by id, so the binding holds only the root. Both inflate overloads create the view detached and
 * end in bind, which only checks for null and casts.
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

public final class ShanyanDemoDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ShanyanDemoDialogLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShanyanDemoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShanyanDemoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is invoked on it.
    View root = inflater.inflate(R.layout.shanyan_demo_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShanyanDemoDialogLayoutBinding bind(@NonNull View rootView) {
    // This is the only NullPointerException bind raises itself; a root of any type other than
    // RelativeLayout instead fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ShanyanDemoDialogLayoutBinding((RelativeLayout) rootView);
  }
}
