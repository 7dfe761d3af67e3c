/*
 * Binds the finderscope layout's views to typed, final fields. inflate builds the tree from the
 * layout resource and hands its root to bind. bind looks up forty child views by ID in a fixed
 * order and constructs the binding only after every lookup has returned a view, so an instance
 * never holds a null field. A missing ID ends bind with a NullPointerException naming the first
 * absent resource. A view of the wrong class fails at its assignment with ClassCastException
 * instead.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;
import com.app.starsage.ui.view.LongClickImageView;
import com.app.starsage.ui.view.RulerView;
import com.jaygoo.widget.VerticalRangeSeekBar;

public final class ActivityFinderscopeBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, so callers get the top-level RelativeLayout through
   * the ViewBinding interface like every other binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is the view found under its matching ID somewhere inside rootView; bind
   * returns no binding unless all of them were found.
   */
  @NonNull
  public final ImageView ivCameraBg;

  @NonNull
  public final ImageView ivGuide1;

  @NonNull
  public final ImageView ivGuide2;

  @NonNull
  public final ImageView ivGuide3;

  @NonNull
  public final LongClickImageView ivZoomDown;

  @NonNull
  public final LongClickImageView ivZoomUp;

  @NonNull
  public final LinearLayout layoutFloatActions;

  @NonNull
  public final ConstraintLayout layoutGuide;

  @NonNull
  public final LinearLayout layoutGuideBtn;

  @NonNull
  public final LinearLayout layoutMj;

  @NonNull
  public final LinearLayout layoutNightVision;

  @NonNull
  public final RelativeLayout layoutRulerView;

  @NonNull
  public final ConstraintLayout layoutSkin;

  @NonNull
  public final LinearLayout layoutSkinBtn;

  @NonNull
  public final LinearLayout layoutStar;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LinearLayout layoutXj;

  @NonNull
  public final LinearLayout llExposure;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final LinearLayout llZoom;

  /**
   * A CameraX PreviewView; bind only locates it and configures nothing on it.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final RulerView rulerView;

  @NonNull
  public final VerticalRangeSeekBar sbExposureCompensation;

  @NonNull
  public final TextView tvCalibrationDone;

  @NonNull
  public final TextView tvCalibrationHint;

  @NonNull
  public final TextView tvFloatCalibrate;

  @NonNull
  public final TextView tvFloatClose;

  @NonNull
  public final TextView tvFloatDrag;

  @NonNull
  public final TextView tvFloatFull;

  @NonNull
  public final TextView tvNightVisionTip;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvZoomNum;

  @NonNull
  public final TextView tvZoomNumX;

  @NonNull
  public final ImageView viewBack;

  /**
   * viewBottom and the other fields typed as plain View accept any widget class in the layout;
   * only their presence is checked.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewCalibrationBorder;

  @NonNull
  public final View viewLeft;

  @NonNull
  public final View viewRight;

  @NonNull
  public final View viewTop;

  /**
   * Private, so the only way to get a binding is through bind, which has already checked every
   * argument for null. Many parameters share a type, so the argument order in bind's call must
   * match this list exactly: a swapped pair would still compile.
   */
  private ActivityFinderscopeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCameraBg, @NonNull ImageView ivGuide1, @NonNull ImageView ivGuide2,
      @NonNull ImageView ivGuide3, @NonNull LongClickImageView ivZoomDown,
      @NonNull LongClickImageView ivZoomUp, @NonNull LinearLayout layoutFloatActions,
      @NonNull ConstraintLayout layoutGuide, @NonNull LinearLayout layoutGuideBtn,
      @NonNull LinearLayout layoutMj, @NonNull LinearLayout layoutNightVision,
      @NonNull RelativeLayout layoutRulerView, @NonNull ConstraintLayout layoutSkin,
      @NonNull LinearLayout layoutSkinBtn, @NonNull LinearLayout layoutStar,
      @NonNull RelativeLayout layoutTop, @NonNull LinearLayout layoutXj,
      @NonNull LinearLayout llExposure, @NonNull LinearLayout llLeft, @NonNull LinearLayout llRight,
      @NonNull LinearLayout llZoom, @NonNull PreviewView previewView,
      @NonNull RulerView rulerView, @NonNull VerticalRangeSeekBar sbExposureCompensation,
      @NonNull TextView tvCalibrationDone, @NonNull TextView tvCalibrationHint,
      @NonNull TextView tvFloatCalibrate, @NonNull TextView tvFloatClose,
      @NonNull TextView tvFloatDrag, @NonNull TextView tvFloatFull,
      @NonNull TextView tvNightVisionTip, @NonNull TextView tvTip, @NonNull TextView tvZoomNum,
      @NonNull TextView tvZoomNumX, @NonNull ImageView viewBack, @NonNull View viewBottom,
      @NonNull View viewCalibrationBorder, @NonNull View viewLeft, @NonNull View viewRight,
      @NonNull View viewTop) {
    // Stores references only; the constructor makes no lookups or checks of its own.
    this.rootView = rootView;
    this.ivCameraBg = ivCameraBg;
    this.ivGuide1 = ivGuide1;
    this.ivGuide2 = ivGuide2;
    this.ivGuide3 = ivGuide3;
    this.ivZoomDown = ivZoomDown;
    this.ivZoomUp = ivZoomUp;
    this.layoutFloatActions = layoutFloatActions;
    this.layoutGuide = layoutGuide;
    this.layoutGuideBtn = layoutGuideBtn;
    this.layoutMj = layoutMj;
    this.layoutNightVision = layoutNightVision;
    this.layoutRulerView = layoutRulerView;
    this.layoutSkin = layoutSkin;
    this.layoutSkinBtn = layoutSkinBtn;
    this.layoutStar = layoutStar;
    this.layoutTop = layoutTop;
    this.layoutXj = layoutXj;
    this.llExposure = llExposure;
    this.llLeft = llLeft;
    this.llRight = llRight;
    this.llZoom = llZoom;
    this.previewView = previewView;
    this.rulerView = rulerView;
    this.sbExposureCompensation = sbExposureCompensation;
    this.tvCalibrationDone = tvCalibrationDone;
    this.tvCalibrationHint = tvCalibrationHint;
    this.tvFloatCalibrate = tvFloatCalibrate;
    this.tvFloatClose = tvFloatClose;
    this.tvFloatDrag = tvFloatDrag;
    this.tvFloatFull = tvFloatFull;
    this.tvNightVisionTip = tvNightVisionTip;
    this.tvTip = tvTip;
    this.tvZoomNum = tvZoomNum;
    this.tvZoomNumX = tvZoomNumX;
    this.viewBack = viewBack;
    this.viewBottom = viewBottom;
    this.viewCalibrationBorder = viewCalibrationBorder;
    this.viewLeft = viewLeft;
    this.viewRight = viewRight;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the object bind cast from its argument, that is, the inflated layout root, never the
    // parent passed to inflate.
    return rootView;
  }

  @NonNull
  public static ActivityFinderscopeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinderscopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that LayoutInflater returns the layout's own root instead of the
    // parent; the parent, if given, still provides layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_finderscope, parent, false);
    // addView is called on parent directly, so attachToParent true needs a non-null parent. The
    // view is added before bind checks its children, so if bind throws, the view stays in the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinderscopeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the ID just tried, so
    // only the first missing view in this order is reported. For example, if iv_guide_2 and tv_tip
    // are both absent, the block stops at iv_guide_2 and the tv_tip check never runs.
    missingId: {
      // findViewById searches rootView and all its descendants, so each of these IDs may sit at
      // any depth of the layout.
      id = R.id.ivCameraBg;
      ImageView ivCameraBg = rootView.findViewById(id);
      if (ivCameraBg == null) {
        break missingId;
      }

      id = R.id.iv_guide_1;
      ImageView ivGuide1 = rootView.findViewById(id);
      if (ivGuide1 == null) {
        break missingId;
      }

      id = R.id.iv_guide_2;
      ImageView ivGuide2 = rootView.findViewById(id);
      if (ivGuide2 == null) {
        break missingId;
      }

      id = R.id.iv_guide_3;
      ImageView ivGuide3 = rootView.findViewById(id);
      if (ivGuide3 == null) {
        break missingId;
      }

      // The generic findViewById result is cast to LongClickImageView on assignment; a plain
      // ImageView under this ID throws ClassCastException here, a failure the null check below
      // does not catch. The same holds for ivZoomUp.
      id = R.id.ivZoomDown;
      LongClickImageView ivZoomDown = rootView.findViewById(id);
      if (ivZoomDown == null) {
        break missingId;
      }

      id = R.id.ivZoomUp;
      LongClickImageView ivZoomUp = rootView.findViewById(id);
      if (ivZoomUp == null) {
        break missingId;
      }

      id = R.id.layout_float_actions;
      LinearLayout layoutFloatActions = rootView.findViewById(id);
      if (layoutFloatActions == null) {
        break missingId;
      }

      // layout_guide and layout_skin are looked up as ConstraintLayout, while the other layout_
      // IDs are LinearLayout or RelativeLayout; the layout must declare each ID with the class, or
      // a subclass, used in its lookup.
      id = R.id.layout_guide;
      ConstraintLayout layoutGuide = rootView.findViewById(id);
      if (layoutGuide == null) {
        break missingId;
      }

      id = R.id.layout_guide_btn;
      LinearLayout layoutGuideBtn = rootView.findViewById(id);
      if (layoutGuideBtn == null) {
        break missingId;
      }

      id = R.id.layout_mj;
      LinearLayout layoutMj = rootView.findViewById(id);
      if (layoutMj == null) {
        break missingId;
      }

      id = R.id.layout_night_vision;
      LinearLayout layoutNightVision = rootView.findViewById(id);
      if (layoutNightVision == null) {
        break missingId;
      }

      // The ID mixes underscore and camel case, yet the field is layoutRulerView; renaming the ID
      // in the layout means changing this lookup as well.
      id = R.id.layout_rulerView;
      RelativeLayout layoutRulerView = rootView.findViewById(id);
      if (layoutRulerView == null) {
        break missingId;
      }

      id = R.id.layout_skin;
      ConstraintLayout layoutSkin = rootView.findViewById(id);
      if (layoutSkin == null) {
        break missingId;
      }

      id = R.id.layout_skin_btn;
      LinearLayout layoutSkinBtn = rootView.findViewById(id);
      if (layoutSkinBtn == null) {
        break missingId;
      }

      id = R.id.layout_star;
      LinearLayout layoutStar = rootView.findViewById(id);
      if (layoutStar == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layout_xj;
      LinearLayout layoutXj = rootView.findViewById(id);
      if (layoutXj == null) {
        break missingId;
      }

      id = R.id.llExposure;
      LinearLayout llExposure = rootView.findViewById(id);
      if (llExposure == null) {
        break missingId;
      }

      id = R.id.llLeft;
      LinearLayout llLeft = rootView.findViewById(id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.llRight;
      LinearLayout llRight = rootView.findViewById(id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.llZoom;
      LinearLayout llZoom = rootView.findViewById(id);
      if (llZoom == null) {
        break missingId;
      }

      // Requires the CameraX PreviewView class, or a subclass, under this ID.
      id = R.id.previewView;
      PreviewView previewView = rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      // RulerView is an app class; the layout must declare that class, or a subclass, for this ID.
      id = R.id.rulerView;
      RulerView rulerView = rootView.findViewById(id);
      if (rulerView == null) {
        break missingId;
      }

      // Typed as the library's VerticalRangeSeekBar, so the element with this ID must be that
      // widget or a subclass.
      id = R.id.sbExposureCompensation;
      VerticalRangeSeekBar sbExposureCompensation = rootView.findViewById(id);
      if (sbExposureCompensation == null) {
        break missingId;
      }

      // TextView lookups also accept TextView subclasses such as Button or EditText, since the
      // cast only needs assignability.
      id = R.id.tv_calibration_done;
      TextView tvCalibrationDone = rootView.findViewById(id);
      if (tvCalibrationDone == null) {
        break missingId;
      }

      id = R.id.tv_calibration_hint;
      TextView tvCalibrationHint = rootView.findViewById(id);
      if (tvCalibrationHint == null) {
        break missingId;
      }

      id = R.id.tv_float_calibrate;
      TextView tvFloatCalibrate = rootView.findViewById(id);
      if (tvFloatCalibrate == null) {
        break missingId;
      }

      id = R.id.tv_float_close;
      TextView tvFloatClose = rootView.findViewById(id);
      if (tvFloatClose == null) {
        break missingId;
      }

      id = R.id.tv_float_drag;
      TextView tvFloatDrag = rootView.findViewById(id);
      if (tvFloatDrag == null) {
        break missingId;
      }

      id = R.id.tv_float_full;
      TextView tvFloatFull = rootView.findViewById(id);
      if (tvFloatFull == null) {
        break missingId;
      }

      id = R.id.tv_night_vision_tip;
      TextView tvNightVisionTip = rootView.findViewById(id);
      if (tvNightVisionTip == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvZoomNum;
      TextView tvZoomNum = rootView.findViewById(id);
      if (tvZoomNum == null) {
        break missingId;
      }

      id = R.id.tvZoomNumX;
      TextView tvZoomNumX = rootView.findViewById(id);
      if (tvZoomNumX == null) {
        break missingId;
      }

      // view_back is looked up as an ImageView, unlike the other view-prefixed IDs below, which
      // are typed as plain View and accept any widget.
      id = R.id.view_back;
      ImageView viewBack = rootView.findViewById(id);
      if (viewBack == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_calibration_border;
      View viewCalibrationBorder = rootView.findViewById(id);
      if (viewCalibrationBorder == null) {
        break missingId;
      }

      id = R.id.viewLeft;
      View viewLeft = rootView.findViewById(id);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.viewRight;
      View viewRight = rootView.findViewById(id);
      if (viewRight == null) {
        break missingId;
      }

      // The final check; moving a lookup earlier or later only changes which ID is reported first
      // when several are missing, not whether bind fails.
      id = R.id.viewTop;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only when all forty lookups returned a view. The cast requires the layout's top
      // element to be a RelativeLayout, else ClassCastException.
      return new ActivityFinderscopeBinding((RelativeLayout) rootView, ivCameraBg, ivGuide1,
          ivGuide2, ivGuide3, ivZoomDown, ivZoomUp, layoutFloatActions, layoutGuide, layoutGuideBtn,
          layoutMj, layoutNightVision, layoutRulerView, layoutSkin, layoutSkinBtn, layoutStar,
          layoutTop, layoutXj, llExposure, llLeft, llRight, llZoom, previewView, rulerView,
          sbExposureCompensation, tvCalibrationDone, tvCalibrationHint, tvFloatCalibrate,
          tvFloatClose, tvFloatDrag, tvFloatFull, tvNightVisionTip, tvTip, tvZoomNum, tvZoomNumX,
          viewBack, viewBottom, viewCalibrationBorder, viewLeft, viewRight, viewTop);
    }
    // Runs only after a break, so id always names an absent view; getResourceName renders it in
    // package:type/entry form, e.g. ending in id/tvTip when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, e.g. Missing required view
    // with ID: followed by the name ending in id/tvTip.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
