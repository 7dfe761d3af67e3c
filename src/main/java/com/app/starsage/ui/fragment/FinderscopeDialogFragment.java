/*
 * Shows a small floating camera finder window over the current activity. The window holds a
 * CameraX back-camera preview framed by a skin image, plus zoom, exposure, a compass ruler and a
 * calibration crosshair that the user drags onto the preview center. show() adds the dialog,
 * onViewCreated wires the listeners, and setData starts the camera; onStart then sizes and places
 * the window through initWindowMode or applyWindowMode. Window geometry, drag state and
 * calibration offsets live in fields shared by the touch handlers and applyWindowMode, which
 * switches between the mini window and a larger calibration window. The calibration offset is kept
 * as a ratio of the camera background size and saved through SettingConfigUtils, so it survives
 * resizing and later sessions; zoom and exposure are saved on pause and restored in setOptions.
 */
package com.app.starsage.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.starsage.IClickListener;
import com.app.starsage.R;
import com.app.starsage.databinding.ActivityFinderscopeBinding;
import com.app.starsage.entity.CameraSkin;
import com.app.starsage.net.RxSchedulers;
import com.app.starsage.ui.activity.CameraActivity;
import com.app.starsage.ui.view.CameraSkinDialog;
import com.app.starsage.utils.ActivityUtils;
import com.app.starsage.utils.CompassUtils;
import com.app.starsage.utils.DialogUtils;
import com.app.starsage.utils.SettingConfigUtils;
import com.app.starsage.utils.SkinConfig;
import com.blankj.utilcode.util.BrightnessUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A DialogFragment whose window is placed by absolute x/y offsets from the top-left of the app
 * screen; every size and position field below is in pixels.
 */
public class FinderscopeDialogFragment extends DialogFragment {
    private static final String TAG = "FinderscopeDialog";
    /**
     * Three minutes: how long the night-vision tip stays visible after the night-vision button is
     * tapped.
     */
    private static final long DELAY_TIME_NIGHT_VISION = 3 * 60 * 1000L;
    /**
     * Ten seconds before the long-press hint hides, and only if the tip still shows that hint
     * text.
     */
    private static final long LONG_PRESS_HINT_HIDE_DELAY = 10 * 1000L;
    /**
     * Width-to-height ratio that updateCameraBgSize fits the camera background image to inside the
     * skin frame.
     */
    private static final float CAMERA_SKIN_ASPECT_RATIO = 1.5296296f;
    /**
     * Mini window width as a fraction of screen width, before the dp limits below clamp it.
     */
    private static final float MINI_WINDOW_WIDTH_RATIO = 0.34f;
    private static final float MINI_WINDOW_ASPECT_RATIO = 3f / 2f;
    private static final float MINI_WINDOW_MIN_WIDTH_DP = 220f;
    private static final float MINI_WINDOW_MAX_WIDTH_DP = 340f;
    private static final float MINI_WINDOW_SIDE_MARGIN_DP = 12f;
    private static final float MINI_WINDOW_TOP_MARGIN_DP = 44f;
    /**
     * The crosshair may move at most half the camera background size from center in each
     * direction; the same bound limits saved offset ratios.
     */
    private static final float CALIBRATION_OFFSET_RATIO_LIMIT = 0.5f;

    /**
     * Handler message codes; each is removed before being re-sent, so at most one of each is
     * pending.
     */
    private static final int MSG_WHAT_NIGHT_VISION = 1;
    private static final int MSG_WHAT_LONG_PRESS_HINT = 2;

    private ActivityFinderscopeBinding mBinding;

    /**
     * Current zoom ratio, starting at 1 and changed in 0.1 steps; setOptions restores it from
     * settings and onPause saves it.
     */
    private float mZoomRatio = 1f;
    /**
     * Created with the fragment and reused for every skin pick, so setListeners sets its item
     * listener once.
     */
    private final CameraSkinDialog mCameraSkinDialog = CameraSkinDialog.newInstance();
    /**
     * Null until the camera provider binds the preview; while it is null, the camera controls
     * request permission instead of acting.
     */
    private Camera mCamera;
    /**
     * Pending auto-hide of the exposure panel; each startExposureTimer call replaces it.
     */
    private Disposable mDelayExposureSubscribe;

    /**
     * Raw screen point and window x/y at the start of a drag; each move adds the finger's travel
     * to the saved window position.
     */
    private float mDragDownRawX;
    private float mDragDownRawY;
    private int mDragDownX;
    private int mDragDownY;
    /**
     * Where the current touch went down, kept for the slop check while a long press is pending.
     */
    private float mLongPressDownRawX;
    private float mLongPressDownRawY;
    private int mDragTouchSlop;
    private boolean mAnimationStarted;
    /**
     * Mini window size and position, kept across onStart calls and restored after calibration.
     */
    private int mWindowWidth;
    private int mWindowHeight;
    /**
     * Camera background size last set by updateCameraBgSize; 0 means unknown, which makes the size
     * getters fall back to the view's own size.
     */
    private int mLastCameraBgWidth;
    private int mLastCameraBgHeight;
    private int mWindowX;
    private int mWindowY;
    /**
     * False until the first onStart, which computes the initial mini window geometry.
     */
    private boolean mWindowInitialized;
    private boolean mIsFullscreen;
    private boolean mIsCalibrationMode;
    /**
     * Mirrors the saved calibrated flag; while it is false, the tip shows the not-calibrated
     * message instead of the drag hint.
     */
    private boolean mIsCalibrated;
    private boolean mLongPressDragging;
    private GestureDetector mLongPressDetector;
    /**
     * Crosshair offset in pixels, applied as translation to the camera background and to the
     * calibration overlays.
     */
    private float mCalibrationTranslationX;
    private float mCalibrationTranslationY;
    /**
     * The same offset as a fraction of the camera background width and height; this form is
     * persisted and re-applied after size changes.
     */
    private float mCalibrationOffsetRatioX;
    private float mCalibrationOffsetRatioY;
    /**
     * Translation and calibration window size captured when calibration ends; they are used once
     * to scale the offset down to the mini window.
     */
    private float mScaleDownFromCalibrationTranslationX;
    private float mScaleDownFromCalibrationTranslationY;
    private int mScaleDownFromCalibrationWindowWidth;
    private int mScaleDownFromCalibrationWindowHeight;
    private boolean mPendingScaleDownFromCalibration;
    /**
     * Touch point and translation at the moment a crosshair drag started.
     */
    private float mCalibrationDownRawX;
    private float mCalibrationDownRawY;
    private float mCalibrationStartTranslationX;
    private float mCalibrationStartTranslationY;
    /**
     * Calibration window size from updateCalibrationWindowSizeByMiniWindow, and its on-screen
     * position.
     */
    private int mCalibrationWindowWidth;
    private int mCalibrationWindowHeight;
    private int mCalibrationWindowX;
    private int mCalibrationWindowY;

