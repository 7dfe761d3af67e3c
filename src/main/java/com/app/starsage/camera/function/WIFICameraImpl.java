/*
 * Drives a WiFi camera through the native wifination library and the EventBus, and shows its
 * frames as bitmaps in a TransformativeImageView. The init method binds the process to WiFi,
 * starts the library, and schedules two main-thread loops: a bounded init retry and a repeating
 * watchdog. Device events arrive as tagged EventBus subscriptions and feed shared state (online
 * flag, last frame time, battery, supported resolutions) that the ICamera methods read. Every
 * switch between online and offline goes through updateOnlineState, which notifies the connect
 * listener and starts or cancels retries. Local video is recorded by redrawing the image view into
 * bitmaps and passing them to a VideoEncoder.
 */
package com.app.starsage.camera.function;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.app.starsage.entity.ResolutionSize;
import com.app.starsage.ui.view.TransformativeImageView;
import com.app.starsage.utils.ActivityUtils;
import com.app.starsage.utils.FileUtils;
import com.app.starsage.utils.SettingConfigUtils;
import com.app.starsage.utils.WifiCameraDetectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.jni.WifiCameraInfo;
import com.joyhonest.wifination.wifination;
import com.serenegiant.widget.AspectRatioSurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class WIFICameraImpl implements ICamera {

    private static final String TAG = "WIFICameraImpl";
    /**
     * Frames count as stale once this much time has passed since the last one, but only while the
     * device is marked online.
     */
    private static final long WIFI_FRAME_STALE_MS = 6000L;
    private static final long WIFI_CONNECTION_CHECK_INTERVAL_MS = 2000L;
    private static final long INIT_RETRY_DELAY_MS = 1500L;
    private static final int INIT_RETRY_MAX_COUNT = 4;
    private static final long WIFI_UI_RENDER_MIN_INTERVAL_MS = 33L;
    /**
     * The watchdog must see this many failing checks in a row before it force-closes, so with a
     * 2000 ms interval a disconnect is acted on after about 4 s.
     */
    private static final int WIFI_DISCONNECT_CONFIRM_COUNT = 2;
    // 录像
    private static final int WIFI_RECORD_FRAME_RATE = 15;
    /**
     * Integer division gives 66 ms, so at most one recorded frame is taken per 66 ms.
     */
    private static final long WIFI_RECORD_FRAME_INTERVAL_MS = 1000L / WIFI_RECORD_FRAME_RATE;

    private static final int STATUS_ONLINE = 1;

    private static final int BATTERY_CHARGING = 1;
    private static final long BATTERY_INFO_VALID_MS = 15000L;

    /**
     * Bit positions in the device's resolution mask, and also row indexes into RESOLUTION_SIZES.
     */
    private static final int[] RESOLUTION_INDEXES = {0, 1, 2};
    private static final int[][] RESOLUTION_SIZES = {
            {640, 480},
            {1280, 720},
            {1920, 1080}
    };

    private Activity mActivity;
    private TransformativeImageView mWImageView;
    private IConnectListener mConnectListener;
    private IRecordListener mRecordListener;
    private IPreviewSizeCallback mPreviewSizeCallback;
    private IBatteryListener mBatteryListener;

    private boolean mIsEventBusRegistered;

    /**
     * Volatile because frame callbacks run on an EventBus async thread while the main-thread
     * runnables also read it.
     */
    private volatile boolean mIsDeviceOnline;
    private boolean mIsActivityStopped;
    private boolean mIsRecording;
    private boolean mIsLocalRecording;
    /**
     * Time of the last received frame. It is reset to 0 on disconnect, and the watchdog skips its
     * stale-frame check while it is 0.
     */
    private long mAcceptTime;
    private long mLastFrameTimeMs;
    private boolean mFrameLogged;
    private int mInitRetryCount;
    private int mWifiDisconnectCheckCount;

    private final int mDefaultHue = 50;
    private final int mDefaultSaturation = 50;
    private final int mDefaultContrast = 50;
    private final int mDefaultExposure = 50;
    private final int mDefaultBrightness = 50;

    /**
     * Stays -1 until a battery-info event reports the plug state, and is reset to -1 on each
     * online or offline change; the plain battery event passes it on unchanged.
     */
    private int mLastChargeState = -1;
    /**
     * Index 1 maps to 1280x720 until the device reports its own resolution.
     */
    private int mCurrentResolutionIndex = 1;
    /**
     * Never left empty when read: ensureSupportedResolutionFallback refills it with every table
     * index.
     */
    private final List<Integer> mSupportedResolutionIndexes = new ArrayList<>();

    /**
     * Set by each battery-info event; plain battery events within BATTERY_INFO_VALID_MS of it are
     * ignored, so the richer report wins.
     */
    private long mLastBatteryInfoTimeMs;

    private boolean mIsContinuousCapture;
    private String mTakePhotoToastMsg;
    private File mVideoFile;
    private VideoEncoder mVideoEncoder;

    /**
     * Holds only the newest frame; a frame that arrives before the UI thread takes the previous
     * one replaces it, so older frames are dropped, not queued.
     */
    private volatile Bitmap mPendingFrameBitmap;
    /**
     * True while a render runnable is posted or running, so at most one is queued on the UI thread
     * at a time.
     */
    private final AtomicBoolean mUiRenderScheduled = new AtomicBoolean(false);
    private final Runnable mUiRenderRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Takes the bitmap and clears the slot first, so a frame written after this point
                // is seen by the check in the finally block.
                final Bitmap bitmap = mPendingFrameBitmap;
                mPendingFrameBitmap = null;
                if (null != bitmap && null != mWImageView) {
                    mWImageView.setImageBitmap(bitmap);
                    if (mIsLocalRecording) {
                        // The recording captures the view as drawn, including its zoom and pan,
                        // not the raw device frame.
                        final Bitmap recordBitmap = captureDisplayBitmap();
                        if (null != recordBitmap) {
                            maybeRecordFrame(recordBitmap);
                        }
                    }
                }
            } finally {
                // The flag is cleared before the pending slot is checked again, so a frame stored
                // during this run still gets a new render posted.
                mUiRenderScheduled.set(false);
                if (null != mPendingFrameBitmap && mUiRenderScheduled.compareAndSet(false, true)) {
                    ViewUtils.runOnUiThread(mUiRenderRunnable);
                }
            }
        }
    };
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Runnable mInitRetryRunnable = new Runnable() {
        @Override
        public void run() {
            // Retries end as soon as a connection is up or the activity is stopped; the runnable
            // is not reposted in either case.
            if (mIsDeviceOnline || mIsActivityStopped) {
                return;
            }
            if (mInitRetryCount >= INIT_RETRY_MAX_COUNT) {
                return;
            }
            // With INIT_RETRY_MAX_COUNT of 4 there are at most four retries, 1500 ms apart, after
            // the first attempt made by init or a reset.
            mInitRetryCount++;
            tryInitWifiCamera();
            mMainHandler.postDelayed(this, INIT_RETRY_DELAY_MS);
        }
    };

    // Watchdog: force-closes the camera when WiFi is gone or frames have stopped arriving
    private final Runnable mWifiConnectionCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // With no activity the check cannot run, but it keeps rescheduling itself so the loop
            // is not lost.
            if (null == mActivity) {
                mMainHandler.postDelayed(this, WIFI_CONNECTION_CHECK_INTERVAL_MS);
                return;
            }
            // While the activity is stopped no check runs and the counter keeps its value; the
            // loop still reposts itself below.
            if (!mIsActivityStopped) {
                final boolean wifiNotConnected = !WifiCameraDetectUtils.isAnyWifiConnected(mActivity);
                final boolean staleFrame = mIsDeviceOnline && mAcceptTime > 0 && System.currentTimeMillis() - mAcceptTime > WIFI_FRAME_STALE_MS;

                final boolean shouldForceClose = wifiNotConnected || staleFrame;

                if (shouldForceClose) {
                    mWifiDisconnectCheckCount++;
                } else {
                    // Any healthy check resets the count, so the failures must be consecutive.
                    mWifiDisconnectCheckCount = 0;
                }

                if (mWifiDisconnectCheckCount >= WIFI_DISCONNECT_CONFIRM_COUNT) {
                    mWifiDisconnectCheckCount = 0;
                    Log.w(TAG, "wifi watchdog detected disconnect, force close camera");
                    try {
                        wifination.naStop();
                    } catch (Throwable ignored) {
                    }
                    updateOnlineState(false);

                    if (!mIsActivityStopped) {
                        mMainHandler.removeCallbacks(mInitRetryRunnable);
                        mInitRetryCount = 0;
                        // The short 300 ms delay starts a new retry cycle sooner than the usual
                        // 1500 ms.
                        mMainHandler.postDelayed(mInitRetryRunnable, 300L);
                    }
                }
            }
            mMainHandler.postDelayed(this, WIFI_CONNECTION_CHECK_INTERVAL_MS);
        }
    };

    private int mHueValue = mDefaultHue;
    private int mSaturationValue = mDefaultSaturation;
    private int mContrastValue = mDefaultContrast;
    private int mExposureValue = mDefaultExposure;
    private int mBrightnessValue = mDefaultBrightness;

    @Override
    public void init(Activity activity, AspectRatioSurfaceView previewTexture, TransformativeImageView imageView, IConnectListener connectListener, IGestureScaleListener imageGestureScaleListener, IBatteryListener batteryListener) {
        mActivity = activity;
        mWImageView = imageView;
        mConnectListener = connectListener;
        mBatteryListener = batteryListener;
        // Only the image view is used for preview; the surface view is hidden and not otherwise
        // used.
        imageView.setGestureScaleListener(imageGestureScaleListener);
        previewTexture.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);

        // Assume all three resolutions until the device reports its supported set.
        resetSupportedResolutions();

        registerEventBus();
        mInitRetryCount = 0;
        mFrameLogged = false;
        mWifiDisconnectCheckCount = 0;
        // The first attempt runs at once; the retry runnable then keeps trying until the device
        // comes online.
        tryInitWifiCamera();

        // 尝试
        mMainHandler.removeCallbacks(mInitRetryRunnable);
        mMainHandler.postDelayed(mInitRetryRunnable, INIT_RETRY_DELAY_MS);
        // 启动
        mMainHandler.removeCallbacks(mWifiConnectionCheckRunnable);
        mMainHandler.postDelayed(mWifiConnectionCheckRunnable, WIFI_CONNECTION_CHECK_INTERVAL_MS);
    }

    @Override
    public boolean isEnable() {
        return mIsDeviceOnline;
    }

    @Override
    public boolean isContrastEnable() {
        return true;
    }

    @Override
    public boolean isBrightnessEnable() {
        return true;
    }

    @Override
    public boolean isExposureEnable() {
        return true;
    }

    @Override
    public boolean isHueEnable() {
        return false;
    }

    @Override
    public boolean isSaturationEnable() {
        return true;
    }

    @Override
    public boolean canScale() {
        // Zooming is allowed only while the device is online.
        return isEnable();
    }

    @Override
    public void setScale(float scale) {
        if (mWImageView != null) {
            // Zoom is applied to the view only; the device is not asked to change its capture.
            mWImageView.changeSmallOrBig(scale);
        }
    }

    @Override
    public void setTranslate(float translateX, float translateY) {
    }

    @Override
    public void setHorizontalMirror(boolean isHorizontalMirror) {
        try {
            wifination.naSetMirror(isHorizontalMirror);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void setVerticalMirror(boolean isVerticalMirror) {
        try {
            wifination.naSetFilp(isVerticalMirror);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void setBothMirror() {
        setHorizontalMirror(true);
        setVerticalMirror(true);
    }

    @Override
    public void startPreview() {
    }

    @Override
    public void takePhoto(boolean isContinuousCapture, String toastMsg) {
        // Does nothing while offline. The result of the snapshot arrives later through
        // onSnapPhotoFinish, which reads the two fields stored below.
        if (!mIsDeviceOnline) {
            return;
        }
        mTakePhotoToastMsg = toastMsg;
        mIsContinuousCapture = isContinuousCapture;
        int res;
        try {
            final String filePath = FileUtils.getPictureFile().getAbsolutePath();
            res = wifination.naSnapPhoto(filePath, 0);
        } catch (Throwable t) {
            res = -3;
        }
        // Any non-zero result counts as failure, including -3, the value used here when the native
        // call throws.
        if (0 != res) {
            ToastUtils.showLong("Photo save failed");
        }
    }

    @Override
    public void startVideo() {
        if (!mIsDeviceOnline) {
            return;
        }
        if (mIsRecording) {
            return;
        }
        mIsRecording = true;
        // Marks the recording as local, so device status events no longer overwrite mIsRecording
        // until stopVideo.
        mIsLocalRecording = true;
        mLastFrameTimeMs = 0;
        mVideoFile = FileUtils.getVideoFile();
        // The encoder is built on the first recorded frame, so a recording with no frames never
        // creates one.
        mVideoEncoder = null;
    }

    @Override
    public void stopVideo() {
        mIsRecording = false;
        mIsLocalRecording = false;
        if (null != mVideoEncoder) {
            // Finishing the encoder leads to its start callback, which shows the save toast and
            // calls the record listener.
            mVideoEncoder.end();
            mVideoEncoder = null;
        }
    }

    @Override
    public void exit() {
        // Both loops are cancelled first so neither restarts the camera after shutdown.
        mMainHandler.removeCallbacks(mInitRetryRunnable);
        mMainHandler.removeCallbacks(mWifiConnectionCheckRunnable);
        try {
            // stopVideo runs inside the try, so a throw from it also skips the two native calls
            // after it.
            stopVideo();
            wifination.naSetRevBmp(false);
            wifination.naStop();
        } catch (Throwable ignored) {
        }
        unregisterEventBus();
        mIsDeviceOnline = false;
        mIsRecording = false;
    }

    @Override
    public void setActivityStopState(boolean isStop) {
        mIsActivityStopped = isStop;
    }

    @Override
    public long getAcceptTime() {
        return mAcceptTime;
    }

    @Override
    public void getPreviewSize(IPreviewSizeCallback previewSizeCallback) {
        mPreviewSizeCallback = previewSizeCallback;
        // Reports the cached size at once; the device answer to the query below arrives through
        // onGetResolution, which reports again.
        notifyPreviewSize();
        try {
            wifination.naGetWifiResolution();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void getSizeList(ISizeListCallback sizeListCallback) {
        if (null == sizeListCallback) {
            return;
        }
        // The list is never empty: with no device report it holds all three table sizes.
        ensureSupportedResolutionFallback();
        sizeListCallback.sizeList(getSupportedResolutionList());
    }

    @Override
    public void selectSize(ResolutionSize resolutionSize) {
        if (null == resolutionSize || null == resolutionSize.getWifiCameraResolution()) {
            return;
        }
        final WifiCameraInfo.WifiCameraResolution wifiCameraResolution = resolutionSize.getWifiCameraResolution();
        // The size is mapped back to a table index by exact match, so a size not in
        // RESOLUTION_SIZES is ignored.
        final int resolutionIndex = getResolutionIndex(wifiCameraResolution.wWidth, wifiCameraResolution.wHeight);
        // Sizes the device did not report as supported are rejected, and nothing is saved or sent.
        if (resolutionIndex < 0 || !mSupportedResolutionIndexes.contains(resolutionIndex)) {
            return;
        }
        mCurrentResolutionIndex = resolutionIndex;
        SettingConfigUtils.setResolutionWidth(wifiCameraResolution.wWidth);
        SettingConfigUtils.setResolutionHeight(wifiCameraResolution.wHeight);
        try {
            wifination.naSetWifiResolution(resolutionIndex);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void setRecordListener(IRecordListener recordListener) {
        mRecordListener = recordListener;
    }

    @Override
    public void resetFilter() {
        resetHue();
        resetSaturation();
        resetContrast();
        resetBrightness();
        resetExposure();
        // Resetting also turns automatic exposure back on, after the manual exposure value is set
        // to its default.
        resetExposureAuto();
    }

    @Override
    public void setHue(int hue) {
        // Hue is only stored; no device call is made, and isHueEnable returns false.
        mHueValue = hue;
    }

    @Override
    public int getHue() {
        return mHueValue;
    }

    @Override
    public void resetHue() {
        setHue(mDefaultHue);
    }

    @Override
    public int[] getHueLimit() {
        // A 0 to 0 range matches hue being disabled for this camera.
        return new int[]{0, 0};
    }

    @Override
    public void setSaturation(int saturation) {
        // 饱和度
        mSaturationValue = saturation;
        try {
            wifination.naSetDeviceSaturation(saturation);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getSaturation() {
        return mSaturationValue;
    }

    @Override
    public void resetSaturation() {
        setSaturation(mDefaultSaturation);
    }

    @Override
    public int[] getSaturationLimit() {
        return new int[]{0, 100};
    }

    @Override
    public void setContrast(int contrast) {
        mContrastValue = contrast;
        try {
            wifination.naSetDeviceContrast(contrast);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getContrast() {
        return mContrastValue;
    }

    @Override
    public void resetContrast() {
        setContrast(mDefaultContrast);
    }

    @Override
    public int[] getContrastLimit() {
        return new int[]{0, 100};
    }

    @Override
    public void setExposure(int exposure) {
        // 曝光
        mExposureValue = exposure;
        try {
            wifination.naSetDeviceEV(exposure);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getExposure() {
        return mExposureValue;
    }

    @Override
    public void resetExposure() {
        setExposure(mDefaultExposure);
    }

    @Override
    public void setExposureAuto(boolean auto) {
        try {
            wifination.naSetDeviceAutoEV(auto);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void resetExposureAuto() {
        setExposureAuto(true);
    }

    @Override
    public int[] getExposureLimit() {
        return new int[]{0, 100};
    }

    @Override
    public void setBrightness(int brightness) {
        mBrightnessValue = brightness;
        try {
            wifination.naSetDeviceBrightness(brightness);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getBrightness() {
        return mBrightnessValue;
    }

    @Override
    public void resetBrightness() {
        setBrightness(mDefaultBrightness);
    }

    @Override
    public int[] getBrightnessLimit() {
        return new int[]{0, 100};
    }

    @Subscriber(tag = "onCameraStatusChanged")
    private void onCameraStatusChanged(int status) {
        // Only bit 0 decides the online state; other bits are read separately below.
        final boolean online = (status & STATUS_ONLINE) == STATUS_ONLINE;
        Log.i(TAG, "onCameraStatusChanged status=" + status + " online=" + online);
        updateOnlineState(online);
        // While recording locally the device's own recording bit is ignored, so it cannot clear
        // mIsRecording.
        if (mIsLocalRecording) {
            return;
        }
        // Bit 2 of the status reports device-side recording
        mIsRecording = (status & 2) == 2;
    }

    @Subscriber(tag = "onGetFrame", mode = ThreadMode.ASYNC)
    private void onGetFrame(Bitmap bitmap) {
        // Frames are dropped while the activity is stopped, which also leaves mAcceptTime
        // unchanged.
        if (null == bitmap || mIsActivityStopped) {
            return;
        }
        final long now = System.currentTimeMillis();
        // Each frame refreshes the watchdog timestamp, even one that is skipped by the throttle
        // below.
        mAcceptTime = now;

        if (!mIsDeviceOnline) {
            // A frame arriving while marked offline brings the camera back online, even if no
            // status event came first.
            updateOnlineState(true);
        }
        if (!mFrameLogged) {
            mFrameLogged = true;
            Log.i(TAG, "onGetFrame first frame received");
        }

        // Throttles rendering to about 30 frames per second: a frame 20 ms after the last rendered
        // one is dropped.
        if (now - mLastUiRenderTimeMs < WIFI_UI_RENDER_MIN_INTERVAL_MS) {
            return;
        }
        mLastUiRenderTimeMs = now;

        mPendingFrameBitmap = bitmap;
        if (mUiRenderScheduled.compareAndSet(false, true)) {
            ViewUtils.runOnUiThread(mUiRenderRunnable);
        }
    }

    /**
     * Written by the async frame callback and reset to 0 on disconnect, so the first frame after a
     * reconnect is always rendered.
     */
    private long mLastUiRenderTimeMs;

    private void maybeRecordFrame(final Bitmap bitmap) {
        if (!mIsLocalRecording || null == bitmap) {
            return;
        }
        final long now = System.currentTimeMillis();
        // The first frame always passes because mLastFrameTimeMs is 0 after startVideo; later
        // frames need at least 66 ms between them.
        if (mLastFrameTimeMs != 0 && now - mLastFrameTimeMs < WIFI_RECORD_FRAME_INTERVAL_MS) {
            return;
        }
        mLastFrameTimeMs = now;

        // The encoder is created lazily so it can use the first frame's size
        if (null == mVideoEncoder) {
            mVideoEncoder = new VideoEncoder(WIFI_RECORD_FRAME_RATE, mVideoFile);
            // The result callback runs on an encoder-owned path, so the toast and listener are
            // posted to the UI thread.
            mVideoEncoder.start(isSuccess -> ViewUtils.runOnUiThread(() -> {
                ToastUtils.showLong(isSuccess ? "视频已保存" : "视频保存失败");
                if (null != mRecordListener) {
                    mRecordListener.recordResult(isSuccess);
                }
            }), bitmap.getWidth(), bitmap.getHeight());
        }

        final Bitmap argbBitmap;
        if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            argbBitmap = bitmap;
        } else {
            // Non-ARGB_8888 frames are converted first; if the copy returns null the frame is
            // skipped but the time stamp is already updated.
            argbBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        if (null != argbBitmap) {
            mVideoEncoder.addBitmap(argbBitmap);
        }
    }

    private Bitmap captureDisplayBitmap() {
        if (null == mWImageView) {
            return null;
        }
        final int width = mWImageView.getWidth();
        final int height = mWImageView.getHeight();
        // A view not yet laid out has no size, so nothing is captured.
        if (width <= 0 || height <= 0) {
            return null;
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Fills the background first so parts the image does not cover are black, not transparent.
        canvas.drawColor(Color.BLACK);
        mWImageView.draw(canvas);
        return bitmap;
    }

    @Subscriber(tag = "onSnapPhotoFinish")
    private void onSnapPhotoFinish(String filePath) {
        ViewUtils.runOnUiThread(() -> {
            if (!TextUtils.isEmpty(mTakePhotoToastMsg)) {
                ToastUtils.showLong(mTakePhotoToastMsg);
            }
            // In continuous capture only the toast is shown, and the photo screen is not opened.
            if (mIsContinuousCapture) {
                return;
            }
            if (null != mActivity && !TextUtils.isEmpty(filePath)) {
                ActivityUtils.toPhotoTakenActivity(mActivity, new File(filePath));
                return;
            }
            // Reached when there is no activity or the path is empty.
            ToastUtils.showLong("Photo save failed");
        });
    }

    @Subscriber(tag = "onRecordFinish")
    private void onRecordFinish(String filePath) {
        // Device recording has finished; an empty path is reported as a failed save.
        mIsRecording = false;
        final boolean isSuccess = !TextUtils.isEmpty(filePath);
        ViewUtils.runOnUiThread(() -> {
            ToastUtils.showLong(isSuccess ? "视频已保存" : "视频保存失败");
            if (null != mRecordListener) {
                mRecordListener.recordResult(isSuccess);
            }
        });
    }

    @Subscriber(tag = "onGetBattery")
    private void onGetBattery(Integer battery) {
        if (null == battery) {
            return;
        }
        // Ignored for 15 s after a battery-info event, so the more detailed report is not
        // overwritten.
        if (System.currentTimeMillis() - mLastBatteryInfoTimeMs < BATTERY_INFO_VALID_MS) {
            return;
        }
        final int batteryPercent;
        final int value = battery;
        // Values 0 to 4 are read as levels in steps of 25: a value of 3 gives 75%. Other values
        // are taken as percentages and clamped, so 150 gives 100 and -5 gives 0.
        if (value >= 0 && value <= 4) {
            batteryPercent = value * 25;
        } else {
            batteryPercent = value;
        }
        final int percent = clamp(batteryPercent, 0, 100);
        notifyBattery(percent, mLastChargeState);
    }

    @Subscriber(tag = "onGetBatteryInfo")
    private void onGetBatteryInfo(byte[] batteryInfo) {
        // Needs at least four bytes: byte 0 is the raw value, byte 1 the scale, byte 2 the level,
        // byte 3 the plug state.
        if (null == batteryInfo || batteryInfo.length < 4) {
            return;
        }
        mLastBatteryInfoTimeMs = System.currentTimeMillis();
        final int rawLevel = batteryInfo[2] & 0xFF;
        final int scale = batteryInfo[1] & 0xFF;
        final int level;
        // When the level byte is over 100 and the scale is set, the percentage comes from value
        // and scale instead: bytes {60, 120, 200, 1} give 60 * 100 / 120 = 50%, charging.
        if (rawLevel > 100 && scale > 0) {
            final int value = batteryInfo[0] & 0xFF;
            level = (int) (value * 100f / scale);
        } else {
            level = rawLevel;
        }
        final int plugged = batteryInfo[3] & 0xFF;
        final int chargingState = plugged == 0 ? 0 : BATTERY_CHARGING;
        mLastChargeState = chargingState;
        notifyBattery(clamp(level, 0, 100), chargingState);
    }

    @Subscriber(tag = "GP4225_GetResolution")
    private void onGetResolution(Integer resolution) {
        if (null == resolution) {
            return;
        }
        // An index the device reports but not in the supported list falls back to the first
        // supported one.
        mCurrentResolutionIndex = normalizeResolutionIndex(resolution);
        notifyPreviewSize();
    }

    @Subscriber(tag = "onGetSDRecordResolution")
    private void onGetSDRecordResolution(byte[] resolutionBytes) {
        // With a short or missing reply the current list is kept (or refilled with all sizes if
        // empty) and the preview size is still reported.
        if (null == resolutionBytes || resolutionBytes.length < 5) {
            ensureSupportedResolutionFallback();
            notifyPreviewSize();
            return;
        }
        // Bytes 1 to 4 form a little-endian 32-bit mask; byte 0 is not used. For example bytes[1]
        // = 0x05 sets bits 0 and 2, giving 640x480 and 1920x1080.
        final long resolutionStatus = (resolutionBytes[1] & 0xFFL)
                | ((resolutionBytes[2] & 0xFFL) << 8)
                | ((resolutionBytes[3] & 0xFFL) << 16)
                | ((resolutionBytes[4] & 0xFFL) << 24);
        final List<Integer> resolutionIndexes = new ArrayList<>();
        for (int index : RESOLUTION_INDEXES) {
            if (((resolutionStatus >> index) & 1L) == 1L) {
                resolutionIndexes.add(index);
            }
        }
        // A mask with none of the known bits set keeps the previous list rather than leaving it
        // empty.
        if (resolutionIndexes.isEmpty()) {
            ensureSupportedResolutionFallback();
            notifyPreviewSize();
            return;
        }
        mSupportedResolutionIndexes.clear();
        mSupportedResolutionIndexes.addAll(resolutionIndexes);
        if (!mSupportedResolutionIndexes.contains(mCurrentResolutionIndex)) {
            // If the current size is no longer supported, the first supported one (the lowest
            // index) becomes current.
            mCurrentResolutionIndex = mSupportedResolutionIndexes.get(0);
        }
        notifyPreviewSize();
    }

    /**
     * Synchronized because it is called from the async frame thread and from the main thread. A
     * call with the state already in place does nothing, so repeated offline reports do not
     * restart the retries.
     */
    private synchronized void updateOnlineState(boolean isOnline) {
        if (mIsDeviceOnline == isOnline) {
            return;
        }
        mIsDeviceOnline = isOnline;
        if (isOnline) {
            Log.i(TAG, "updateOnlineState -> connected");
            // A connection ends the init retry loop; the watchdog keeps running.
            mMainHandler.removeCallbacks(mInitRetryRunnable);
            mWifiDisconnectCheckCount = 0;
            mLastChargeState = -1;
            ViewUtils.runOnUiThread(() -> {
                if (null != mWImageView) {
                    mWImageView.setVisibility(View.VISIBLE);
                }
                if (null != mConnectListener) {
                    mConnectListener.connect();
                }
            });
            // Query the device state once the connection is up
            try {
                // These queries are answered through the EventBus subscriptions above, which fill
                // in battery and resolution state.
                wifination.naGetBatteryInfo();
                wifination.naGetBattery();
                wifination.naGetWifiResolution();
                wifination.naGetSDRecordResolution();
                wifination.naSetDeviceAutoEV(true);
            } catch (Throwable ignored) {
            }
            return;
        }
        Log.w(TAG, "updateOnlineState -> disconnected");
        // Clearing the frame time turns off the stale-frame check until a new frame arrives.
        mAcceptTime = 0;
        mIsRecording = false;
        mWifiDisconnectCheckCount = 0;
        mLastChargeState = -1;
        mPendingFrameBitmap = null;
        mLastUiRenderTimeMs = 0;
        ViewUtils.runOnUiThread(() -> {
            if (null != mWImageView) {
                mWImageView.setVisibility(View.GONE);
            }
            if (null != mConnectListener) {
                mConnectListener.disconnect();
            }
        });

        // Each disconnect starts a fresh retry cycle with the count reset, unless the activity is
        // stopped.
        if (!mIsActivityStopped) {
            mMainHandler.removeCallbacks(mInitRetryRunnable);
            mInitRetryCount = 0;
            mMainHandler.postDelayed(mInitRetryRunnable, INIT_RETRY_DELAY_MS);
        }
    }

    private void notifyBattery(int percent, int chargingState) {
        if (null == mBatteryListener) {
            return;
        }
        ViewUtils.runOnUiThread(() -> mBatteryListener.change(percent, chargingState));
    }

    private List<ResolutionSize> getSupportedResolutionList() {
        ensureSupportedResolutionFallback();
        final List<ResolutionSize> sizeList = new ArrayList<>();
        for (Integer resolutionIndex : mSupportedResolutionIndexes) {
            sizeList.add(createResolutionSize(resolutionIndex));
        }
        return sizeList;
    }

    /**
     * The index is normalized first, so an unsupported index yields the first supported size
     * instead of failing.
     */
    private ResolutionSize createResolutionSize(int resolutionIndex) {
        final int normalizedIndex = normalizeResolutionIndex(resolutionIndex);
        final int width = RESOLUTION_SIZES[normalizedIndex][0];
        final int height = RESOLUTION_SIZES[normalizedIndex][1];
        final ResolutionSize resolutionSize = new ResolutionSize();
        final WifiCameraInfo.WifiCameraResolution wifiCameraResolution = new WifiCameraInfo.WifiCameraResolution();
        wifiCameraResolution.wWidth = width;
        wifiCameraResolution.wHeight = height;
        resolutionSize.setWifiCameraResolution(wifiCameraResolution);
        return resolutionSize;
    }

    private void notifyPreviewSize() {
        if (null == mPreviewSizeCallback) {
            return;
        }
        final int resolutionIndex = normalizeResolutionIndex(mCurrentResolutionIndex);
        mPreviewSizeCallback.previewSize(createResolutionSize(resolutionIndex));
    }

    private int getResolutionIndex(int width, int height) {
        for (int i = 0; i < RESOLUTION_SIZES.length; i++) {
            if (RESOLUTION_SIZES[i][0] == width && RESOLUTION_SIZES[i][1] == height) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Example: with supported {0, 2}, index 1 returns 0, and index 2 is returned as it is.
     */
    private int normalizeResolutionIndex(int resolutionIndex) {
        ensureSupportedResolutionFallback();
        if (!mSupportedResolutionIndexes.contains(resolutionIndex)) {
            return mSupportedResolutionIndexes.get(0);
        }
        return resolutionIndex;
    }

    private void ensureSupportedResolutionFallback() {
        if (!mSupportedResolutionIndexes.isEmpty()) {
            return;
        }
        resetSupportedResolutions();
    }

    private void resetSupportedResolutions() {
        mSupportedResolutionIndexes.clear();
        for (int index : RESOLUTION_INDEXES) {
            mSupportedResolutionIndexes.add(index);
        }
    }

    private void registerEventBus() {
        // The flag keeps repeated init calls from registering the same subscriber twice.
        if (mIsEventBusRegistered) {
            return;
        }
        EventBus.getDefault().register(this);
        mIsEventBusRegistered = true;
    }

    private void unregisterEventBus() {
        if (!mIsEventBusRegistered) {
            return;
        }
        EventBus.getDefault().unregister(this);
        mIsEventBusRegistered = false;
    }

    private void tryInitWifiCamera() {
        if (null == mActivity) {
            return;
        }
        // If the process cannot be bound to WiFi, the camera is marked offline and the library is
        // not started.
        final boolean hasBound = WifiCameraDetectUtils.bindProcessToWifi(mActivity);
        Log.i(TAG, "tryInitWifiCamera retry=" + mInitRetryCount + " bound=" + hasBound);
        if (!hasBound) {
            updateOnlineState(false);
            return;
        }

        try {
            // Any previous session is stopped before the library is set up again, so retries start
            // from a stopped state.
            wifination.naStop();
        } catch (Throwable ignored) {
        }

        try {
            wifination.naSetRevBmp(true);
            wifination.naSetSaveTypeByName(true);
            wifination.naSetCheckDissconnectedTime(3);
            wifination.naInit("");
            Log.i(TAG, "wifination.naInit called");
        } catch (Throwable e) {
            Log.e(TAG, "wifination.naInit failed", e);
            // A failure while starting counts as offline; the retry runnable keeps calling this
            // until it runs out of attempts.
            updateOnlineState(false);
        }
    }

    private int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }
}
