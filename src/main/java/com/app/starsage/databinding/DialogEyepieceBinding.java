/*
 * Binds the eyepiece dialog: close and watch buttons, a LinearLayout for the eyepiece section and
 * a FrameLayout for its list, under a ConstraintLayout root. The inflate methods feed bind, which
 * is also usable on an existing root, and it builds the binding only when all four lookups
 * succeed. The ids it checks are a subset of those checked by DialogDeviceEyepieceBinding.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class DialogEyepieceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnWatch;

  @NonNull
  public final LinearLayout layoutEyepiece;

  @NonNull
  public final FrameLayout layoutEyepieceList;

  private DialogEyepieceBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnWatch, @NonNull LinearLayout layoutEyepiece,
      @NonNull FrameLayout layoutEyepieceList) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnWatch = btnWatch;
    this.layoutEyepiece = layoutEyepiece;
    this.layoutEyepieceList = layoutEyepieceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEyepieceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEyepieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled separately by addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_eyepiece, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEyepieceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The lookups follow a fixed order, and each assigns id first, so a failure always names the
      // view that was not found.
      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_watch;
      Button btnWatch = rootView.findViewById(id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.layout_eyepiece;
      LinearLayout layoutEyepiece = rootView.findViewById(id);
      if (layoutEyepiece == null) {
        break missingId;
      }

      id = R.id.layout_eyepiece_list;
      FrameLayout layoutEyepieceList = rootView.findViewById(id);
      if (layoutEyepieceList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogEyepieceBinding((ConstraintLayout) rootView, btnClose, btnWatch,
          layoutEyepiece, layoutEyepieceList);
    }
    // If layout_eyepiece_list alone is absent, the message carries its resource name, because that
    // was the last id assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
