/*
 * Wraps the activity_user_header_corp layout: a crop image view, a toolbar and a text view under a
 * LinearLayout root. bind looks them up in that order and builds the holder only when all three
 * exist; otherwise it throws with the missing id's name.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;
import com.isseiaoki.simplecropview.CropImageView;

public final class ActivityUserHeaderCorpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvOk;

  private ActivityUserHeaderCorpBinding(@NonNull LinearLayout rootView,
      @NonNull CropImageView cropImageView, @NonNull Toolbar toolbar, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.toolbar = toolbar;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserHeaderCorpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserHeaderCorpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next line so that root stays the LinearLayout that bind casts.
    View root = inflater.inflate(R.layout.activity_user_header_corp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserHeaderCorpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cropImageView;
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The declared type is the androidx.appcompat Toolbar, so a view with this id of the
      // platform android.widget.Toolbar class fails with ClassCastException.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Ids here are camelCase, as in cropImageView and tvOk, and are used exactly as declared in
      // the layout.
      id = R.id.tvOk;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      return new ActivityUserHeaderCorpBinding((LinearLayout) rootView, cropImageView, toolbar,
          tvOk);
    }
    // Reached only after a break; id holds the first id whose lookup gave null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
