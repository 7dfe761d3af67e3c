/*
 * Binds a layout whose root is a FrameLayout to its single TextView, either from a freshly
 * inflated view or from an existing one passed to bind. Construction happens only after the lookup
 * succeeds, so tvIntervalTime is never null on a returned object.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class ItemIntervalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvIntervalTime;

  private ItemIntervalBinding(@NonNull FrameLayout rootView, @NonNull TextView tvIntervalTime) {
    this.rootView = rootView;
    this.tvIntervalTime = tvIntervalTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the return value is the inflated view itself, not the
    // parent; the addView call below performs the attach when requested.
    View root = inflater.inflate(R.layout.item_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntervalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      TextView tvIntervalTime = rootView.findViewById(R.id.tv_interval_time);
      if (tvIntervalTime == null) {
        id = R.id.tv_interval_time;
        break missingId;
      }

      // Casting fails with ClassCastException if the view given to bind is not a FrameLayout.
      return new ItemIntervalBinding((FrameLayout) rootView, tvIntervalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
