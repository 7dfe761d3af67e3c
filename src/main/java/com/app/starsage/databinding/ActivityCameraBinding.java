/*
 * Connects the camera screen's layout to one object whose final fields hold each required widget,
 * so callers get typed references without searching the view tree again. Either inflate overload
 * builds R.layout.activity_camera, may attach it to a parent, and passes the root to bind. bind
 * looks up every view in a fixed order and stops at the first one it cannot find, throwing an
 * exception that names that id. Only when every lookup succeeds does it call the private
 * constructor, so a built instance never holds a null field. The root must be a RelativeLayout,
 * because bind casts it to one.
 */
package com.app.starsage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.app.starsage.ui.view.TransformativeImageView;
import com.jaygoo.widget.RangeSeekBar;
import com.serenegiant.widget.AspectRatioSurfaceView;

/**
 * Holds the looked-up views and nothing else. Every field is final and set once in the
 * constructor, so later code reads the same widget objects for the life of the instance.
 */
public final class ActivityCameraBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot. It is cast from the View handed to bind, so a
     * layout whose root is not a RelativeLayout fails with ClassCastException when the binding is
     * built.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnAlbum;

    /**
     * Declared as the app's LongClickImageView rather than ImageView, so the matching view in the
     * layout must be that class or a subclass, or bind fails when it assigns the lookup result.
     */
    @NonNull
    public final LongClickImageView btnFilterDown;

    @NonNull
    public final LongClickImageView btnFilterUp;

    @NonNull
    public final Button btnFinderscope;

    @NonNull
    public final ImageView btnFinderscopeFloatClose;

    @NonNull
    public final TextView btnFinderscopeFloatToggle;

    @NonNull
    public final Button btnPhotoVideoSwitch;

    @NonNull
    public final Button btnStar;

    @NonNull
    public final Button btnTakePhoto;

    @NonNull
    public final Button btnTypeConnect;

    @NonNull
    public final Button btnTypeSetting;

    @NonNull
    public final LongClickImageView btnZoomDown;

    @NonNull
    public final LongClickImageView btnZoomUp;

    @NonNull
    public final CheckBox cbFilter;

    @NonNull
    public final CheckBox cbFilterAuto;

    @NonNull
    public final ImageView ivWatchClose;

    @NonNull
    public final FrameLayout layoutBattery;

    @NonNull
    public final ConstraintLayout layoutFilter;

    @NonNull
    public final LinearLayout layoutFilterGroup;

    @NonNull
    public final ConstraintLayout layoutFilterProgress;

    @NonNull
    public final FrameLayout layoutFinderscopeFloatHost;

    @NonNull
    public final FrameLayout layoutFinderscopeFloatWindow;

    @NonNull
    public final RelativeLayout layoutLeftMenu;

    @NonNull
    public final LinearLayout layoutLine;

    @NonNull
    public final LinearLayout layoutLine1;

    @NonNull
    public final RelativeLayout layoutRightMenu;

    @NonNull
    public final ConstraintLayout layoutSetting;

    @NonNull
    public final RelativeLayout layoutTopMenu;

    @NonNull
    public final ConstraintLayout layoutUnconnected;

    @NonNull
    public final LinearLayout layoutVideoTime;

    @NonNull
    public final LinearLayout layoutZoom;

    @NonNull
    public final PreviewView previewFinderscopeFloat;

    @NonNull
    public final RadioGroup radioGroupFilter;

    @NonNull
    public final RadioButton rbFilterBrightness;

    @NonNull
    public final RadioButton rbFilterContrast;

    @NonNull
    public final RadioButton rbFilterExposure;

    @NonNull
    public final RadioButton rbFilterHue;

    @NonNull
    public final RadioButton rbFilterSaturation;

    /**
     * RulerView and TransformativeImageView are app view classes. RangeSeekBar and
     * AspectRatioSurfaceView come from third-party widget libraries, so those libraries must be
     * present for this class to load.
     */
    @NonNull
    public final RulerView rulerView;

    @NonNull
    public final RangeSeekBar seekBarFilter;

    @NonNull
    public final AspectRatioSurfaceView surfaceViewCamera;

    @NonNull
    public final TextView tvConnectState;

    @NonNull
    public final TextView tvFilterRestore;

    @NonNull
    public final TextView tvScaleValue;

    @NonNull
    public final TextView tvVideoTime;

    @NonNull
    public final TextView tvWatchModeName;

    @NonNull
    public final ImageView viewBack;

    /**
     * Declared as plain View, like viewCharging and viewUnconnectedBottom below. Callers get only
     * View methods unless they cast it, and the lookup in bind cannot fail on type.
     */
    @NonNull
    public final View viewBatteryProgress;

    @NonNull
    public final View viewCharging;

    @NonNull
    public final View viewUnconnectedBottom;

    @NonNull
    public final TransformativeImageView wImageView;

    /**
     * Only bind calls this, after all lookups have succeeded. Arguments are matched by position,
     * and many share a type, such as four LongClickImageView parameters and seven Button
     * parameters. Swapping two of the same type would still compile but would put widgets in the
     * wrong fields, so this parameter list and the call in bind must change together.
     */
    private ActivityCameraBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAlbum,
            @NonNull LongClickImageView btnFilterDown, @NonNull LongClickImageView btnFilterUp,
            @NonNull Button btnFinderscope, @NonNull ImageView btnFinderscopeFloatClose,
            @NonNull TextView btnFinderscopeFloatToggle, @NonNull Button btnPhotoVideoSwitch,
            @NonNull Button btnStar, @NonNull Button btnTakePhoto, @NonNull Button btnTypeConnect,
            @NonNull Button btnTypeSetting, @NonNull LongClickImageView btnZoomDown,
            @NonNull LongClickImageView btnZoomUp, @NonNull CheckBox cbFilter,
            @NonNull CheckBox cbFilterAuto, @NonNull ImageView ivWatchClose,
            @NonNull FrameLayout layoutBattery, @NonNull ConstraintLayout layoutFilter,
            @NonNull LinearLayout layoutFilterGroup,
            @NonNull ConstraintLayout layoutFilterProgress,
            @NonNull FrameLayout layoutFinderscopeFloatHost,
            @NonNull FrameLayout layoutFinderscopeFloatWindow,
            @NonNull RelativeLayout layoutLeftMenu, @NonNull LinearLayout layoutLine,
            @NonNull LinearLayout layoutLine1, @NonNull RelativeLayout layoutRightMenu,
            @NonNull ConstraintLayout layoutSetting, @NonNull RelativeLayout layoutTopMenu,
            @NonNull ConstraintLayout layoutUnconnected, @NonNull LinearLayout layoutVideoTime,
            @NonNull LinearLayout layoutZoom, @NonNull PreviewView previewFinderscopeFloat,
            @NonNull RadioGroup radioGroupFilter, @NonNull RadioButton rbFilterBrightness,
            @NonNull RadioButton rbFilterContrast, @NonNull RadioButton rbFilterExposure,
            @NonNull RadioButton rbFilterHue, @NonNull RadioButton rbFilterSaturation,
            @NonNull RulerView rulerView, @NonNull RangeSeekBar seekBarFilter,
            @NonNull AspectRatioSurfaceView surfaceViewCamera, @NonNull TextView tvConnectState,
            @NonNull TextView tvFilterRestore, @NonNull TextView tvScaleValue,
            @NonNull TextView tvVideoTime, @NonNull TextView tvWatchModeName,
            @NonNull ImageView viewBack, @NonNull View viewBatteryProgress,
            @NonNull View viewCharging, @NonNull View viewUnconnectedBottom,
            @NonNull TransformativeImageView wImageView) {
        // The @NonNull annotations only inform tools and are not checked at run time. Non-null
        // values are guaranteed here solely because bind breaks out before this call whenever a
        // lookup returns null.
        this.rootView = rootView;
        this.btnAlbum = btnAlbum;
        this.btnFilterDown = btnFilterDown;
        this.btnFilterUp = btnFilterUp;
        this.btnFinderscope = btnFinderscope;
        this.btnFinderscopeFloatClose = btnFinderscopeFloatClose;
        this.btnFinderscopeFloatToggle = btnFinderscopeFloatToggle;
        this.btnPhotoVideoSwitch = btnPhotoVideoSwitch;
        this.btnStar = btnStar;
        this.btnTakePhoto = btnTakePhoto;
        this.btnTypeConnect = btnTypeConnect;
        this.btnTypeSetting = btnTypeSetting;
        this.btnZoomDown = btnZoomDown;
        this.btnZoomUp = btnZoomUp;
        this.cbFilter = cbFilter;
        this.cbFilterAuto = cbFilterAuto;
        this.ivWatchClose = ivWatchClose;
        this.layoutBattery = layoutBattery;
        this.layoutFilter = layoutFilter;
        this.layoutFilterGroup = layoutFilterGroup;
        this.layoutFilterProgress = layoutFilterProgress;
        this.layoutFinderscopeFloatHost = layoutFinderscopeFloatHost;
        this.layoutFinderscopeFloatWindow = layoutFinderscopeFloatWindow;
        this.layoutLeftMenu = layoutLeftMenu;
        this.layoutLine = layoutLine;
        this.layoutLine1 = layoutLine1;
        this.layoutRightMenu = layoutRightMenu;
        this.layoutSetting = layoutSetting;
        this.layoutTopMenu = layoutTopMenu;
        this.layoutUnconnected = layoutUnconnected;
        this.layoutVideoTime = layoutVideoTime;
        this.layoutZoom = layoutZoom;
        this.previewFinderscopeFloat = previewFinderscopeFloat;
        this.radioGroupFilter = radioGroupFilter;
        this.rbFilterBrightness = rbFilterBrightness;
        this.rbFilterContrast = rbFilterContrast;
        this.rbFilterExposure = rbFilterExposure;
        this.rbFilterHue = rbFilterHue;
        this.rbFilterSaturation = rbFilterSaturation;
        this.rulerView = rulerView;
        this.seekBarFilter = seekBarFilter;
        this.surfaceViewCamera = surfaceViewCamera;
        this.tvConnectState = tvConnectState;
        this.tvFilterRestore = tvFilterRestore;
        this.tvScaleValue = tvScaleValue;
        this.tvVideoTime = tvVideoTime;
        this.tvWatchModeName = tvWatchModeName;
        this.viewBack = viewBack;
        this.viewBatteryProgress = viewBatteryProgress;
        this.viewCharging = viewCharging;
        this.viewUnconnectedBottom = viewUnconnectedBottom;
        this.wImageView = wImageView;
    }

    /**
     * Meets the ViewBinding contract. It returns the same RelativeLayout object that bind
     * received, not a copy or a new view.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Because the field is never reassigned, every call returns the same root view.
        return rootView;
    }

    /**
     * Convenience form for a screen with no container. It delegates with a null parent and no
     * attaching, so the layout's root layout parameters are not resolved against any parent.
     */
    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater drops the root element's layout_ attributes, and the
        // caller's later placement of the view decides its size.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the code below calls addView
     * on it without a check.
     */
    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false even when the caller asked to attach. With true, LayoutInflater
        // would return the parent instead of the layout root, and bind would then search and cast
        // the wrong view. Passing a non-null parent with false still gives the root layout
        // parameters generated by that parent.
        View root = inflater.inflate(R.layout.activity_camera, parent, false);
        // Attaching is done by hand so the returned root stays the inflated layout. For example,
        // inflate(inflater, null, true) reaches this line and throws NullPointerException from
        // parent.addView.
        if (attachToParent) {
            // The root already carries layout parameters from the parent, set during inflation
            // above, so it is added with those parameters.
            parent.addView(root);
        }
        // The root is passed to bind, which throws if the layout lacks any required id. In that
        // case, with attaching on, the view has already been added to the parent before the
        // exception.
        return bind(root);
    }

    /**
     * Works on any view tree that already exists, such as one set as an activity's content view.
     * Each findViewById call searches rootView and all its descendants and returns the first view
     * with that id.
     */
    @NonNull
    public static ActivityCameraBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first view that is missing.
        int id;
        // The labeled block ends in a return, so control reaches the code after the block only
        // through a break. id then holds the id of the first view that was not found.
        missingId: {
            // id is set before each lookup so that a break reports this exact id. Moving the
            // assignment after the null check would report the id of the previous view.
            id = R.id.btn_album;
            // findViewById is generic, and the cast to the declared type happens at this
            // assignment. A view with the right id but an incompatible class throws
            // ClassCastException here, not the missing-view exception below.
            Button btnAlbum = rootView.findViewById(id);
            if (btnAlbum == null) {
                break missingId;
            }

            // Lookups run in field order. Only the first missing view is reported, so a layout
            // missing both btn_filter_down and btn_zoom_up reports btn_filter_down alone.
            id = R.id.btn_filter_down;
            LongClickImageView btnFilterDown = rootView.findViewById(id);
            if (btnFilterDown == null) {
                break missingId;
            }

            id = R.id.btn_filter_up;
            LongClickImageView btnFilterUp = rootView.findViewById(id);
            if (btnFilterUp == null) {
                break missingId;
            }

            id = R.id.btn_finderscope;
            Button btnFinderscope = rootView.findViewById(id);
            if (btnFinderscope == null) {
                break missingId;
            }

            id = R.id.btn_finderscope_float_close;
            ImageView btnFinderscopeFloatClose = rootView.findViewById(id);
            if (btnFinderscopeFloatClose == null) {
                break missingId;
            }

            id = R.id.btn_finderscope_float_toggle;
            TextView btnFinderscopeFloatToggle = rootView.findViewById(id);
            if (btnFinderscopeFloatToggle == null) {
                break missingId;
            }

            id = R.id.btn_photo_video_switch;
            Button btnPhotoVideoSwitch = rootView.findViewById(id);
            if (btnPhotoVideoSwitch == null) {
                break missingId;
            }

            id = R.id.btn_star;
            Button btnStar = rootView.findViewById(id);
            if (btnStar == null) {
                break missingId;
            }

            id = R.id.btn_take_photo;
            Button btnTakePhoto = rootView.findViewById(id);
            if (btnTakePhoto == null) {
                break missingId;
            }

            id = R.id.btn_type_connect;
            Button btnTypeConnect = rootView.findViewById(id);
            if (btnTypeConnect == null) {
                break missingId;
            }

            id = R.id.btn_type_setting;
            Button btnTypeSetting = rootView.findViewById(id);
            if (btnTypeSetting == null) {
                break missingId;
            }

            id = R.id.btn_zoom_down;
            LongClickImageView btnZoomDown = rootView.findViewById(id);
            if (btnZoomDown == null) {
                break missingId;
            }

            id = R.id.btn_zoom_up;
            LongClickImageView btnZoomUp = rootView.findViewById(id);
            if (btnZoomUp == null) {
                break missingId;
            }

            id = R.id.cb_filter;
            CheckBox cbFilter = rootView.findViewById(id);
            if (cbFilter == null) {
                break missingId;
            }

            id = R.id.cb_filter_auto;
            CheckBox cbFilterAuto = rootView.findViewById(id);
            if (cbFilterAuto == null) {
                break missingId;
            }

            id = R.id.iv_watch_close;
            ImageView ivWatchClose = rootView.findViewById(id);
            if (ivWatchClose == null) {
                break missingId;
            }

            id = R.id.layout_battery;
            FrameLayout layoutBattery = rootView.findViewById(id);
            if (layoutBattery == null) {
                break missingId;
            }

            id = R.id.layout_filter;
            ConstraintLayout layoutFilter = rootView.findViewById(id);
            if (layoutFilter == null) {
                break missingId;
            }

            id = R.id.layout_filter_group;
            LinearLayout layoutFilterGroup = rootView.findViewById(id);
            if (layoutFilterGroup == null) {
                break missingId;
            }

            id = R.id.layout_filter_progress;
            ConstraintLayout layoutFilterProgress = rootView.findViewById(id);
            if (layoutFilterProgress == null) {
                break missingId;
            }

            // The float host and float window are two separate ids. Both must exist, even though
            // the preview they appear to contain is looked up separately further down.
            id = R.id.layout_finderscope_float_host;
            FrameLayout layoutFinderscopeFloatHost = rootView.findViewById(id);
            if (layoutFinderscopeFloatHost == null) {
                break missingId;
            }

            id = R.id.layout_finderscope_float_window;
            FrameLayout layoutFinderscopeFloatWindow = rootView.findViewById(id);
            if (layoutFinderscopeFloatWindow == null) {
                break missingId;
            }

            id = R.id.layout_left_menu;
            RelativeLayout layoutLeftMenu = rootView.findViewById(id);
            if (layoutLeftMenu == null) {
                break missingId;
            }

            id = R.id.layout_line;
            LinearLayout layoutLine = rootView.findViewById(id);
            if (layoutLine == null) {
                break missingId;
            }

            // layout_line1 is a separate id from layout_line. The field names follow the ids, so
            // renaming either id in the layout means changing both the id and the field.
            id = R.id.layout_line1;
            LinearLayout layoutLine1 = rootView.findViewById(id);
            if (layoutLine1 == null) {
                break missingId;
            }

            id = R.id.layout_right_menu;
            RelativeLayout layoutRightMenu = rootView.findViewById(id);
            if (layoutRightMenu == null) {
                break missingId;
            }

            id = R.id.layout_setting;
            ConstraintLayout layoutSetting = rootView.findViewById(id);
            if (layoutSetting == null) {
                break missingId;
            }

            id = R.id.layout_top_menu;
            RelativeLayout layoutTopMenu = rootView.findViewById(id);
            if (layoutTopMenu == null) {
                break missingId;
            }

            id = R.id.layout_unconnected;
            ConstraintLayout layoutUnconnected = rootView.findViewById(id);
            if (layoutUnconnected == null) {
                break missingId;
            }

            id = R.id.layout_video_time;
            LinearLayout layoutVideoTime = rootView.findViewById(id);
            if (layoutVideoTime == null) {
                break missingId;
            }

            id = R.id.layout_zoom;
            LinearLayout layoutZoom = rootView.findViewById(id);
            if (layoutZoom == null) {
                break missingId;
            }

            id = R.id.preview_finderscope_float;
            PreviewView previewFinderscopeFloat = rootView.findViewById(id);
            if (previewFinderscopeFloat == null) {
                break missingId;
            }

            id = R.id.radio_group_filter;
            RadioGroup radioGroupFilter = rootView.findViewById(id);
            if (radioGroupFilter == null) {
                break missingId;
            }

            // The five filter radio buttons are bound one by one, apart from radioGroupFilter. The
            // binding does not check that they sit inside that group.
            id = R.id.rb_filter_brightness;
            RadioButton rbFilterBrightness = rootView.findViewById(id);
            if (rbFilterBrightness == null) {
                break missingId;
            }

            id = R.id.rb_filter_contrast;
            RadioButton rbFilterContrast = rootView.findViewById(id);
            if (rbFilterContrast == null) {
                break missingId;
            }

            id = R.id.rb_filter_exposure;
            RadioButton rbFilterExposure = rootView.findViewById(id);
            if (rbFilterExposure == null) {
                break missingId;
            }

            id = R.id.rb_filter_hue;
            RadioButton rbFilterHue = rootView.findViewById(id);
            if (rbFilterHue == null) {
                break missingId;
            }

            id = R.id.rb_filter_saturation;
            RadioButton rbFilterSaturation = rootView.findViewById(id);
            if (rbFilterSaturation == null) {
                break missingId;
            }

            id = R.id.ruler_view;
            RulerView rulerView = rootView.findViewById(id);
            if (rulerView == null) {
                break missingId;
            }

            id = R.id.seek_bar_filter;
            RangeSeekBar seekBarFilter = rootView.findViewById(id);
            if (seekBarFilter == null) {
                break missingId;
            }

            // The id here is written surfaceView_camera, mixing case unlike the others, while the
            // field is surfaceViewCamera. A lookup only matches if the layout uses exactly this
            // id.
            id = R.id.surfaceView_camera;
            AspectRatioSurfaceView surfaceViewCamera = rootView.findViewById(id);
            if (surfaceViewCamera == null) {
                break missingId;
            }

            id = R.id.tv_connect_state;
            TextView tvConnectState = rootView.findViewById(id);
            if (tvConnectState == null) {
                break missingId;
            }

            id = R.id.tv_filter_restore;
            TextView tvFilterRestore = rootView.findViewById(id);
            if (tvFilterRestore == null) {
                break missingId;
            }

            id = R.id.tv_scale_value;
            TextView tvScaleValue = rootView.findViewById(id);
            if (tvScaleValue == null) {
                break missingId;
            }

            id = R.id.tv_video_time;
            TextView tvVideoTime = rootView.findViewById(id);
            if (tvVideoTime == null) {
                break missingId;
            }

            id = R.id.tv_watch_mode_name;
            TextView tvWatchModeName = rootView.findViewById(id);
            if (tvWatchModeName == null) {
                break missingId;
            }

            id = R.id.view_back;
            ImageView viewBack = rootView.findViewById(id);
            if (viewBack == null) {
                break missingId;
            }

            // For View-typed lookups like this one, the only possible failure is a missing id,
            // because any view can be assigned to View.
            id = R.id.view_battery_progress;
            View viewBatteryProgress = rootView.findViewById(id);
            if (viewBatteryProgress == null) {
                break missingId;
            }

            id = R.id.view_charging;
            View viewCharging = rootView.findViewById(id);
            if (viewCharging == null) {
                break missingId;
            }

            id = R.id.view_unconnected_bottom;
            View viewUnconnectedBottom = rootView.findViewById(id);
            if (viewUnconnectedBottom == null) {
                break missingId;
            }

            // This is the last required lookup. Passing it means all 51 widgets were found and the
            // constructor can be called.
            id = R.id.w_image_view;
            TransformativeImageView wImageView = rootView.findViewById(id);
            if (wImageView == null) {
                break missingId;
            }

            // The cast of rootView happens here, after all lookups. A wrong root type therefore
            // surfaces only when every child id is present, and it throws ClassCastException
            // rather than the missing-view exception.
            return new ActivityCameraBinding((RelativeLayout) rootView, btnAlbum, btnFilterDown,
                    btnFilterUp, btnFinderscope, btnFinderscopeFloatClose, btnFinderscopeFloatToggle,
                    btnPhotoVideoSwitch, btnStar, btnTakePhoto, btnTypeConnect, btnTypeSetting,
                    btnZoomDown, btnZoomUp, cbFilter, cbFilterAuto, ivWatchClose, layoutBattery,
                    layoutFilter, layoutFilterGroup, layoutFilterProgress, layoutFinderscopeFloatHost,
                    layoutFinderscopeFloatWindow, layoutLeftMenu, layoutLine, layoutLine1, layoutRightMenu,
                    layoutSetting, layoutTopMenu, layoutUnconnected, layoutVideoTime, layoutZoom,
                    previewFinderscopeFloat, radioGroupFilter, rbFilterBrightness, rbFilterContrast,
                    rbFilterExposure, rbFilterHue, rbFilterSaturation, rulerView, seekBarFilter,
                    surfaceViewCamera, tvConnectState, tvFilterRestore, tvScaleValue, tvVideoTime,
                    tvWatchModeName, viewBack, viewBatteryProgress, viewCharging, viewUnconnectedBottom,
                    wImageView);
        }
        // Runs only after a break. getResourceName turns the numeric id into its full resource
        // name, package:id/entry. For example, a missing btn_star gives a name ending in
        // id/btn_star, which is clearer than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception leaves both bind and inflate, so a layout variant without one of these ids
        // fails at binding time instead of later when a field is used. Callers that need a partial
        // binding cannot get one from this class.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
