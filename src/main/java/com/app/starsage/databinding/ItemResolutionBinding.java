/*
 * Binds a FrameLayout-rooted layout to its one TextView, tvResolution, either after inflating it
 * or from an existing view passed to bind. bind finds the child by id and either constructs the
 * holder or throws, so a returned object never holds a null field.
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

public final class ItemResolutionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvResolution;

  private ItemResolutionBinding(@NonNull FrameLayout rootView, @NonNull TextView tvResolution) {
    this.rootView = rootView;
    this.tvResolution = tvResolution;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent because attach is forced false; parent, when
    // given, only supplies layout params and is attached to below.
    View root = inflater.inflate(R.layout.item_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResolutionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      TextView tvResolution = rootView.findViewById(R.id.tv_resolution);
      if (tvResolution == null) {
        id = R.id.tv_resolution;
        break missingId;
      }

      // Reached only once the lookup succeeded; the root must be a FrameLayout or the cast throws.
      return new ItemResolutionBinding((FrameLayout) rootView, tvResolution);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
