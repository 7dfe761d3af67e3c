/*
 * Wraps the camera_skin_dialog layout, a LinearLayout root holding a single RecyclerView, so
 * callers get the list directly. Both inflate paths end in bind, which returns a binding only when
 * rvSkin exists under the given root.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class CameraSkinDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSkin;

  private CameraSkinDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSkin) {
    this.rootView = rootView;
    this.rvSkin = rvSkin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSkinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraSkinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false only shapes the layout params. The explicit addView
    // below does the attaching, and a null parent there throws when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_skin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraSkinDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.rvSkin;
      RecyclerView rvSkin = rootView.findViewById(id);
      if (rvSkin == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. If rvSkin is absent, the break
      // skips this line and the exception path reports R.id.rvSkin.
      return new CameraSkinDialogBinding((LinearLayout) rootView, rvSkin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
