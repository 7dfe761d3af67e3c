/*
 * Runs the full-screen telescope camera screen: it picks a USB or WiFi camera from the intent's
 * "type" extra, asks for permissions, connects, and then drives preview, zoom, pan, filters,
 * photos, burst capture, video with a timer, a battery badge and a small floating back-camera
 * preview. Start-up flows from setData through the permission dialogs into initCamera, whose
 * connect callback restores saved resolution, mirroring, exposure, zoom and filter values. Most
 * controls go through isCanClick before touching mCamera, and the filter setters keep the last
 * accepted values in fields that saveFilter writes back on pause and disconnect. The lifecycle
 * methods pair up: onStart/onResume restart the camera, WiFi network binding and compass that
 * onStop/onDestroy release, unless the finder-scope float mode reports itself running.
 */
package com.app.starsage.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.app.starsage.IClickListener;
import com.app.starsage.R;
import com.app.starsage.camera.function.IBatteryListener;
import com.app.starsage.camera.function.ICamera;
import com.app.starsage.camera.function.IConnectListener;
import com.app.starsage.camera.function.IGestureScaleListener;
import com.app.starsage.camera.function.IPreviewSizeCallback;
import com.app.starsage.camera.function.IRecordListener;
import com.app.starsage.camera.function.ISizeListCallback;
import com.app.starsage.camera.function.USBCameraImpl;
import com.app.starsage.camera.function.WIFICameraImpl;
import com.app.starsage.databinding.ActivityCameraBinding;
import com.app.starsage.entity.ResolutionSize;
import com.app.starsage.ui.fragment.CameraSettingFragment;
import com.app.starsage.ui.fragment.FinderscopeDialogFragment;
import com.app.starsage.utils.CompassUtils;
import com.app.starsage.utils.DialogUtils;
import com.app.starsage.utils.SettingConfigUtils;
import com.app.starsage.utils.TimeUtils;
import com.app.starsage.utils.ViewUtils;
import com.app.starsage.utils.WifiCameraDetectUtils;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jni.WifiCameraInfo;
import com.serenegiant.usb.Size;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class CameraActivity extends BaseActivity {
    /**
     * Runtime permission name used as a literal string and checked only on API 33 and above, where
     * the WiFi camera path needs it.
     */
    private static final String PERMISSION_NEARBY_WIFI_DEVICES = "android.permission.NEARBY_WIFI_DEVICES";
    /**
     * The WiFi binding retry gives at most this many extra attempts after the first, spaced by the
     * delay below, so binding is tried 10 times over about 7.2 seconds before giving up.
     */
    private static final int WIFI_BIND_RETRY_MAX_COUNT = 8;
    private static final long WIFI_BIND_RETRY_DELAY_MS = 800L;

    private ActivityCameraBinding mBinding;
    /**
     * Camera backend created by initCamera; it stays null until camera permission has been
     * granted, so handlers that need it either bail out or call getPermission first.
     */
    private ICamera mCamera;
    /**
     * True for photo mode, false for video mode; the shutter button reads it in photoOrVideo and
     * the switch button flips it only while not recording.
     */
    private boolean mTakePhoto = true;
    /**
     * Current zoom factor, kept within 1 to 4 by every path that applies it to the camera, and
     * saved by saveFilter so the next connection can restore it.
     */
    private float mGestureScale = 1;

    /**
     * Last touch position of a one-finger drag; 0 for both means no drag is in progress.
     */
    private float mLastX, mLastY;

    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Connection kind taken from the intent; "type_usb" and "type_wifi" are the only values the
     * code acts on.
     */
    private String mType;
    private CameraSettingFragment mCameraSettingFragment;
    /**
     * Set when recording starts and cleared by stopVideoTime; it blocks the photo/video switch and
     * size changes while a video is being written.
     */
    private boolean mIsRecording;
    private final int MSG_WHAT_TAKE_PHOTO = 1;
    /**
     * Message id for the one-second recording clock; MSG_WHAT_VIDEO_TIME_DELAY below is its tick
     * in milliseconds.
     */
    private final int MSG_WHAT_VIDEO_TIME = 2;
    private final int MSG_WHAT_VIDEO_TIME_DELAY = 1000;
    /**
     * Seconds shown on the recording clock, reset to 0 on every start and stop.
     */
    private int mTime;
    /**
     * Public static marker of the connected camera kind: set to mType when a camera connects and
     * cleared on disconnect and in onDestroy.
     */
    public static String CONNECT_TYPE;
    private boolean mWifiProcessBound;
    private int mWifiBindRetryCount;
    /**
     * Asks for the finder-scope dialog to be shown once after the camera is first set up; cleared
     * as soon as that show is scheduled.
     */
    private boolean mPendingAutoShowFinderscopeDialog;
    private boolean mFinderscopeFloatVisible;
    private boolean mFinderscopeFloatFullscreen;
    private float mFinderscopeFloatDownRawX;
    private float mFinderscopeFloatDownRawY;
    private int mFinderscopeFloatDownLeft;
    private int mFinderscopeFloatDownTop;
    /**
     * Saved left and top margins of the small floating preview; -1 means no position has been
     * chosen yet and ensureFinderscopeFloatDefaultPosition will pick one.
     */
    private int mFinderscopeFloatLeftMargin = -1;
    private int mFinderscopeFloatTopMargin = -1;
    /**
     * CameraX provider held only while the floating preview is bound, so stopFinderscopePreview
     * knows whether there is anything to unbind.
     */
    private ProcessCameraProvider mFinderscopeCameraProvider;
    /**
     * Last drawn battery level and charge state; -1 means nothing received yet, which lets
     * setBattery skip relayout when the level repeats and keep the charge icon when a report
     * carries an unknown state.
     */
    private int mLastBattery = -1;
    private int mLastChargeState = -1;
    /**
     * Per-filter {min, max} arrays fetched lazily from the camera the first time each setter runs,
     * then reused to reject out-of-range values.
     */
    private int mHueLimit[], mSaturationLimit[], mContrastLimit[], mExposureLimit[], mBrightnessLimit[];
    /**
     * Last value accepted by each filter setter; a value still equal to DEFAULT_FILTER_VALUE means
     * the user never set it and saveFilter leaves the stored setting alone.
     */
    private int mHueValue = SettingConfigUtils.DEFAULT_FILTER_VALUE, mSaturationValue = SettingConfigUtils.DEFAULT_FILTER_VALUE,
            mContrastValue = SettingConfigUtils.DEFAULT_FILTER_VALUE, mBrightnessValue = SettingConfigUtils.DEFAULT_FILTER_VALUE,
            mExposureValue = SettingConfigUtils.DEFAULT_FILTER_VALUE;
    /**
     * Whether the user has ever set exposure by hand, persisted through SettingConfigUtils; until
     * then the connect callback may pick a night-time exposure on its own and saveFilter does not
     * store exposure.
     */
    private boolean mIsExposureManuallyChanged;

    /**
     * Window feature and fullscreen flags are set here because Android only accepts
     * requestWindowFeature before the content view is installed; the inflated binding root becomes
     * that content.
     */
    @Override
    protected View createContentView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mBinding = ActivityCameraBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Reads the connection type, then leaves at once if a WiFi session has no usable network,
     * because ensureWifiConnectedOrBackToConnect has already finished the activity and opened the
     * connect screen. Otherwise it sets up window flags, rulers, icons, mirror observers and the
     * compass, and starts the permission chain that ends in initCamera. The pending finder-scope
     * flag is set after requestPermission yet still takes effect, since initCamera never runs
     * before the 500 ms delay in cameraPermissionGranted or a later permission callback.
     */
    @Override
    protected void setData() {
        mType = getIntent().getStringExtra("type");
        if (ensureWifiConnectedOrBackToConnect()) return;
        // On API 28 and later the layout is kept out of any display cutout; a failure here is
        // logged and ignored so the screen still opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
                getWindow().setAttributes(attributes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mCameraSettingFragment = (CameraSettingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_camera_setting);
        // For WiFi sessions the settings panel applies its WiFi mirror default before any camera
        // exists.
        if ("type_wifi".equals(mType) && mCameraSettingFragment != null) {
            mCameraSettingFragment.applyWifiMirrorDefault();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        // A "0" pattern makes the indicator show whole numbers, and changeFilter reuses this same
        // format to round the current progress before stepping it.
        mBinding.seekBarFilter.setIndicatorTextDecimalFormat("0");
        ClickUtils.expandClickArea(mBinding.btnPhotoVideoSwitch, SizeUtils.dp2px(4));
        ClickUtils.expandClickArea(mBinding.viewBack, SizeUtils.dp2px(6));
        // Two rulers of nine tick marks each, the second starting 4 dp lower.
        addLineView(0, mBinding.layoutLine);
        addLineView(4, mBinding.layoutLine1);
        setFilterDrawable();
        // Mirror switches published on the event bus reach the camera only once it exists; changes
        // made earlier are dropped here and applied from saved settings in the connect callback
        // instead.
        LiveEventBus.get("mirror_horizontal", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean mirror) {
                if (mCamera == null) return;
                mCamera.setHorizontalMirror(mirror);
            }
        });
        LiveEventBus.get("mirror_vertical", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean mirror) {
                if (mCamera == null) return;
                mCamera.setVerticalMirror(mirror);
            }
        });
        // Compass readings drive the ruler view; the same listener is installed again in
        // restoreCompassForCamera because onStop removes the sensor.
        CompassUtils.getInstance().setOnSensorChangedListener(data -> mBinding.rulerView.setValue(data, 0, 460, 1));
        mIsExposureManuallyChanged = SettingConfigUtils.isExposureManuallyChanged();
        requestPermission();
        mPendingAutoShowFinderscopeDialog = true;
    }

    /**
     * Goes straight to cameraPermissionGranted when the camera permission is already held;
     * otherwise shows the app's explanation dialog, and only its confirm button triggers the
     * system request. Denial just shows a toast, leaving the camera uninitialised until a later
     * control calls getPermission.
     */
    private void requestPermission() {
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            cameraPermissionGranted();
            return;
        }
        // One-element holder so the anonymous callbacks can reach the dialog, which is only
        // assigned after those callbacks have been created.
        final Dialog[] permissionDialog = new Dialog[1];
        permissionDialog[0] = DialogUtils.showPermissionDialog(this, getString(R.string.camera_permission_apply), "授权", new IClickListener() {
            @Override
            public boolean onClick(View v) {
                PermissionUtils.permission(Manifest.permission.CAMERA).callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (permissionDialog[0] != null && permissionDialog[0].isShowing()) {
                            permissionDialog[0].dismiss();
                        }
                        cameraPermissionGranted();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        ViewUtils.showToastDelay("请检查相机权限是否开启");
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
     * Waits 500 ms on the UI thread before continuing, and gives up if the activity is finishing
     * by then. WiFi sessions on API 33+ without the nearby-devices permission detour through
     * requestNearbyWifiDevicesPermission, which calls initCamera itself, so the return avoids a
     * second initialisation. On API 29 a one-button notice about USB support is shown after the
     * camera is set up, whatever the connection type.
     */
    private void cameraPermissionGranted() {
        com.blankj.utilcode.util.ViewUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (shouldRequestNearbyWifiDevicesPermission()) {
                    requestNearbyWifiDevicesPermission();
                    return;
                }
                initCamera();
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    DialogUtils.showOneBtnDialog("您当前Android系统版本暂不支持USB连接功能，请升级到Android 11或其他非Android 10系统后再尝试连接。", "确定", true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
            }
        }, 500);
    }

    /**
     * True only when all three hold: WiFi session, API 33 or later, and the nearby-devices
     * permission not yet granted.
     */
    private boolean shouldRequestNearbyWifiDevicesPermission() {
        return "type_wifi".equals(mType)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !PermissionUtils.isGranted(PERMISSION_NEARBY_WIFI_DEVICES);
    }

    /**
     * The camera is initialised on every outcome of this dialog, granted, denied or dismissed, so
     * the permission is requested but never required for reaching the camera.
     */
    private void requestNearbyWifiDevicesPermission() {
        final Dialog[] permissionDialog = new Dialog[1];
        permissionDialog[0] = DialogUtils.showPermissionDialog(this, "请授权附近设备权限，以便连接WiFi相机", "授权", new IClickListener() {
            @Override
            public boolean onClick(View v) {
                PermissionUtils.permission(PERMISSION_NEARBY_WIFI_DEVICES).callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (permissionDialog[0] != null && permissionDialog[0].isShowing()) {
                            permissionDialog[0].dismiss();
                        }
                        initCamera();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        ViewUtils.showToastDelay("请检查附近设备权限是否开启");
                        initCamera();
                    }
                }).request();
                return true;
            }
        }, new IClickListener() {
            @Override
            public boolean onClick(View v) {
                initCamera();
                return false;
            }
        });
    }

    /**
     * Wires every control on the screen; most camera controls first call getPermission when
     * mCamera is null, so a tap before setup restarts initialisation instead of acting.
     */
    @Override
    protected void setListeners() {
        mBinding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackClick();
            }
        });
        // The gallery opens only with storage permission; without it the same dialog pattern as
        // the camera permission asks first and opens the gallery on grant.
        mBinding.btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtils.isGranted(PermissionConstants.STORAGE)) {
                    startActivity(new Intent(CameraActivity.this, PictureActivity.class));
                } else {
                    final Dialog[] permissionDialog = new Dialog[1];
                    permissionDialog[0] = DialogUtils.showPermissionDialog(CameraActivity.this, getString(R.string.storage_permission_apply), "授权", new IClickListener() {
                        @Override
                        public boolean onClick(View v) {
                            PermissionUtils.permission(PermissionConstants.STORAGE).callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    if (permissionDialog[0] != null && permissionDialog[0].isShowing()) {
                                        permissionDialog[0].dismiss();
                                    }
                                    startActivity(new Intent(CameraActivity.this, PictureActivity.class));
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    ViewUtils.showToastDelay("请检查存储权限是否开启");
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

            }
        });
        // Ignored while recording so the shutter icon and mode cannot change under an active
        // recording.
        mBinding.btnPhotoVideoSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsRecording) return;
                mTakePhoto = !mTakePhoto;
                mBinding.btnTakePhoto.setBackgroundResource(mTakePhoto ? R.drawable.ic_take_photo : R.drawable.ic_camera_take_video);
            }
        });
        // Restore button: with no camera it restarts the permission flow; with an unusable camera
        // it resets the bar to a 0..100 range at 0. Otherwise it turns auto exposure back on,
        // resets all filters on the camera, and reloads the bar for whichever filter tab is
        // selected.
        mBinding.tvFilterRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCamera == null) {
                    getPermission();
                    return;
                }
                if (!isCanClick()) {
                    setSeekBarData(true, new int[]{0, 100}, 0);
                    return;
                }
                mBinding.cbFilterAuto.setEnabled(true);
                mBinding.cbFilterAuto.setChecked(true);
                mCamera.resetFilter();
                if (mBinding.rbFilterHue.isChecked()) {
                    setSeekBarData(mCamera.isHueEnable(), mCamera.getHueLimit(), mCamera.getHue());
                } else if (mBinding.rbFilterSaturation.isChecked()) {
                    setSeekBarData(mCamera.isSaturationEnable(), mCamera.getSaturationLimit(), mCamera.getSaturation());
                } else if (mBinding.rbFilterContrast.isChecked()) {
                    setSeekBarData(mCamera.isContrastEnable(), mCamera.getContrastLimit(), mCamera.getContrast());
                } else if (mBinding.rbFilterExposure.isChecked()) {
                    setSeekBarData(mCamera.isExposureEnable(), mCamera.getExposureLimit(), mCamera.getExposure());
                } else if (mBinding.rbFilterBrightness.isChecked()) {
                    setSeekBarData(mCamera.isBrightnessEnable(), mCamera.getBrightnessLimit(), mCamera.getBrightness());
                }

            }
        });
        // Acts only while the exposure tab is selected. Turning auto on first stores the current
        // manual exposure and resets it; turning it off restores the stored value unless it is
        // still the default. Both paths reset and then set the camera's auto-exposure mode before
        // the bar is refreshed from the camera.
        mBinding.cbFilterAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Other code that unchecks this box, such as dragging the exposure bar, runs
                // through this listener too, which is how a manual drag switches the camera out of
                // auto exposure.
                if (mBinding.radioGroupFilter.getCheckedRadioButtonId() == R.id.rb_filter_exposure) {
                    if (!isCanClick()) return;
                    SettingConfigUtils.setAutoExposure(isChecked);
                    if (isChecked) {
                        SettingConfigUtils.setExposure(mCamera.getExposure());
                        mCamera.resetExposure();
                    }
                    mCamera.resetExposureAuto();
                    mCamera.setExposureAuto(isChecked);
                    if (!isChecked) {
                        int exposure = SettingConfigUtils.getExposure();
                        if (exposure != SettingConfigUtils.DEFAULT_FILTER_VALUE) {
                            setExposure(exposure);
                        }
                    }
                    setSeekBarData(mCamera.isExposureEnable(), mCamera.getExposureLimit(), mCamera.getExposure());
                }
            }
        });
        // The progress row is shown before the isCanClick check, so it appears even when the
        // camera cannot accept changes; in that case the bar keeps its previous range and value.
        mBinding.radioGroupFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mBinding.layoutFilterProgress.setVisibility(View.VISIBLE);
                if (!isCanClick()) return;
                switch (checkedId) {
                    case R.id.rb_filter_hue:
                        mBinding.cbFilterAuto.setVisibility(View.GONE);
                        setSeekBarData(mCamera.isHueEnable(), mCamera.getHueLimit(), mCamera.getHue());
                        break;
                    case R.id.rb_filter_saturation:
                        mBinding.cbFilterAuto.setVisibility(View.GONE);
                        setSeekBarData(mCamera.isSaturationEnable(), mCamera.getSaturationLimit(), mCamera.getSaturation());
                        break;
                    case R.id.rb_filter_contrast:
                        mBinding.cbFilterAuto.setVisibility(View.GONE);
                        setSeekBarData(mCamera.isContrastEnable(), mCamera.getContrastLimit(), mCamera.getContrast());
                        break;
                    // The auto checkbox is made visible only for USB cameras on the exposure tab.
                    case R.id.rb_filter_exposure:
                        if (mCamera != null && mCamera instanceof USBCameraImpl) {
                            mBinding.cbFilterAuto.setVisibility(View.VISIBLE);
                        }
                        setSeekBarData(mCamera.isExposureEnable(), mCamera.getExposureLimit(), mCamera.getExposure());
                        break;
                    case R.id.rb_filter_brightness:
                        mBinding.cbFilterAuto.setVisibility(View.GONE);
                        setSeekBarData(mCamera.isBrightnessEnable(), mCamera.getBrightnessLimit(), mCamera.getBrightness());
                        break;
                }
            }
        });
        // Only user drags are applied. The raw value is snapped to the filter's step and, when
        // snapping moved it, written back to the bar so the thumb shows the value actually sent;
        // for example with a step of 5 and limits {0, 100}, a drag to 7 becomes 5.
        mBinding.seekBarFilter.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    int id = mBinding.radioGroupFilter.getCheckedRadioButtonId();
                    if (!isCanClick()) {
                        return;
                    }
                    int[] limit = getFilterLimit(id);
                    int step = getWifiFilterStep(id);
                    int snappedValue = snapToStep((int) leftValue, limit, step);
                    if (snappedValue != (int) leftValue) {
                        leftValue = snappedValue;
                        mBinding.seekBarFilter.setProgress(leftValue);
                    }
                    if (id == R.id.rb_filter_hue) {
                        setHue((int) leftValue);
                    } else if (id == R.id.rb_filter_saturation) {
                        setSaturation((int) leftValue);
                    } else if (id == R.id.rb_filter_contrast) {
                        setContrast((int) leftValue);
                    } else if (id == R.id.rb_filter_exposure) {
                        setExposure((int) leftValue);
                    } else if (id == R.id.rb_filter_brightness) {
                        setBrightness((int) leftValue);
                    }
                }
            }

            // Touching the exposure bar marks exposure as user-set, both in memory and in
            // settings, and for USB cameras unchecks auto exposure through the checkbox listener
            // before the first value arrives.
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (mCamera == null) {
                    getPermission();
                    return;
                }
                if (!isCanClick()) {
                    return;
                }

                if (mBinding.radioGroupFilter.getCheckedRadioButtonId() == R.id.rb_filter_exposure) {
                    if (!mIsExposureManuallyChanged) {
                        SettingConfigUtils.setExposureManuallyChanged();
                        mIsExposureManuallyChanged = true;
                    }
                    if (mCamera instanceof USBCameraImpl) {
                        mBinding.cbFilterAuto.setChecked(false);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Shutter button: needs a usable camera and storage permission, then photoOrVideo decides
        // between single photo, burst, or starting and stopping video.
        mBinding.btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCamera == null) {
                    getPermission();
                    return;
                }
                if (!isCanClick()) {
                    return;
                }
                if (PermissionUtils.isGranted(PermissionConstants.STORAGE)) {
                    photoOrVideo();
                } else {
                    final Dialog[] permissionDialog = new Dialog[1];
                    permissionDialog[0] = DialogUtils.showPermissionDialog(CameraActivity.this, getString(R.string.storage_permission_apply), "授权", new IClickListener() {
                        @Override
                        public boolean onClick(View v) {
                            PermissionUtils.permission(PermissionConstants.STORAGE).callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    if (permissionDialog[0] != null && permissionDialog[0].isShowing()) {
                                        permissionDialog[0].dismiss();
                                    }
                                    photoOrVideo();
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    ViewUtils.showToastDelay("请检查存储权限是否开启");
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

            }
        });
        // Pinch zoom multiplies the running factor by each step's scale factor, so a pinch of 1.5
        // from 2.0 asks for 3.0; the result is clamped to 1..4 and rounded up to one decimal
        // before it is sent to the camera and shown.
        mScaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mGestureScale *= detector.getScaleFactor();
                if (!canScale()) {
                    return true;
                }
                if (mGestureScale > 4) {
                    mGestureScale = 4;
                }

                if (mGestureScale < 1) {
                    mGestureScale = 1;
                }
                float scale = new BigDecimal(mGestureScale).setScale(1, BigDecimal.ROUND_UP).floatValue();
                mCamera.setScale(scale);
                mBinding.tvScaleValue.setText(scale + "X");
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        });
        // Zoom buttons move by a tenth, clamped to 1..4, and store the rounded value back so
        // repeated taps keep landing on tenths.
        mBinding.btnZoomUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCamera == null) {
                    getPermission();
                    return;
                }
                if (!canScale()) {
                    return;
                }
                mGestureScale += 0.1f;
                if (mGestureScale > 4) {
                    mGestureScale = 4;
                }
                // A step lands on the nearest tenth, so float error neither skips nor repeats one.
                float scale = new BigDecimal(mGestureScale).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                mGestureScale = scale;
                mCamera.setScale(scale);
                mBinding.tvScaleValue.setText(scale + "X");
            }
        });
        mBinding.btnZoomDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCamera == null) {
                    getPermission();
                    return;
                }
                if (!canScale()) {
                    return;
                }
                mGestureScale -= 0.1f;
                if (mGestureScale < 1) {
                    mGestureScale = 1;
                }
                // A step lands on the nearest tenth, so float error neither skips nor repeats one.
                float scale = new BigDecimal(mGestureScale).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                mGestureScale = scale;
                mCamera.setScale(scale);
                mBinding.tvScaleValue.setText(scale + "X");
            }
        });
        // Feeds every touch to the pinch detector and also turns one-finger movement into panning.
        // Each move is sent as a fraction of the view size with Y flipped so upward motion is
        // positive; for example 54 px right on a 1080 px wide view sends 0.05. Returning false
        // lets the view's click listener still run.
        mBinding.surfaceViewCamera.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!canScale()) {
                    return false;
                }
                mScaleGestureDetector.onTouchEvent(event);
                // Single-finger drag moves the picture
                if (event.getPointerCount() == 1) {
                    // The first one-finger event only records its position; later events produce
                    // deltas, and a lift resets the position to the 0 sentinel and sends a zero
                    // pan.
                    if (mLastX != 0 && mLastY != 0) {
                        float deltaX = (event.getX() - mLastX);
                        float deltaY = -(event.getY() - mLastY);
                        deltaX /= mBinding.surfaceViewCamera.getWidth();
                        deltaY /= mBinding.surfaceViewCamera.getHeight();
                        mCamera.setTranslate(deltaX, deltaY);
                        mLastX = event.getX();
                        mLastY = event.getY();
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            mLastX = 0;
                            mLastY = 0;
                            mCamera.setTranslate(0, 0);
                        }
                    } else {
                        mLastX = event.getX();
                        mLastY = event.getY();
                    }
                }
                return false;
            }
        });
        // Tapping the preview closes the filter panel if it is open.
        mBinding.surfaceViewCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBinding.cbFilter.isChecked()) {
                    mBinding.cbFilter.setChecked(false);
                }
            }
        });
        mBinding.cbFilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBinding.layoutFilter.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        mBinding.ivWatchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.layoutSetting.setVisibility(View.GONE);
            }
        });
        mBinding.btnTypeSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.layoutSetting.setVisibility(View.VISIBLE);
            }
        });
        mBinding.layoutSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.layoutSetting.setVisibility(View.GONE);
            }
        });
        // Device and eyepiece dialog receives 1 for WiFi sessions and 0 otherwise.
        mBinding.btnStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = 0;
                if ("type_wifi".equals(mType)) {
                    type = 1;
                }
                DialogUtils.showDeviceAndEyepieceDialog(CameraActivity.this, type);
            }
        });
        mBinding.btnFilterUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCamera == null) {
                    getPermission();
                    return;
                }
                changeFilter(true);
            }
        });
        mBinding.btnFilterDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCamera == null) {
                    getPermission();
                    return;
                }
                changeFilter(false);
            }
        });

        mBinding.btnTypeConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CameraActivity.this, WebActivity.class);
                intent.putExtra("url", "http://static.example/static/course/mujing_index.html");
                startActivity(intent);
            }
        });
        mBinding.btnFinderscope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFinderscopeDialog();
            }
        });
        mBinding.btnFinderscopeFloatClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFinderscopeFloat();
            }
        });
        // Toggles between the small floating window and full size; applyFinderscopeFloatMode
        // recomputes layout and button text from the flag.
        mBinding.btnFinderscopeFloatToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFinderscopeFloatFullscreen = !mFinderscopeFloatFullscreen;
                applyFinderscopeFloatMode();
            }
        });
        // Drag handling for the floating preview lives in onFinderscopeFloatDrag, which ignores
        // touches while full size.
        mBinding.previewFinderscopeFloat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onFinderscopeFloatDrag(event);
            }
        });
    }

    /**
     * Shows the floating back-camera preview in its small mode, or starts the camera permission
     * flow instead when that permission is missing.
     */
    private void openFinderscopeFloat() {
        if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            getPermission();
            return;
        }
        mFinderscopeFloatVisible = true;
        mBinding.layoutFinderscopeFloatHost.setVisibility(View.VISIBLE);
        mFinderscopeFloatFullscreen = false;
        applyFinderscopeFloatMode();
        startFinderscopePreview();
    }

    /**
     * Shows the finder-scope dialog fragment unless the activity is already finishing.
     */
    private void showFinderscopeDialog() {
        if (isFinishing()) {
            return;
        }
        FinderscopeDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * Hiding the float also unbinds its CameraX preview; onDestroy calls this so the back camera
     * is always released.
     */
    private void closeFinderscopeFloat() {
        mFinderscopeFloatVisible = false;
        stopFinderscopePreview();
        mBinding.layoutFinderscopeFloatHost.setVisibility(View.GONE);
    }

    /**
     * Full-size mode fills the host and centres the window. Small mode uses a 260 by 146 dp window
     * at its saved top-left margins, clamped so it stays inside the host; for example a 2400 px
     * wide host at density 3 gives a 780 px window and a largest left margin of 1620.
     */
    private void applyFinderscopeFloatMode() {
        FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) mBinding.layoutFinderscopeFloatWindow.getLayoutParams());
        if (mFinderscopeFloatFullscreen) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            params.topMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = 0;
            params.leftMargin = 0;
            mBinding.btnFinderscopeFloatToggle.setText("MINI");
        } else {
            ensureFinderscopeFloatDefaultPosition();
            int targetWidth = SizeUtils.dp2px(260);
            int targetHeight = SizeUtils.dp2px(146);
            params.width = targetWidth;
            params.height = targetHeight;
            params.gravity = Gravity.TOP | Gravity.START;
            int maxLeft = Math.max(0, getFinderscopeHostWidth() - targetWidth);
            int maxTop = Math.max(0, getFinderscopeHostHeight() - targetHeight);
            mFinderscopeFloatLeftMargin = clamp(mFinderscopeFloatLeftMargin, 0, maxLeft);
            mFinderscopeFloatTopMargin = clamp(mFinderscopeFloatTopMargin, 0, maxTop);
            params.leftMargin = mFinderscopeFloatLeftMargin;
            params.topMargin = mFinderscopeFloatTopMargin;
            params.rightMargin = 0;
            params.bottomMargin = 0;
            mBinding.btnFinderscopeFloatToggle.setText("FULL");
        }
        mBinding.layoutFinderscopeFloatWindow.setLayoutParams(params);
    }

    /**
     * Moves the small window by the finger's total travel since ACTION_DOWN rather than per event,
     * so rounding does not build up over a long drag. The new margins are clamped to the host and
     * saved, so switching to full size and back keeps the position. Returns true for every event
     * of a handled drag so the preview keeps receiving the whole gesture.
     */
    private boolean onFinderscopeFloatDrag(MotionEvent event) {
        if (!mFinderscopeFloatVisible || mFinderscopeFloatFullscreen) {
            return false;
        }
        FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) mBinding.layoutFinderscopeFloatWindow.getLayoutParams());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFinderscopeFloatDownRawX = event.getRawX();
                mFinderscopeFloatDownRawY = event.getRawY();
                mFinderscopeFloatDownLeft = params.leftMargin;
                mFinderscopeFloatDownTop = params.topMargin;
                return true;
            case MotionEvent.ACTION_MOVE:
                int nextLeft = mFinderscopeFloatDownLeft + (int) (event.getRawX() - mFinderscopeFloatDownRawX);
                int nextTop = mFinderscopeFloatDownTop + (int) (event.getRawY() - mFinderscopeFloatDownRawY);
                int maxLeft = Math.max(0, getFinderscopeHostWidth() - mBinding.layoutFinderscopeFloatWindow.getWidth());
                int maxTop = Math.max(0, getFinderscopeHostHeight() - mBinding.layoutFinderscopeFloatWindow.getHeight());
                nextLeft = clamp(nextLeft, 0, maxLeft);
                nextTop = clamp(nextTop, 0, maxTop);
                mFinderscopeFloatLeftMargin = nextLeft;
                mFinderscopeFloatTopMargin = nextTop;
                params.leftMargin = mFinderscopeFloatLeftMargin;
                params.topMargin = mFinderscopeFloatTopMargin;
                params.rightMargin = 0;
                params.bottomMargin = 0;
                mBinding.layoutFinderscopeFloatWindow.setLayoutParams(params);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return false;
        }
    }

    /**
     * Picks the first position: 48 dp from the top and 56 dp in from the right edge, never left of
     * 0. For a 2400 px host at density 3 that is left 2400 - 780 - 168 = 1452 px, top 144 px.
     */
    private void ensureFinderscopeFloatDefaultPosition() {
        if (mFinderscopeFloatLeftMargin >= 0 && mFinderscopeFloatTopMargin >= 0) {
            return;
        }
        int floatWidth = SizeUtils.dp2px(260);
        int topMargin = SizeUtils.dp2px(48);
        int rightMargin = SizeUtils.dp2px(56);
        mFinderscopeFloatLeftMargin = Math.max(0, getFinderscopeHostWidth() - floatWidth - rightMargin);
        mFinderscopeFloatTopMargin = topMargin;
    }

    /**
     * Host size falls back to the screen when the host has not been laid out yet and reports 0.
     */
    private int getFinderscopeHostWidth() {
        int hostWidth = mBinding.layoutFinderscopeFloatHost.getWidth();
        if (hostWidth > 0) {
            return hostWidth;
        }
        return ScreenUtils.getAppScreenWidth();
    }

    /**
     * For height the fallback takes the larger of the app area and the full screen height.
     */
    private int getFinderscopeHostHeight() {
        int hostHeight = mBinding.layoutFinderscopeFloatHost.getHeight();
        if (hostHeight > 0) {
            return hostHeight;
        }
        return Math.max(ScreenUtils.getAppScreenHeight(), ScreenUtils.getScreenHeight());
    }

    /**
     * Returns min when value is below it, max when above, otherwise value; callers pass a max of
     * at least 0.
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
     * Binds the device's back camera to a CameraX preview inside the floating window. The provider
     * arrives asynchronously, so the visibility and finishing checks are repeated on the main
     * thread before binding. unbindAll clears any earlier binding first, and binding to this
     * activity's lifecycle ties the preview to it; any failure is only logged.
     */
    private void startFinderscopePreview() {
        if (!mFinderscopeFloatVisible || isFinishing()) {
            return;
        }
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {
                if (!mFinderscopeFloatVisible || isFinishing()) {
                    return;
                }
                try {
                    mFinderscopeCameraProvider = cameraProviderFuture.get();
                    Preview preview = new Preview.Builder().build();
                    CameraSelector cameraSelector = new CameraSelector.Builder()
                            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                            .build();
                    mFinderscopeCameraProvider.unbindAll();
                    preview.setSurfaceProvider(mBinding.previewFinderscopeFloat.getSurfaceProvider());
                    mFinderscopeCameraProvider.bindToLifecycle(CameraActivity.this, cameraSelector, preview);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Does nothing when no provider is held, so it is safe to call from both onStop and
     * closeFinderscopeFloat; unbinding errors are logged and the provider reference is dropped
     * either way.
     */
    private void stopFinderscopePreview() {
        if (mFinderscopeCameraProvider == null) {
            return;
        }
        try {
            mFinderscopeCameraProvider.unbindAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFinderscopeCameraProvider = null;
    }

    /**
     * Burst mode queues ten photo messages spaced by the saved interval, the last one carrying
     * true so its photo shows a completion hint; with an interval of 500 ms they fire at 0, 500,
     * up to 4500 ms. In video mode the same button starts or stops recording.
     */
    private void photoOrVideo() {
        if (mTakePhoto) {
            if (SettingConfigUtils.isContinuousCapture()) {
                int time = SettingConfigUtils.getContinuousCaptureInterval();
                ViewUtils.showToastDelay("连拍中，请勿退出界面");
                for (int i = 0; i < 10; i++) {
                    Message message = new Message();
                    message.what = MSG_WHAT_TAKE_PHOTO;
                    message.obj = i == 9;
                    mHandler.sendMessageDelayed(message, i * time);
                }

            } else {
                takePhoto(false, null);
            }
        } else {
            if (mIsRecording) {
                stopVideo(false);
            } else {
                startVideo();
            }
        }
    }

    /**
     * Zoom and pan need a camera that reports it can scale; otherwise the gesture and button
     * handlers do nothing.
     */
    private boolean canScale() {
        return mCamera != null && mCamera.canScale();
    }

    /**
     * Steps the selected filter by one step from the bar's current value. The progress is first
     * rounded through the bar's "0" indicator format, so 49.6 becomes 50 and an up step sends 51.
     * The result is snapped and clamped to the camera's limits, applied through the matching
     * setter and written back to the bar. Nothing happens when no filter tab is checked, since
     * getFilterLimit then returns null.
     */
    private void changeFilter(boolean isAdd) {
        int id = mBinding.radioGroupFilter.getCheckedRadioButtonId();
        if (!isCanClick()) {
            return;
        }
        float progress = mBinding.seekBarFilter.getLeftSeekBar().getProgress();
        try {
            progress = Integer.parseInt(mBinding.seekBarFilter.getLeftSeekBar().getIndicatorTextDecimalFormat().format(progress));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int[] limit = getFilterLimit(id);
        if (limit == null) return;
        int step = getWifiFilterStep(id);
        int nextValue = isAdd ? (int) (progress + step) : (int) (progress - step);
        nextValue = snapToStep(nextValue, limit, step);
        if (nextValue < limit[0]) {
            nextValue = limit[0];
        }
        if (nextValue > limit[1]) {
            nextValue = limit[1];
        }
        if (id == R.id.rb_filter_hue) {
            setHue(nextValue);
        } else if (id == R.id.rb_filter_saturation) {
            setSaturation(nextValue);
        } else if (id == R.id.rb_filter_contrast) {
            setContrast(nextValue);
        } else if (id == R.id.rb_filter_exposure) {
            // Stepping exposure counts as a manual change, and for USB cameras it also turns off
            // auto exposure through the checkbox listener.
            if (!mIsExposureManuallyChanged) {
                SettingConfigUtils.setExposureManuallyChanged();
                mIsExposureManuallyChanged = true;
            }
            if (mCamera instanceof USBCameraImpl) {
                mBinding.cbFilterAuto.setChecked(false);
            }
            setExposure(nextValue);
        } else if (id == R.id.rb_filter_brightness) {
            setBrightness(nextValue);
        }
        mBinding.seekBarFilter.setProgress(nextValue);
    }

    /**
     * Maps the checked tab to the camera's {min, max} array; any other id, including no tab
     * checked, yields null.
     */
    private int[] getFilterLimit(int filterId) {
        if (filterId == R.id.rb_filter_hue) {
            return mCamera.getHueLimit();
        }
        if (filterId == R.id.rb_filter_saturation) {
            return mCamera.getSaturationLimit();
        }
        if (filterId == R.id.rb_filter_contrast) {
            return mCamera.getContrastLimit();
        }
        if (filterId == R.id.rb_filter_exposure) {
            return mCamera.getExposureLimit();
        }
        if (filterId == R.id.rb_filter_brightness) {
            return mCamera.getBrightnessLimit();
        }
        return null;
    }

    private static final int WIFI_STEP_HUE = 1;
    private static final int WIFI_STEP_SATURATION = 1;
    private static final int WIFI_STEP_CONTRAST = 1;
    private static final int WIFI_STEP_EXPOSURE = 1;
    private static final int WIFI_STEP_BRIGHTNESS = 1;

    /**
     * Non-WiFi cameras always step by 1, and every WiFi step constant above is also 1, so
     * snapToStep currently leaves values unchanged.
     */
    private int getWifiFilterStep(int filterId) {
        if (!(mCamera instanceof WIFICameraImpl)) {
            return 1;
        }
        if (filterId == R.id.rb_filter_hue) {
            return WIFI_STEP_HUE;
        }
        if (filterId == R.id.rb_filter_saturation) {
            return WIFI_STEP_SATURATION;
        }
        if (filterId == R.id.rb_filter_contrast) {
            return WIFI_STEP_CONTRAST;
        }
        if (filterId == R.id.rb_filter_exposure) {
            return WIFI_STEP_EXPOSURE;
        }
        return WIFI_STEP_BRIGHTNESS;
    }

    /**
     * Rounds value to the nearest multiple of step counted from the minimum, then clamps to the
     * limits: with limits {10, 100} and step 4, 17 gives 10 + round(1.75) * 4 = 18. A null limit
     * or a step of 1 or less returns value as is.
     */
    private int snapToStep(int value, int[] limit, int step) {
        if (limit == null || step <= 1) {
            return value;
        }
        int min = limit[0];
        int max = limit[1];
        int snapped = min + Math.round((value - min) / (float) step) * step;
        if (snapped < min) {
            snapped = min;
        }
        if (snapped > max) {
            snapped = max;
        }
        return snapped;
    }

    /**
     * Maximum recording length in seconds from the saved minutes setting; anything outside 1..3
     * falls back to 2, so a setting of 3 gives 180 and 0 gives 120.
     */
    private int getVideoSettingTime() {
        int time = SettingConfigUtils.getVideoTime();
        if (time <= 0 || time > 3) {
            time = 2;
        }
        return 60 * time;
    }
    /**
     * Guarded by isCanClick so queued burst shots are skipped, not sent, while the camera cannot
     * accept commands.
     */
    private void takePhoto(boolean isContinuousCapture, String toastHint) {
        if (!isCanClick()) {
            return;
        }
        mCamera.takePhoto(isContinuousCapture, toastHint);
    }

    /**
     * WiFi cameras record without the microphone permission; other cameras ask for it first and
     * start recording only once it is granted.
     */
    private void startVideo() {
        if (!isCanClick()) {
            return;
        }
        if (mCamera instanceof WIFICameraImpl || PermissionUtils.isGranted(PermissionConstants.MICROPHONE)) {
            startVideoWithOutOrGrantedPermission();
        } else {
            final Dialog[] permissionDialog = new Dialog[1];
            permissionDialog[0] = DialogUtils.showPermissionDialog(this, getString(R.string.microphone_permission_apply), "授权", new IClickListener() {
                @Override
                public boolean onClick(View v) {
                    PermissionUtils.permission(PermissionConstants.MICROPHONE).callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            if (permissionDialog[0] != null && permissionDialog[0].isShowing()) {
                                permissionDialog[0].dismiss();
                            }
                            startVideoWithOutOrGrantedPermission();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            ViewUtils.showToastDelay("请检查麦克风权限是否开启");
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
    }

    /**
     * Marks recording, swaps the shutter icon, starts the camera recording and posts the first
     * timer tick at once, which shows 0 seconds.
     */
    private void startVideoWithOutOrGrantedPermission() {
        mIsRecording = true;
        mBinding.btnTakePhoto.setBackgroundResource(R.drawable.ic_camera_take_video_stop);
        mCamera.startVideo();
        mTime = 0;
        mBinding.layoutVideoTime.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessage(MSG_WHAT_VIDEO_TIME);
    }

    /**
     * The timer and UI are reset first so they clear even without a camera. On a USB disconnect
     * (isResetUsb true) the camera's stopVideo is skipped entirely.
     */
    private void stopVideo(boolean isResetUsb) {
        stopVideoTime();
        if (mCamera == null) {
            return;
        }
        if (isResetUsb && mCamera instanceof USBCameraImpl) {
            return;
        }
        mCamera.stopVideo();
    }

    /**
     * Clears the recording flag and pending ticks; the views are left alone when the activity is
     * finishing.
     */
    private void stopVideoTime() {
        mIsRecording = false;
        mHandler.removeMessages(MSG_WHAT_VIDEO_TIME);
        mTime = 0;
        if (isFinishing()) {
            return;
        }
        mBinding.btnTakePhoto.setBackgroundResource(R.drawable.ic_camera_take_video);
        mBinding.layoutVideoTime.setVisibility(View.GONE);
    }

    /**
     * Builds the backend for mType, binding the process to WiFi first for WiFi sessions, and does
     * nothing for any other type. It then registers the record, connect, scale and battery
     * callbacks with the camera's init; everything restored from settings happens in the connect
     * callback, so it only takes effect once the device actually connects.
     */
    private void initCamera() {
        if ("type_usb".equals(mType)) {
            mCamera = new USBCameraImpl();
        } else if ("type_wifi".equals(mType)) {
            tryBindWifiProcessWithRetry();
            mCamera = new WIFICameraImpl();
        }
        if (mCamera == null) return;
        mBinding.btnTypeConnect.setVisibility(mCamera instanceof USBCameraImpl ? View.VISIBLE : View.GONE);
        // When the camera reports a recording result while still marked as recording, only the
        // timer and UI are reset.
        mCamera.setRecordListener(new IRecordListener() {
            @Override
            public void recordResult(boolean microRecording) {
                if (mIsRecording) {
                    stopVideoTime();
                }
            }
        });
        mCameraSettingFragment.setRecordAudioSwitchVisibility(mCamera instanceof USBCameraImpl);
        // The connect callback marks the connection, asks for preview size and size list, then
        // reapplies mirroring, exposure, zoom and the four colour filters from saved settings.
        mCamera.init(this, mBinding.surfaceViewCamera, mBinding.wImageView, new IConnectListener() {
            @Override
            public void connect() {
                CONNECT_TYPE = mType;
                mBinding.tvConnectState.setText("已连接");
                // Both size queries are asynchronous callbacks, so the rest of this method
                // continues before their results arrive.
                mCamera.getPreviewSize(new IPreviewSizeCallback() {
                    @Override
                    public void previewSize(ResolutionSize size) {
                        mCameraSettingFragment.setPreviewSize(size);
                    }
                });
                mCamera.getSizeList(new ISizeListCallback() {
                    @Override
                    public void sizeList(List<ResolutionSize> sizes) {
                        // With no size list a USB camera starts its preview at its default size,
                        // and the settings panel gets no list.
                        if (sizes == null) {
                            if (mCamera instanceof USBCameraImpl) {
                                mCamera.startPreview();
                            }
                            return;
                        }
                        int width = SettingConfigUtils.getResolutionWidth();
                        int height = SettingConfigUtils.getResolutionHeight();
                        // A saved width and height of -1 means no resolution was chosen yet, so
                        // the first listed size that fits the screen is used; if none fits, the -1
                        // values match nothing below.
                        if (width == -1 && height == -1) {
                            ResolutionSize resolutionSize = getFirstFittingSize(sizes);
                            if (resolutionSize != null) {
                                Size size = resolutionSize.getSize();
                                WifiCameraInfo.WifiCameraResolution wifiCameraResolution = resolutionSize.getWifiCameraResolution();
                                if (size != null) {
                                    width = size.width;
                                    height = size.height;
                                }
                                if (wifiCameraResolution != null) {
                                    width = wifiCameraResolution.wWidth;
                                    height = wifiCameraResolution.wHeight;
                                }
                            }
                        }
                        // Every listed size equal to the target is selected. isFind is set only
                        // for USB sizes, so a USB camera with no match falls back to starting its
                        // preview directly; WiFi entries are selected without touching it.
                        boolean isFind = false;
                        for (int i = 0; i < sizes.size(); i++) {
                            ResolutionSize resolutionSize = sizes.get(i);
                            Size size = resolutionSize.getSize();
                            WifiCameraInfo.WifiCameraResolution wifiCameraResolution = resolutionSize.getWifiCameraResolution();
                            if (size != null) {
                                if (size.width == width && size.height == height) {
                                    selectSize(true, resolutionSize);
                                    isFind = true;
                                }
                            }
                            if (wifiCameraResolution != null) {
                                if (wifiCameraResolution.wWidth == width && wifiCameraResolution.wHeight == height) {
                                    selectSize(true, resolutionSize);
                                }
                            }
                        }
                        if (mCamera instanceof USBCameraImpl && !isFind) {
                            mCamera.startPreview();
                        }
                        mCameraSettingFragment.setSizeList(sizes);
                    }
                });
                mBinding.tvConnectState.setTextColor(Color.GREEN);
                mBinding.layoutUnconnected.setVisibility(View.GONE);
                boolean isZheFan = SettingConfigUtils.isZheFan();
                boolean isNiuFan = SettingConfigUtils.isNiuFan();
                // Both flags together use the camera's combined mirror call rather than two
                // separate ones.
                if (isZheFan && isNiuFan) {
                    mCamera.setBothMirror();
                } else if (isZheFan) {
                    mCamera.setHorizontalMirror(isZheFan);
                } else if (isNiuFan) {
                    mCamera.setVerticalMirror(isNiuFan);
                }
                // Unchecking every tab leaves no filter selected and hides the progress row until
                // the user picks one.
                int total = mBinding.radioGroupFilter.getChildCount();
                for (int i = 0; i < total; i++) {
                    RadioButton v = (RadioButton) mBinding.radioGroupFilter.getChildAt(i);
                    v.setChecked(false);
                }
                mBinding.layoutFilterProgress.setVisibility(View.GONE);
                mBinding.cbFilterAuto.setEnabled(true);
                boolean isAutoExposure = SettingConfigUtils.isAutoExposure();
                int exposure = SettingConfigUtils.getExposure();
                // Until the user has set exposure by hand, connecting between 19:00 and 05:59
                // local time turns auto exposure off and uses an exposure of 2000 instead of the
                // saved values.
                if (!mIsExposureManuallyChanged) {
                    int hour = new Date().getHours();
                    if (hour >= 19 || hour < 6) {
                        isAutoExposure = false;
                        exposure = 2000;
                    }
                }
                mBinding.cbFilterAuto.setChecked(isAutoExposure);
                // USB cameras reset exposure and auto mode before applying the chosen mode, and a
                // manual exposure only when it is not the default. WiFi cameras get the exposure
                // value alone, or a reset when it is still the default.
                if (mCamera instanceof USBCameraImpl) {
                    mCamera.resetExposure();
                    mCamera.resetExposureAuto();
                    mCamera.setExposureAuto(isAutoExposure);
                    if (!isAutoExposure && exposure != SettingConfigUtils.DEFAULT_FILTER_VALUE) {
                        setExposure(exposure);
                    }
                }
                if (mCamera instanceof WIFICameraImpl) {
                    if (exposure == SettingConfigUtils.DEFAULT_FILTER_VALUE) {
                        mCamera.resetExposure();
                    } else {
                        setExposure(exposure);
                    }
                }
                mGestureScale = SettingConfigUtils.getScale();
                if (mGestureScale > 4) {
                    mGestureScale = 4;
                }

                if (mGestureScale < 1) {
                    mGestureScale = 1;
                }
                // The saved scale is clamped to 1..4 and rounded the same way as gestures before
                // it is applied, from its decimal form so a saved 1.1 stays 1.1.
                float scale = new BigDecimal(String.valueOf(mGestureScale)).setScale(1, BigDecimal.ROUND_UP).floatValue();
                mCamera.setScale(scale);
                mBinding.tvScaleValue.setText(scale + "X");
                // Only filters that were saved with a non-default value are reapplied; each setter
                // rejects values outside the camera's limits.
                if (SettingConfigUtils.getBrightness() != SettingConfigUtils.DEFAULT_FILTER_VALUE) {
                    setBrightness(SettingConfigUtils.getBrightness());
                }
                if (SettingConfigUtils.getContrast() != SettingConfigUtils.DEFAULT_FILTER_VALUE) {
                    setContrast(SettingConfigUtils.getContrast());
                }
                if (SettingConfigUtils.getSaturation() != SettingConfigUtils.DEFAULT_FILTER_VALUE) {
                    setSaturation(SettingConfigUtils.getSaturation());
                }
                if (SettingConfigUtils.getHue() != SettingConfigUtils.DEFAULT_FILTER_VALUE) {
                    setHue(SettingConfigUtils.getHue());
                }
            }

            // On disconnect the static marker is cleared and any recording stopped even if the
            // activity is finishing; the UI updates, the WiFi-only disconnect dialog and the
            // filter save follow only when it is not.
            @Override
            public void disconnect() {
                CONNECT_TYPE = null;
                if (mIsRecording) {
                    stopVideo(true);
                }
                if (isFinishing()) {
                    return;
                }
                mBinding.tvConnectState.setText("已断开连接");
                mBinding.tvConnectState.setTextColor(Color.RED);
                mBinding.layoutUnconnected.setVisibility(View.VISIBLE);
                mBinding.layoutBattery.setVisibility(View.GONE);
                mBinding.cbFilterAuto.setEnabled(false);
                if (mCamera != null && mCamera instanceof WIFICameraImpl) {
                    DialogUtils.showDisconnectDialog(CameraActivity.this, new IClickListener() {
                        @Override
                        public boolean onClick(View v) {
                            handleBackClick();
                            return false;
                        }
                    });
                }
                saveFilter();
            }
        }, new IGestureScaleListener() {
            // Zoom changes reported by the camera only update the stored factor and the label,
            // rounded up to one decimal; nothing is sent back to the camera. When scaling is not
            // allowed the raw value is still stored unclamped.
            @Override
            public void scale(float scale) {
                mGestureScale = scale;
                if (!canScale()) {
                    return;
                }
                if (mGestureScale > 4) {
                    mGestureScale = 4;
                }

                if (mGestureScale < 1) {
                    mGestureScale = 1;
                }
                scale = new BigDecimal(mGestureScale).setScale(1, BigDecimal.ROUND_UP).floatValue();
                mBinding.tvScaleValue.setText(scale + "X");
            }
        }, new IBatteryListener() {
            @Override
            public void change(int battery, int isCharge) {
                setBattery(battery, isCharge);
            }
        });
        // Runs right after init is requested, without waiting for the connection, so the dialog
        // can appear while the camera is still connecting.
        showPendingFinderscopeDialogIfNeeded();
    }

    /**
     * Orients the screen as landscape, longer side as width, and returns the first size in list
     * order that fits both sides; a 1080 by 2400 screen accepts 1920x1080 but not 2560x1440.
     * Returns null if none fits.
     */
    private ResolutionSize getFirstFittingSize(List<ResolutionSize> sizes) {
        int scrWidth = Math.max(ScreenUtils.getAppScreenWidth(), ScreenUtils.getScreenHeight());
        int scrHeight = Math.min(ScreenUtils.getAppScreenWidth(), ScreenUtils.getScreenHeight());
        for (int i = 0; i < sizes.size(); i++) {
            Size size = sizes.get(i).getSize();
            WifiCameraInfo.WifiCameraResolution wifiCameraResolution = sizes.get(i).getWifiCameraResolution();
            if (size != null && size.width <= scrWidth && size.height <= scrHeight) {
                return sizes.get(i);
            }
            if (wifiCameraResolution != null && wifiCameraResolution.wWidth <= scrWidth && wifiCameraResolution.wHeight <= scrHeight) {
                return sizes.get(i);
            }
        }
        return null;
    }

    /**
     * Posts to the UI thread since camera callbacks may come from other threads. A charge state
     * other than 0 or 1 keeps the last known one, and the level bar is resized only when the level
     * changes: 50 fills half of a 20 dp track.
     */
    private void setBattery(int battery, int isCharge) {
        com.blankj.utilcode.util.ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBinding.layoutBattery.getVisibility() != View.VISIBLE) {
                    mBinding.layoutBattery.setVisibility(View.VISIBLE);
                }
                if (isCharge == 0 || isCharge == 1) {
                    mLastChargeState = isCharge;
                }
                if (mLastChargeState == 1) {
                    mBinding.viewCharging.setBackgroundResource(R.drawable.ic_charging);
                    if (mBinding.viewCharging.getVisibility() != View.VISIBLE) {
                        mBinding.viewCharging.setVisibility(View.VISIBLE);
                    }
                    mBinding.viewBatteryProgress.setBackgroundColor(getResources().getColor(R.color.color0fb139));
                    mBinding.layoutBattery.setContentDescription("充电中");
                } else if (mLastChargeState == 0) {
                    if (mBinding.viewCharging.getVisibility() == View.VISIBLE) {
                        mBinding.viewCharging.setVisibility(View.GONE);
                    }
                    mBinding.viewBatteryProgress.setBackgroundColor(getResources().getColor(R.color.color616161));
                    mBinding.layoutBattery.setContentDescription("电量");
                }
                if (mLastBattery == battery) {
                    return;
                }
                mLastBattery = battery;
                ViewGroup.LayoutParams params = mBinding.viewBatteryProgress.getLayoutParams();
                params.width = (int) (((float) battery / 100f) * SizeUtils.dp2px(20));
                mBinding.viewBatteryProgress.setLayoutParams(params);
            }
        });
    }

    /**
     * Snaps and clamps progress into the limits, then updates range and value only when the filter
     * is enabled and its range is non-empty; limits {0, 0} leave the bar unchanged.
     */
    private void setSeekBarData(boolean isEnable, int[] limit, int progress) {
        if (limit == null) return;
        int snappedProgress = snapToStep(progress, limit, getWifiFilterStep(mBinding.radioGroupFilter.getCheckedRadioButtonId()));
        isEnable = isEnable && limit[1] > limit[0];
        if (snappedProgress < limit[0]) {
            snappedProgress = limit[0];
        }
        if (snappedProgress > limit[1]) {
            snappedProgress = limit[1];
        }
        if (isEnable) {
            mBinding.seekBarFilter.setRange(limit[0], limit[1]);
            mBinding.seekBarFilter.setProgress(snappedProgress);
        }
    }

    /**
     * Adds nine thin tick views to the ruler: the first offset by top dp, the rest 6 dp apart,
     * with ticks 3 and 8 in the lighter colour.
     */
    private void addLineView(int top, ViewGroup viewGroup) {
        for (int i = 0; i < 9; i++) {
            View view = new View(CameraActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(7), SizeUtils.dp2px(0.67f));
            params.topMargin = SizeUtils.dp2px(i == 0 ? top : 6);
            view.setLayoutParams(params);
            if (i == 3 || i == 8) {
                view.setBackgroundColor(getResources().getColor(R.color.color_ccffffff));
            } else {
                view.setBackgroundColor(getResources().getColor(R.color.color_707070));
            }
            viewGroup.addView(view);
        }
    }

    /**
     * Gives four filter tabs 24 dp top icons by index, pairing each drawable with the radio button
     * at the same position; the hue tab is not in the list. The filter toggle and restore button
     * get their own icons.
     */
    private void setFilterDrawable() {
        int iconSize = SizeUtils.dp2px(24);
        int[] drawableIds = {R.drawable.ic_brightness_selector, R.drawable.ic_exposure_selector, R.drawable.ic_contrast_selector, R.drawable.ic_saturation_selector};
        RadioButton[] radioButtons = {mBinding.rbFilterBrightness, mBinding.rbFilterExposure, mBinding.rbFilterContrast, mBinding.rbFilterSaturation};
        int index = 0;
        for (int id : drawableIds) {
            Drawable drawable = getResources().getDrawable(id);
            drawable.setBounds(0, 0, iconSize, iconSize);
            radioButtons[index].setCompoundDrawables(null, drawable, null, null);
            index++;
        }
        Drawable drawable = getResources().getDrawable(R.drawable.ic_filter_selector);
        drawable.setBounds(0, 0, SizeUtils.dp2px(26), SizeUtils.dp2px(26));
        mBinding.cbFilter.setCompoundDrawables(drawable, null, null, null);
        Drawable restoreDrawable = getResources().getDrawable(R.drawable.ic_filter_restore);
        restoreDrawable.setBounds(0, 0, SizeUtils.dp2px(24), SizeUtils.dp2px(24));
        mBinding.tvFilterRestore.setCompoundDrawables(null, restoreDrawable, null, null);
    }

    /**
     * A camera is usable when it reports enabled; a WiFi camera must also have an accept time less
     * than 1000 ms old, so a stalled WiFi link blocks all camera commands.
     */
    public boolean isCanClick() {
        if (mCamera != null && mCamera.isEnable()) {
            if (mCamera instanceof WIFICameraImpl) {
                return System.currentTimeMillis() - mCamera.getAcceptTime() < 1000;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * isJustStart skips the isCanClick check, which is how the connect callback can select a size
     * before the camera is fully usable. Size changes are refused while recording, and USB cameras
     * also reshape the preview to the new aspect ratio.
     */
    public void selectSize(boolean isJustStart, ResolutionSize size) {
        if (!isJustStart && !isCanClick()) {
            return;
        }
        if (mIsRecording) return;
        if (mCamera != null) {
            mCamera.selectSize(size);
            if (mCamera instanceof USBCameraImpl && size.getSize() != null) {
                mBinding.surfaceViewCamera.setAspectRatio(size.getSize().width, size.getSize().height);
            }
            mCameraSettingFragment.setPreviewSize(size);
        }
    }

    public boolean isRecording() {
        return mIsRecording;
    }


    /**
     * Used by controls tapped before setup; initialises the camera at once when permission is
     * already granted, otherwise shows the permission dialog first.
     */
    private void getPermission() {
        if (PermissionUtils.isGranted(PermissionConstants.CAMERA)) {
            initCamera();
        } else {
            final Dialog[] permissionDialog = new Dialog[1];
            permissionDialog[0] = DialogUtils.showPermissionDialog(this, getString(R.string.camera_permission_apply), "授权", new IClickListener() {
                @Override
                public boolean onClick(View v) {
                    PermissionUtils.permission(PermissionConstants.CAMERA).callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            if (permissionDialog[0] != null && permissionDialog[0].isShowing()) {
                                permissionDialog[0].dismiss();
                            }
                            initCamera();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            ViewUtils.showToastDelay("请检查相机权限是否开启");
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
    }

    /**
     * Each filter setter follows the same pattern: fetch and cache the limits on first use, then
     * apply and remember the value only when it lies within them. Out-of-range values are dropped
     * without feedback, and the remembered value is what saveFilter stores.
     */
    private void setHue(int progress) {
        if (!isCanClick()) {
            return;
        }
        if (mHueLimit == null) {
            mHueLimit = mCamera.getHueLimit();
        }
        if (mHueLimit != null && progress >= mHueLimit[0] && progress <= mHueLimit[1]) {
            mHueValue = progress;
            mCamera.setHue(progress);
        }
    }

    private void setSaturation(int progress) {
        if (!isCanClick()) {
            return;
        }
        if (mSaturationLimit == null) {
            mSaturationLimit = mCamera.getSaturationLimit();
        }
        if (mSaturationLimit != null && progress >= mSaturationLimit[0] && progress <= mSaturationLimit[1]) {
            mSaturationValue = progress;
            mCamera.setSaturation(progress);
        }
    }
    private void setContrast(int progress) {
        if (!isCanClick()) {
            return;
        }
        if (mContrastLimit == null) {
            mContrastLimit = mCamera.getContrastLimit();
        }
        if (mContrastLimit != null && progress >= mContrastLimit[0] && progress <= mContrastLimit[1]) {
            mContrastValue = progress;
            mCamera.setContrast(progress);
        }
    }

    private void setExposure(int progress) {
        if (!isCanClick()) {
            return;
        }
        if (mExposureLimit == null) {
            mExposureLimit = mCamera.getExposureLimit();
        }
        // Exposure returns early on missing limits, where the other setters fold that check into
        // their range test.
        if (mExposureLimit == null) return;
        if (progress >= mExposureLimit[0] && progress <= mExposureLimit[1]) {
            mExposureValue = progress;
            mCamera.setExposure(progress);
        }
    }

    private void setBrightness(int progress) {
        if (!isCanClick()) {
            return;
        }
        if (mBrightnessLimit == null) {
            mBrightnessLimit = mCamera.getBrightnessLimit();
        }
        if (mBrightnessLimit != null && progress >= mBrightnessLimit[0] && progress <= mBrightnessLimit[1]) {
            mBrightnessValue = progress;
            mCamera.setBrightness(progress);
        }
    }

    /**
     * Clears the camera's stopped state and, if the floating preview was open, binds it again
     * since onStop released it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mCamera != null) {
            mCamera.setActivityStopState(false);
        }
        if (mFinderscopeFloatVisible) {
            startFinderscopePreview();
        }
    }

    /**
     * Leaves when a WiFi session has lost its network or camera, because
     * ensureWifiConnectedOrBackToConnect has already finished the activity. Otherwise it rebinds
     * the process to WiFi, clears the camera's stopped state and reinstalls the compass removed in
     * onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ensureWifiConnectedOrBackToConnect()) {
            return;
        }
        tryBindWifiProcessWithRetry();
        if (mCamera != null) {
            mCamera.setActivityStopState(false);
        }
        restoreCompassForCamera();
    }

    /**
     * Shows the finder-scope dialog at most once, and only when camera permission is held, no
     * nearby-devices prompt is pending and fragment state is not yet saved. The flag is cleared
     * before posting so a second call cannot queue it twice; the posted task rechecks state
     * because the activity may stop before it runs.
     */
    private void showPendingFinderscopeDialogIfNeeded() {
        if (!mPendingAutoShowFinderscopeDialog || mBinding == null || isFinishing()) {
            return;
        }
        if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            return;
        }
        if (shouldRequestNearbyWifiDevicesPermission()) {
            return;
        }
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        mPendingAutoShowFinderscopeDialog = false;
        mBinding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !getSupportFragmentManager().isStateSaved()) {
                    showFinderscopeDialog();
                }
            }
        });
    }

    /**
     * Retries binding the process to WiFi every 800 ms until it succeeds, the session is no longer
     * WiFi, or the retry count reaches WIFI_BIND_RETRY_MAX_COUNT.
     */
    private final Runnable mWifiBindRetryRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            if (!"type_wifi".equals(mType) || mWifiProcessBound) {
                return;
            }
            mWifiProcessBound = WifiCameraDetectUtils.bindProcessToWifi(CameraActivity.this);
            if (!mWifiProcessBound && mWifiBindRetryCount < WIFI_BIND_RETRY_MAX_COUNT) {
                mWifiBindRetryCount++;
                mBinding.getRoot().postDelayed(this, WIFI_BIND_RETRY_DELAY_MS);
            }
        }
    };

    /**
     * Cancels any running retry chain and restarts the count before trying again, so calls from
     * initCamera and onResume never stack two chains.
     */
    private void tryBindWifiProcessWithRetry() {
        if (!"type_wifi".equals(mType) || mBinding == null) {
            return;
        }
        mBinding.getRoot().removeCallbacks(mWifiBindRetryRunnable);
        mWifiBindRetryCount = 0;
        mWifiProcessBound = WifiCameraDetectUtils.bindProcessToWifi(this);
        if (!mWifiProcessBound) {
            mBinding.getRoot().postDelayed(mWifiBindRetryRunnable, WIFI_BIND_RETRY_DELAY_MS);
        }
    }

    /**
     * Public so other code can put the compass back on this screen's ruler after using it
     * elsewhere.
     */
    public void restoreCompassForCamera() {
        CompassUtils.getInstance().setOnSensorChangedListener(data -> mBinding.rulerView.setValue(data, 0, 460, 1));
        CompassUtils.getInstance().initSensor();
    }

    /**
     * Settings are saved on pause only while the camera is usable, so values are not overwritten
     * when no camera was connected.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null && mCamera.isEnable()) {
            saveFilter();
        }
    }

    /**
     * Writes zoom, every filter the user changed, and, once exposure was set by hand, the auto
     * state and manual exposure. It runs on a new background thread, reading the fields and the
     * checkbox from there.
     */
    private void saveFilter() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                SettingConfigUtils.setScale(mGestureScale);
                if (mBrightnessValue != SettingConfigUtils.DEFAULT_FILTER_VALUE) {
                    SettingConfigUtils.setBrightness(mBrightnessValue);
                }
                if (mContrastValue != SettingConfigUtils.DEFAULT_FILTER_VALUE) {
                    SettingConfigUtils.setContrast(mContrastValue);
                }
                if (mSaturationValue != SettingConfigUtils.DEFAULT_FILTER_VALUE) {
                    SettingConfigUtils.setSaturation(mSaturationValue);
                }
                if (mHueValue != SettingConfigUtils.DEFAULT_FILTER_VALUE) {
                    SettingConfigUtils.setHue(mHueValue);
                }
                if (mIsExposureManuallyChanged) {
                    SettingConfigUtils.setAutoExposure(mBinding.cbFilterAuto.isChecked());
                    if (!mBinding.cbFilterAuto.isChecked() && mExposureValue != SettingConfigUtils.DEFAULT_FILTER_VALUE) {
                        SettingConfigUtils.setExposure(mExposureValue);
                    }
                }
            }
        }.start();
    }

    /**
     * When the finder-scope float mode reports running, the camera stopped state, floating
     * preview, recording and compass are all left active; otherwise all four are stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        final boolean floatPreviewRunning = FinderscopeActivity.isFloatModeRunning();
        if (mCamera != null) {
            if (!floatPreviewRunning) {
                mCamera.setActivityStopState(true);
            }
        }
        if (!floatPreviewRunning) {
            stopFinderscopePreview();
        }
        if (!floatPreviewRunning && mIsRecording) {
            stopVideo(false);
        }
        if (!floatPreviewRunning) {
            CompassUtils.getInstance().removeSensor();
        }
    }


    @Override
    public void onBackPressed() {
        handleBackClick();
    }

    /**
     * For WiFi sessions with neither an enabled camera nor a detected WiFi camera connection, back
     * goes to the connect screen; every other case goes to the main screen. Both use clear-top and
     * single-top so existing instances are reused and this activity finishes.
     */
    private void handleBackClick() {
        if ("type_wifi".equals(mType)) {
            boolean isConnected = mCamera != null && mCamera.isEnable()
                    || WifiCameraDetectUtils.isWifiCameraConnected(this);
            if (!isConnected) {
                Intent intent = new Intent(this, ConnectActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                return;
            }
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true after redirecting to the connect screen and finishing, either when no WiFi
     * network is connected at all or when no camera is reachable over it; USB sessions always
     * return false.
     */
    private boolean ensureWifiConnectedOrBackToConnect() {
        if (!"type_wifi".equals(mType)) {
            return false;
        }
        if (!WifiCameraDetectUtils.isAnyWifiConnected(this)) {
            Intent intent = new Intent(this, ConnectActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        boolean isConnected = mCamera != null && mCamera.isEnable()
                || WifiCameraDetectUtils.isWifiCameraConnected(this);
        if (isConnected) {
            return false;
        }
        Intent intent = new Intent(this, ConnectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
        return true;
    }

    /**
     * Releases everything started here: WiFi retry callbacks, the floating preview, compass,
     * queued burst shots and timer ticks, the camera, and the process network binding.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CONNECT_TYPE = null;
        if (mBinding != null) {
            mBinding.getRoot().removeCallbacks(mWifiBindRetryRunnable);
        }
        closeFinderscopeFloat();
        CompassUtils.getInstance().removeSensor();
        mHandler.removeMessages(MSG_WHAT_TAKE_PHOTO);
        mHandler.removeMessages(MSG_WHAT_VIDEO_TIME);
        mHandler.removeCallbacks(null);
        if (mCamera != null) {
            mCamera.exit();
        }
        // The binding is cleared for any WiFi session as well as whenever a bind is recorded.
        if ("type_wifi".equals(mType) || mWifiProcessBound) {
            WifiCameraDetectUtils.clearProcessNetworkBinding(this);
            mWifiProcessBound = false;
        }

    }

    /**
     * Runs on the main thread. Burst messages take one photo each, with the completion hint on the
     * last. Timer messages show the current second and reschedule while the count stays within the
     * limit, so a 180 second limit shows 0 to 180 and then stops recording.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_TAKE_PHOTO) {
                if (isFinishing()) {
                    return;
                }
                boolean isEnd = (boolean) msg.obj;
                takePhoto(true, isEnd ? "连拍完成" : null);
            } else if (msg.what == MSG_WHAT_VIDEO_TIME) {
                mBinding.tvVideoTime.setText(TimeUtils.stringForTime(mTime));
                mTime++;
                if (mTime <= getVideoSettingTime()) {
                    mHandler.sendEmptyMessageDelayed(MSG_WHAT_VIDEO_TIME, MSG_WHAT_VIDEO_TIME_DELAY);
                } else {
                    stopVideo(false);
                }
            }
        }
    };
}
