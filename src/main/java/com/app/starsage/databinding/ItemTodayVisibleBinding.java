/*
 * Wraps the item_today_visible layout into one holder with a public field per view; its
 * ConstraintLayout root holds two images, a LinearLayout, a RecyclerView and four TextViews.
 * Callers either inflate the layout, optionally adding it to a parent, or pass an existing root to
 * bind. bind looks the eight views up in a fixed order and builds the holder only when all are
 * found; otherwise it throws naming the first one missing.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class ItemTodayVisibleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final ImageView ivStartSearch;

  @NonNull
  public final LinearLayout layoutTip;

  @NonNull
  public final RecyclerView rvSingFall;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSingFall;

  private ItemTodayVisibleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivStar,
      @NonNull ImageView ivStartSearch, @NonNull LinearLayout layoutTip,
      @NonNull RecyclerView rvSingFall, @NonNull TextView tvCount, @NonNull TextView tvDesc,
      @NonNull TextView tvName, @NonNull TextView tvSingFall) {
    this.rootView = rootView;
    this.ivStar = ivStar;
    this.ivStartSearch = ivStartSearch;
    this.layoutTip = layoutTip;
    this.rvSingFall = rvSingFall;
    this.tvCount = tvCount;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvSingFall = tvSingFall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayVisibleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes are not turned into layout params and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayVisibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for that parent
    // without adding the view, so addView below runs at most once; a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_today_visible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayVisibleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run from iv_star to tv_sing_fall; if, say, iv_star and tv_desc are both absent,
    // only iv_star is reported because the block exits at the first null.
    missingId: {
      id = R.id.iv_star;
      ImageView ivStar = rootView.findViewById(id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.iv_start_search;
      ImageView ivStartSearch = rootView.findViewById(id);
      if (ivStartSearch == null) {
        break missingId;
      }

      id = R.id.layout_tip;
      LinearLayout layoutTip = rootView.findViewById(id);
      if (layoutTip == null) {
        break missingId;
      }

      id = R.id.rv_sing_fall;
      RecyclerView rvSingFall = rootView.findViewById(id);
      if (rvSingFall == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sing_fall;
      TextView tvSingFall = rootView.findViewById(id);
      if (tvSingFall == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the layout's root to be a
      // ConstraintLayout, else ClassCastException.
      return new ItemTodayVisibleBinding((ConstraintLayout) rootView, ivStar, ivStartSearch,
          layoutTip, rvSingFall, tvCount, tvDesc, tvName, tvSingFall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
