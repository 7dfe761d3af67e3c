/*
 * Wraps the layout_status layout, a LinearLayout root with an ImageView status_image and a
 * TextView status_text. Inflating always ends in bind, which checks for the image and then the
 * text, and constructs the holder only when both are found. Otherwise it throws naming the first
 * id that was missing.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class LayoutStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView statusText;

  private LayoutStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView statusImage,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.statusImage = statusImage;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, so the caller adds getRoot() to its own container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets this layout's root; addView then attaches it when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.status_image;
      ImageView statusImage = rootView.findViewById(id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      return new LayoutStatusBinding((LinearLayout) rootView, statusImage, statusText);
    }
    // With only status_text absent, id is R.id.status_text and the message ends in
    // com.app.starsage:id/status_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
