/*
 * Binds the disconnect dialog: three buttons, two LinearLayout groups and a TextView under a
 * ConstraintLayout root. Whether called on a fresh inflation or on an existing root, bind resolves
 * all six ids in a fixed order. It returns a binding only if every id is found, so callers can use
 * any field without a null check. The button row and the tip area are exposed as whole layouts, so
 * their visibility can be switched as a group.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class DialogDisconnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnConnectCancel;

  @NonNull
  public final Button btnReconnect;

  @NonNull
  public final LinearLayout layoutBtn;

  @NonNull
  public final LinearLayout layoutTip;

  @NonNull
  public final TextView tvConnect;

  private DialogDisconnectBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnConnectCancel, @NonNull Button btnReconnect,
      @NonNull LinearLayout layoutBtn, @NonNull LinearLayout layoutTip,
      @NonNull TextView tvConnect) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConnectCancel = btnConnectCancel;
    this.btnReconnect = btnReconnect;
    this.layoutBtn = layoutBtn;
    this.layoutTip = layoutTip;
    this.tvConnect = tvConnect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDisconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; the root is never attached during
    // inflation.
    View root = inflater.inflate(R.layout.dialog_disconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDisconnectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The first button is looked up first. Reordering these steps changes which id a layout with
      // several missing views reports.
      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_connect_cancel;
      Button btnConnectCancel = rootView.findViewById(id);
      if (btnConnectCancel == null) {
        break missingId;
      }

      id = R.id.btn_reconnect;
      Button btnReconnect = rootView.findViewById(id);
      if (btnReconnect == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      LinearLayout layoutBtn = rootView.findViewById(id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.layout_tip;
      LinearLayout layoutTip = rootView.findViewById(id);
      if (layoutTip == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TextView tvConnect = rootView.findViewById(id);
      if (tvConnect == null) {
        break missingId;
      }

      // Reached with six non-null children. The cast assumes the layout's root is a
      // ConstraintLayout.
      return new DialogDisconnectBinding((ConstraintLayout) rootView, btnClose, btnConnectCancel,
          btnReconnect, layoutBtn, layoutTip, tvConnect);
    }
    // id holds the last value assigned before the break, which is the first of the six lookups
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
