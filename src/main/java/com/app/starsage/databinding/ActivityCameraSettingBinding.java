/*
 * Holds typed references to the views of the activity_camera_setting layout, so callers reach them
 * without repeated lookups. Instances come from either inflate method or from bind on a tree that
 * is already inflated. Both inflate paths end in bind, which is the only caller of the private
 * constructor. bind checks all thirteen child views and the root type before it builds anything.
 * Every instance therefore holds non-null references into one view tree, and none of its fields
 * change after construction.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.R;
import com.app.starsage.ui.view.CommonTitle;

/**
 * 相机设置页
 */
public final class ActivityCameraSettingBinding implements ViewBinding {
    /**
     * Private, and reached only through getRoot, which returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CommonTitle commonTitle;

    /**
     * This row, like every public view field here, is filled only after bind has found a non-null
     * view under its own id.
     */
    @NonNull
    public final RelativeLayout rlContinuousCaptureSwitch;

    @NonNull
    public final RelativeLayout rlIntervalSwitch;

    @NonNull
    public final RelativeLayout rlMirrorHorizontalSwitch;

    @NonNull
    public final RelativeLayout rlMirrorVerticalSwitch;

    @NonNull
    public final TextView tvContinuousCaptureSwitch;

    @NonNull
    public final TextView tvIntervalValue;

    @NonNull
    public final TextView tvMirrorHorizontalSwitch;

    @NonNull
    public final TextView tvMirrorVerticalSwitch;

    @NonNull
    public final View viewContinuousCaptureSwitchIcon;

    @NonNull
    public final View viewIntervalIcon;

    @NonNull
    public final View viewMirrorHorizontalSwitchIcon;

    @NonNull
    public final View viewMirrorVerticalSwitchIcon;

    /**
     * Private so that instances come only from bind, which has already rejected every null before
     * calling it; the constructor itself does no checking.
     */
    private ActivityCameraSettingBinding(@NonNull LinearLayout rootView, @NonNull CommonTitle commonTitle,
            @NonNull RelativeLayout rlContinuousCaptureSwitch, @NonNull RelativeLayout rlIntervalSwitch,
            @NonNull RelativeLayout rlMirrorHorizontalSwitch, @NonNull RelativeLayout rlMirrorVerticalSwitch,
            @NonNull TextView tvContinuousCaptureSwitch, @NonNull TextView tvIntervalValue,
            @NonNull TextView tvMirrorHorizontalSwitch, @NonNull TextView tvMirrorVerticalSwitch,
            @NonNull View viewContinuousCaptureSwitchIcon, @NonNull View viewIntervalIcon,
            @NonNull View viewMirrorHorizontalSwitchIcon, @NonNull View viewMirrorVerticalSwitchIcon) {
        this.rootView = rootView;
        this.commonTitle = commonTitle;
        this.rlContinuousCaptureSwitch = rlContinuousCaptureSwitch;
        this.rlIntervalSwitch = rlIntervalSwitch;
        this.rlMirrorHorizontalSwitch = rlMirrorHorizontalSwitch;
        this.rlMirrorVerticalSwitch = rlMirrorVerticalSwitch;
        this.tvContinuousCaptureSwitch = tvContinuousCaptureSwitch;
        this.tvIntervalValue = tvIntervalValue;
        this.tvMirrorHorizontalSwitch = tvMirrorHorizontalSwitch;
        this.tvMirrorVerticalSwitch = tvMirrorVerticalSwitch;
        this.viewContinuousCaptureSwitchIcon = viewContinuousCaptureSwitchIcon;
        this.viewIntervalIcon = viewIntervalIcon;
        this.viewMirrorHorizontalSwitchIcon = viewMirrorHorizontalSwitchIcon;
        this.viewMirrorVerticalSwitchIcon = viewMirrorVerticalSwitchIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCameraSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Parent is passed to inflate with attachToParent false, so the root's layout attributes
     * become LayoutParams of the parent's type without attaching. When attachToParent is true the
     * root is then added with addView, so parent must be non-null in that case or a
     * NullPointerException follows.
     */
    @NonNull
    public static ActivityCameraSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_camera_setting, parent, false);
        // The add happens before bind, so if a required view is missing, the root is already
        // inside parent when bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required id in a fixed order and stops at the first one not found. Every
     * failed check breaks out of the labeled block with id still naming the missing view, which
     * leads to the shared error path. The return inside the block runs only when all thirteen
     * lookups succeed.
     */
    @NonNull
    public static ActivityCameraSettingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.common_title;
            CommonTitle commonTitle = rootView.findViewById(id);
            if (commonTitle == null) {
                break missingId;
            }

