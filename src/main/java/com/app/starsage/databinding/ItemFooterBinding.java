/*
 * Wraps a layout whose root is a LinearLayout holding a ProgressBar, giving callers typed access
 * to both. Both inflate overloads funnel into bind, which resolves the child by id and throws
 * before any instance exists if it is absent, so a returned object always has both references set.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class ItemFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loading;

  private ItemFooterBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root instead of the
    // parent, while the parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_footer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFooterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      ProgressBar loading = rootView.findViewById(R.id.loading);
      if (loading == null) {
        id = R.id.loading;
        break missingId;
      }

      return new ItemFooterBinding((LinearLayout) rootView, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
