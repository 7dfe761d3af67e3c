/*
 * Binds the dialog_interval layout to its root LinearLayout, a Button and a NumberPicker. The
 * inflate overloads inflate the layout and hand the root to bind. bind checks btn_positive before
 * number_picker_interval and throws on the first missing one, so the public fields are never null
 * once built.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class DialogIntervalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final NumberPicker numberPickerInterval;

  private DialogIntervalBinding(@NonNull LinearLayout rootView, @NonNull Button btnPositive,
      @NonNull NumberPicker numberPickerInterval) {
    this.rootView = rootView;
    this.btnPositive = btnPositive;
    this.numberPickerInterval = numberPickerInterval;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_interval, parent, false);
    // Attaching happens here rather than in inflate, so a null parent with attachToParent true
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIntervalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_positive;
      Button btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.number_picker_interval;
      NumberPicker numberPickerInterval = rootView.findViewById(id);
      if (numberPickerInterval == null) {
        break missingId;
      }

      return new DialogIntervalBinding((LinearLayout) rootView, btnPositive, numberPickerInterval);
    }
    // id holds whichever lookup broke out of the block, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
