/*
 * Gives typed access to the views of the activity_web layout: a title bar, an error view, a status
 * view and a WebView. Both inflate methods end in bind, and bind can also be called on a root view
 * that already exists. bind looks up all four children by id and builds the instance only when
 * every one is present. The fields are final and set once in the private constructor, so a binding
 * always points at the tree it was built from.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;
import com.app.starsage.ui.StatusView;
import com.app.starsage.ui.view.CommonTitle;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitle commonTitle;

  @NonNull
  public final View errorView;

  @NonNull
  public final StatusView viewStatus;

  @NonNull
  public final WebView webView;

  private ActivityWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitle commonTitle, @NonNull View errorView, @NonNull StatusView viewStatus,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.errorView = errorView;
    this.viewStatus = viewStatus;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the root's layout params are built for it; attaching
    // happens in the addView step below, which throws if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.common_title;
      CommonTitle commonTitle = rootView.findViewById(id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.error_view;
      View errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.view_status;
      StatusView viewStatus = rootView.findViewById(id);
      if (viewStatus == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivityWebBinding((ConstraintLayout) rootView, commonTitle, errorView,
          viewStatus, webView);
    }
    // Reached only through a break, so id still holds the lookup that returned null. For example,
    // if every view except webView is found, the message names R.id.webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