    /**
     * Runs on the main looper. onDestroyView removes only the night-vision message, so a
     * long-press message can still arrive after the binding is gone; it then stops at the null
     * check.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (mBinding == null) {
                return;
            }

            if (msg.what == MSG_WHAT_NIGHT_VISION) {
                // For the long-press message, the tip is hidden only if it still shows the drag
                // hint; if the tip was changed to another message in the meantime, it stays
                // visible.
                mBinding.tvNightVisionTip.setVisibility(View.GONE);
            } else if (msg.what == MSG_WHAT_LONG_PRESS_HINT
                    && "长按拖拽".contentEquals(mBinding.tvTip.getText())) {
                mBinding.tvTip.setVisibility(View.GONE);
            }
        }
    };

    public static void show(FragmentManager fragmentManager) {
        // Committing after state is saved would throw, so the call is skipped then.
        if (fragmentManager.isStateSaved()) {
            return;
        }

        // A fragment already added under TAG means a dialog is showing or pending, so a second one
        // is never added.
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof FinderscopeDialogFragment) {
            return;
        }

        try {
            newInstance().show(fragmentManager, TAG);
        } catch (IllegalStateException e) {
            // Adding the dialog may still fail in some fragment states; ignore it.
        }
    }

    public static FinderscopeDialogFragment newInstance() {
        return new FinderscopeDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ThemeFinderscopeFloat);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the window; with FLAG_NOT_TOUCH_MODAL set later, those
        // touches reach the activity behind.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept until onDestroyView nulls it; later callbacks check it for null.
        mBinding = ActivityFinderscopeBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // System touch slop in pixels, used to tell a finger that moved before the long press
        // fired.
        mDragTouchSlop = ViewConfiguration.get(requireContext()).getScaledTouchSlop();
        // onDown returns true so the detector keeps receiving the gesture and can time a long
        // press; onLongPress then starts a window drag.
        mLongPressDetector = new GestureDetector(requireContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                beginLongPressDrag(e);
            }
        });
        setListeners();
        setData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window flags and gravity are re-applied on every start.
        setupDialogWindow();
        // The first start computes the mini window from the screen size; later starts reuse the
        // stored geometry, so the window keeps its position across stop and start.
        if (!mWindowInitialized) {
            initWindowMode();
            mWindowInitialized = true;
        } else {
            applyWindowMode();
        }
        showFloatActionsTemporarily();
    }

    private void setupDialogWindow() {
        Window window = getDialogWindow();
        if (window == null) {
            return;
        }
        // Not touch-modal: touches outside the window go to the windows behind it. Removing the
        // dim and setting a transparent background leave the rest of the screen unchanged.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // Top-start gravity makes params.x and params.y offsets from the screen's top-left corner,
        // which all drag and clamp code relies on.
        params.gravity = Gravity.TOP | Gravity.START;
        params.dimAmount = 0f;
        window.setAttributes(params);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    private void initWindowMode() {
        // At density 3 on a 1080 × 2340 screen: margins are 36 and 132 px, maxWidth is min(1020,
        // 1008) = 1008 and minWidth is 660. The width is clamp(367, 660, 1008) = 660, and the
        // height is min(round(660 / 1.5) = 440, 2160) = 440.
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        int margin = SizeUtils.dp2px(MINI_WINDOW_SIDE_MARGIN_DP);
        int topMargin = SizeUtils.dp2px(MINI_WINDOW_TOP_MARGIN_DP);

        // Math.max(1, …) keeps the width positive on a screen narrower than the two margins;
        // minWidth never exceeds maxWidth, so the clamp range is valid.
        int maxWidth = Math.max(1, Math.min(SizeUtils.dp2px(MINI_WINDOW_MAX_WIDTH_DP), screenWidth - margin * 2));
        int minWidth = Math.min(maxWidth, SizeUtils.dp2px(MINI_WINDOW_MIN_WIDTH_DP));

        mWindowWidth = clamp(Math.round(screenWidth * MINI_WINDOW_WIDTH_RATIO), minWidth, maxWidth);
        // The height is the width divided by the aspect ratio, but no taller than the screen below
        // the top margin, less 16 dp.
        int windowHeightByScreen = Math.max(1, screenHeight - topMargin - SizeUtils.dp2px(16f));
        mWindowHeight = Math.max(1, Math.min(Math.round(mWindowWidth / MINI_WINDOW_ASPECT_RATIO), windowHeightByScreen));

        mWindowX = margin;
        mWindowY = topMargin;
        mIsFullscreen = false;
        mIsCalibrationMode = false;
        // Calibration state and offset are reloaded from saved settings each time the geometry is
        // rebuilt.
        mIsCalibrated = SettingConfigUtils.isFinderscopeCalibrated();
        restoreCalibrationOffsetFromConfig();
        // Zeroed so the camera background size is read again from layout rather than from an old
        // size.
        mLastCameraBgWidth = 0;
        mLastCameraBgHeight = 0;
        mPendingScaleDownFromCalibration = false;
        applyWindowMode();
    }

    /**
     * Pushes the current mode's size and position into the dialog window and root view, then
     * refits the camera background after layout and re-applies the calibration translation. In
     * both modes x is clamped to 0..screenWidth − width, or to 0 when the window is wider than the
     * screen; for example, width 660 on a 1080 screen allows x from 0 to 420.
     */
    private void applyWindowMode() {
        Window window = getDialogWindow();
        if (window == null || mBinding == null) {
            return;
        }

        mIsFullscreen = false;

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.dimAmount = 0f;

        if (mIsCalibrationMode) {
            // The calibration size is recomputed from the current mini size on every call, so it
            // follows screen size changes.
            updateCalibrationWindowSizeByMiniWindow();
            int screenWidth = ScreenUtils.getAppScreenWidth();
            int screenHeight = ScreenUtils.getAppScreenHeight();
            mCalibrationWindowX = clamp(mCalibrationWindowX, 0, Math.max(0, screenWidth - mCalibrationWindowWidth));
            mCalibrationWindowY = clamp(mCalibrationWindowY, 0, Math.max(0, screenHeight - mCalibrationWindowHeight));

            params.width = mCalibrationWindowWidth;
            params.height = mCalibrationWindowHeight;
            params.x = mCalibrationWindowX;
            params.y = mCalibrationWindowY;
        } else {
            params.width = mWindowWidth;
            params.height = mWindowHeight;

            int screenWidth = ScreenUtils.getAppScreenWidth();
            int screenHeight = ScreenUtils.getAppScreenHeight();
            mWindowX = clamp(mWindowX, 0, Math.max(0, screenWidth - mWindowWidth));
            mWindowY = clamp(mWindowY, 0, Math.max(0, screenHeight - mWindowHeight));
            params.x = mWindowX;
            params.y = mWindowY;
        }

        window.setAttributes(params);
        // setLayout and the root's layout params are set along with the window attributes, so the
        // content takes the same size as the window.
        window.setLayout(params.width, params.height);
        applyRootLayoutSize(params.width, params.height);
        applyPreviewScaleMode();

        // Each bringToFront moves that view to the top, so the call order sets stacking: the float
        // actions end up above the calibration views, which sit above the zoom column.
        mBinding.llRight.bringToFront();
        mBinding.viewCalibrationBorder.bringToFront();
        mBinding.tvCalibrationDone.bringToFront();
        mBinding.tvCalibrationHint.bringToFront();
        mBinding.layoutFloatActions.bringToFront();
        updateCalibrationUi();

        // Posted so the skin frame has its new size before the background is refit. The scale-down
        // must follow updateCameraBgSize because it divides by the background size, and
        // applyCalibrationOverlayTranslation then turns the ratio back into pixels.
        mBinding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                updateCameraBgSize();
                applyScaleDownCalibrationTransformIfNeeded();
                applyCalibrationOverlayTranslation();
            }
        });
    }

    private void applyRootLayoutSize(int width, int height) {
        if (mBinding == null) {
            return;
        }
        ViewGroup.LayoutParams rootParams = mBinding.getRoot().getLayoutParams();
        if (rootParams == null) {
            rootParams = new ViewGroup.LayoutParams(width, height);
        } else {
            rootParams.width = width;
            rootParams.height = height;
        }
        mBinding.getRoot().setLayoutParams(rootParams);
    }

    private void applyPreviewScaleMode() {
        if (mBinding == null) {
            return;
        }
        // COMPATIBLE makes PreviewView render through a TextureView; FILL_CENTER scales the
        // preview to cover the view and crops the overflow.
        mBinding.previewView.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);
        mBinding.previewView.setScaleType(PreviewView.ScaleType.FILL_CENTER);
    }

    @Nullable
    private Window getDialogWindow() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return null;
        }
        return dialog.getWindow();
    }

    /**
     * This only ever makes the float action bar visible; nothing in this class hides it again.
     */
    private void showFloatActionsTemporarily() {
        if (mBinding == null) {
            return;
        }
        mBinding.layoutFloatActions.setVisibility(View.VISIBLE);
    }

    /**
     * Skipped during calibration. Before the first calibration, the tip shows the not-calibrated
     * message with no timeout; after it, the drag hint shows and hides after
     * LONG_PRESS_HINT_HIDE_DELAY.
     */
    private void showLongPressHintNow() {
        if (mBinding == null || mIsCalibrationMode) {
            return;
        }
        if (!mIsCalibrated) {
            mBinding.tvTip.setText("您还未校准，请先点击校准");
            mBinding.tvTip.setVisibility(View.VISIBLE);
            // Any earlier hide timer is dropped, so the message stays up.
            mHandler.removeMessages(MSG_WHAT_LONG_PRESS_HINT);
            return;
        }
        mBinding.tvTip.setText("长按拖拽");
        mBinding.tvTip.setVisibility(View.VISIBLE);
        mHandler.removeMessages(MSG_WHAT_LONG_PRESS_HINT);
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_LONG_PRESS_HINT, LONG_PRESS_HINT_HIDE_DELAY);
    }

    /**
     * Hides the tip only if it shows the drag hint, leaving any other message in place.
     */
    private void hideLongPressHint() {
        if (mBinding == null) {
            return;
        }
        mHandler.removeMessages(MSG_WHAT_LONG_PRESS_HINT);
        CharSequence tip = mBinding.tvTip.getText();
        if ("长按拖拽".contentEquals(tip)) {
            mBinding.tvTip.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the Done button and the hint only in calibration mode and switches the calibrate
     * button label; the border view is hidden in both modes. It ends by re-applying the overlay
     * translation, so the views just shown take the current offset.
     */
    private void updateCalibrationUi() {
        if (mBinding == null) {
            return;
        }
        int visibility = mIsCalibrationMode ? View.VISIBLE : View.GONE;
        mBinding.viewCalibrationBorder.setVisibility(View.GONE);
        mBinding.tvCalibrationDone.setVisibility(visibility);
        mBinding.tvCalibrationHint.setVisibility(visibility);
        mBinding.tvFloatCalibrate.setText(mIsCalibrationMode ? "校准中" : "校准");
        if (mIsCalibrationMode) {
            mBinding.tvTip.setVisibility(View.GONE);
        }
        applyCalibrationOverlayTranslation();
    }

    /**
     * Routes a touch stream to the long-press drag. Returns false in fullscreen or calibration
     * mode, and for streams that start on the zoom/exposure column, so those views handle them.
     * Once onLongPress has set mLongPressDragging, moves reposition the window; UP or CANCEL ends
     * the drag and reports the stream as consumed if a drag happened.
     */
    @SuppressLint("ClickableViewAccessibility")
    private boolean handleLongPressDragTouch(MotionEvent event) {
        if (mBinding == null || mIsFullscreen || mIsCalibrationMode) {
            return false;
        }

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isTouchInsideView(mBinding.llRight, event)) {
            // Keep camera controls (zoom/exposure) fully interactive.
            mLongPressDragging = false;
            return false;
        }

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Remembered on DOWN for comparison with later moves.
            mLongPressDownRawX = event.getRawX();
            mLongPressDownRawY = event.getRawY();
        }

        // The detector sees every event, including those during a drag, so it can time the long
        // press and reset on UP.
        boolean longPressConsumed = mLongPressDetector != null && mLongPressDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mLongPressDragging) {
                    updateWindowPositionByLongPress(event);
                    return true;
                }
                // GestureDetector itself cancels a pending long press once the finger moves past
                // its touch slop, so a drag can only begin from a finger held still.
                if (!mLongPressDragging) {
                    float moveX = Math.abs(event.getRawX() - mLongPressDownRawX);
                    float moveY = Math.abs(event.getRawY() - mLongPressDownRawY);
                    if (moveX > mDragTouchSlop || moveY > mDragTouchSlop) {
                        // Moved beyond the touch slop before the long press fired.
                        mLongPressDragging = false;
                    }
                }
                return longPressConsumed;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read before the reset, so an UP that ends a drag is reported as consumed.
                boolean dragging = mLongPressDragging;
                mLongPressDragging = false;
                return dragging || longPressConsumed;
            default:
                return longPressConsumed;
        }
    }

    /**
     * Called by the detector after the long-press timeout. It re-checks the mode and the zoom
     * column, then saves the finger's raw point and the window's current x/y as the origin for
     * updateWindowPositionByLongPress.
     */
    private void beginLongPressDrag(MotionEvent event) {
        if (mBinding == null || mIsFullscreen || mIsCalibrationMode) {
            return;
        }
        if (isTouchInsideView(mBinding.llRight, event)) {
            return;
        }
        Window window = getDialogWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        mDragDownRawX = event.getRawX();
        mDragDownRawY = event.getRawY();
        mDragDownX = params.x;
        mDragDownY = params.y;
        mLongPressDragging = true;
        hideLongPressHint();
        showFloatActionsTemporarily();
    }

    /**
     * The new position is the saved window origin plus the finger's travel, clamped on screen.
     * Example: window x 36 and a finger pressed at raw x 500, now at 620, gives 156; on a 1080
     * screen with a 660-wide window, x cannot exceed 420.
     */
    private void updateWindowPositionByLongPress(MotionEvent event) {
        if (mIsFullscreen || mIsCalibrationMode) {
            return;
        }
        Window window = getDialogWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Casting truncates toward zero, so sub-pixel travel is dropped.
        int deltaX = (int) (event.getRawX() - mDragDownRawX);
        int deltaY = (int) (event.getRawY() - mDragDownRawY);
        int nextX = mDragDownX + deltaX;
        int nextY = mDragDownY + deltaY;

        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        int windowWidth = getCurrentWindowWidth();
        int windowHeight = getCurrentWindowHeight();
        mWindowX = clamp(nextX, 0, Math.max(0, screenWidth - windowWidth));
        mWindowY = clamp(nextY, 0, Math.max(0, screenHeight - windowHeight));
        params.x = mWindowX;
        params.y = mWindowY;
        window.setAttributes(params);
    }

    /**
     * Size of whichever window is showing, used for clamping.
     */
    private int getCurrentWindowWidth() {
        return mIsCalibrationMode ? mCalibrationWindowWidth : mWindowWidth;
    }

    private int getCurrentWindowHeight() {
        return mIsCalibrationMode ? mCalibrationWindowHeight : mWindowHeight;
    }

    /**
     * Bounds test in screen coordinates against raw touch points; the edges count as inside.
     */
    private boolean isTouchInsideView(@NonNull View view, @NonNull MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        return rawX >= location[0]
                && rawX <= location[0] + view.getWidth()
                && rawY >= location[1]
                && rawY <= location[1] + view.getHeight();
    }

    /**
     * Drag without a long press: DOWN saves the origin, and moves shift the window clamped to the
     * mini window size. Every DOWN, MOVE, UP and CANCEL is consumed, so the drag owns the whole
     * stream.
     */
    @SuppressLint("ClickableViewAccessibility")
    private boolean handleWindowDrag(MotionEvent event) {
        if (mIsFullscreen) {
            return false;
        }
        Window window = getDialogWindow();
        if (window == null) {
            return false;
        }
        WindowManager.LayoutParams params = window.getAttributes();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragDownRawX = event.getRawX();
                mDragDownRawY = event.getRawY();
                mDragDownX = params.x;
                mDragDownY = params.y;
                return true;
            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) (event.getRawX() - mDragDownRawX);
                int deltaY = (int) (event.getRawY() - mDragDownRawY);
                int nextX = mDragDownX + deltaX;
                int nextY = mDragDownY + deltaY;

                int screenWidth = ScreenUtils.getAppScreenWidth();
                int screenHeight = ScreenUtils.getAppScreenHeight();
                mWindowX = clamp(nextX, 0, Math.max(0, screenWidth - mWindowWidth));
                mWindowY = clamp(nextY, 0, Math.max(0, screenHeight - mWindowHeight));
                params.x = mWindowX;
                params.y = mWindowY;
                window.setAttributes(params);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return false;
        }
    }

    private void setListeners() {
        // Zooms in by 0.1, capped at the camera's maximum zoom and at 8. Without a camera, the tap
        // requests camera permission with the settings fallback enabled.
        mBinding.ivZoomUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCamera == null) {
                    requestCameraPermission(true);
                    return;
                }

                // ZoomState is LiveData, and its value can be null right after binding.
                if (mCamera.getCameraInfo().getZoomState().getValue() == null) {
                    return;
                }

                float max = Math.min(mCamera.getCameraInfo().getZoomState().getValue().getMaxZoomRatio(), 8f);
                // Rounding keeps repeated float steps from drifting, so 1.0 + 0.1 gives 1.1 for
                // both the camera and the label. A step past the cap is refused, so the ratio
                // stays at the last value within it.
                float newZoomRatio = roundToOneDecimal(mZoomRatio + 0.1f);
                if (newZoomRatio > max) {
                    return;
                }
                mZoomRatio = newZoomRatio;
                mCamera.getCameraControl().setZoomRatio(mZoomRatio);
                mBinding.tvZoomNum.setText(String.valueOf(mZoomRatio));
            }
        });

        mBinding.ivZoomDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCamera == null) {
                    requestCameraPermission(true);
                    return;
                }

                // Zooms out by 0.1; a step below 1 is refused, so 1.0 is the floor.
                float newZoomRatio = roundToOneDecimal(mZoomRatio - 0.1f);
                if (newZoomRatio < 1) {
                    return;
                }
                mZoomRatio = newZoomRatio;
                mCamera.getCameraControl().setZoomRatio(mZoomRatio);
                mBinding.tvZoomNum.setText(String.valueOf(mZoomRatio));
            }
        });

        // Toggles the exposure panel, and showing it starts the 5 second auto-hide. Either way,
        // the night-vision tip replaces the normal tip and its 3 minute hide timer restarts.
        mBinding.layoutNightVision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCamera == null) {
                    requestCameraPermission(true);
                    return;
                }

                if (mBinding.llExposure.getVisibility() == View.VISIBLE) {
                    mBinding.llExposure.setVisibility(View.GONE);
                } else {
                    mBinding.llExposure.setVisibility(View.VISIBLE);
                    startExposureTimer();
                }
                mHandler.removeMessages(MSG_WHAT_NIGHT_VISION);
                mHandler.sendEmptyMessageDelayed(MSG_WHAT_NIGHT_VISION, DELAY_TIME_NIGHT_VISION);
                mBinding.tvTip.setVisibility(View.GONE);
                mBinding.tvNightVisionTip.setVisibility(View.VISIBLE);
            }
        });

        mBinding.sbExposureCompensation.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // setOptions moves the bar to the camera's value; only a drag sets the exposure.
                if (!isFromUser) {
                    return;
                }
                if (mCamera == null) {
                    requestCameraPermission(true);
                    return;
                }

                startExposureTimer();
                // The left thumb value is truncated to an int exposure compensation index. Each
                // drag restarts the 5 second auto-hide.
                int progress = (int) leftValue;
                mCamera.getCameraControl().setExposureCompensationIndex(progress);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // The skin dialog is dismissed before being shown again on the child fragment manager.
        mBinding.layoutSkinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraSkinDialog.dismiss();
                mCameraSkinDialog.show(getChildFragmentManager());
            }
        });

        // The position indexes SkinConfig.skinList and is also passed to setSkin as the skin id,
        // which decides whether the edge views show.
        mCameraSkinDialog.setItemClickListener(new CameraSkinDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CameraSkin skin = SkinConfig.skinList.get(position);
                if (skin == null) {
                    return;
                }
                setSkin(position, skin.getSkinOriginal());
                mCameraSkinDialog.dismiss();
            }
        });

        mBinding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
            }
        });

        // A tap while already calibrating only shows the action bar; calibration ends only through
        // the Done button.
        mBinding.tvFloatCalibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFloatActionsTemporarily();
                if (mIsCalibrationMode) {
                    return;
                }
                enterCalibrationMode();
            }
        });

        mBinding.tvFloatClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
            }
        });

        mBinding.tvCalibrationDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitCalibrationMode();
            }
        });

        // Touches on the root and on the skin frame go to the long-press drag; touches on the
        // camera background go to the calibration drag, which acts only in calibration mode.
        mBinding.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleLongPressDragTouch(event);
            }
        });

        mBinding.layoutSkin.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleLongPressDragTouch(event);
            }
        });

        mBinding.ivCameraBg.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleCalibrationTargetTouch(event);
            }
        });

        // Touches go to the long-press drag first; only when it returns false does the event reach
        // the focus code below.
        mBinding.previewView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (handleLongPressDragTouch(event)) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Show temporary controls when user interacts with camera content.
                    showFloatActionsTemporarily();
                }
                if (mCamera == null) {
                    return false;
                }

                // On DOWN the exposure panel hides, and a focus and metering request is sent for
                // the touched point, converted by the PreviewView's point factory; CameraX cancels
                // it after 3 seconds. Every branch returns false, leaving the event unconsumed.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mBinding.llExposure.setVisibility(View.GONE);
                        MeteringPoint point = mBinding.previewView.getMeteringPointFactory().createPoint(event.getX(), event.getY());
                        FocusMeteringAction action = new FocusMeteringAction.Builder(point)
                                .setAutoCancelDuration(3, TimeUnit.SECONDS)
                                .build();
                        final ListenableFuture future = mCamera.getCameraControl().startFocusAndMetering(action);
                        future.addListener(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, ContextCompat.getMainExecutor(requireContext()));
                        return false;
                    case MotionEvent.ACTION_UP:
                        return false;
                    default:
                        return false;
                }
            }
        });

        // The three guide images form a sequence: 1, then 2, then 3, and a tap on the third closes
        // the guide. The guide button restarts the sequence at image 1.
        mBinding.ivGuide1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.ivGuide1.setVisibility(View.GONE);
                mBinding.ivGuide2.setVisibility(View.VISIBLE);
                mBinding.ivGuide3.setVisibility(View.GONE);
            }
        });

        mBinding.ivGuide2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.ivGuide1.setVisibility(View.GONE);
                mBinding.ivGuide2.setVisibility(View.GONE);
                mBinding.ivGuide3.setVisibility(View.VISIBLE);
            }
        });

        mBinding.ivGuide3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.layoutGuide.setVisibility(View.GONE);
            }
        });

        mBinding.layoutGuideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.layoutGuide.setVisibility(View.VISIBLE);
                mBinding.ivGuide1.setVisibility(View.VISIBLE);
                mBinding.ivGuide2.setVisibility(View.GONE);
                mBinding.ivGuide3.setVisibility(View.GONE);
            }
        });

        // These three buttons open other screens from the host activity; applyPopupUiMode hides
        // all three in this window.
        mBinding.layoutStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    DialogUtils.showDeviceAndEyepieceDialog(getActivity());
                }
            }
        });

        mBinding.layoutMj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    ActivityUtils.toCameraActivity(getActivity(), "type_usb");
                }
            }
        });

        mBinding.layoutXj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    ActivityUtils.toConnectActivity(getActivity());
                }
            }
        });
    }

    /**
     * Runs once from onViewCreated: window flags, labels, calibration state, popup layout, camera
     * start, and the skin and compass hookups.
     */
    private void setData() {
        Window window = getDialogWindow();
        // Keeps the screen on and sets this window's brightness to 255, the top of
        // BrightnessUtils' 0–255 range, while the finder shows.
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            BrightnessUtils.setWindowBrightness(window, 255);
        }

        mBinding.tvFloatFull.setText("全屏");
        mBinding.tvFloatCalibrate.setText("校准");
        mBinding.tvFloatClose.setText("关闭");
        mBinding.tvCalibrationDone.setText("点击校准");
        mBinding.tvCalibrationHint.setText("拖拽十字星对准相机画面中心点位置完成校准");
        // Calibration mode always starts off; the calibrated flag comes from settings.
        mIsCalibrationMode = false;
        mIsCalibrated = SettingConfigUtils.isFinderscopeCalibrated();
        updateCalibrationUi();
        applyPopupUiMode();
        // Called after mIsCalibrated is read, so it picks the matching message.
        showLongPressHintNow();

        mBinding.sbExposureCompensation.setIndicatorTextDecimalFormat("0.0X");

        // The first-show guide flag is cleared; the guide itself is not opened here.
        if (SPUtils.getInstance().getBoolean("IS_FIRST_SHOW_GUIDE", true)) {
            SPUtils.getInstance().put("IS_FIRST_SHOW_GUIDE", false);
        }

        // Without permission, the request dialog shows with showSettings false, so a permanent
        // denial gives a toast rather than the settings dialog.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            startCamera();
        } else {
            requestCameraPermission(false);
        }

        // Posted so layoutSkin has a size before the background is fitted. The first skin in the
        // list is applied with id 0, which hides the edge views.
        mBinding.layoutSkin.post(new Runnable() {
            @Override
            public void run() {
                if (mBinding == null) {
                    return;
                }
                updateCameraBgSize();
                if (SkinConfig.skinList != null && !SkinConfig.skinList.isEmpty()) {
                    setSkin(0, SkinConfig.skinList.get(0).getSkinOriginal());
                }
            }
        });

        // Compass values drive the ruler. The listener is set on the shared CompassUtils instance,
        // which onDismiss hands back to CameraActivity.
        CompassUtils.getInstance().setOnSensorChangedListener(value -> {
            if (mBinding != null) {
                mBinding.rulerView.setValue(value, 0.0f, 460f, 1f);
            }
        });
    }

    /**
     * Switches to the larger calibration window docked at the left edge, keeping the mini window's
     * y but clamped so the taller window fits.
     */
    private void enterCalibrationMode() {
        if (mBinding == null) {
            return;
        }
        mIsFullscreen = false;
        mIsCalibrationMode = true;
        int screenHeight = ScreenUtils.getAppScreenHeight();
        updateCalibrationWindowSizeByMiniWindow();
        // Place calibration window at the left edge of the screen.
        mCalibrationWindowX = 0;
        // Example: mini y 132 on a 2340 screen with calibration height 672 stays 132, while mini y
        // 1800 clamps to 1668.
        mCalibrationWindowY = clamp(mWindowY, 0, Math.max(0, screenHeight - mCalibrationWindowHeight));
        hideLongPressHint();
        updateCalibrationUi();
        applyWindowMode();
    }

    private void exitCalibrationMode() {
        if (mBinding == null) {
            return;
        }
        if (!mIsCalibrationMode) {
            return;
        }

        // The pixel offset and calibration window size are captured here;
        // applyScaleDownCalibrationTransformIfNeeded scales them to the mini window after the next
        // layout.
        mScaleDownFromCalibrationTranslationX = mCalibrationTranslationX;
        mScaleDownFromCalibrationTranslationY = mCalibrationTranslationY;
        // Math.max(1, …) keeps the later division defined.
        mScaleDownFromCalibrationWindowWidth = Math.max(1, mCalibrationWindowWidth);
        mScaleDownFromCalibrationWindowHeight = Math.max(1, mCalibrationWindowHeight);
        mPendingScaleDownFromCalibration = true;
        // The mini window reopens where the calibration window was; applyWindowMode then clamps it
        // for the smaller size.
        mWindowX = mCalibrationWindowX;
        mWindowY = mCalibrationWindowY;

        mIsCalibrationMode = false;
        mIsCalibrated = true;
        // Exiting counts as calibrated even if the crosshair never moved, and the offset ratio is
        // saved at once.
        SettingConfigUtils.setFinderscopeCalibrated(true);
        persistCalibrationOffsetToConfig();
        updateCalibrationUi();
        applyWindowMode();
        showLongPressHintNow();
    }

    /**
     * Drags the crosshair in calibration mode. The translation is the start translation plus the
     * finger's travel, clamped to half the background size; for example, a 458 px wide background
     * with start 0 and travel 300 gives 229. The ratio is updated alongside, and the offset is
     * saved when the finger lifts.
     */
    @SuppressLint("ClickableViewAccessibility")
    private boolean handleCalibrationTargetTouch(@NonNull MotionEvent event) {
        if (!mIsCalibrationMode || mBinding == null) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCalibrationDownRawX = event.getRawX();
                mCalibrationDownRawY = event.getRawY();
                mCalibrationStartTranslationX = mCalibrationTranslationX;
                mCalibrationStartTranslationY = mCalibrationTranslationY;
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getRawX() - mCalibrationDownRawX;
                float deltaY = event.getRawY() - mCalibrationDownRawY;
                float maxOffsetX = getCalibrationMaxOffsetX();
                float maxOffsetY = getCalibrationMaxOffsetY();
                mCalibrationTranslationX = clamp(
                        mCalibrationStartTranslationX + deltaX,
                        -maxOffsetX,
                        maxOffsetX
                );
                mCalibrationTranslationY = clamp(
                        mCalibrationStartTranslationY + deltaY,
                        -maxOffsetY,
                        maxOffsetY
                );
                float cameraWidth = getCameraBgWidth();
                float cameraHeight = getCameraBgHeight();
                // The ratio is left unchanged while the background has no size, which avoids
                // dividing by zero.
                if (cameraWidth > 0f && cameraHeight > 0f) {
                    mCalibrationOffsetRatioX = mCalibrationTranslationX / cameraWidth;
                    mCalibrationOffsetRatioY = mCalibrationTranslationY / cameraHeight;
                }
                applyCalibrationOverlayTranslation();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                persistCalibrationOffsetToConfig();
                return true;
            default:
                return false;
        }
    }

    /**
     * Rebuilds the pixel translation from the saved ratio and the current background size, clamps
     * it, and writes the clamped value back to the ratio. Example: ratio 0.1 on a 458 px
     * background gives 45.8 px. Returns without change while the background size is unknown.
     */
    private void applyCalibrationOverlayTranslation() {
        if (mBinding == null) {
            return;
        }
        float maxOffsetX = getCalibrationMaxOffsetX();
        float maxOffsetY = getCalibrationMaxOffsetY();
        float cameraWidth = getCameraBgWidth();
        float cameraHeight = getCameraBgHeight();
        if (cameraWidth <= 0f || cameraHeight <= 0f) {
            return;
        }
        mCalibrationTranslationX = clamp(
                mCalibrationOffsetRatioX * cameraWidth,
                -maxOffsetX,
                maxOffsetX
        );
        mCalibrationTranslationY = clamp(
                mCalibrationOffsetRatioY * cameraHeight,
                -maxOffsetY,
                maxOffsetY
        );
        mCalibrationOffsetRatioX = mCalibrationTranslationX / cameraWidth;
        mCalibrationOffsetRatioY = mCalibrationTranslationY / cameraHeight;

        // The background and border move together, so the crosshair stays on the image.
        mBinding.ivCameraBg.setTranslationX(mCalibrationTranslationX);
        mBinding.ivCameraBg.setTranslationY(mCalibrationTranslationY);
        mBinding.viewCalibrationBorder.setTranslationX(mCalibrationTranslationX);
        mBinding.viewCalibrationBorder.setTranslationY(mCalibrationTranslationY);

        // The hint and Done button normally move with the background. When calibrating with the
        // background raised more than 20 dp, they are pushed down by the background height less
        // the hint height, its top margin and 12 dp. Example at density 3: height 300, hint 48,
        // margin 0 and 36 give 216, so a −100 shift puts them at +116.
        float calibrationOverlayTranslationY = mCalibrationTranslationY;
        if (mIsCalibrationMode && calibrationOverlayTranslationY < -SizeUtils.dp2px(20f)) {
            int bgHeight = (int) getCameraBgHeight();
            int hintHeight = mBinding.tvCalibrationHint.getHeight();
            // Falls back to the measured height, then to 16 dp, when the hint has not been laid
            // out.
            if (hintHeight <= 0) {
                hintHeight = mBinding.tvCalibrationHint.getMeasuredHeight();
            }
            if (hintHeight <= 0) {
                hintHeight = SizeUtils.dp2px(16f);
            }
            int hintTopMargin = 0;
            ViewGroup.LayoutParams hintLayoutParams = mBinding.tvCalibrationHint.getLayoutParams();
            if (hintLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                hintTopMargin = ((ViewGroup.MarginLayoutParams) hintLayoutParams).topMargin;
            }
            float compensationY = bgHeight - hintHeight - hintTopMargin - SizeUtils.dp2px(12f);
            if (compensationY > 0f) {
                calibrationOverlayTranslationY = mCalibrationTranslationY + compensationY;
            }
        }

        mBinding.tvCalibrationDone.setTranslationX(mCalibrationTranslationX);
        mBinding.tvCalibrationDone.setTranslationY(calibrationOverlayTranslationY);
        mBinding.tvCalibrationHint.setTranslationX(mCalibrationTranslationX);
        mBinding.tvCalibrationHint.setTranslationY(calibrationOverlayTranslationY);
    }

    /**
     * When not calibrated, the offset starts at center; otherwise the saved ratio is read and
     * clamped to ±0.5, so a stored value cannot exceed the translation limit.
     */
    private void restoreCalibrationOffsetFromConfig() {
        if (!SettingConfigUtils.isFinderscopeCalibrated()) {
            mCalibrationOffsetRatioX = 0f;
            mCalibrationOffsetRatioY = 0f;
            return;
        }
        mCalibrationOffsetRatioX = clamp(
                SettingConfigUtils.getFinderscopeCalibrationOffsetRatioX(),
                -CALIBRATION_OFFSET_RATIO_LIMIT,
                CALIBRATION_OFFSET_RATIO_LIMIT
        );
        mCalibrationOffsetRatioY = clamp(
                SettingConfigUtils.getFinderscopeCalibrationOffsetRatioY(),
                -CALIBRATION_OFFSET_RATIO_LIMIT,
                CALIBRATION_OFFSET_RATIO_LIMIT
        );
    }

    /**
     * Saves the ratio rather than pixels, so it applies at any window size. Called on each
     * calibration drag release, on exit from calibration and in onDestroyView.
     */
    private void persistCalibrationOffsetToConfig() {
        SettingConfigUtils.setFinderscopeCalibrationOffsetRatioX(
                clamp(mCalibrationOffsetRatioX, -CALIBRATION_OFFSET_RATIO_LIMIT, CALIBRATION_OFFSET_RATIO_LIMIT)
        );
        SettingConfigUtils.setFinderscopeCalibrationOffsetRatioY(
                clamp(mCalibrationOffsetRatioY, -CALIBRATION_OFFSET_RATIO_LIMIT, CALIBRATION_OFFSET_RATIO_LIMIT)
        );
    }

    /**
     * The calibration window is the mini size scaled by the smaller of the room across and the
     * room down, limited to 1..2. Example with a 660 × 440 mini window on 1080 × 2340 at density
     * 3: 1008 / 660 = 1.53 and 2160 / 440 = 4.91, so a scale of 1.53 gives 1008 × 672.
     */
    private void updateCalibrationWindowSizeByMiniWindow() {
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        int margin = SizeUtils.dp2px(MINI_WINDOW_SIDE_MARGIN_DP);
        int topMargin = SizeUtils.dp2px(MINI_WINDOW_TOP_MARGIN_DP);
        int bottomMargin = SizeUtils.dp2px(16f);

        int maxWidth = Math.max(1, screenWidth - margin * 2);
        int maxHeight = Math.max(1, screenHeight - topMargin - bottomMargin);

        float scaleByWidth = maxWidth / (float) Math.max(1, mWindowWidth);
        float scaleByHeight = maxHeight / (float) Math.max(1, mWindowHeight);
        // The floor of 1 keeps the calibration window at least as large as the mini window, even
        // when that exceeds the room on screen.
        float scale = Math.max(1f, Math.min(2f, Math.min(scaleByWidth, scaleByHeight)));

        mCalibrationWindowWidth = Math.round(mWindowWidth * scale);
        mCalibrationWindowHeight = Math.round(mWindowHeight * scale);
    }

    /**
     * Runs once after calibration ends, posted by applyWindowMode. It scales the pixel offset by
     * mini size over calibration size on each axis, then clamps it and converts it to a ratio of
     * the new background size. Example: 60 px at width 1008 becomes 60 × 660 / 1008 ≈ 39.3 px at
     * width 660.
     */
    private void applyScaleDownCalibrationTransformIfNeeded() {
        // Skipped until an exit from calibration sets the flag, and while calibration is still
        // active.
        if (!mPendingScaleDownFromCalibration || mIsCalibrationMode) {
            return;
        }

        float scaleX = mWindowWidth / (float) Math.max(1, mScaleDownFromCalibrationWindowWidth);
        float scaleY = mWindowHeight / (float) Math.max(1, mScaleDownFromCalibrationWindowHeight);
        mCalibrationTranslationX = mScaleDownFromCalibrationTranslationX * scaleX;
        mCalibrationTranslationY = mScaleDownFromCalibrationTranslationY * scaleY;

        float maxOffsetX = getCalibrationMaxOffsetX();
        float maxOffsetY = getCalibrationMaxOffsetY();
        mCalibrationTranslationX = clamp(mCalibrationTranslationX, -maxOffsetX, maxOffsetX);
        mCalibrationTranslationY = clamp(mCalibrationTranslationY, -maxOffsetY, maxOffsetY);
        float cameraWidth = getCameraBgWidth();
        float cameraHeight = getCameraBgHeight();
        if (cameraWidth > 0f && cameraHeight > 0f) {
            mCalibrationOffsetRatioX = mCalibrationTranslationX / cameraWidth;
            mCalibrationOffsetRatioY = mCalibrationTranslationY / cameraHeight;
        }
        // Cleared even when the background size was unknown, so the scale-down is applied at most
        // once.
        mPendingScaleDownFromCalibration = false;
    }

    /**
     * Sizes the camera background to the largest box with CAMERA_SKIN_ASPECT_RATIO that fits the
     * skin frame. Example: a 600 × 300 frame (ratio 2.0) gives 458 × 300. The size is also kept in
     * mLastCameraBg*, which getCameraBgWidth/Height prefer to the size of the last layout. Nothing changes
     * while the frame has no size.
     */
    private void updateCameraBgSize() {
        if (mBinding == null) {
            return;
        }
        int frameWidth = mBinding.layoutSkin.getWidth();
        int frameHeight = mBinding.layoutSkin.getHeight();
        if (frameWidth <= 0 || frameHeight <= 0) {
            return;
        }

        ViewGroup.LayoutParams params = mBinding.ivCameraBg.getLayoutParams();
        if (params == null) {
            return;
        }

        // A frame wider than the ratio is limited by its height, a narrower one by its width; the
        // int casts truncate.
        float frameRatio = frameWidth / (float) frameHeight;
        if (frameRatio >= CAMERA_SKIN_ASPECT_RATIO) {
            params.height = frameHeight;
            params.width = (int) (frameHeight * CAMERA_SKIN_ASPECT_RATIO);
        } else {
            params.width = frameWidth;
            params.height = (int) (frameWidth / CAMERA_SKIN_ASPECT_RATIO);
        }

        mBinding.ivCameraBg.setLayoutParams(params);
        mLastCameraBgWidth = params.width;
        mLastCameraBgHeight = params.height;
    }

    /**
     * Half the background width; before the background has a width, a quarter of the frame width
     * with a floor of 24 dp. Example: a 458 px background gives 229.
     */
    private float getCalibrationMaxOffsetX() {
        if (mBinding == null) {
            return 0f;
        }
        int width = (int) getCameraBgWidth();
        if (width > 0) {
            return width * CALIBRATION_OFFSET_RATIO_LIMIT;
        }
        int frameWidth = mBinding.layoutSkin.getWidth();
        return Math.max(SizeUtils.dp2px(24f), frameWidth * 0.25f);
    }

    /**
     * Same rule as getCalibrationMaxOffsetX, applied to heights.
     */
    private float getCalibrationMaxOffsetY() {
        if (mBinding == null) {
            return 0f;
        }
        int height = (int) getCameraBgHeight();
        if (height > 0) {
            return height * CALIBRATION_OFFSET_RATIO_LIMIT;
        }
        int frameHeight = mBinding.layoutSkin.getHeight();
        return Math.max(SizeUtils.dp2px(24f), frameHeight * 0.25f);
    }

    /**
     * Fallback chain: the last size set by updateCameraBgSize, then laid-out width, then measured
     * width. It returns 0 when none is known, which callers treat as "skip ratio math".
     */
    private float getCameraBgWidth() {
        if (mBinding == null) {
            return 0f;
        }
        int width = mLastCameraBgWidth;
        if (width <= 0) {
            width = mBinding.ivCameraBg.getWidth();
        }
        if (width <= 0) {
            width = mBinding.ivCameraBg.getMeasuredWidth();
        }
        return Math.max(0, width);
    }

    /**
     * Same fallback chain as getCameraBgWidth, applied to heights.
     */
    private float getCameraBgHeight() {
        if (mBinding == null) {
            return 0f;
        }
        int height = mLastCameraBgHeight;
        if (height <= 0) {
            height = mBinding.ivCameraBg.getHeight();
        }
        if (height <= 0) {
            height = mBinding.ivCameraBg.getMeasuredHeight();
        }
        return Math.max(0, height);
    }

    /**
     * Hides the controls of the full-screen layout, keeps the calibrate and close actions, moves
     * the tip to the top and compacts the action bar.
     */
    private void applyPopupUiMode() {
        mBinding.viewBack.setVisibility(View.GONE);
        mBinding.layoutTop.setVisibility(View.GONE);
        mBinding.layoutStar.setVisibility(View.GONE);
        mBinding.layoutXj.setVisibility(View.GONE);
        mBinding.layoutMj.setVisibility(View.GONE);
        mBinding.llLeft.setVisibility(View.GONE);
        mBinding.layoutGuideBtn.setVisibility(View.GONE);
        mBinding.layoutSkinBtn.setVisibility(View.GONE);
        mBinding.layoutNightVision.setVisibility(View.GONE);
        mBinding.llRight.setVisibility(View.GONE);
        mBinding.llZoom.setVisibility(View.GONE);

        mBinding.tvFloatDrag.setVisibility(View.GONE);
        mBinding.tvFloatFull.setVisibility(View.GONE);
        mBinding.tvFloatCalibrate.setVisibility(View.VISIBLE);

        // addRule with 0 clears a rule, so the tip moves from the bottom to the top center, 10 dp
        // down.
        ViewGroup.LayoutParams tipParams = mBinding.tvTip.getLayoutParams();
        if (tipParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tipParams;
            // In popup mode, show hint at top.
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            lp.topMargin = SizeUtils.dp2px(10f);
            lp.bottomMargin = 0;
            mBinding.tvTip.setLayoutParams(lp);
        }

        // Turns off clipping, so children can draw outside their own bounds and the root's
        // padding.
        mBinding.getRoot().setClipChildren(false);
        mBinding.getRoot().setClipToPadding(false);

        compactFloatActionStyle();
    }

    /**
     * After layout, widens the tap area of both zoom buttons by 16 dp on each side inside llRight.
     * A View holds one TouchDelegate, so the two are combined in MultiTouchDelegate; nothing is
     * installed when neither button is visible.
     */
    private void expandZoomTouchDelegate() {
        if (mBinding == null) {
            return;
        }
        View parent = mBinding.llRight;
        parent.post(new Runnable() {
            @Override
            public void run() {
                int expand = SizeUtils.dp2px(16f);
                TouchDelegate upDelegate = buildTouchDelegate(parent, mBinding.ivZoomUp, expand);
                TouchDelegate downDelegate = buildTouchDelegate(parent, mBinding.ivZoomDown, expand);
                if (upDelegate == null && downDelegate == null) {
                    return;
                }
                parent.setTouchDelegate(new MultiTouchDelegate(parent, upDelegate, downDelegate));
            }
        });
    }

    /**
     * Builds a TouchDelegate from the child's visible rect, moved into the parent's coordinates by
     * subtracting the parent's global top-left and then grown by expand on every side. Example: a
     * child spanning 100..244 in the parent with expand 48 gives 52..292. Returns null when either
     * view has no visible area.
     */
    @Nullable
    private TouchDelegate buildTouchDelegate(@NonNull View parent, @Nullable View child, int expand) {
        if (child == null) {
            return null;
        }
        Rect childRect = new Rect();
        Rect parentRect = new Rect();
        boolean childVisible = child.getGlobalVisibleRect(childRect);
        boolean parentVisible = parent.getGlobalVisibleRect(parentRect);
        if (!childVisible || !parentVisible) {
            return null;
        }
        childRect.offset(-parentRect.left, -parentRect.top);
        childRect.top -= expand;
        childRect.bottom += expand;
        childRect.left -= expand;
        childRect.right += expand;
        return new TouchDelegate(childRect, child);
    }

    /**
     * Forwards each event to its delegates in order and reports the first one that consumes it.
     * The base class gets an empty rect, so its own bounds never match; a null array or null
     * entries are skipped.
     */
    private static class MultiTouchDelegate extends TouchDelegate {
        private final TouchDelegate[] mDelegates;

        MultiTouchDelegate(@NonNull View view, @Nullable TouchDelegate... delegates) {
            super(new Rect(), view);
            mDelegates = delegates;
        }

        @Override
        public boolean onTouchEvent(@NonNull MotionEvent event) {
            if (mDelegates == null) {
                return false;
            }
            for (TouchDelegate delegate : mDelegates) {
                if (delegate != null && delegate.onTouchEvent(event)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Moves the float action bar to the top-left with 4 dp margins and shrinks its buttons.
     */
    private void compactFloatActionStyle() {
        ViewGroup.LayoutParams params = mBinding.layoutFloatActions.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            lp.leftMargin = SizeUtils.dp2px(4f);
            lp.rightMargin = 0;
            lp.topMargin = SizeUtils.dp2px(4f);
            mBinding.layoutFloatActions.setLayoutParams(lp);
        }

        compactFloatActionText(mBinding.tvFloatDrag, 0);
        compactFloatActionText(mBinding.tvFloatFull, 0);
        compactFloatActionText(mBinding.tvFloatCalibrate, SizeUtils.dp2px(4f));
        compactFloatActionText(mBinding.tvFloatClose, SizeUtils.dp2px(4f));
    }

    /**
     * Sets 9 sp text with 6 dp horizontal and 2 dp vertical padding, plus the given left margin
     * when the layout params support margins.
     */
    private void compactFloatActionText(TextView textView, int leftMarginPx) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
        int h = SizeUtils.dp2px(6f);
        int v = SizeUtils.dp2px(2f);
        textView.setPadding(h, v, h, v);

        ViewGroup.LayoutParams params = textView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
            lp.leftMargin = leftMarginPx;
            textView.setLayoutParams(lp);
        }
    }

    /**
     * Sets larger zoom text, 44 dp zoom buttons with 4 dp icon padding, and the zoom block's scale
     * pivot at its center. The pivot uses the current width and height, which are 0 before layout.
     */
    private void compactZoomStyle() {
        mBinding.tvZoomNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        mBinding.tvZoomNumX.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

        int buttonSize = SizeUtils.dp2px(44f);
        ViewGroup.LayoutParams upParams = mBinding.ivZoomUp.getLayoutParams();
        upParams.width = buttonSize;
        upParams.height = buttonSize;
        mBinding.ivZoomUp.setLayoutParams(upParams);
        mBinding.ivZoomUp.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int iconPadding = SizeUtils.dp2px(4f);
        mBinding.ivZoomUp.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);

        ViewGroup.LayoutParams downParams = mBinding.ivZoomDown.getLayoutParams();
        downParams.width = buttonSize;
        downParams.height = buttonSize;
        mBinding.ivZoomDown.setLayoutParams(downParams);
        mBinding.ivZoomDown.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mBinding.ivZoomDown.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);

        mBinding.llZoom.setPivotX(mBinding.llZoom.getWidth() / 2f);
        mBinding.llZoom.setPivotY(mBinding.llZoom.getHeight() / 2f);
    }

    /**
     * Sizes the zoom block to the window. The root size falls back to the stored window size, and
     * the method re-posts itself while both are still unknown.
     */
    private void applyZoomAdaptiveScale() {
        if (mBinding == null) {
            return;
        }
        int rootWidth = mBinding.getRoot().getWidth();
        int rootHeight = mBinding.getRoot().getHeight();
        if (rootWidth <= 0) {
            rootWidth = mIsFullscreen ? ScreenUtils.getAppScreenWidth() : mWindowWidth;
        }
        if (rootHeight <= 0) {
            rootHeight = mIsFullscreen ? ScreenUtils.getAppScreenHeight() : mWindowHeight;
        }
        if (rootWidth <= 0 || rootHeight <= 0) {
            // Not laid out yet; retry after the next layout pass.
            mBinding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    applyZoomAdaptiveScale();
                }
            });
            return;
        }

        // Takes the larger of the laid-out and the unconstrained measured size, so a block not yet
        // laid out still reports its natural size.
        int contentWidth = mBinding.llRight.getWidth();
        int contentHeight = mBinding.llRight.getHeight();
        int desiredWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int desiredHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mBinding.llRight.measure(desiredWidthSpec, desiredHeightSpec);
        contentWidth = Math.max(contentWidth, mBinding.llRight.getMeasuredWidth());
        contentHeight = Math.max(contentHeight, mBinding.llRight.getMeasuredHeight());

        float verticalPadding = 16f;
        float maxScale = 0.62f;
        float minScale = 0.4f;

        int safeWidth = Math.max(1, contentWidth);
        int safeHeight = Math.max(1, contentHeight);
        // Mini window: the scale is (root height − 16 px) over the content height, limited to
        // 0.4..0.62. Example at density 3: root 440 and content 600 give 0.707, capped to 0.62;
        // the scaled height of 372 leaves 68, so the top margin is clamp(34 + 30, 60, max(60, 56))
        // = 60.
        if (!mIsFullscreen && !mIsCalibrationMode) {
            float scale = maxScale;
            if (safeHeight > 0) {
                scale = Math.max(minScale, Math.min(maxScale, (rootHeight - verticalPadding) / safeHeight));
            }
            mBinding.llZoom.setScaleX(scale);
            mBinding.llZoom.setScaleY(scale);

            int scaledHeight = Math.max(1, Math.round(safeHeight * scale));
            int rightMargin = SizeUtils.dp2px(8f);
            int minTopMargin = SizeUtils.dp2px(20f);
            int freeHeight = rootHeight - scaledHeight;
            int topMargin = clamp(freeHeight / 2 + SizeUtils.dp2px(10f), minTopMargin,
                    Math.max(minTopMargin, freeHeight - SizeUtils.dp2px(4f)));

            RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rightParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            rightParams.leftMargin = 0;
            rightParams.rightMargin = rightMargin;
            rightParams.topMargin = topMargin;
            rightParams.bottomMargin = 0;
            mBinding.llRight.setLayoutParams(rightParams);

            mBinding.llRight.setTranslationX(0f);
            mBinding.llRight.setTranslationY(0f);
            mBinding.llRight.setPivotX(safeWidth);
            mBinding.llRight.setPivotY(0f);
        } else {
            // Other modes: the scale fits the block into the root less 20 dp, limited to 0.75..1,
            // using 72 × 170 dp when the block has no size; the column is centered vertically on
            // the right.
            int zoomWidth = mBinding.llZoom.getWidth() > 0 ? mBinding.llZoom.getWidth() : SizeUtils.dp2px(72f);
            int zoomHeight = mBinding.llZoom.getHeight() > 0 ? mBinding.llZoom.getHeight() : SizeUtils.dp2px(170f);

            float availableWidth = rootWidth - SizeUtils.dp2px(20f);
            float availableHeight = rootHeight - SizeUtils.dp2px(20f);
            float scale = Math.min(availableWidth / Math.max(1f, zoomWidth), availableHeight / Math.max(1f, zoomHeight));
            scale = Math.max(0.75f, Math.min(1f, scale));

            mBinding.llZoom.setScaleX(scale);
            mBinding.llZoom.setScaleY(scale);

            RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rightParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            rightParams.rightMargin = SizeUtils.dp2px(8f);
            mBinding.llRight.setLayoutParams(rightParams);

            // Keep default transform when not in compact mini window layout.
            mBinding.llRight.setTranslationX(0f);
            mBinding.llRight.setTranslationY(0f);
            mBinding.llRight.setPivotX(safeWidth);
            mBinding.llRight.setPivotY(safeHeight / 2f);
        }

        mBinding.llRight.bringToFront();
    }

    /**
     * Returns min when the value is below it, even if min > max; callers here pass ranges with min
     * ≤ max.
     */
    private int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Float version of the same clamp, used for calibration offsets and ratios.
     */
    private float clamp(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Skin ids 1 to 6 show the four edge views around the image; any other id, including the 0
     * used at startup, hides them. The image is set in every case.
     */
    private void setSkin(int id, int skinRes) {
        if (id == 1 || id == 2 || id == 3 || id == 5 || id == 6 || id == 4) {
            mBinding.viewLeft.setVisibility(View.VISIBLE);
            mBinding.viewRight.setVisibility(View.VISIBLE);
            mBinding.viewTop.setVisibility(View.VISIBLE);
            mBinding.viewBottom.setVisibility(View.VISIBLE);
        } else {
            mBinding.viewLeft.setVisibility(View.GONE);
            mBinding.viewRight.setVisibility(View.GONE);
            mBinding.viewTop.setVisibility(View.GONE);
            mBinding.viewBottom.setVisibility(View.GONE);
        }
        mBinding.ivCameraBg.setImageResource(skinRes);
    }

    /**
     * Restarts a 5 second timer that hides the exposure panel. The panel's button and each user
     * drag on the bar call this, so the panel hides 5 s after the last use. The result is
     * delivered on the schedulers RxSchedulers applies, and the binding check covers a view
     * destroyed in the meantime.
     */
    private void startExposureTimer() {
        stopExposureTimer();
        mDelayExposureSubscribe = Observable.timer(5, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (mBinding != null) {
                            mBinding.llExposure.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Disposing an already disposed timer has no effect, so repeated calls do nothing extra.
     */
    private void stopExposureTimer() {
        if (mDelayExposureSubscribe != null) {
            mDelayExposureSubscribe.dispose();
        }
    }

    /**
     * Skipped when detached, since requireContext would throw. Gets the process camera provider
     * asynchronously; on the main executor it binds the preview, then applies the saved zoom and
     * exposure. Failures are only printed.
     */
    private void startCamera() {
        if (!isAdded()) {
            return;
        }
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(requireContext());

        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                    bindPreview(cameraProvider);
                    setOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, ContextCompat.getMainExecutor(requireContext()));
    }

    /**
     * Binds a back-camera preview to this fragment's lifecycle, so CameraX opens and closes the
     * camera with the fragment; the returned Camera gives zoom and exposure control.
     */
    private void bindPreview(@NonNull ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder().build();
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        preview.setSurfaceProvider(mBinding.previewView.getSurfaceProvider());
        mCamera = cameraProvider.bindToLifecycle(this, cameraSelector, preview);
    }

    /**
     * Applies the saved zoom and exposure once the camera is bound. DEFAULT_FILTER_VALUE marks
     * that nothing was saved: zoom then defaults to 7 when the camera reaches it, otherwise 3, or
     * 1 only if the ratio had dropped below 1. A saved zoom above the camera's maximum is ignored,
     * leaving the current ratio.
     */
    private void setOptions() {
        if (mCamera == null || mCamera.getCameraInfo().getZoomState().getValue() == null) {
            return;
        }

        float zoomMax = mCamera.getCameraInfo().getZoomState().getValue().getMaxZoomRatio();
        float lastZoomRatio = SettingConfigUtils.getFinderscopeScale();
        if (lastZoomRatio == SettingConfigUtils.DEFAULT_FILTER_VALUE) {
            if (mZoomRatio < 1) {
                mZoomRatio = 1;
            } else if (zoomMax >= 7f) {
                mZoomRatio = 7f;
            } else {
                mZoomRatio = 3f;
            }

            mCamera.getCameraControl().setZoomRatio(mZoomRatio);
            mBinding.tvZoomNum.setText(String.valueOf(mZoomRatio));
        } else if (lastZoomRatio <= zoomMax) {
            mZoomRatio = lastZoomRatio;
            mCamera.getCameraControl().setZoomRatio(mZoomRatio);
            mBinding.tvZoomNum.setText(String.valueOf(mZoomRatio));
        }

        // The saved exposure index is applied only when it lies inside the camera's compensation
        // range.
        Integer exposureMax = mCamera.getCameraInfo().getExposureState().getExposureCompensationRange().getUpper();
        Integer exposureMin = mCamera.getCameraInfo().getExposureState().getExposureCompensationRange().getLower();

        int lastExposure = SettingConfigUtils.getFinderscopeExposure();
        if (exposureMax != null && exposureMin != null && lastExposure != SettingConfigUtils.DEFAULT_FILTER_VALUE && lastExposure <= exposureMax && lastExposure >= exposureMin) {
            mCamera.getCameraControl().setExposureCompensationIndex(lastExposure);
        }

        // The bar spans 0..upper only when the upper bound is positive, so negative indexes cannot
        // be picked from it.
        if (exposureMax != null && exposureMax > 0) {
            mBinding.sbExposureCompensation.setRange(0, exposureMax);
        }

        setExposureSeekBarProgress(mCamera.getCameraInfo().getExposureState().getExposureCompensationIndex());
    }

    /**
     * Clamps to the bar's range, so a negative camera index shows as the bar's minimum. Example:
     * range 0..12 and index −3 shows 0.
     */
    private void setExposureSeekBarProgress(float progress) {
        float min = mBinding.sbExposureCompensation.getMinProgress();
        float max = mBinding.sbExposureCompensation.getMaxProgress();

        if (progress < min) {
            progress = min;
        }
        if (progress > max) {
            progress = max;
        }

        mBinding.sbExposureCompensation.setProgress(progress);
    }

    /**
     * Starts the camera at once if permission is granted; otherwise shows an explanation dialog
     * whose confirm button runs the system request. On grant, the dialog closes and the camera
     * starts. On permanent denial with showSettings, the app settings dialog is offered; otherwise
     * a toast repeats the reason.
     */
    private void requestCameraPermission(boolean showSettings) {
        if (!isAdded()) {
            return;
        }

        if (PermissionUtils.isGranted("CAMERA")) {
            startCamera();
            return;
        }

        // One-element array, so the anonymous callbacks can read the dialog that is assigned after
        // they are created.
        final Dialog[] permissionDialog = new Dialog[1];
        permissionDialog[0] = DialogUtils.showPermissionDialog(requireActivity(), getString(R.string.camera_permission_apply), "授权", new IClickListener() {
            @Override
            public boolean onClick(View v) {
                PermissionUtils.permission("CAMERA").callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        if (permissionDialog[0] != null && permissionDialog[0].isShowing()) {
                            permissionDialog[0].dismiss();
                        }
                        startCamera();
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        if (CollectionUtils.isNotEmpty(deniedForever) && showSettings) {
                            DialogUtils.showOpenAppSettingDialog(getResources().getString(R.string.permission_denied_forever_message_camera), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    PermissionUtils.launchAppDetailsSettings();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            ToastUtils.showLong(R.string.camera_permission_apply);
                        }
                    }
                }).request();
                return true;
            }
        }, new IClickListener() {
            @Override
            public boolean onClick(View v) {
                return false;
            }
        });
    }

    /**
     * Runs once per fragment instance, from the first onResume. After 500 ms the tip fades from
     * opaque to transparent over 2 s, six times in all (one run plus five repeats), and fillAfter
     * leaves it transparent.
     */
    private void startAnimation() {
        if (mAnimationStarted) {
            return;
        }
        mAnimationStarted = true;
        ViewUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded() || mBinding == null) {
                    return;
                }
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(2000);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setRepeatCount(5);
                mBinding.tvTip.startAnimation(alphaAnimation);
            }
        }, 500);
    }

    /**
     * new BigDecimal(float) takes the exact binary value, so 1.1f is about 1.10000002; HALF_UP at
     * one decimal place turns it into 1.1.
     */
    private float roundToOneDecimal(float value) {
        BigDecimal bigDecimal = new BigDecimal(value);
        BigDecimal rounded = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        return rounded.floatValue();
    }

    /**
     * Allowing state loss lets the close buttons work even after the activity has saved its state.
     */
    private void dismissSelf() {
        if (!isAdded()) {
            return;
        }
        dismissAllowingStateLoss();
    }

    /**
     * Re-sends the stored zoom to the camera and the label, and starts the compass sensor, which
     * onStop stops.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mCamera != null) {
            mCamera.getCameraControl().setZoomRatio(mZoomRatio);
            mBinding.tvZoomNum.setText(String.valueOf(mZoomRatio));
        }
        CompassUtils.getInstance().initSensor();
        startAnimation();
        showFloatActionsTemporarily();
    }

    /**
     * Saves the current exposure index and zoom ratio on a new thread; setOptions reads them back
     * on the next camera start.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mCamera == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                SettingConfigUtils.setFinderscopeExposure(mCamera.getCameraInfo().getExposureState().getExposureCompensationIndex());
                SettingConfigUtils.setFinderscopeScale(mZoomRatio);
            }
        }.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        CompassUtils.getInstance().removeSensor();
    }

    /**
     * When the host is CameraActivity, the shared compass is handed back to it, since setData
     * pointed the compass listener at this window's ruler.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof CameraActivity) {
            ((CameraActivity) getActivity()).restoreCompassForCamera();
        }
    }

    /**
     * Cancels the handler message, the exposure timer and the sensor, and saves the offset before
     * nulling the binding; later callbacks check mBinding for null.
     */
    @Override
    public void onDestroyView() {
        mHandler.removeMessages(MSG_WHAT_NIGHT_VISION);
        stopExposureTimer();
        CompassUtils.getInstance().removeSensor();
        persistCalibrationOffsetToConfig();
        if (mCameraSkinDialog != null) {
            mCameraSkinDialog.dismiss();
        }
        mBinding = null;
        super.onDestroyView();
    }
}
