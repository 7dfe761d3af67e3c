/*
 * Runs one USB camera through a fixed order of calls: selectDevice opens the device, openCamera
 * picks a preview size, and startPreview starts a tick on the camera thread. Each tick reads a
 * frame into one shared bitmap and draws it onto every registered surface. Photo and video capture
 * run as tasks on that same thread and reuse the bitmap and the same draw transform; a recording
 * just adds the encoder's input surface as one more output. The object's monitor guards all
 * mutable state, and every callback is posted to the main thread. release finishes recording and
 * preview, reports the close, closes the device and quits the camera thread.
 */
package com.app.starsage.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.serenegiant.usb.Size;
import com.serenegiant.usb.StandInDevice;
import com.serenegiant.usb.UVCControl;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ICameraHelper for the USB camera that the UVC library reports as attached. Frames are read and
 * drawn on a camera thread; callbacks are posted to the main thread.
 */
public class CameraHelper implements ICameraHelper {
    private static final String TAG = "CameraHelper";
    /**
     * Sets both the tick delay, 1000 / 30 = 33 ms by integer division, and the frame rate declared
     * to the video recorder.
     */
    private static final int FRAME_RATE = 30;

    /**
     * Every listener and capture callback goes through this handler, so listeners run on the main
     * thread and never under this object's lock.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Frame reading, drawing and file writing run on this thread, off the main thread.
     */
    private final HandlerThread mThread = new HandlerThread(TAG);
    private final Handler mCameraHandler;
    /**
     * FILTER_BITMAP_FLAG smooths the frame when the matrix scales it up or down.
     */
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private StateCallback mCallback;
    private UsbDevice mDevice;
    private StandInDevice mCamera;
    /**
     * Stays true once set, so isFirstOpen is true only for the first successful selectDevice.
     */
    private boolean mDeviceOpenedBefore;
    private boolean mCameraOpened;
    private boolean mPreviewing;
    /**
     * Once set it is never cleared; the guards in selectDevice, addSurface and setStateCallback
     * check it.
     */
    private boolean mReleased;
    private Size mPreviewSize;
    /**
     * Reused by every tick and capture; reallocated only when the preview size changes.
     */
    private Bitmap mFrame;
    /** Output surfaces, each with whether it is an encoder's input. */
    private final Map<Surface, Boolean> mSurfaces = new LinkedHashMap<>();
    /**
     * Kept with its translate zeroed, because the move is folded into mPanX and mPanY when the
     * config is set.
     */
    private PreviewConfig mPreviewConfig = new PreviewConfig();
    /** Offset of the zoomed picture, in fractions of the output, y upward. */
    private float mPanX;
    private float mPanY;
    private ImageCapture.ImageCaptureConfig mImageCaptureConfig = new ImageCapture.ImageCaptureConfig();
    private VideoCapture.VideoCaptureConfig mVideoCaptureConfig = new VideoCapture.VideoCaptureConfig();
    /**
     * Non-null from a successful start until finishRecording; its surface is in mSurfaces for that
     * whole span.
     */
    private VideoCapture mRecording;

    /**
     * Reads the device only while at least one surface is registered, but keeps rescheduling
     * itself for as long as preview runs.
     */
    private final Runnable mFrameTick = new Runnable() {
        @Override
        public void run() {
            synchronized (CameraHelper.this) {
                // stopPreview clears this flag, so a tick that was already queued ends here
                // without posting another.
                if (!mPreviewing) {
                    return;
                }
                if (!mSurfaces.isEmpty()) {
                    readFrame();
                    for (Map.Entry<Surface, Boolean> entry : mSurfaces.entrySet()) {
                        drawTo(entry.getKey(), entry.getValue());
                    }
                }
                // Removing first keeps one chain of ticks when preview restarts during a tick.
                mCameraHandler.removeCallbacks(this);
                // The delay counts from the end of drawing, so slow drawing makes the real rate
                // fall below 30 frames a second.
                mCameraHandler.postDelayed(this, 1000 / FRAME_RATE);
            }
        }
    };

    /**
     * getLooper only gives a looper once the thread is running, so the thread must start before
     * the handler is built.
     */
    public CameraHelper() {
        mThread.start();
        mCameraHandler = new Handler(mThread.getLooper());
    }

