/*
 * Binds the layout_main_tab layout, a ConstraintLayout root holding an ImageView and a TextView
 * for a tab. inflate produces the view and hands it to bind, which looks up the image first and
 * the text second, building the holder only when both exist. A missing view makes bind throw,
 * naming the first id it could not find.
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

public final class LayoutMainTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMainTab;

  @NonNull
  public final TextView tvMainTab;

  private LayoutMainTabBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMainTab,
      @NonNull TextView tvMainTab) {
    this.rootView = rootView;
    this.ivMainTab = ivMainTab;
    this.tvMainTab = tvMainTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the tab's own root; the later addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If both views are absent, the error names iv_main_tab, because it is checked first.
    missingId: {
      id = R.id.iv_main_tab;
      ImageView ivMainTab = rootView.findViewById(id);
      if (ivMainTab == null) {
        break missingId;
      }

      id = R.id.tv_main_tab;
      TextView tvMainTab = rootView.findViewById(id);
      if (tvMainTab == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new LayoutMainTabBinding((ConstraintLayout) rootView, ivMainTab, tvMainTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
