/*
 * Holds typed references to the views of the camera settings layout: a NestedScrollView root with
 * four CheckBoxes, one EditText, four ConstraintLayouts and thirteen TextViews. Both inflate
 * overloads inflate the layout resource and hand the tree to bind. bind finds each child by id
 * once and stores it in a final field, so callers read views as fields instead of repeating
 * lookups. bind either returns a binding with all twenty-two child references set or throws,
 * naming the first absent id, so no partly filled binding can exist.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;

public final class FragmentCameraSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed NestedScrollView because bind casts the view
   * it receives to that class.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The public final child references are set once by the private constructor; each is non-null
   * because bind refuses to build the object if any lookup returns null.
   */
  @NonNull
  public final CheckBox cbContinuousCaptureSwitch;

  @NonNull
  public final CheckBox cbRecordAudioSwitch;

  @NonNull
  public final CheckBox cbWatchModeNiufan;

  @NonNull
  public final CheckBox cbWatchModeZhefan;

  @NonNull
  public final EditText edVideoTime;

  @NonNull
  public final ConstraintLayout layoutInterval;

  @NonNull
  public final ConstraintLayout layoutResolution;

  @NonNull
  public final ConstraintLayout layoutSwitchNiufan;

  @NonNull
  public final ConstraintLayout layoutSwitchZhefan;

  @NonNull
  public final TextView tvContinuousCaptureSwitchTip;

  @NonNull
  public final TextView tvIntervalTip;

  @NonNull
  public final TextView tvIntervalValue;

  @NonNull
  public final TextView tvModeWatchViewTip;

  @NonNull
  public final TextView tvRecordAudioSwitchTip;

  @NonNull
  public final TextView tvResolutionTip;

  @NonNull
  public final TextView tvResolutionValue;

  @NonNull
  public final TextView tvSettingTip;

  @NonNull
  public final TextView tvSwitchNiufanTip;

  @NonNull
  public final TextView tvSwitchTip;

  @NonNull
  public final TextView tvSwitchZhefanTip;

  @NonNull
  public final TextView tvWatchNiufanTip;

  @NonNull
  public final TextView tvWatchZhefanTip;

  /**
   * Reached only from bind after every lookup has succeeded; it copies references and checks
   * nothing itself, so the non-null guarantee rests entirely on bind.
   */
  private FragmentCameraSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull CheckBox cbContinuousCaptureSwitch, @NonNull CheckBox cbRecordAudioSwitch,
      @NonNull CheckBox cbWatchModeNiufan, @NonNull CheckBox cbWatchModeZhefan,
      @NonNull EditText edVideoTime, @NonNull ConstraintLayout layoutInterval,
      @NonNull ConstraintLayout layoutResolution, @NonNull ConstraintLayout layoutSwitchNiufan,
      @NonNull ConstraintLayout layoutSwitchZhefan,
      @NonNull TextView tvContinuousCaptureSwitchTip, @NonNull TextView tvIntervalTip,
      @NonNull TextView tvIntervalValue, @NonNull TextView tvModeWatchViewTip,
      @NonNull TextView tvRecordAudioSwitchTip, @NonNull TextView tvResolutionTip,
      @NonNull TextView tvResolutionValue, @NonNull TextView tvSettingTip,
      @NonNull TextView tvSwitchNiufanTip, @NonNull TextView tvSwitchTip,
      @NonNull TextView tvSwitchZhefanTip, @NonNull TextView tvWatchNiufanTip,
      @NonNull TextView tvWatchZhefanTip) {
    this.rootView = rootView;
    this.cbContinuousCaptureSwitch = cbContinuousCaptureSwitch;
    this.cbRecordAudioSwitch = cbRecordAudioSwitch;
    this.cbWatchModeNiufan = cbWatchModeNiufan;
    this.cbWatchModeZhefan = cbWatchModeZhefan;
    this.edVideoTime = edVideoTime;
    this.layoutInterval = layoutInterval;
    this.layoutResolution = layoutResolution;
    this.layoutSwitchNiufan = layoutSwitchNiufan;
    this.layoutSwitchZhefan = layoutSwitchZhefan;
    this.tvContinuousCaptureSwitchTip = tvContinuousCaptureSwitchTip;
    this.tvIntervalTip = tvIntervalTip;
    this.tvIntervalValue = tvIntervalValue;
    this.tvModeWatchViewTip = tvModeWatchViewTip;
    this.tvRecordAudioSwitchTip = tvRecordAudioSwitchTip;
    this.tvResolutionTip = tvResolutionTip;
    this.tvResolutionValue = tvResolutionValue;
    this.tvSettingTip = tvSettingTip;
    this.tvSwitchNiufanTip = tvSwitchNiufanTip;
    this.tvSwitchTip = tvSwitchTip;
    this.tvSwitchZhefanTip = tvSwitchZhefanTip;
    this.tvWatchNiufanTip = tvWatchNiufanTip;
    this.tvWatchZhefanTip = tvWatchZhefanTip;
  }

  /**
   * Returns the same view bind received, so whatever displays it shows exactly the tree these
   * fields point into.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and nothing is
   * attached.
   */
  @NonNull
  public static FragmentCameraSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at parent.addView with a
   * NullPointerException.
   */
  @NonNull
  public static FragmentCameraSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent is still passed so it can supply layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_camera_setting, parent, false);
    // Attaching by hand keeps root as the layout's own top view; letting the inflater attach would
    // make it return the parent, and bind would then search and cast the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws only once the root is already inside the
    // parent.
    return bind(root);
  }

  /**
   * Expects the root of this exact layout: findViewById searches rootView and its descendants, and
   * the final cast throws ClassCastException if the root is not a NestedScrollView, even after all
   * lookups pass.
   */
  @NonNull
  public static FragmentCameraSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block is the single failure exit: each null check breaks to the lines after it
    // with id still holding the failed lookup, and only the full success path returns from inside.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the first in the
      // sequence is reported; with tv_interval_tip and tv_resolution_value both missing, id stops
      // at tv_interval_tip.
      id = R.id.cb_continuous_capture_switch;
      CheckBox cbContinuousCaptureSwitch = rootView.findViewById(id);
      if (cbContinuousCaptureSwitch == null) {
        break missingId;
      }

      id = R.id.cb_record_audio_switch;
      CheckBox cbRecordAudioSwitch = rootView.findViewById(id);
      if (cbRecordAudioSwitch == null) {
        break missingId;
      }

      id = R.id.cb_watch_mode_niufan;
      CheckBox cbWatchModeNiufan = rootView.findViewById(id);
      if (cbWatchModeNiufan == null) {
        break missingId;
      }

      id = R.id.cb_watch_mode_zhefan;
      CheckBox cbWatchModeZhefan = rootView.findViewById(id);
      if (cbWatchModeZhefan == null) {
        break missingId;
      }

      id = R.id.ed_video_time;
      EditText edVideoTime = rootView.findViewById(id);
      if (edVideoTime == null) {
        break missingId;
      }

      id = R.id.layout_interval;
      ConstraintLayout layoutInterval = rootView.findViewById(id);
      if (layoutInterval == null) {
        break missingId;
      }

      id = R.id.layout_resolution;
      ConstraintLayout layoutResolution = rootView.findViewById(id);
      if (layoutResolution == null) {
        break missingId;
      }

      id = R.id.layout_switch_niufan;
      ConstraintLayout layoutSwitchNiufan = rootView.findViewById(id);
      if (layoutSwitchNiufan == null) {
        break missingId;
      }

      id = R.id.layout_switch_zhefan;
      ConstraintLayout layoutSwitchZhefan = rootView.findViewById(id);
      if (layoutSwitchZhefan == null) {
        break missingId;
      }

      id = R.id.tv_continuous_capture_switch_tip;
      TextView tvContinuousCaptureSwitchTip = rootView.findViewById(id);
      if (tvContinuousCaptureSwitchTip == null) {
        break missingId;
      }

      id = R.id.tv_interval_tip;
      TextView tvIntervalTip = rootView.findViewById(id);
      if (tvIntervalTip == null) {
        break missingId;
      }

      id = R.id.tv_interval_value;
      TextView tvIntervalValue = rootView.findViewById(id);
      if (tvIntervalValue == null) {
        break missingId;
      }

      id = R.id.tv_mode_watch_view_tip;
      TextView tvModeWatchViewTip = rootView.findViewById(id);
      if (tvModeWatchViewTip == null) {
        break missingId;
      }

      id = R.id.tv_record_audio_switch_tip;
      TextView tvRecordAudioSwitchTip = rootView.findViewById(id);
      if (tvRecordAudioSwitchTip == null) {
        break missingId;
      }

      id = R.id.tv_resolution_tip;
      TextView tvResolutionTip = rootView.findViewById(id);
      if (tvResolutionTip == null) {
        break missingId;
      }

      id = R.id.tv_resolution_value;
      TextView tvResolutionValue = rootView.findViewById(id);
      if (tvResolutionValue == null) {
        break missingId;
      }

      id = R.id.tv_setting_tip;
      TextView tvSettingTip = rootView.findViewById(id);
      if (tvSettingTip == null) {
        break missingId;
      }

      id = R.id.tv_switch_niufan_tip;
      TextView tvSwitchNiufanTip = rootView.findViewById(id);
      if (tvSwitchNiufanTip == null) {
        break missingId;
      }

      id = R.id.tv_switch_tip;
      TextView tvSwitchTip = rootView.findViewById(id);
      if (tvSwitchTip == null) {
        break missingId;
      }

      id = R.id.tv_switch_zhefan_tip;
      TextView tvSwitchZhefanTip = rootView.findViewById(id);
      if (tvSwitchZhefanTip == null) {
        break missingId;
      }

      id = R.id.tv_watch_niufan_tip;
      TextView tvWatchNiufanTip = rootView.findViewById(id);
      if (tvWatchNiufanTip == null) {
        break missingId;
      }

      id = R.id.tv_watch_zhefan_tip;
      TextView tvWatchZhefanTip = rootView.findViewById(id);
      if (tvWatchZhefanTip == null) {
        break missingId;
      }

      // Every lookup succeeded by this point; the cast assumes the root is the layout's
      // NestedScrollView.
      return new FragmentCameraSettingBinding((NestedScrollView) rootView, cbContinuousCaptureSwitch,
          cbRecordAudioSwitch, cbWatchModeNiufan, cbWatchModeZhefan, edVideoTime, layoutInterval,
          layoutResolution, layoutSwitchNiufan, layoutSwitchZhefan, tvContinuousCaptureSwitchTip,
          tvIntervalTip, tvIntervalValue, tvModeWatchViewTip, tvRecordAudioSwitchTip,
          tvResolutionTip, tvResolutionValue, tvSettingTip, tvSwitchNiufanTip, tvSwitchTip,
          tvSwitchZhefanTip, tvWatchNiufanTip, tvWatchZhefanTip);
    }
    // getResourceName turns the numeric id into its package:type/entry name, giving
    // "com.app.starsage:id/tv_interval_tip" for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
