/*
 * Binds the today-visible layout, a RelativeLayout root, to three fields: a nested
 * LayoutLoadingBinding, a PagingRecyclerView and a StatusView. inflate produces the tree and
 * passes it to bind. bind checks the three ids in order, wraps layout_loading in its own binding,
 * and either returns the finished object or throws, naming the first id it could not find.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;
import com.app.starsage.ui.StatusView;
import com.app.starsage.ui.view.PagingRecyclerView;

public final class FragmentTodayVisibleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A binding object, not a view, built by LayoutLoadingBinding.bind from the view with id
   * layout_loading.
   */
  @NonNull
  public final LayoutLoadingBinding layoutLoading;

  @NonNull
  public final PagingRecyclerView rvTodayVisible;

  @NonNull
  public final StatusView viewStatus;

  private FragmentTodayVisibleBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutLoadingBinding layoutLoading,
      @NonNull PagingRecyclerView rvTodayVisible, @NonNull StatusView viewStatus) {
    this.rootView = rootView;
    this.layoutLoading = layoutLoading;
    this.rvTodayVisible = rvTodayVisible;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTodayVisibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTodayVisibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params and attaching happens separately, so root stays the
    // layout's top view; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_today_visible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTodayVisibleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // layout_loading is checked first, so if it is absent the exception names it even when the
    // other two ids are missing too.
    missingId: {
      id = R.id.layout_loading;
      View layoutLoading = rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }
      // Built at once, so a failure inside the nested bind stops everything before the list and
      // status lookups run.
      LayoutLoadingBinding binding_layoutLoading = LayoutLoadingBinding.bind(layoutLoading);

      id = R.id.rv_today_visible;
      PagingRecyclerView rvTodayVisible = rootView.findViewById(id);
      if (rvTodayVisible == null) {
        break missingId;
      }

      id = R.id.view_status;
      StatusView viewStatus = rootView.findViewById(id);
      if (viewStatus == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; any other root class raises ClassCastException here.
      return new FragmentTodayVisibleBinding((RelativeLayout) rootView, binding_layoutLoading,
          rvTodayVisible, viewStatus);
    }
    // Reached only through a break, with id holding the failed lookup, giving for example
    // "com.app.starsage:id/view_status" when only the status view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
