/*
 * Binds one row of a photo list, built on a RelativeLayout root that holds two ImageViews and a
 * plain View. Callers either inflate a new row, which flows into bind, or call bind on a row view
 * they already have, for example one being reused. bind fills the final fields only after all
 * three lookups succeed, so a returned binding never holds a null child.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class CameraPhotoListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final View viewChoosePic;

  private CameraPhotoListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImage,
      @NonNull ImageView ivVideo, @NonNull View viewChoosePic) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivVideo = ivVideo;
    this.viewChoosePic = viewChoosePic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPhotoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPhotoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with attach set to false keeps the parent's layout params
    // without adding the row. The list container that hosts the row can then add it when it is
    // ready.
    View root = inflater.inflate(R.layout.camera_photo_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPhotoListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The lookups run in a fixed order, and each one overwrites id. The value id holds at a
      // break therefore identifies exactly the view that was absent.
      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.view_choose_pic;
      View viewChoosePic = rootView.findViewById(id);
      if (viewChoosePic == null) {
        break missingId;
      }

      // The cast requires the row's root to be a RelativeLayout, or a ClassCastException is
      // thrown.
      return new CameraPhotoListItemBinding((RelativeLayout) rootView, ivImage, ivVideo,
          viewChoosePic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
