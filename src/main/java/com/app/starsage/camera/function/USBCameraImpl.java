/*
 * Drives a USB video camera through a CameraHelper and the UVCControl it provides. init shows the
 * surface view and hides the image view. It also registers a state callback that selects an
 * attached device and opens the camera when the device opens. When the camera opens, the callback
 * attaches the preview surface, fetches the control and fires connect; when the device closes, it
 * clears the control and fires disconnect. Separately, a surface holder callback adds or removes
 * the surface as it is created or destroyed. Capture, mirroring, scaling and resolution calls go
 * to the helper, while image adjustments go to UVCControl, which is null until the camera opens.
 */
package com.app.starsage.camera.function;

import android.app.Activity;
import android.hardware.usb.UsbDevice;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;

import com.app.starsage.camera.CameraHelper;
import com.app.starsage.camera.ICameraHelper;
import com.app.starsage.camera.ImageCapture;
import com.app.starsage.camera.VideoCapture;
import com.app.starsage.entity.ResolutionSize;
import com.app.starsage.ui.view.TransformativeImageView;
import com.app.starsage.utils.ActivityUtils;
import com.app.starsage.utils.FileUtils;
import com.app.starsage.utils.SettingConfigUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.serenegiant.usb.Size;
import com.serenegiant.usb.UVCControl;
import com.serenegiant.widget.AspectRatioSurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class USBCameraImpl implements ICamera {

    /**
     * Created at the end of init; among the public methods, only startPreview, getPreviewSize and
     * getSizeList check it for null.
     */
    private ICameraHelper mCameraHelper;
    /**
     * Set when the camera opens and cleared when the device closes. isEnable and canScale test it,
     * while the adjustment methods use it directly, so those methods need an open camera.
     */
    private UVCControl mUVCControl;
    /**
     * Kept so a single capture can open the photo result screen.
     */
    private Activity mActivity;
    /**
     * Optional; when set, it is told whether each recording was saved or failed.
     */
    private IRecordListener mRecordListener;
    /**
     * Format type of the preview size read when the camera opened; getSizeList keeps only sizes of
     * this type. It stays 0 if that size was null.
     */
    private int mSizeType;

    @Override
    public void init(Activity activity,
                     AspectRatioSurfaceView previewTexture,
                     TransformativeImageView previewImageView,
                     IConnectListener connectListener,
                     IGestureScaleListener scaleListener,
                     IBatteryListener batteryListener) {

        mActivity = activity;

        // The surface view carries the USB preview, so the image view is hidden.
        previewTexture.setVisibility(View.VISIBLE);
        previewImageView.setVisibility(View.GONE);

        //预览通知
        ICameraHelper.StateCallback stateCallback = new ICameraHelper.StateCallback() {
            @Override
            public void onAttach(UsbDevice device) {
                // A newly attached device is selected straight away, with no user choice.
                mCameraHelper.selectDevice(device);
            }

            @Override
            public void onDeviceOpen(UsbDevice device, boolean isFirstOpen) {
                // The camera is opened on every device open, whether or not it is the first.
                mCameraHelper.openCamera();
            }

            @Override
            public void onCameraOpen(UsbDevice device) {
                // The size is read before the surface is added so the view can take the camera's
                // aspect ratio; for example, 1280x720 gives a 16:9 view.
                Size preSize = mCameraHelper.getPreviewSize();
                if (preSize != null) {
                    mSizeType = preSize.type;
                    int width = preSize.width;
                    int height = preSize.height;
                    //auto aspect ratio
                    previewTexture.setAspectRatio(width, height);
                }
                mCameraHelper.addSurface(previewTexture.getHolder().getSurface(), false);
                // The control is stored before connect fires, so a connect handler that calls
                // isEnable or an adjustment method finds it set.
                mUVCControl = mCameraHelper.getUVCControl();
                connectListener.connect();
            }

            @Override
            public void onCameraClose(UsbDevice device) {
                if (null != mCameraHelper) {
                    mCameraHelper.removeSurface(previewTexture.getHolder().getSurface());
                }
            }

            @Override
            public void onDeviceClose(UsbDevice device) {
                // Clearing the control before disconnect means isEnable and canScale already
                // report false inside the disconnect handler.
                mUVCControl = null;
                connectListener.disconnect();
            }

            @Override
            public void onDetach(UsbDevice device) {
            }

            @Override
            public void onCancel(UsbDevice device) {
            }
        };

        // The surface lifetime is tracked apart from the camera state. A recreated surface is
        // added to the helper again and a destroyed one is removed, and the null checks cover a
        // callback that arrives while the helper is still null.
        previewTexture.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mCameraHelper != null) {
                    mCameraHelper.addSurface(holder.getSurface(), false);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mCameraHelper != null) {
                    mCameraHelper.removeSurface(holder.getSurface());
                }
            }
        });

        // The helper is created after both callbacks exist and gets the state callback
        // immediately, so it has a handler for its first device event.
        mCameraHelper = new CameraHelper();
        mCameraHelper.setStateCallback(stateCallback);
    }

    @Override
    public void startPreview() {
        // Does nothing if init has not run.
        if (mCameraHelper == null) {
            return;
        }
        mCameraHelper.startPreview();
    }

    @Override
    public boolean isEnable() {
        return mUVCControl != null;
    }

    @Override
    public boolean canScale() {
        // The control is checked first; if it is set, the helper exists, because the control is
        // only assigned from a helper callback.
        return mUVCControl != null && mCameraHelper.isCameraOpened();
    }

    @Override
    public void setScale(float scaleFactor) {
        // Reads the current preview config, applies the new scale and writes the config back to
        // the helper; setTranslate does the same with the offsets.
        mCameraHelper.setPreviewConfig(mCameraHelper.getPreviewConfig().setScale(scaleFactor));
    }

    @Override
    public void setTranslate(float dx, float dy) {
        mCameraHelper.setPreviewConfig(mCameraHelper.getPreviewConfig().setTranslate(dx, dy));
    }

    @Override
    public void setHorizontalMirror(boolean isMirror) {
        // Mirror bit 1 is horizontal, bit 2 vertical, 3 both; each call sets or clears its own bit.
        ICameraHelper.PreviewConfig config = mCameraHelper.getPreviewConfig();
        mCameraHelper.setPreviewConfig(config.setMirror(isMirror ? config.getMirror() | 1 : config.getMirror() & ~1));
    }

    @Override
    public void setVerticalMirror(boolean isMirror) {
        ICameraHelper.PreviewConfig config = mCameraHelper.getPreviewConfig();
        // Same read-modify-write, on bit 2. With horizontal mirroring on (1), true gives 1|2 = 3
        // and false gives 3&~2 = 1.
        mCameraHelper.setPreviewConfig(config.setMirror(isMirror ? config.getMirror() | 2 : config.getMirror() & ~2));
    }

    @Override
    public void setBothMirror() {
        // Writes 3 outright, setting both bits whatever the current value.
        mCameraHelper.setPreviewConfig(mCameraHelper.getPreviewConfig().setMirror(3));
    }

    @Override
    public void takePhoto(boolean isContinuousCapture, String toastMsg) {
        // The capture mode is set to 0 before every shot.
        mCameraHelper.setImageCaptureConfig(mCameraHelper.getImageCaptureConfig().setCaptureMode(0));
        // The same File is the capture target and, for a single shot, what the result screen
        // opens.
        File file = FileUtils.getPictureFile();
        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(file).build();
        mCameraHelper.takePicture(outputFileOptions, new ImageCapture.OnImageCaptureCallback() {
            @Override
            public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
                // The toast is skipped when the message is null or empty.
                if (!TextUtils.isEmpty(toastMsg)) {
                    ToastUtils.showLong(toastMsg);
                }
                // In continuous mode the user stays on the camera screen; otherwise the saved
                // photo is shown.
                if (!isContinuousCapture) {
                    ActivityUtils.toPhotoTakenActivity(mActivity, file);
                }
            }

            @Override
            public void onError(int imageCaptureError, String message, Throwable cause) {
                // A failed save only shows a toast; no listener is told.
                ToastUtils.showLong("照片保存失败");
            }
        });
    }

    @Override
    public void startVideo() {
        // The audio switch is read from settings at the start of each recording, so a change takes
        // effect from the next recording.
        mCameraHelper.setVideoCaptureConfig(mCameraHelper.getVideoCaptureConfig().setAudioCaptureEnable(SettingConfigUtils.getRecordAudioSwitch()));
        File file = FileUtils.getVideoFile();
        VideoCapture.OutputFileOptions outputFileOptions = new VideoCapture.OutputFileOptions.Builder(file).build();
        mCameraHelper.startRecording(outputFileOptions, new VideoCapture.OnVideoCaptureCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onVideoSaved(VideoCapture.OutputFileResults outputFileResults) {
                ToastUtils.showLong("视频已保存");
                // The listener is read when the result arrives, so a listener set after recording
                // starts still receives the result.
                if (mRecordListener != null) {
                    mRecordListener.recordResult(true);
                }
            }

            @Override
            public void onError(int videoCaptureError, String message, Throwable cause) {
                ToastUtils.showLong("视频保存失败");
                if (mRecordListener != null) {
                    mRecordListener.recordResult(false);
                }
            }
        });
    }

    @Override
    public void stopVideo() {
        // The outcome is reported through the callbacks given in startVideo, not here.
        mCameraHelper.stopRecording();
    }

    @Override
    public void exit() {
        mCameraHelper.release();
    }

    @Override
    public void getPreviewSize(IPreviewSizeCallback callback) {
        if (mCameraHelper == null || callback == null) {
            return;
        }
        // Wraps whatever the helper returns in a new ResolutionSize; onCameraOpen shows that this
        // value can be null.
        ResolutionSize resolutionSize = new ResolutionSize();
        resolutionSize.setSize(mCameraHelper.getPreviewSize());
        callback.previewSize(resolutionSize);
    }

    @Override
    public void getSizeList(ISizeListCallback callback) {
        if (mCameraHelper == null || callback == null) {
            return;
        }
        List<Size> list = mCameraHelper.getSupportedSizeList();
        // A null list is passed on as null. A non-null list can still yield an empty result if no
        // size matches mSizeType.
        if (list == null) {
            callback.sizeList(null);
            return;
        }
        List<ResolutionSize> resolutionSizeList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Keeps only sizes with the preview's format type. For example, if the camera lists
            // three sizes and two share that type, the callback gets those two.
            if (list.get(i).type == mSizeType) {
                ResolutionSize resolutionSize = new ResolutionSize();
                resolutionSize.setSize(list.get(i));
                resolutionSizeList.add(resolutionSize);
            }
        }
        callback.sizeList(resolutionSizeList);
    }

    @Override
    public void selectSize(ResolutionSize resolutionSize) {
        // Null input, or a wrapper without a size, is ignored.
        if (resolutionSize != null && resolutionSize.getSize() != null) {
            // The preview is stopped while the size changes and then restarted. The new width and
            // height are saved to settings afterwards.
            mCameraHelper.stopPreview();
            mCameraHelper.setPreviewSize(resolutionSize.getSize());
            mCameraHelper.startPreview();
            SettingConfigUtils.setResolutionWidth(resolutionSize.getSize().width);
            SettingConfigUtils.setResolutionHeight(resolutionSize.getSize().height);
        }
    }

    @Override
    public void setRecordListener(IRecordListener listener) {
        mRecordListener = listener;
    }

    @Override
    public void resetFilter() {
        // Hue, saturation, contrast and brightness are each reset through the control.
        mUVCControl.resetHue();
        mUVCControl.resetSaturation();
        mUVCControl.resetContrast();
        mUVCControl.resetBrightness();

        // Exposure time and mode are reset, and then mode 2 is forced. This leaves the same auto
        // mode that setExposureAuto(true) selects, whatever the reset default is.
        mUVCControl.resetExposureTimeAbsolute();
        mUVCControl.resetAutoExposureMode();

        mUVCControl.setAutoExposureMode(2);//设置为自动
    }

    @Override
    public void setHue(int value) {
        mUVCControl.setHue(value);
    }

    @Override
    public int getHue() {
        return mUVCControl.getHue();
    }

    @Override
    public void resetHue() {
        mUVCControl.resetHue();
    }

    @Override
    public int[] getHueLimit() {
        // Each limit getter returns the array from the control's matching update call.
        return mUVCControl.updateHueLimit();
    }

    @Override
    public boolean isHueEnable() {
        return mUVCControl.isHueEnable();
    }

    @Override
    public void setSaturation(int value) {
        mUVCControl.setSaturation(value);
    }

    @Override
    public int getSaturation() {
        return mUVCControl.getSaturation();
    }

    @Override
    public void resetSaturation() {
        mUVCControl.resetSaturation();
    }

    @Override
    public int[] getSaturationLimit() {
        return mUVCControl.updateSaturationLimit();
    }

    @Override
    public boolean isSaturationEnable() {
        return mUVCControl.isSaturationEnable();
    }

    @Override
    public void setContrast(int value) {
        mUVCControl.setContrast(value);
    }

    @Override
    public int getContrast() {
        return mUVCControl.getContrast();
    }

    @Override
    public void resetContrast() {
        mUVCControl.resetContrast();
    }

    @Override
    public int[] getContrastLimit() {
        return mUVCControl.updateContrastLimit();
    }

    @Override
    public boolean isContrastEnable() {
        return mUVCControl.isContrastEnable();
    }

    @Override
    public void setExposure(int value) {
        // Exposure values here are absolute exposure times on the control.
        mUVCControl.setExposureTimeAbsolute(value);
    }

    @Override
    public int getExposure() {
        return mUVCControl.getExposureTimeAbsolute();
    }

    @Override
    public void resetExposure() {
        mUVCControl.resetExposureTimeAbsolute();
    }

    @Override
    public void setExposureAuto(boolean isAuto) {
        // 2: auto exposure, 1: manual exposure
        mUVCControl.setAutoExposureMode(isAuto ? 2 : 1);
    }

    @Override
    public void resetExposureAuto() {
        mUVCControl.resetAutoExposureMode();
    }

    @Override
    public int[] getExposureLimit() {
        // A null range is passed through; otherwise the upper bound is capped at 5000. For
        // example, 1..10000 becomes 1..5000, while 1..2047 is returned unchanged. When capping, a
        // new array is built, so the control's array is left as it was.
        int[] limit = mUVCControl.updateExposureTimeAbsoluteLimit();
        if (limit == null) {
            return null;
        } else if (limit[1] > 5000) {
            return new int[]{limit[0],5000};
        } else {
            return limit;
        }
    }

    @Override
    public boolean isExposureEnable() {
        return mUVCControl.isExposureTimeAbsoluteEnable();
    }

    @Override
    public void setBrightness(int value) {
        mUVCControl.setBrightness(value);
    }

    @Override
    public int getBrightness() {
        return mUVCControl.getBrightness();
    }

    @Override
    public void resetBrightness() {
        mUVCControl.resetBrightness();
    }

    @Override
    public int[] getBrightnessLimit() {
        return mUVCControl.updateBrightnessLimit();
    }

    @Override
    public boolean isBrightnessEnable() {
        return mUVCControl.isBrightnessEnable();
    }

    @Override
    public long getAcceptTime() {
        return 0;
    }

    @Override
    public void setActivityStopState(boolean state) {

    }

}
