/*
 * Binds the history layout to three typed views: a title, a RecyclerView list and a status view.
 * inflate builds the tree from the layout resource. bind finds each of the three by ID beneath the
 * root and constructs the binding only when all three are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;
import com.app.starsage.ui.StatusView;
import com.app.starsage.ui.view.CommonTitle;

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitle commonTitle;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final StatusView viewStatus;

  private ActivityHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitle commonTitle, @NonNull RecyclerView rvHistory,
      @NonNull StatusView viewStatus) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.rvHistory = rvHistory;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root for bind; the parent only lends
    // layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Checked in the order title, list, status; if rv_history and view_status are both absent,
    // only rv_history is reported.
    missingId: {
      id = R.id.common_title;
      CommonTitle commonTitle = rootView.findViewById(id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = rootView.findViewById(id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.view_status;
      StatusView viewStatus = rootView.findViewById(id);
      if (viewStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException; the
      // CommonTitle and StatusView lookups likewise need those app classes or subclasses under
      // their IDs.
      return new ActivityHistoryBinding((ConstraintLayout) rootView, commonTitle, rvHistory,
          viewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
