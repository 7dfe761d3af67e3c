/*
 * Binds the login layout to eight typed views: two EditText inputs, the two btn_ controls, two
 * labels and two dividers. inflate builds the tree from the layout resource, and bind finds each
 * view by ID beneath the root. The binding is constructed only once all eight are found, and its
 * final fields are set once by the private constructor. A missing ID makes bind throw a
 * NullPointerException naming the first absent resource.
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView even though its ID starts with btn_, so the layout may use a TextView or any
   * subclass of it for this element.
   */
  @NonNull
  public final TextView btnGetVerificationCode;

  /**
   * Typed as Button, so the btn_login element must be a Button or subclass; a plain TextView there
   * throws ClassCastException in bind.
   */
  @NonNull
  public final Button btnLogin;

  /**
   * The two EditText fields require EditText or a subclass under their IDs; bind reads no text
   * from them.
   */
  @NonNull
  public final EditText edPhoneNum;

  @NonNull
  public final EditText edVerificationCode;

  @NonNull
  public final TextView tvLoginTip;

  @NonNull
  public final TextView tvLoginTitle;

  /**
   * Both divider fields are plain View, so any widget class satisfies their lookup.
   */
  @NonNull
  public final View viewDividerPhoneNum;

  @NonNull
  public final View viewDividerVerificationCode;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnGetVerificationCode, @NonNull Button btnLogin,
      @NonNull EditText edPhoneNum, @NonNull EditText edVerificationCode,
      @NonNull TextView tvLoginTip, @NonNull TextView tvLoginTitle,
      @NonNull View viewDividerPhoneNum, @NonNull View viewDividerVerificationCode) {
    this.rootView = rootView;
    this.btnGetVerificationCode = btnGetVerificationCode;
    this.btnLogin = btnLogin;
    this.edPhoneNum = edPhoneNum;
    this.edVerificationCode = edVerificationCode;
    this.tvLoginTip = tvLoginTip;
    this.tvLoginTitle = tvLoginTitle;
    this.viewDividerPhoneNum = viewDividerPhoneNum;
    this.viewDividerVerificationCode = viewDividerVerificationCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root instead of the parent, which is what bind casts;
    // the parent, if given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // addView is called on parent directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Lookups run in the constructor's argument order, and the first null breaks out with id set
    // to that view's ID. For example, with ed_phone_num and tv_login_tip both missing, only
    // ed_phone_num is reported.
    missingId: {
      id = R.id.btn_get_verification_code;
      TextView btnGetVerificationCode = rootView.findViewById(id);
      if (btnGetVerificationCode == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.ed_phone_num;
      EditText edPhoneNum = rootView.findViewById(id);
      if (edPhoneNum == null) {
        break missingId;
      }

      id = R.id.ed_verification_code;
      EditText edVerificationCode = rootView.findViewById(id);
      if (edVerificationCode == null) {
        break missingId;
      }

      id = R.id.tv_login_tip;
      TextView tvLoginTip = rootView.findViewById(id);
      if (tvLoginTip == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = rootView.findViewById(id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.view_divider_phone_num;
      View viewDividerPhoneNum = rootView.findViewById(id);
      if (viewDividerPhoneNum == null) {
        break missingId;
      }

      id = R.id.view_divider_verification_code;
      View viewDividerVerificationCode = rootView.findViewById(id);
      if (viewDividerVerificationCode == null) {
        break missingId;
      }

      // The layout's top element must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnGetVerificationCode, btnLogin,
          edPhoneNum, edVerificationCode, tvLoginTip, tvLoginTitle, viewDividerPhoneNum,
          viewDividerVerificationCode);
    }
    // id is read only after a break, so it always names a view that was not found; getResourceName
    // gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
