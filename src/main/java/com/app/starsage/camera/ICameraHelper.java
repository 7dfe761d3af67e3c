package com.app.starsage.camera;

import android.hardware.usb.UsbDevice;
import android.view.Surface;

import com.serenegiant.usb.Size;
import com.serenegiant.usb.UVCControl;

import java.util.List;

/**
 * The USB camera pipeline: device attach and open, preview onto surfaces, photo and video capture.
 * State callbacks arrive on the main thread.
 */
public interface ICameraHelper {

    void setStateCallback(StateCallback callback);

    /** Opens the device; StateCallback.onDeviceOpen follows. */
    void selectDevice(UsbDevice device);

    /** Opens the camera of the opened device at its default size; StateCallback.onCameraOpen follows. */
    void openCamera();

    boolean isCameraOpened();

    void startPreview();

    void stopPreview();

    /** isRecordable marks an encoder's input surface, which is drawn with a hardware canvas. */
    void addSurface(Surface surface, boolean isRecordable);

    void removeSurface(Surface surface);

    /** Null until the camera is open. */
    Size getPreviewSize();

    /** Takes effect at the next startPreview. */
    void setPreviewSize(Size size);

    /** Null until the device is open. */
    List<Size> getSupportedSizeList();

    /** Null while the camera is closed. */
    UVCControl getUVCControl();

    /** A copy: change it and hand it back through setPreviewConfig. */
    PreviewConfig getPreviewConfig();

    void setPreviewConfig(PreviewConfig config);

    ImageCapture.ImageCaptureConfig getImageCaptureConfig();

    void setImageCaptureConfig(ImageCapture.ImageCaptureConfig config);

    VideoCapture.VideoCaptureConfig getVideoCaptureConfig();

    void setVideoCaptureConfig(VideoCapture.VideoCaptureConfig config);

    /** Saves the next preview frame as a JPEG; needs a running preview. */
    void takePicture(ImageCapture.OutputFileOptions options, ImageCapture.OnImageCaptureCallback callback);

    /** Records the preview frames to an MP4; needs a running preview. */
    void startRecording(VideoCapture.OutputFileOptions options, VideoCapture.OnVideoCaptureCallback callback);

    void stopRecording();

    /** Stops everything and closes the device; the helper is not usable afterwards. */
    void release();

    interface StateCallback {
        void onAttach(UsbDevice device);

        void onDeviceOpen(UsbDevice device, boolean isFirstOpen);

        void onCameraOpen(UsbDevice device);

        void onCameraClose(UsbDevice device);

        void onDeviceClose(UsbDevice device);

        void onDetach(UsbDevice device);

        /** The user refused permission to open the device. */
        void onCancel(UsbDevice device);
    }

    /**
     * How the preview shows the frame: zoom (1 is the whole frame), mirror (0 none, 1 horizontal,
     * 2 vertical, 3 both), and a move of the zoomed picture by (dx, dy) in fractions of the view,
     * y upward. The move is applied once, when the config is set, and is not kept.
     */
    class PreviewConfig {
        float scale = 1;
        float translateX;
        float translateY;
        int mirror;

        public PreviewConfig setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public PreviewConfig setTranslate(float dx, float dy) {
            translateX = dx;
            translateY = dy;
            return this;
        }

        public PreviewConfig setMirror(int mirror) {
            this.mirror = mirror;
            return this;
        }

        public int getMirror() {
            return mirror;
        }

        PreviewConfig copy() {
            return new PreviewConfig().setScale(scale).setTranslate(translateX, translateY).setMirror(mirror);
        }
    }
}
