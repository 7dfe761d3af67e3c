/*
 * Binds the item_today_visible_header layout, a LinearLayout holding an ImageView and three
 * TextViews, two of them named for location failure and missing permission. inflate produces the
 * view tree and hands it to bind, which resolves the four children by id and only then calls the
 * private constructor. A layout lacking any of them makes bind throw instead of returning a
 * partial holder.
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
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class ItemTodayVisibleHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvLocationFailedTip;

  @NonNull
  public final TextView tvLocationNoPermissionTip;

  @NonNull
  public final TextView tvTitle;

  private ItemTodayVisibleHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTop,
      @NonNull TextView tvLocationFailedTip, @NonNull TextView tvLocationNoPermissionTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivTop = ivTop;
    this.tvLocationFailedTip = tvLocationFailedTip;
    this.tvLocationNoPermissionTip = tvLocationNoPermissionTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayVisibleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayVisibleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the view is added manually so bind always
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.item_today_visible_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayVisibleHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.tv_location_failed_tip;
      TextView tvLocationFailedTip = rootView.findViewById(id);
      if (tvLocationFailedTip == null) {
        break missingId;
      }

      id = R.id.tv_location_no_permission_tip;
      TextView tvLocationNoPermissionTip = rootView.findViewById(id);
      if (tvLocationNoPermissionTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four children were found; a root that is not a LinearLayout fails this cast with
      // ClassCastException.
      return new ItemTodayVisibleHeaderBinding((LinearLayout) rootView, ivTop, tvLocationFailedTip,
          tvLocationNoPermissionTip, tvTitle);
    }
    // id still holds the id of the lookup that failed, so the message names it, e.g.
    // com.app.starsage:id/tv_title when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
