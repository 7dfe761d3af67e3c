/*
 * Holds direct references to the three child views of the activity_main layout, along with its
 * ConstraintLayout root. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks each view up once in a fixed order and builds the holder only when every lookup
 * succeeds; otherwise it throws.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;
import com.app.starsage.ui.view.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TabLayout mainTabLayout;

  @NonNull
  public final CustomViewPager mainViewPager;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TabLayout mainTabLayout, @NonNull CustomViewPager mainViewPager) {
    this.rootView = rootView;
    this.divider = divider;
    this.mainTabLayout = mainTabLayout;
    this.mainViewPager = mainViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching always happens in the next step; here parent only supplies layout parameters, and
    // it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break the variable still names the
    // first view that was not found.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.main_tab_layout;
      TabLayout mainTabLayout = rootView.findViewById(id);
      if (mainTabLayout == null) {
        break missingId;
      }

      id = R.id.main_view_pager;
      CustomViewPager mainViewPager = rootView.findViewById(id);
      if (mainViewPager == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, divider, mainTabLayout,
          mainViewPager);
    }
    // A missing divider, for example, gives a resource name of the form
    // com.app.starsage:id/divider in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
