/*
 * Shows a live back-camera preview through CameraX, with a finder skin image laid over it that the
 * user drags to line up with the centre of the camera picture. It also offers zoom buttons, an
 * exposure compensation bar, a compass-driven ruler and a three-page guide. Launched with the
 * "finderscope_float_mode" extra, the activity runs as a small draggable window instead: it can
 * toggle to full screen, its actions auto-hide, and calibration is turned off. The calibration
 * offset is kept as a ratio of the skin image size. It is turned into a pixel translation whenever
 * the image size or skin changes, and is saved through SettingConfigUtils. setData restores the
 * saved state, starts the camera if permission is held, and sizes the overlay once the layout has
 * run.
 */
package com.app.starsage.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import com.app.starsage.IClickListener;
import com.app.starsage.R;
import com.app.starsage.databinding.ActivityFinderscopeBinding;
import com.app.starsage.entity.CameraSkin;
import com.app.starsage.net.RxSchedulers;
import com.app.starsage.ui.view.CameraSkinDialog;
import com.app.starsage.utils.ActivityUtils;
import com.app.starsage.utils.CompassUtils;
import com.app.starsage.utils.DialogUtils;
import com.app.starsage.utils.SettingConfigUtils;
import com.app.starsage.utils.SkinConfig;
import com.app.starsage.utils.ViewUtils;
import com.blankj.utilcode.util.BrightnessUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FinderscopeActivity extends BaseActivity {

    private ActivityFinderscopeBinding mBinding;
    /**
     * Current zoom, kept in 0.1 steps. The buttons keep it between 1 and the lower of the camera
     * maximum and 8. It is applied again in onResume and saved in onPause.
     */
    private float mZoomRatio = 1.0f;

    /**
     * Pending 5-second timer that hides the exposure bar. startExposureTimer disposes of it before
     * making a new one, so at most one timer is live.
     */
    private Disposable mDelayExposureSubscribe;

    /**
     * One dialog instance is reused for every skin pick.
     */
    private CameraSkinDialog cameraSkinDialog = CameraSkinDialog.newInstance();
    private Camera mCamera;
    /**
     * Limit on the saved calibration ratio, in each direction: ±0.5 of the skin image width or
     * height.
     */
    private static final float CALIBRATION_OFFSET_RATIO_LIMIT = 0.5f;
    /**
     * Static so other classes can tell, through the accessors below, that a float-mode instance
     * exists. onCreate sets it and onDestroy clears it, only for float-mode instances.
     */
    private static volatile boolean sFloatModeRunning = false;

    private boolean mIsFloatMode = false;
    private boolean mIsFloatFullscreen = false;
    /**
     * Float window size in pixels, computed once by initFloatMode and used whenever the window is
     * not full screen.
     */
    private int mFloatWindowWidth;
    private int mFloatWindowHeight;
    /**
     * Top-left position of the float window, clamped so the window stays on screen.
     */
    private int mFloatWindowX;
    private int mFloatWindowY;
    /**
     * Finger raw position and window position captured on ACTION_DOWN. Every ACTION_MOVE is
     * measured from these, not from the previous move.
     */
    private float mFloatDragDownRawX;
    private float mFloatDragDownRawY;
    private int mFloatDragDownX;
    private int mFloatDragDownY;

    /**
     * Loaded from config in restoreCalibrationOffsetFromConfig and set by exitCalibrationMode. It
     * gates startAnimation and the offset save in onPause.
     */
    private boolean mIsCalibrated;
    /**
     * True while the skin image can be dragged. setData turns it on at every non-float launch.
     */
    private boolean mIsCalibrationMode;
    /**
     * Makes the tip fade run at most once per activity instance, however many times onResume calls
     * startAnimation.
     */
    private boolean mAnimationStarted;

    /**
     * Offset as a fraction of the skin image size. This survives resizes and skin changes, unlike
     * the pixel translation.
     */
    private float mCalibrationOffsetRatioX;
    private float mCalibrationOffsetRatioY;
    /**
     * Pixel translation derived from the ratio and clamped to half the image size. It is what is
     * actually applied to the views.
     */
    private float mCalibrationTranslationX;
    private float mCalibrationTranslationY;

    /**
     * Finger raw position and translation captured on ACTION_DOWN of a calibration drag.
     */
    private float mCalibrationDownRawX;
    private float mCalibrationDownRawY;
    private float mCalibrationStartTranslationX;
    private float mCalibrationStartTranslationY;
    /**
     * Size last given to the skin image by updateCameraBgSize. It is read before the view reports
     * its own size.
     */
    private int mLastCameraBgWidth;
    private int mLastCameraBgHeight;

    public static boolean isFloatModeRunning() {
        return sFloatModeRunning;
    }

    public static void setFloatModeRunning(boolean running) {
        sFloatModeRunning = running;
    }

    /**
     * Runs the two delayed hides: the night vision tip (message 1) and the float action bar
     * (message 2). Each sender removes its own pending message first, so the delay restarts
     * instead of stacking.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_NIGHT_VISION) {
                mBinding.tvNightVisionTip.setVisibility(View.GONE);
            } else if (msg.what == MSG_WHAT_HIDE_FLOAT_ACTION) {
                mBinding.layoutFloatActions.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 180000 ms is 3 minutes for the night vision tip; FLOAT_ACTION_HIDE_DELAY is 5 seconds.
     */
    public final static long DELAY_TIME_NIGHT_VISION = 180000L;
    public final static int MSG_WHAT_NIGHT_VISION = 1;
    public final static int MSG_WHAT_HIDE_FLOAT_ACTION = 2;
    public final static long FLOAT_ACTION_HIDE_DELAY = 5000L;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The float flag and theme are set before super.onCreate, so the float theme is in place
        // before the window is built.
        mIsFloatMode = getIntent() != null && getIntent().getBooleanExtra("finderscope_float_mode", false);
        if (mIsFloatMode) {
            sFloatModeRunning = true;
            setTheme(R.style.ThemeFinderscopeFloat);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContentView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Only the normal mode asks for a full-screen window; the float window keeps the size set
        // by its theme and applyFloatWindowMode.
        if (!mIsFloatMode) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mBinding = ActivityFinderscopeBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void setListeners() {
        mBinding.ivZoomUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCamera == null) {
                    requestCameraPermission(true);
                    return;
                }

                // The upper limit is the camera's own maximum, capped at 8. With mZoomRatio 2.9
                // the next value rounds to 3.0; if the camera maximum were 2.5, the tap would do
                // nothing.
                float maxRatio = Math.min(mCamera.getCameraInfo().
                        getZoomState().getValue().getMaxZoomRatio(), 8.0f);
                //获取最大缩放比例
                float num = roundToOneDecimal(mZoomRatio + 0.1f);
                if (num > maxRatio) {
                    return;
                }

                mZoomRatio = num;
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
                // The lower limit is 1. From 1.0 the next value would be 0.9, so the tap returns
                // and the ratio stays at 1.0.
                float num = roundToOneDecimal(mZoomRatio - 0.1f);
                if (num < 1) {
                    return;
                }
                mZoomRatio = num;
                mCamera.getCameraControl().setZoomRatio(mZoomRatio);
                mBinding.tvZoomNum.setText(String.valueOf(mZoomRatio));
            }
        });

        mBinding.layoutNightVision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCamera == null) {
                    requestCameraPermission(true);
                    return;
                }
                // Tapping toggles the exposure bar. Only showing it starts the 5-second hide
                // timer.
                if (mBinding.llExposure.getVisibility() == View.VISIBLE) {
                    mBinding.llExposure.setVisibility(View.GONE);
                } else {
                    mBinding.llExposure.setVisibility(View.VISIBLE);
                    startExposureTimer();
                }

                // Every tap shows the night vision tip and restarts its 3-minute hide. The
                // calibration tip is hidden meanwhile.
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
                // The bar value is truncated to an int compensation index. Each drag restarts
                // the 5 s auto-hide.
                mCamera.getCameraControl().setExposureCompensationIndex((int) leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        mBinding.layoutSkinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraSkinDialog.dismiss();
                cameraSkinDialog.show(getSupportFragmentManager());
            }
        });
        cameraSkinDialog.setItemClickListener(new CameraSkinDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position indexes SkinConfig.skinList directly; a null entry is
                // ignored and the dialog stays open.
                CameraSkin cameraSkin = SkinConfig.skinList.get(position);
                if (cameraSkin == null) {
                    return;
                }

                setSkin(position, cameraSkin.getSkinOriginal());
                cameraSkinDialog.dismiss();
            }
        });

        mBinding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBinding.tvFloatFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsFloatMode) {
                    return;
                }
                // Any tap on the full-screen toggle also resets the 5-second hide of the action
                // bar.
                showFloatActionsTemporarily();
                mIsFloatFullscreen = !mIsFloatFullscreen;
                applyFloatWindowMode();
            }
        });

        mBinding.tvFloatClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBinding.tvFloatDrag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the drag handle keeps the action bar visible. The drag result is
                // returned so that ACTION_DOWN is consumed and later moves arrive.
                showFloatActionsTemporarily();
                return handleFloatWindowDrag(event);
            }
        });

        mBinding.tvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tip enters calibration, but only in normal mode and only when
                // calibration is not already on.
                if (mIsFloatMode || mIsCalibrationMode) {
                    return;
                }
                enterCalibrationMode();
            }
        });

        mBinding.tvCalibrationDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitCalibrationMode();
            }
        });

        mBinding.ivCameraBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This returns false outside calibration mode, so the skin image does not take the
                // touch then.
                return handleCalibrationTargetTouch(event);
            }
        });

        mBinding.previewView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // In float mode a press on the preview shows the action bar even before the camera
                // is bound.
                if (mIsFloatMode && event.getAction() == MotionEvent.ACTION_DOWN) {
                    showFloatActionsTemporarily();
                }
                if (mCamera == null) {
                    return false;
                }

                // A press hides the exposure bar and focuses and meters on the pressed point. The
                // point is built from view coordinates by the preview's own factory. The camera
                // drops the focus lock after 3 seconds.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mBinding.llExposure.setVisibility(View.GONE);
                    //聚焦点
                    MeteringPoint point = mBinding.previewView.getMeteringPointFactory()
                            .createPoint(event.getX(), event.getY());
                    FocusMeteringAction action = new FocusMeteringAction.Builder(
                            point).setAutoCancelDuration(3, TimeUnit.SECONDS).build();

                    mCamera.getCameraControl().startFocusAndMetering(action).addListener(() -> {

                    }, ContextCompat.getMainExecutor(FinderscopeActivity.this));
                }
                // Returning false leaves the touch unconsumed; only ACTION_DOWN is acted on
                // anyway.
                return false;
            }
        });

        // The guide pages step from 1 to 2 to 3, and a tap on page 3 closes the guide. The guide
        // button always restarts it at page 1.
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

        // These three buttons only hand off to other screens and dialogs.
        mBinding.layoutStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showDeviceAndEyepieceDialog(FinderscopeActivity.this);
            }
        });

        mBinding.layoutMj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toCameraActivity(FinderscopeActivity.this, "type_usb");
            }
        });

        mBinding.layoutXj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toConnectActivity(FinderscopeActivity.this);
            }
        });
    }

    /**
     * Positions 1 to 6 show the four edge views; any other position, 0 included, hides them. The
     * translation is applied again afterwards so the new image keeps the stored offset ratio.
     */
    private void setSkin(int position, int skin) {
        if (position == 1 || position == 2 || position == 3 || position == 5 || position == 6) {
            mBinding.viewLeft.setVisibility(View.VISIBLE);
            mBinding.viewRight.setVisibility(View.VISIBLE);
            mBinding.viewTop.setVisibility(View.VISIBLE);
            mBinding.viewBottom.setVisibility(View.VISIBLE);
        } else if (position == 4) {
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

        mBinding.ivCameraBg.setImageResource(skin);
        applyCalibrationOverlayTranslation();
    }

    private void startExposureTimer() {
        // The previous timer is disposed of first, so repeated calls push the hide back to 5
        // seconds after the latest call.
        stopExposureTimer();
        mDelayExposureSubscribe = Observable.timer(5, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mBinding.llExposure.setVisibility(View.GONE);
                    }
                });
    }

    private void stopExposureTimer() {
        if (mDelayExposureSubscribe != null) {
            mDelayExposureSubscribe.dispose();
        }
    }

    /**
     * Sets up the float window at start-up: hidden actions, not full screen, and a default size
     * and position.
     */
    private void initFloatMode() {
        mBinding.layoutFloatActions.setVisibility(View.GONE);
        mIsFloatFullscreen = false;

        // Sizes use the long edge as width and the short edge as height, so the window is laid out
        // as if the screen were landscape. Example at density 3 on 2340×1080: the margin is 48 px
        // and 360 dp is 1080 px. The width is the larger of 1080 and 936, limited to 2244, giving
        // 1080. The 16:9 height is 607, limited to 960. The window starts at x = 1212, y = 0.
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        int shortEdge = Math.min(screenWidth, screenHeight);
        int longEdge = Math.max(screenWidth, screenHeight);
        int margin = SizeUtils.dp2px(16f);

        int preferredWidth = Math.max(SizeUtils.dp2px(360f), (int) (longEdge * 0.40f));
        mFloatWindowWidth = Math.min(preferredWidth, longEdge - margin * 2);
        int preferredHeight = (int) (mFloatWindowWidth * 9f / 16f);
        mFloatWindowHeight = Math.min(preferredHeight, shortEdge - SizeUtils.dp2px(40f));

        mFloatWindowX = Math.max(0, longEdge - mFloatWindowWidth - margin);
        mFloatWindowY = 0;
        applyFloatWindowMode();
    }

    /**
     * Applies the full-screen or windowed size and position to the float window. Normal mode
     * returns at once.
     */
    private void applyFloatWindowMode() {
        if (!mIsFloatMode) {
            return;
        }

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Top-left gravity makes params.x and params.y offsets from the screen corner. A dim
        // amount of 0 leaves the app behind undimmed.
        params.gravity = Gravity.START | Gravity.TOP;
        params.dimAmount = 0f;

        if (mIsFloatFullscreen) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.x = 0;
            params.y = 0;
            mBinding.tvFloatFull.setText("缩小");
        } else {
            params.width = mFloatWindowWidth;
            params.height = mFloatWindowHeight;

            int screenWidth = ScreenUtils.getAppScreenWidth();
            int screenHeight = ScreenUtils.getAppScreenHeight();
            int longEdge = Math.max(screenWidth, screenHeight);
            int shortEdge = Math.min(screenWidth, screenHeight);

            // The stored position is clamped again here, because the window may have come back
            // from full screen. With a long edge of 2340 and a width of 1080, x may be 0 to 1260.
            mFloatWindowX = clamp(mFloatWindowX, 0, Math.max(0, longEdge - mFloatWindowWidth));
            mFloatWindowY = clamp(mFloatWindowY, 0, Math.max(0, shortEdge - mFloatWindowHeight));
            params.x = mFloatWindowX;
            params.y = mFloatWindowY;
            mBinding.tvFloatFull.setText("全屏");
        }

        // setLayout is called after setAttributes so the new width and height take effect as the
        // window size.
        window.setAttributes(params);
        window.setLayout(params.width, params.height);
    }

    /**
     * Shows the float action bar and restarts its 5-second hide. It does nothing in normal mode.
     */
    private void showFloatActionsTemporarily() {
        if (!mIsFloatMode) {
            return;
        }
        mBinding.layoutFloatActions.setVisibility(View.VISIBLE);
        mHandler.removeMessages(MSG_WHAT_HIDE_FLOAT_ACTION);
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_FLOAT_ACTION, FLOAT_ACTION_HIDE_DELAY);
    }

    /**
     * Moves the windowed float window with the finger. When the window is full screen or in normal
     * mode it returns false and does nothing.
     */
    private boolean handleFloatWindowDrag(MotionEvent event) {
        if (!mIsFloatMode || mIsFloatFullscreen) {
            return false;
        }

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFloatDragDownRawX = event.getRawX();
                mFloatDragDownRawY = event.getRawY();
                mFloatDragDownX = params.x;
                mFloatDragDownY = params.y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the window moves under the finger, which
                // would shift view-relative coordinates. Example: pressed at raw x 500 with the
                // window at x 1212; at raw x 400 the window moves to 1112, then is clamped.
                int moveX = mFloatDragDownX + (int) (event.getRawX() - mFloatDragDownRawX);
                int moveY = mFloatDragDownY + (int) (event.getRawY() - mFloatDragDownRawY);
                int screenWidth = ScreenUtils.getAppScreenWidth();
                int screenHeight = ScreenUtils.getAppScreenHeight();
                int longEdge = Math.max(screenWidth, screenHeight);
                int shortEdge = Math.min(screenWidth, screenHeight);

                mFloatWindowX = clamp(moveX, 0, Math.max(0, longEdge - mFloatWindowWidth));
                mFloatWindowY = clamp(moveY, 0, Math.max(0, shortEdge - mFloatWindowHeight));
                params.x = mFloatWindowX;
                params.y = mFloatWindowY;
                window.setAttributes(params);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void setData() {
        // The screen is kept on and set to the top of the 0–255 window brightness range.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mBinding.layoutFloatActions.setVisibility(View.GONE);
        if (!mIsFloatMode) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        BrightnessUtils.setWindowBrightness(getWindow(), 255);
        mBinding.sbExposureCompensation.setIndicatorTextDecimalFormat("0.0X");

        // The saved offset is restored before the calibration UI is built. Normal mode then opens
        // straight into calibration.
        restoreCalibrationOffsetFromConfig();
        mIsCalibrationMode = !mIsFloatMode;
        updateCalibrationUi();
        refreshCalibrationTip();

        if (mIsFloatMode) {
            initFloatMode();
        }

        // The guide appears automatically only on the first normal-mode launch; the flag is
        // cleared at once.
        boolean isFirstShowGuide = SPUtils.getInstance().getBoolean("IS_FIRST_SHOW_GUIDE", true);
        if (!mIsFloatMode && isFirstShowGuide) {
            mBinding.layoutGuide.setVisibility(View.VISIBLE);

            SPUtils.getInstance().put("IS_FIRST_SHOW_GUIDE", false);
        }

        // Without permission the user is asked at most once a day. The "getCameraPermission"
        // timestamp is written whenever the dialog or rationale toast path runs. Later the same
        // day, only a toast is shown. If the system says to show a rationale, the user gets the
        // toast instead of the dialog.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            startCamera();
        } else {
            if (TimeUtils.isToday(SPUtils.getInstance().getLong("getCameraPermission"))) {
                ToastUtils.showLong("请检查相机权限是否开启");
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    ToastUtils.showLong("请检查相机权限是否开启");
                } else {
                    DialogUtils.showApplyPermissionDialog(getResources().getString(R.string.camera_permission_apply),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestCameraPermission(false);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ToastUtils.showLong("请检查相机权限是否开启");
                                }
                            });
                }
                SPUtils.getInstance().put("getCameraPermission", System.currentTimeMillis());
            }
        }

        // This is posted so layoutSkin has a measured size. The skin image is sized first, then
        // skin 0 is set, which also applies the offset.
        mBinding.layoutSkin.post(new Runnable() {
            @Override
            public void run() {
                updateCameraBgSize();
                setSkin(0, SkinConfig.skinList.get(0).getSkinOriginal());
                applyCalibrationOverlayTranslation();
            }
        });

        // Compass readings drive the ruler. The sensor is started in onResume and removed in
        // onStop and onDestroy.
        CompassUtils.getInstance().setOnSensorChangedListener(currentVal
                -> mBinding.rulerView.setValue(currentVal, 0, 460, 1));
    }

    /**
     * Obtains the camera provider asynchronously and binds on the main thread. Any exception is
     * only printed and mCamera stays null, so the zoom, exposure and night vision controls fall
     * back to asking for permission.
     */
    private void startCamera() {
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);//获取 相机信息
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                bindPreview(cameraProvider);//绑定设备
                setOptions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Binds a back-camera preview to this activity's lifecycle. The returned Camera becomes
     * mCamera.
     */
    private void bindPreview(ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder().build();
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();
        preview.setSurfaceProvider(mBinding.previewView.getSurfaceProvider());
        mCamera = cameraProvider.bindToLifecycle(this, cameraSelector, preview);
    }

    /**
     * Applies the saved zoom and exposure to a freshly bound camera and syncs the exposure bar.
     */
    private void setOptions() {
        float maxRatio = mCamera.getCameraInfo().
                getZoomState().getValue().getMaxZoomRatio();

        float finderscopeScale = SettingConfigUtils.getFinderscopeScale();
        // With no saved scale, zoom starts at 3 only on cameras reaching at least 4; otherwise it
        // stays at the current ratio. A saved scale is used only if the camera can reach it.
        if (finderscopeScale == SettingConfigUtils.DEFAULT_FILTER_VALUE) {
            if (maxRatio >= 4) {
                mZoomRatio = 3;
                mCamera.getCameraControl().setZoomRatio(mZoomRatio);
                mBinding.tvZoomNum.setText(String.valueOf(mZoomRatio));
            }
        } else {
            if (finderscopeScale <= maxRatio) {
                mZoomRatio = finderscopeScale;
                mCamera.getCameraControl().setZoomRatio(mZoomRatio);
                mBinding.tvZoomNum.setText(String.valueOf(mZoomRatio));
            }
        }

        Integer numUpper = mCamera.getCameraInfo().getExposureState().getExposureCompensationRange().getUpper();
        Integer numLower = mCamera.getCameraInfo().getExposureState().getExposureCompensationRange().getLower();
        int finderscopeExposure = SettingConfigUtils.getFinderscopeExposure();
        // A saved exposure index is applied only when it lies inside the camera's compensation
        // range.
        if (finderscopeExposure != SettingConfigUtils.DEFAULT_FILTER_VALUE
                && finderscopeExposure <= numUpper && finderscopeExposure >= numLower) {
            mCamera.getCameraControl().setExposureCompensationIndex(finderscopeExposure);
        }

        // The bar spans 0 to the upper limit only, so negative indices have no bar position.
        // Example: range −12..12 with a saved −3 gives a bar of 0..12 showing 0.
        if (numUpper != null && numUpper > 0) {
            mBinding.sbExposureCompensation.setRange(0, numUpper);
        }
        setExposureSeekBarProgress(mCamera.getCameraInfo().getExposureState().getExposureCompensationIndex());
    }

    /**
     * Clamps an exposure index into the bar's range before moving the thumb. This call is not from
     * the user, so the bar listener ignores it.
     */
    private void setExposureSeekBarProgress(float progress) {
        float min = mBinding.sbExposureCompensation.getMinProgress();
        float max = mBinding.sbExposureCompensation.getMaxProgress();
        progress = progress < min ? min : progress;
        progress = progress > max ? max : progress;
        mBinding.sbExposureCompensation.setProgress(progress);
    }

    /**
     * 相机权限
     */
    private void requestCameraPermission(boolean isToSetting) {
        if (PermissionUtils.isGranted("CAMERA")) {

            startCamera();
            return;
        }

        final Dialog[] permissionDialog = new Dialog[1];
        permissionDialog[0] = DialogUtils.showPermissionDialog(this, getString(R.string.camera_permission_apply),
                "授权", new IClickListener() {
                    @Override
                    public boolean onClick(View view) {
                        PermissionUtils.permission("CAMERA")
                                .callback(new PermissionUtils.FullCallback() {
                                    @Override
                                    public void onGranted(List<String> permissionsGranted) {
                                        if (permissionDialog[0] != null && permissionDialog[0].isShowing()) {
                                            permissionDialog[0].dismiss();
                                        }

                                        startCamera();
                                    }

                                    @Override
                                    public void onDenied(List<String> permissionsDeniedForever,
                                                         List<String> permissionsDenied) {
                                        if (!CollectionUtils.isNotEmpty(permissionsDeniedForever) || !isToSetting) {
                                            ViewUtils.showToastDelay("请检查相机权限是否开启");
                                            return;
                                        }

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
                                    }
                                })
                                .request();
                        return true;
                    }
                },
                new IClickListener() {
                    @Override
                    public boolean onClick(View view) {
                        return false;
                    }
                }
        );
    }

    /**
     * Fades the tip once per instance, and only when calibrated, in normal mode and not
     * calibrating.
     */
    private void startAnimation() {
        if (mAnimationStarted || !mIsCalibrated || mIsFloatMode || mIsCalibrationMode) {
            return;
        }
        mAnimationStarted = true;
        com.blankj.utilcode.util.ViewUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // The 500 ms delay can outlast the activity, so a finishing activity skips the
                // animation.
                if (isFinishing()) {
                    return;
                }

                // Each fade lasts 2 s and runs six times in all (one plus five repeats). With
                // fill-after the tip stays faded at the end.
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(2000);
                animation.setFillAfter(true);
                animation.setRepeatCount(5);
                mBinding.tvTip.startAnimation(animation);
            }
        }, 500);
    }

    /**
     * The float is rounded to one decimal with half-up rounding through BigDecimal. Example: 2.25
     * becomes 2.3, and 1.0f + 0.1f becomes exactly 1.1 in the printed label.
     */
    public float roundToOneDecimal(float num) {
        BigDecimal b = new BigDecimal(num);
        return b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Start the camera only if it isn't bound yet.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA) && mCamera == null) {
            startCamera();
        }
    }

    @Override
    protected void onPause() {
        // The camera's exposure index, the zoom, and the offset (when calibrated) are saved on a
        // new thread. The activity continues pausing without waiting for it.
        super.onPause();
        if (mCamera == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();

                SettingConfigUtils.setFinderscopeExposure(mCamera.getCameraInfo().
                        getExposureState().getExposureCompensationIndex());
                SettingConfigUtils.setFinderscopeScale(mZoomRatio);
                if (mIsCalibrated) {
                    persistCalibrationOffsetToConfig();
                }


            }
        }.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CompassUtils.getInstance().removeSensor();
    }

    @Override
    protected void onResume() {
        // The zoom is applied again and the overlay resized after layout, because the size or
        // orientation may have changed while away.
        super.onResume();

        if (mCamera != null) {
            mCamera.getCameraControl().setZoomRatio(mZoomRatio);
            mBinding.tvZoomNum.setText(String.valueOf(mZoomRatio));
        }

        refreshCalibrationTip();
        mBinding.layoutSkin.post(new Runnable() {
            @Override
            public void run() {
                updateCameraBgSize();
                applyCalibrationOverlayTranslation();
            }
        });
        CompassUtils.getInstance().initSensor();

        startAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The static flag is cleared only by a float-mode instance, so closing a normal instance
        // leaves a running float window marked.
        if (mIsFloatMode) {
            sFloatModeRunning = false;
        }

        // Pending hide messages are removed so they do not run after the activity is destroyed.
        mHandler.removeMessages(MSG_WHAT_NIGHT_VISION);
        mHandler.removeMessages(MSG_WHAT_HIDE_FLOAT_ACTION);
        CompassUtils.getInstance().removeSensor();
    }

    /**
     * Shows the drag controls and hides the tip until calibration is finished.
     */
    private void enterCalibrationMode() {
        mIsCalibrationMode = true;
        updateCalibrationUi();
        mBinding.tvTip.setVisibility(View.GONE);
    }

    /**
     * Finishing marks the finder as calibrated, both in memory and in config, saves the offset,
     * and brings the tip back as calibrated.
     */
    private void exitCalibrationMode() {
        if (!mIsCalibrationMode) {
            return;
        }

        mIsCalibrationMode = false;
        mIsCalibrated = true;
        SettingConfigUtils.setFinderscopeCalibrated(true);
        persistCalibrationOffsetToConfig();
        updateCalibrationUi();
        refreshCalibrationTip();
    }

    /**
     * Drags the skin image while in calibration mode; in float mode or outside calibration it
     * returns false.
     */
    private boolean handleCalibrationTargetTouch(MotionEvent event) {
        if (mIsFloatMode || !mIsCalibrationMode) {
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

                // The translation is clamped to half the image size each way. Example: with an
                // image 1000 px wide, starting at 0 and dragging +600 gives 500, a ratio of 0.5.
                mCalibrationTranslationX = clamp(mCalibrationStartTranslationX + deltaX, -maxOffsetX, maxOffsetX);
                mCalibrationTranslationY = clamp(mCalibrationStartTranslationY + deltaY, -maxOffsetY, maxOffsetY);

                float bgWidth = getCameraBgWidth();
                float bgHeight = getCameraBgHeight();
                // The ratio is updated only once the image size is known, so an unsized view keeps
                // the old ratio.
                if (bgWidth > 0 && bgHeight > 0) {
                    mCalibrationOffsetRatioX = mCalibrationTranslationX / bgWidth;
                    mCalibrationOffsetRatioY = mCalibrationTranslationY / bgHeight;
                }

                applyCalibrationOverlayTranslation();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The offset is saved on every release, before "done" is tapped.
                persistCalibrationOffsetToConfig();
                return true;
            default:
                return false;
        }
    }

    /**
     * The border view is always hidden. The done button and hint show only in calibration mode,
     * and their position is recomputed.
     */
    private void updateCalibrationUi() {
        if (mBinding == null) {
            return;
        }

        int visibility = mIsCalibrationMode ? View.VISIBLE : View.GONE;
        mBinding.viewCalibrationBorder.setVisibility(View.GONE);
        mBinding.tvCalibrationDone.setVisibility(visibility);
        mBinding.tvCalibrationHint.setVisibility(visibility);
        mBinding.tvCalibrationDone.setText("点击校准");
        mBinding.tvCalibrationHint.setText("拖拽十字星对准相机画面中心点位置完成校准");
        applyCalibrationOverlayTranslation();
    }

    /**
     * Shows the calibrated or uncalibrated text in normal mode and hides it while calibrating.
     * Float mode leaves the tip alone.
     */
    private void refreshCalibrationTip() {
        if (mBinding == null || mIsFloatMode) {
            return;
        }

        if (mIsCalibrationMode) {
            mBinding.tvTip.setVisibility(View.GONE);
            return;
        }

        if (mIsCalibrated) {
            mBinding.tvTip.setText("已校准");
        } else {
            mBinding.tvTip.setText("您还未校准，请校准之后使用");
        }
        mBinding.tvTip.setVisibility(View.VISIBLE);
    }

    /**
     * An uncalibrated finder starts centred. A saved ratio outside ±0.5 is pulled back to the
     * limit.
     */
    private void restoreCalibrationOffsetFromConfig() {
        mIsCalibrated = SettingConfigUtils.isFinderscopeCalibrated();
        if (!mIsCalibrated) {
            mCalibrationOffsetRatioX = 0f;
            mCalibrationOffsetRatioY = 0f;
            return;
        }

        mCalibrationOffsetRatioX = clamp(SettingConfigUtils.getFinderscopeCalibrationOffsetRatioX(),
                -CALIBRATION_OFFSET_RATIO_LIMIT, CALIBRATION_OFFSET_RATIO_LIMIT);
        mCalibrationOffsetRatioY = clamp(SettingConfigUtils.getFinderscopeCalibrationOffsetRatioY(),
                -CALIBRATION_OFFSET_RATIO_LIMIT, CALIBRATION_OFFSET_RATIO_LIMIT);
    }

    /**
     * The ratios are clamped to ±0.5 before saving, so config never holds a larger offset.
     */
    private void persistCalibrationOffsetToConfig() {
        SettingConfigUtils.setFinderscopeCalibrationOffsetRatioX(
                clamp(mCalibrationOffsetRatioX, -CALIBRATION_OFFSET_RATIO_LIMIT, CALIBRATION_OFFSET_RATIO_LIMIT));
        SettingConfigUtils.setFinderscopeCalibrationOffsetRatioY(
                clamp(mCalibrationOffsetRatioY, -CALIBRATION_OFFSET_RATIO_LIMIT, CALIBRATION_OFFSET_RATIO_LIMIT));
    }

    /**
     * Turns the stored ratio into a pixel translation and applies it to the skin image, the
     * border, the done button and the hint. It does nothing until the image size is known.
     */
    private void applyCalibrationOverlayTranslation() {
        if (mBinding == null) {
            return;
        }

        float maxOffsetX = getCalibrationMaxOffsetX();
        float maxOffsetY = getCalibrationMaxOffsetY();
        float bgWidth = getCameraBgWidth();
        float bgHeight = getCameraBgHeight();
        if (bgWidth <= 0 || bgHeight <= 0) {
            return;
        }

        // The pixel value is clamped, then the ratio is recomputed from it, so both always
        // describe the same position.
        mCalibrationTranslationX = clamp(mCalibrationOffsetRatioX * bgWidth, -maxOffsetX, maxOffsetX);
        mCalibrationTranslationY = clamp(mCalibrationOffsetRatioY * bgHeight, -maxOffsetY, maxOffsetY);
        mCalibrationOffsetRatioX = mCalibrationTranslationX / bgWidth;
        mCalibrationOffsetRatioY = mCalibrationTranslationY / bgHeight;

        mBinding.ivCameraBg.setTranslationX(mCalibrationTranslationX);
        mBinding.ivCameraBg.setTranslationY(mCalibrationTranslationY);
        mBinding.viewCalibrationBorder.setTranslationX(mCalibrationTranslationX);
        mBinding.viewCalibrationBorder.setTranslationY(mCalibrationTranslationY);

        float tipTranslationY = mCalibrationTranslationY;
        // When the target is raised more than 20 dp in calibration mode, the done button and hint
        // are moved down by hintStart. Example: image 654 px high, hint 48 px, margin 0, 12 dp =
        // 36 px gives hintStart 570. A translation of −100 then places them at 470.
        if (mIsCalibrationMode && tipTranslationY < -SizeUtils.dp2px(20f)) {
            int displayHeight = (int) getCameraBgHeight();
            int hintHeight = mBinding.tvCalibrationHint.getHeight();
            // The height is taken from layout, then from measurement, then from a 16 dp default,
            // because the hint may not be laid out yet.
            if (hintHeight <= 0) {
                hintHeight = mBinding.tvCalibrationHint.getMeasuredHeight();
            }
            if (hintHeight <= 0) {
                hintHeight = SizeUtils.dp2px(16f);
            }
            int hintBottomMargin = 0;
            ViewGroup.LayoutParams hintParams = mBinding.tvCalibrationHint.getLayoutParams();
            if (hintParams instanceof ViewGroup.MarginLayoutParams) {
                hintBottomMargin = ((ViewGroup.MarginLayoutParams) hintParams).topMargin;
            }
            float hintStart = displayHeight - hintHeight - hintBottomMargin - SizeUtils.dp2px(12f);
            if (hintStart > 0) {
                tipTranslationY = mCalibrationTranslationY + hintStart;
            }
        }

        mBinding.tvCalibrationDone.setTranslationX(mCalibrationTranslationX);
        mBinding.tvCalibrationDone.setTranslationY(tipTranslationY);
        mBinding.tvCalibrationHint.setTranslationX(mCalibrationTranslationX);
        mBinding.tvCalibrationHint.setTranslationY(tipTranslationY);
    }

    /**
     * The drag limit is half the image width. Before the image is sized, it is the larger of 24 dp
     * and a quarter of the container width.
     */
    private float getCalibrationMaxOffsetX() {
        int displayWidth = (int) getCameraBgWidth();
        if (displayWidth > 0) {
            return displayWidth * 0.5f;
        }
        int layoutWidth = mBinding.layoutSkin.getWidth();
        return Math.max(SizeUtils.dp2px(24f), layoutWidth * 0.25f);
    }

    /**
     * Same rule as the X limit, using heights.
     */
    private float getCalibrationMaxOffsetY() {
        int displayHeight = (int) getCameraBgHeight();
        if (displayHeight > 0) {
            return displayHeight * 0.5f;
        }
        int layoutHeight = mBinding.layoutSkin.getHeight();
        return Math.max(SizeUtils.dp2px(24f), layoutHeight * 0.25f);
    }

    /**
     * Fallback chain: the size cached by updateCameraBgSize, then laid-out width, then measured
     * width. Returns 0 only if none of these is known.
     */
    private float getCameraBgWidth() {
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
     * Same fallback chain as getCameraBgWidth, for the height.
     */
    private float getCameraBgHeight() {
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
     * Fits the skin image inside layoutSkin at a fixed width-to-height ratio. It fills the height
     * when the container is relatively wider, and the width otherwise.
     */
    private void updateCameraBgSize() {
        ViewGroup.LayoutParams imageParams = mBinding.ivCameraBg.getLayoutParams();
        int containerWidth = mBinding.layoutSkin.getWidth();
        int containerHeight = mBinding.layoutSkin.getHeight();

        float targetRatio = 1.5296296f;
        float containerRatio = (float) containerWidth / (float) containerHeight;

        // Example: a 1000×500 container (ratio 2) gives 764×500. A 1000×1000 container (ratio 1)
        // gives 1000×653. A zero container height makes the division infinite or NaN. Infinity
        // takes the first branch with height 0; NaN takes the second.
        if (containerRatio >= targetRatio) {
            imageParams.height = containerHeight;
            imageParams.width = (int) (containerHeight * targetRatio);
        } else {
            imageParams.width = containerWidth;
            imageParams.height = (int) (containerWidth / targetRatio);
        }

        mBinding.ivCameraBg.setLayoutParams(imageParams);
        // The size is cached because getWidth and getMeasuredWidth keep the old size (0 at first)
        // until the layout pass applies the new params. getCameraBgWidth and getCameraBgHeight
        // prefer these cached values.
        mLastCameraBgWidth = imageParams.width;
        mLastCameraBgHeight = imageParams.height;
    }

    /**
     * Assumes min ≤ max, which holds here because every maximum offset is non-negative.
     */
    private float clamp(float value, float min, float max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    private int clamp(int value, int min, int max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

}
