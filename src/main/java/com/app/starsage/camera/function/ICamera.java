/*
 * Defines the camera operations the UI calls: setup, preview, zoom and pan, mirroring, photo and
 * video capture, and resolution choice, plus get, set, reset, range and availability calls for
 * hue, saturation, contrast, exposure and brightness. In USBCameraImpl, init must come first
 * because it creates the helper that most other calls use. The image-adjustment calls also need
 * the camera to have opened.
 */
package com.app.starsage.camera.function;

import android.app.Activity;

import com.app.starsage.entity.ResolutionSize;
import com.app.starsage.ui.view.TransformativeImageView;
import com.serenegiant.widget.AspectRatioSurfaceView;

public interface ICamera {
    /**
     * USBCameraImpl shows the surface view, hides the image view, and reports connection changes
     * through the connect listener.
     */
    void init(Activity activity,
              AspectRatioSurfaceView previewTexture,
              TransformativeImageView previewImageView,
              IConnectListener connectListener,
              IGestureScaleListener scaleListener,
              IBatteryListener batteryListener);
    void startPreview();
    boolean canScale();
    void setScale(float scaleFactor);
    void setTranslate(float dx, float dy);
    void setHorizontalMirror(boolean isMirror);
    void setVerticalMirror(boolean isMirror);
    void setBothMirror();
    void takePhoto(boolean isContinuousCapture, String toastMsg);
    void startVideo();
    void stopVideo();
    void exit();
    void getPreviewSize(IPreviewSizeCallback callback);
    void getSizeList(ISizeListCallback callback);
    void selectSize(ResolutionSize resolutionSize);
    void setRecordListener(IRecordListener listener);
    boolean isEnable();
    void resetFilter();
    void setHue(int value);
    int getHue();
    void resetHue();
    /**
     * Each limit call returns an int array; USBCameraImpl treats entries 0 and 1 of the exposure
     * range as its bounds.
     */
    int[] getHueLimit();
    boolean isHueEnable();
    void setSaturation(int value);
    int getSaturation();
    void resetSaturation();
    int[] getSaturationLimit();
    boolean isSaturationEnable();
    void setContrast(int value);
    int getContrast();
    void resetContrast();
    int[] getContrastLimit();
    boolean isContrastEnable();
    void setExposure(int value);
    int getExposure();
    void resetExposure();
    void setExposureAuto(boolean isAuto);
    void resetExposureAuto();
    int[] getExposureLimit();
    boolean isExposureEnable();
    void setBrightness(int value);
    int getBrightness();
    void resetBrightness();
    int[] getBrightnessLimit();
    boolean isBrightnessEnable();
    long getAcceptTime();
    void setActivityStopState(boolean state);
}
