/*
 * Binds the single image view of the detail image item layout, whose root is a FrameLayout.
 * inflate builds the tree and calls bind, which checks for the image view and throws with its
 * resource name if it is absent.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class ItemDetailImgsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivItemDetailImg;

  private ItemDetailImgsBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivItemDetailImg) {
    this.rootView = rootView;
    this.ivItemDetailImg = ivItemDetailImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailImgsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailImgsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value. A true flag attaches it afterwards and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_detail_imgs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailImgsBinding bind(@NonNull View rootView) {
    int id;
    // Only one view is checked, so a missing view always reports iv_item_detail_img.
    missingId: {
      id = R.id.iv_item_detail_img;
      ImageView ivItemDetailImg = rootView.findViewById(id);
      if (ivItemDetailImg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a FrameLayout.
      return new ItemDetailImgsBinding((FrameLayout) rootView, ivItemDetailImg);
    }
    // Converts the id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
