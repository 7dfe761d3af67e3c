/*
 * Binds the device and eyepiece dialog. It holds close and watch buttons, two FrameLayout
 * containers for a device list and an eyepiece list, and a LinearLayout that encloses the eyepiece
 * part, all under a ConstraintLayout root. The inflate methods build the tree and pass it to bind,
 * which checks five ids in order and returns a binding only when all five resolve. Four of these
 * ids are the same ones DialogEyepieceBinding checks; this layout adds layout_device_list.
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

public final class DialogDeviceEyepieceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnWatch;

  @NonNull
  public final FrameLayout layoutDeviceList;

  @NonNull
  public final LinearLayout layoutEyepiece;

  @NonNull
  public final FrameLayout layoutEyepieceList;

  private DialogDeviceEyepieceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnClose, @NonNull Button btnWatch,
      @NonNull FrameLayout layoutDeviceList, @NonNull LinearLayout layoutEyepiece,
      @NonNull FrameLayout layoutEyepieceList) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnWatch = btnWatch;
    this.layoutDeviceList = layoutDeviceList;
    this.layoutEyepiece = layoutEyepiece;
    this.layoutEyepieceList = layoutEyepieceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceEyepieceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceEyepieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes parent for layout params but never attaches. The later addView attaches,
    // and it throws if parent is null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_device_eyepiece, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceEyepieceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Each step records id before its lookup, so a break leaves id set to the view that is
      // missing.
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

      id = R.id.layout_device_list;
      FrameLayout layoutDeviceList = rootView.findViewById(id);
      if (layoutDeviceList == null) {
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

      // All five children are known to be non-null here. The cast requires a ConstraintLayout
      // root.
      return new DialogDeviceEyepieceBinding((ConstraintLayout) rootView, btnClose, btnWatch,
          layoutDeviceList, layoutEyepiece, layoutEyepieceList);
    }
    // For example, a layout that lacks only layout_device_list reaches this point with id equal to
    // R.id.layout_device_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
