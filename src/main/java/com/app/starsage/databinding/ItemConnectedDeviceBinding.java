/*
 * Binds the three child views of the connected-device item layout, whose root is a
 * ConstraintLayout. inflate builds the tree and hands it to bind. bind looks up each child by id
 * and creates the instance only when all three are present.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class ItemConnectedDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final TextView tvConnectState;

  @NonNull
  public final TextView tvName;

  private ItemConnectedDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDevice,
      @NonNull TextView tvConnectState, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivDevice = ivDevice;
    this.tvConnectState = tvConnectState;
    this.tvName = tvName;
  }

  /**
   * Returns the root given to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConnectedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConnectedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root. The parent, when given, only supplies layout
    // params until the manual attach below.
    View root = inflater.inflate(R.layout.item_connected_device, parent, false);
    // Attaching requires a non-null parent. The root is appended as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConnectedDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block, leaving id set to the view that could not be
    // found.
    missingId: {
      id = R.id.iv_device;
      ImageView ivDevice = rootView.findViewById(id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.tv_connect_state;
      TextView tvConnectState = rootView.findViewById(id);
      if (tvConnectState == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new ItemConnectedDeviceBinding((ConstraintLayout) rootView, ivDevice, tvConnectState,
          tvName);
    }
    // For example, a missing tv_connect_state leaves id at R.id.tv_connect_state, and the message
    // shows its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
