/*
 * Binds the dialog_share layout to its LinearLayout root, four buttons, an inner LinearLayout and
 * a cancel text view. Both inflate overloads inflate the layout and pass its root to bind, which
 * looks up the six children in a fixed order and builds the instance only when all are found. On
 * the first missing child, bind throws a NullPointerException whose message carries that child's
 * resource name. So the public fields are never null in a returned binding.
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
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShareOther;

  @NonNull
  public final Button btnSharePyq;

  @NonNull
  public final Button btnShareQq;

  @NonNull
  public final Button btnShareWx;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextView shareCancel;

  private DialogShareBinding(@NonNull LinearLayout rootView, @NonNull Button btnShareOther,
      @NonNull Button btnSharePyq, @NonNull Button btnShareQq, @NonNull Button btnShareWx,
      @NonNull LinearLayout llShare, @NonNull TextView shareCancel) {
    this.rootView = rootView;
    this.btnShareOther = btnShareOther;
    this.btnSharePyq = btnSharePyq;
    this.btnShareQq = btnShareQq;
    this.btnShareWx = btnShareWx;
    this.llShare = llShare;
    this.shareCancel = shareCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is not done by the inflater but below, so attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is btn_share_other, btn_share_pyq, btn_share_qq, btn_share_wx, ll_share,
    // share_cancel; if several are missing, only the first in this order is reported.
    missingId: {
      id = R.id.btn_share_other;
      Button btnShareOther = rootView.findViewById(id);
      if (btnShareOther == null) {
        break missingId;
      }

      id = R.id.btn_share_pyq;
      Button btnSharePyq = rootView.findViewById(id);
      if (btnSharePyq == null) {
        break missingId;
      }

      id = R.id.btn_share_qq;
      Button btnShareQq = rootView.findViewById(id);
      if (btnShareQq == null) {
        break missingId;
      }

      id = R.id.btn_share_wx;
      Button btnShareWx = rootView.findViewById(id);
      if (btnShareWx == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.share_cancel;
      TextView shareCancel = rootView.findViewById(id);
      if (shareCancel == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new DialogShareBinding((LinearLayout) rootView, btnShareOther, btnSharePyq, btnShareQq,
          btnShareWx, llShare, shareCancel);
    }
    // Example: with share_cancel absent, all earlier lookups pass, id ends as R.id.share_cancel
    // and its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
