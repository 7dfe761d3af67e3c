/*
 * Binds the user_fragment_picture layout: a RelativeLayout root with the CommonTitle mCommonTitle,
 * the RecyclerView rvPhoto and the TextView tvEmptyView. inflate builds the tree detached and
 * hands it to bind. bind resolves the three ids in order and throws naming the first one that is
 * absent. A returned binding therefore always holds all three views.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;
import com.app.starsage.ui.view.CommonTitle;

public final class UserFragmentPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The layout must declare mCommonTitle on a CommonTitle view; a view of another type under this
   * id fails with ClassCastException in bind.
   */
  @NonNull
  public final CommonTitle mCommonTitle;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvEmptyView;

  private UserFragmentPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonTitle mCommonTitle, @NonNull RecyclerView rvPhoto,
      @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.mCommonTitle = mCommonTitle;
    this.rvPhoto = rvPhoto;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached here; attachToParent true triggers addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.user_fragment_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentPictureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order is mCommonTitle, rvPhoto, tvEmptyView. For example, if rvPhoto is absent, the break
    // leaves id at R.id.rvPhoto and tvEmptyView is never looked up.
    missingId: {
      id = R.id.mCommonTitle;
      CommonTitle mCommonTitle = rootView.findViewById(id);
      if (mCommonTitle == null) {
        break missingId;
      }

      id = R.id.rvPhoto;
      RecyclerView rvPhoto = rootView.findViewById(id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new UserFragmentPictureBinding((RelativeLayout) rootView, mCommonTitle, rvPhoto,
          tvEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
