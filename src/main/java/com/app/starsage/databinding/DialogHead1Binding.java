/*
 * Binds the views of the dialog_head1 layout, a LinearLayout root, to typed final fields. Both
 * inflate overloads end in bind, which finds four required children in order. It then either
 * builds the instance through the private constructor or throws, naming the first one absent.
 * llHeadContainer is itself a LinearLayout found inside the root, separate from the root returned
 * by getRoot.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class DialogHead1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHeadContainer;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTop;

  private DialogHead1Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHeadContainer, @NonNull TextView tvBottom,
      @NonNull TextView tvCancel, @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.llHeadContainer = llHeadContainer;
    this.tvBottom = tvBottom;
    this.tvCancel = tvCancel;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHead1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHead1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to parent only when asked, so parent may be
    // null only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_head1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHead1Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ll_head_container, tv_bottom, tv_cancel, tv_top; with two missing,
    // only the earlier one is reported.
    missingId: {
      id = R.id.ll_head_container;
      LinearLayout llHeadContainer = rootView.findViewById(id);
      if (llHeadContainer == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = rootView.findViewById(id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = rootView.findViewById(id);
      if (tvTop == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new DialogHead1Binding((LinearLayout) rootView, llHeadContainer, tvBottom, tvCancel,
          tvTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