    @Override
    public synchronized void setStateCallback(StateCallback callback) {
        mCallback = callback;
        // The attached camera is reported as soon as someone listens.
        mMainHandler.post(() -> {
            UsbDevice device = StandInDevice.getAttachedDevice();
            // The check runs later on the main thread, so a helper released in the meantime, or a
            // listener replaced in the meantime, gets no stale onAttach.
            if (device != null && !mReleased && mCallback == callback) {
                callback.onAttach(device);
            }
        });
    }

    @Override
    public synchronized void selectDevice(UsbDevice device) {
        // One device per helper: once mCamera is set, calls are ignored, and only release clears
        // it, which also ends the helper.
        if (mReleased || mCamera != null) {
            return;
        }
        mCamera = StandInDevice.open(device);
        mDevice = device;
        boolean isFirstOpen = !mDeviceOpenedBefore;
        mDeviceOpenedBefore = true;
        notifyState(callback -> callback.onDeviceOpen(device, isFirstOpen));
    }

    @Override
    public synchronized void openCamera() {
        // Needs selectDevice first; a second call changes nothing and sends no second
        // onCameraOpen.
        if (mCamera == null || mCameraOpened) {
            return;
        }
        if (mPreviewSize == null) {
            // A size chosen earlier through setPreviewSize is kept; otherwise the device's first
            // listed size is used.
            mPreviewSize = mCamera.getSupportedSizeList().get(0);
        }
        mCameraOpened = true;
        // Copied into a local so the posted notice carries the device as it is now.
        UsbDevice device = mDevice;
        notifyState(callback -> callback.onCameraOpen(device));
    }

    @Override
    public synchronized boolean isCameraOpened() {
        return mCameraOpened;
    }

    @Override
    public synchronized void startPreview() {
        if (!mCameraOpened || mPreviewing) {
            return;
        }
        mPreviewing = true;
        // Clearing any queued tick before posting keeps a single chain of ticks.
        mCameraHandler.removeCallbacks(mFrameTick);
        mCameraHandler.post(mFrameTick);
    }

    @Override
    public synchronized void stopPreview() {
        // Does not end a recording; the encoder simply gets no frames until preview starts again.
        mPreviewing = false;
        mCameraHandler.removeCallbacks(mFrameTick);
    }

    @Override
    public synchronized void addSurface(Surface surface, boolean isRecordable) {
        // Surfaces are drawn in insertion order. Adding a surface again only replaces its flag and
        // keeps its place.
        if (surface != null && !mReleased) {
            mSurfaces.put(surface, isRecordable);
        }
    }

    @Override
    public synchronized void removeSurface(Surface surface) {
        mSurfaces.remove(surface);
    }

    @Override
    public synchronized Size getPreviewSize() {
        return mCameraOpened ? mPreviewSize : null;
    }

    @Override
    public synchronized void setPreviewSize(Size size) {
        if (mCamera == null || size == null) {
            return;
        }
        for (Size supported : mCamera.getSupportedSizeList()) {
            // A match needs the same type, width and height, and the device's own Size object is
            // stored. readFrame compares against it on every tick.
            if (supported.type == size.type && supported.width == size.width && supported.height == size.height) {
                mPreviewSize = supported;
                return;
            }
        }
        // An unsupported size leaves the previous size in place.
        Log.w(TAG, "unsupported preview size " + size);
    }

    @Override
    public synchronized List<Size> getSupportedSizeList() {
        return mCamera == null ? null : mCamera.getSupportedSizeList();
    }

    @Override
    public synchronized UVCControl getUVCControl() {
        return mCameraOpened ? mCamera.getControl() : null;
    }

    @Override
    public synchronized PreviewConfig getPreviewConfig() {
        // A copy, so changes the caller makes reach drawing only when handed back through
        // setPreviewConfig.
        return mPreviewConfig.copy();
    }

    @Override
    public synchronized void setPreviewConfig(PreviewConfig config) {
        mPreviewConfig = config.copy().setTranslate(0, 0);
        // The picture may move only as far as the zoom lets it still cover the output.
        float maxPan = Math.max(0, config.scale - 1) / 2;
        // The pan is clamped against the new scale, so zooming out also pulls an old pan back in.
        // Example: scale 2 gives maxPan 0.5, and a pan of 0.4 plus a move of 0.3 becomes 0.5. At
        // scale 1 or below, maxPan is 0 and the pan resets.
        mPanX = Math.max(-maxPan, Math.min(maxPan, mPanX + config.translateX));
        mPanY = Math.max(-maxPan, Math.min(maxPan, mPanY + config.translateY));
    }

