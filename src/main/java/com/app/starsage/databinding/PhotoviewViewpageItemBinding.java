/*
 * Binds the photoview_viewpage_item layout, whose RelativeLayout root must contain the ivVideo
 * ImageView, the pbLoading ProgressBar and a PhotoView, and exposes them as final fields. inflate
 * builds the view tree detached and then calls bind, so both entry points share one lookup and
 * failure path.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;
import com.bm.library.PhotoView;

public final class PhotoviewViewpageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final PhotoView photoView;

  private PhotoviewViewpageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivVideo, @NonNull ProgressBar pbLoading, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.ivVideo = ivVideo;
    this.pbLoading = pbLoading;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoviewViewpageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoviewViewpageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; any attaching is left to addView so that bind runs on the
    // same tree either way. Asking to attach with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.photoview_viewpage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoviewViewpageItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run ivVideo, pbLoading, photoView. The first null result breaks out with id still
    // holding its resource id, so a layout lacking only photoView reports that name.
    missingId: {
      id = R.id.ivVideo;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.photoView;
      // A view under this id that is not a PhotoView throws ClassCastException at this assignment
      // rather than reaching the null check.
      PhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new PhotoviewViewpageItemBinding((RelativeLayout) rootView, ivVideo, pbLoading,
          photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
