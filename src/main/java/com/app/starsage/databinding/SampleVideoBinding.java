/*
 * Binds the sample_video layout, a RelativeLayout root with sixteen required children. These are
 * ImageViews back, backTiny, lockScreen and smallClose; LinearLayouts layoutTop and layoutBottom;
 * TextViews current, total and title; the SeekBar progress and the ProgressBar bottomProgressbar;
 * the ENDownloadView loading and the ENPlayView start; RelativeLayouts previewLayout and thumb;
 * and the FrameLayout surfaceContainer. inflate builds the tree detached and passes it to bind,
 * which resolves the children one by one and fails on the first missing one. The fields are final,
 * so an instance stays tied to the view tree it was built from.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public final class SampleVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backTiny;

  @NonNull
  public final ProgressBar bottomProgressbar;

  @NonNull
  public final TextView current;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final ENDownloadView loading;

  @NonNull
  public final ImageView lockScreen;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final ImageView smallClose;

  @NonNull
  public final ENPlayView start;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  /**
   * The parameter order matches the argument order in bind. Swapping two views of the same type,
   * such as the four ImageViews, would still compile but bind the wrong views.
   */
  private SampleVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView backTiny, @NonNull ProgressBar bottomProgressbar,
      @NonNull TextView current, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutTop, @NonNull ENDownloadView loading,
      @NonNull ImageView lockScreen, @NonNull RelativeLayout previewLayout,
      @NonNull SeekBar progress, @NonNull ImageView smallClose, @NonNull ENPlayView start,
      @NonNull FrameLayout surfaceContainer, @NonNull RelativeLayout thumb, @NonNull TextView title,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.back = back;
    this.backTiny = backTiny;
    this.bottomProgressbar = bottomProgressbar;
    this.current = current;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.loading = loading;
    this.lockScreen = lockScreen;
    this.previewLayout = previewLayout;
    this.progress = progress;
    this.smallClose = smallClose;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.thumb = thumb;
    this.title = title;
    this.total = total;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; addView then attaches it only when asked, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.sample_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The sixteen lookups run in alphabetical id order from back to total. Reporting stops at the
    // first absent id, so a layout missing both thumb and title names only thumb.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_tiny;
      ImageView backTiny = rootView.findViewById(id);
      if (backTiny == null) {
        break missingId;
      }

      id = R.id.bottom_progressbar;
      ProgressBar bottomProgressbar = rootView.findViewById(id);
      if (bottomProgressbar == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = rootView.findViewById(id);
      if (current == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.loading;
      // findViewById is generic, so a view under this id that is not an ENDownloadView raises
      // ClassCastException at this assignment instead of the missing-view exception. The same
      // holds for every typed lookup here, including the ENPlayView start.
      ENDownloadView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lock_screen;
      ImageView lockScreen = rootView.findViewById(id);
      if (lockScreen == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      RelativeLayout previewLayout = rootView.findViewById(id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.small_close;
      ImageView smallClose = rootView.findViewById(id);
      if (smallClose == null) {
        break missingId;
      }

      id = R.id.start;
      ENPlayView start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      id = R.id.surface_container;
      // surfaceContainer must be a FrameLayout in the layout; a different container type here
      // fails the assignment with ClassCastException.
      FrameLayout surfaceContainer = rootView.findViewById(id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumb = rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = rootView.findViewById(id);
      if (total == null) {
        break missingId;
      }

      // This cast requires the bound root to be a RelativeLayout; otherwise it throws
      // ClassCastException.
      return new SampleVideoBinding((RelativeLayout) rootView, back, backTiny, bottomProgressbar,
          current, layoutBottom, layoutTop, loading, lockScreen, previewLayout, progress,
          smallClose, start, surfaceContainer, thumb, title, total);
    }
    // getResourceName turns the recorded int id into its full resource name, so a missing
    // R.id.total appears in the message ending in id/total.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
