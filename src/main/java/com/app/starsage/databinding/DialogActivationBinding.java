/*
 * Gives typed access to the activation dialog: two buttons, one text input and three text views
 * under a ConstraintLayout root. An instance comes from bind, which is called either by the
 * inflate methods after they build the tree or directly on an existing root. bind checks six ids
 * in turn and constructs the binding only if all six resolve. The final public fields then give
 * callers direct handles for reading the input and updating the tip and error text.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class DialogActivationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnActivation;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final EditText etActivation;

  @NonNull
  public final TextView tvActivationTip;

  @NonNull
  public final TextView tvErrorTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so the only way to get an instance is through bind. That
   * guarantees every field is non-null.
   */
  private DialogActivationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnActivation, @NonNull Button btnClose, @NonNull EditText etActivation,
      @NonNull TextView tvActivationTip, @NonNull TextView tvErrorTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnActivation = btnActivation;
    this.btnClose = btnClose;
    this.etActivation = etActivation;
    this.tvActivationTip = tvActivationTip;
    this.tvErrorTip = tvErrorTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when a parent is given. Attachment happens only through
    // addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Adding a view to the layout means adding a field, a constructor parameter and a lookup
      // step here. The step must assign id before the lookup so a failure reports the right view.
      id = R.id.btn_activation;
      Button btnActivation = rootView.findViewById(id);
      if (btnActivation == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.et_activation;
      EditText etActivation = rootView.findViewById(id);
      if (etActivation == null) {
        break missingId;
      }

      id = R.id.tv_activation_tip;
      TextView tvActivationTip = rootView.findViewById(id);
      if (tvActivationTip == null) {
        break missingId;
      }

      id = R.id.tv_error_tip;
      TextView tvErrorTip = rootView.findViewById(id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, or a ClassCastException is thrown.
      return new DialogActivationBinding((ConstraintLayout) rootView, btnActivation, btnClose,
          etActivation, tvActivationTip, tvErrorTip, tvTitle);
    }
    // If, say, tv_error_tip is absent, id was last set to R.id.tv_error_tip, so the exception
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