            id = R.id.rl_continuous_capture_switch;
            RelativeLayout rlContinuousCaptureSwitch = rootView.findViewById(id);
            if (rlContinuousCaptureSwitch == null) {
                break missingId;
            }

            // Example: with common_title and rl_continuous_capture_switch present but
            // rl_interval_switch absent, id is R.id.rl_interval_switch when this lookup returns
            // null. The break skips the ten later lookups, and the message ends in
            // id/rl_interval_switch.
            id = R.id.rl_interval_switch;
            RelativeLayout rlIntervalSwitch = rootView.findViewById(id);
            if (rlIntervalSwitch == null) {
                break missingId;
            }

            id = R.id.rl_mirror_horizontal_switch;
            RelativeLayout rlMirrorHorizontalSwitch = rootView.findViewById(id);
            if (rlMirrorHorizontalSwitch == null) {
                break missingId;
            }

            id = R.id.rl_mirror_vertical_switch;
            RelativeLayout rlMirrorVerticalSwitch = rootView.findViewById(id);
            if (rlMirrorVerticalSwitch == null) {
                break missingId;
            }

            id = R.id.tv_continuous_capture_switch;
            TextView tvContinuousCaptureSwitch = rootView.findViewById(id);
            if (tvContinuousCaptureSwitch == null) {
                break missingId;
            }

            id = R.id.tv_interval_value;
            TextView tvIntervalValue = rootView.findViewById(id);
            if (tvIntervalValue == null) {
                break missingId;
            }

            id = R.id.tv_mirror_horizontal_switch;
            TextView tvMirrorHorizontalSwitch = rootView.findViewById(id);
            if (tvMirrorHorizontalSwitch == null) {
                break missingId;
            }

            id = R.id.tv_mirror_vertical_switch;
            TextView tvMirrorVerticalSwitch = rootView.findViewById(id);
            if (tvMirrorVerticalSwitch == null) {
                break missingId;
            }

            id = R.id.view_continuous_capture_switch_icon;
            View viewContinuousCaptureSwitchIcon = rootView.findViewById(id);
            if (viewContinuousCaptureSwitchIcon == null) {
                break missingId;
            }

            id = R.id.view_interval_icon;
            View viewIntervalIcon = rootView.findViewById(id);
            if (viewIntervalIcon == null) {
                break missingId;
            }

            id = R.id.view_mirror_horizontal_switch_icon;
            View viewMirrorHorizontalSwitchIcon = rootView.findViewById(id);
            if (viewMirrorHorizontalSwitchIcon == null) {
                break missingId;
            }

            id = R.id.view_mirror_vertical_switch_icon;
            View viewMirrorVerticalSwitchIcon = rootView.findViewById(id);
            if (viewMirrorVerticalSwitchIcon == null) {
                break missingId;
            }

            // The cast needs the layout's root element to be a LinearLayout; any other root type
            // ends in ClassCastException here.
            return new ActivityCameraSettingBinding((LinearLayout) rootView, commonTitle, rlContinuousCaptureSwitch,
                    rlIntervalSwitch, rlMirrorHorizontalSwitch, rlMirrorVerticalSwitch, tvContinuousCaptureSwitch,
                    tvIntervalValue, tvMirrorHorizontalSwitch, tvMirrorVerticalSwitch, viewContinuousCaptureSwitchIcon,
                    viewIntervalIcon, viewMirrorHorizontalSwitchIcon, viewMirrorVerticalSwitchIcon);
        }
        // getResourceName turns the numeric id into a package:type/entry name, so the message
        // shows the XML id instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