    @Override
    public synchronized ImageCapture.ImageCaptureConfig getImageCaptureConfig() {
        // Returns the stored object itself, not a copy.
        return mImageCaptureConfig;
    }

    @Override
    public synchronized void setImageCaptureConfig(ImageCapture.ImageCaptureConfig config) {
        mImageCaptureConfig = config;
    }

    @Override
    public synchronized VideoCapture.VideoCaptureConfig getVideoCaptureConfig() {
        return mVideoCaptureConfig;
    }

    @Override
    public synchronized void setVideoCaptureConfig(VideoCapture.VideoCaptureConfig config) {
        mVideoCaptureConfig = config;
    }

    @Override
    public void takePicture(ImageCapture.OutputFileOptions options, ImageCapture.OnImageCaptureCallback callback) {
        // Posted to the camera thread so the capture is ordered with the ticks. The JPEG encode
        // and file write then run outside the lock.
        mCameraHandler.post(() -> {
            Bitmap photo;
            ImageCapture.ImageCaptureConfig config;
            synchronized (CameraHelper.this) {
                if (!mPreviewing) {
                    mMainHandler.post(() -> callback.onError(ImageCapture.ERROR_CAMERA_NOT_READY, "camera is not previewing", null));
                    return;
                }
                // Reads a fresh frame and draws it at the frame's own pixel size. The fit factor
                // is therefore 1, and the photo keeps the preview's mirror, zoom and pan.
                readFrame();
                photo = Bitmap.createBitmap(mFrame.getWidth(), mFrame.getHeight(), Bitmap.Config.ARGB_8888);
                drawFrame(new Canvas(photo), photo.getWidth(), photo.getHeight());
                // Taken under the lock, so a later setImageCaptureConfig cannot change this save.
                config = mImageCaptureConfig;
            }
            try {
                ImageCapture.save(photo, config, options);
                mMainHandler.post(() -> callback.onImageSaved(new ImageCapture.OutputFileResults()));
            } catch (IOException e) {
                mMainHandler.post(() -> callback.onError(ImageCapture.ERROR_FILE_IO, e.getMessage(), e));
            } finally {
                // The photo bitmap is recycled whether or not saving succeeds; mFrame is left
                // alone.
                photo.recycle();
            }
        });
    }

    @Override
    public void startRecording(VideoCapture.OutputFileOptions options, VideoCapture.OnVideoCaptureCallback callback) {
        mCameraHandler.post(() -> {
            synchronized (CameraHelper.this) {
                // The message tells the two cases apart: while previewing, the only reason left is
                // a recording already running.
                if (!mPreviewing || mRecording != null) {
                    mMainHandler.post(() -> callback.onError(VideoCapture.ERROR_CAMERA_NOT_READY,
                            mPreviewing ? "already recording" : "camera is not previewing", null));
                    return;
                }
                VideoCapture recording = new VideoCapture(options, callback);
                try {
                    // The encoder is sized to the current preview size. VideoCapture.start
                    // releases its own recorder on failure, so nothing is registered in that case.
                    recording.start(mPreviewSize.width, mPreviewSize.height, FRAME_RATE, mVideoCaptureConfig);
                } catch (IOException | RuntimeException e) {
                    mMainHandler.post(() -> callback.onError(VideoCapture.ERROR_RECORDER, e.getMessage(), e));
                    return;
                }
                mRecording = recording;
                // Registering the surface makes the next ticks draw into the encoder with a
                // hardware canvas. The monitor is re-entrant, so calling addSurface under the lock
                // is fine.
                addSurface(recording.getSurface(), true);
                mMainHandler.post(callback::onStart);
            }
        });
    }

    @Override
    public void stopRecording() {
        // Runs on the camera thread after any startRecording posted earlier; with no recording it
        // does nothing.
        mCameraHandler.post(() -> {
            synchronized (CameraHelper.this) {
                finishRecording();
            }
        });
    }

