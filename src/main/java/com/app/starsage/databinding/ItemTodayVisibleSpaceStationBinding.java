/*
 * Holds the item_today_visible_space_station layout: its LinearLayout root and one TextView. The
 * inflate overloads create the view tree and bind checks for the TextView before building the
 * holder, throwing when it is absent.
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

public final class ItemTodayVisibleSpaceStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSingFall;

  private ItemTodayVisibleSpaceStationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSingFall) {
    this.rootView = rootView;
    this.tvSingFall = tvSingFall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayVisibleSpaceStationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and its layout_ attributes are not applied as
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayVisibleSpaceStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind expects; the
    // optional addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_today_visible_space_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayVisibleSpaceStationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_sing_fall;
      TextView tvSingFall = rootView.findViewById(id);
      if (tvSingFall == null) {
        break missingId;
      }

      return new ItemTodayVisibleSpaceStationBinding((LinearLayout) rootView, tvSingFall);
    }
    // Turns the numeric id into a readable name such as com.app.starsage:id/tv_sing_fall for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