    @Override
    public synchronized void release() {
        if (mReleased) {
            return;
        }
        // Run here, on the caller's thread, so the recording result is posted before the close
        // notices.
        finishRecording();
        stopPreview();
        mReleased = true;
        mSurfaces.clear();
        if (mCamera != null) {
            UsbDevice device = mDevice;
            if (mCameraOpened) {
                notifyState(callback -> callback.onCameraClose(device));
            }
            notifyState(callback -> callback.onDeviceClose(device));
            // The notices are only posted, so listeners run after the device is already closed.
            mCamera.close();
            mCamera = null;
            mCameraOpened = false;
        }
        // quitSafely still runs tasks that are already due, such as a queued takePicture. That
        // task finds preview stopped and reports an error.
        mThread.quitSafely();
    }

    /** Ends the recording, if any, and reports how it went. Holds the lock. */
    private void finishRecording() {
        VideoCapture recording = mRecording;
        if (recording == null) {
            return;
        }
        // Cleared, and the surface removed, before stopping, so no later tick draws into an
        // encoder that is being stopped.
        mRecording = null;
        removeSurface(recording.getSurface());
        VideoCapture.OnVideoCaptureCallback callback = recording.getCallback();
        try {
            recording.stop();
            mMainHandler.post(() -> callback.onVideoSaved(new VideoCapture.OutputFileResults()));
        } catch (RuntimeException e) {
            mMainHandler.post(() -> callback.onError(VideoCapture.ERROR_RECORDER, e.getMessage(), e));
        }
    }

    /** Reads the device's next frame at the preview size into mFrame. Holds the lock. */
    private void readFrame() {
        // Also allocates on the first call. The old bitmap is recycled only when the size differs.
        if (mFrame == null || mFrame.getWidth() != mPreviewSize.width || mFrame.getHeight() != mPreviewSize.height) {
            if (mFrame != null) {
                mFrame.recycle();
            }
            mFrame = Bitmap.createBitmap(mPreviewSize.width, mPreviewSize.height, Bitmap.Config.ARGB_8888);
        }
        mCamera.readFrame(mFrame);
    }

    private void drawTo(Surface surface, boolean isRecordable) {
        // A surface that is no longer valid is skipped but stays registered until removeSurface.
        if (!surface.isValid()) {
            return;
        }
        Canvas canvas = null;
        try {
            // Encoder surfaces take only hardware-drawn frames.
            canvas = isRecordable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? surface.lockHardwareCanvas() : surface.lockCanvas(null);
            // A lock or draw failure is logged and not thrown, so one bad surface does not stop
            // the tick for the others.
            drawFrame(canvas, canvas.getWidth(), canvas.getHeight());
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot draw to surface", e);
        } finally {
            if (canvas != null) {
                surface.unlockCanvasAndPost(canvas);
            }
        }
    }

    /** Draws mFrame fitted into width x height, then mirrored, zoomed and moved as configured. */
    private void drawFrame(Canvas canvas, int width, int height) {
        // Example: a 640x480 frame into 1080x1920 gives fit = min(1.6875, 4) = 1.6875, so the
        // image is 1080x810 with a top offset of 555. Mirror, zoom and pan then follow, in that
        // order, around the output centre.
        Matrix matrix = new Matrix();
        float fit = Math.min((float) width / mFrame.getWidth(), (float) height / mFrame.getHeight());
        matrix.postScale(fit, fit);
        matrix.postTranslate((width - mFrame.getWidth() * fit) / 2, (height - mFrame.getHeight() * fit) / 2);
        float cx = width / 2f;
        float cy = height / 2f;
        int mirror = mPreviewConfig.mirror;
        // Bit 1 flips x and bit 2 flips y, so a value of 3 flips both.
        matrix.postScale((mirror & 1) != 0 ? -1 : 1, (mirror & 2) != 0 ? -1 : 1, cx, cy);
        matrix.postScale(mPreviewConfig.scale, mPreviewConfig.scale, cx, cy);
        // The y pan is negated because it points upward while canvas y grows downward. Since the
        // pan comes last, it moves the picture in screen directions whatever the mirror is.
        matrix.postTranslate(mPanX * width, -mPanY * height);
        // Black fills the bars left when the frame's aspect differs from the output, and the parts
        // a pan uncovers.
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(mFrame, matrix, mPaint);
    }

    private interface StateNotice {
        void send(StateCallback callback);
    }

    private void notifyState(StateNotice notice) {
        // Reads the listener when the event happens, so the notice goes to that listener even if
        // it is replaced before the post runs. With no listener, the notice is dropped.
        StateCallback callback = mCallback;
        if (callback != null) {
            mMainHandler.post(() -> notice.send(callback));
        }
    }
}
