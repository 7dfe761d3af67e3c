/*
 * Wraps one MediaRecorder for a single recording. The owner builds it with a file and a callback,
 * calls start, draws frames into getSurface, and later calls stop. The recorder is released after
 * a failed start and after any stop, so an instance is used for one recording only. The callback
 * is only stored, for the owner to report through.
 */
package com.app.starsage.camera;

import android.media.MediaRecorder;
import android.view.Surface;

import java.io.File;
import java.io.IOException;

/**
 * One video recording of the USB camera: an MP4 file (H.264, with AAC sound from the microphone
 * if enabled), fed by drawing frames onto its surface.
 */
public final class VideoCapture {
    public static final int ERROR_CAMERA_NOT_READY = 1;
    public static final int ERROR_RECORDER = 2;

    private final File mFile;
    private final OnVideoCaptureCallback mCallback;
    /**
     * One recorder per instance, never recreated; once released it cannot record again.
     */
    private final MediaRecorder mRecorder = new MediaRecorder();
    /**
     * Null until start has prepared the recorder.
     */
    private Surface mSurface;

    VideoCapture(OutputFileOptions options, OnVideoCaptureCallback callback) {
        mFile = options.file;
        mCallback = callback;
    }

    OnVideoCaptureCallback getCallback() {
        return mCallback;
    }

    Surface getSurface() {
        return mSurface;
    }

    /** Starts recording frames of width x height; on failure the recorder is released. */
    void start(int width, int height, int frameRate, VideoCaptureConfig config) throws IOException {
        try {
            // MediaRecorder needs its sources set before the output format, and the file and
            // encoders after it, so the audio steps are split around the video setup.
            if (config.audioCaptureEnable) {
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            mRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mRecorder.setVideoSize(width, height);
            mRecorder.setVideoFrameRate(frameRate);
            // About 4 bits per pixel each second, whatever the frame rate. For example, 1280x720
            // gives 3,686,400 bit/s.
            mRecorder.setVideoEncodingBitRate(width * height * 4);
            if (config.audioCaptureEnable) {
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            mRecorder.prepare();
            // The recorder's input surface exists only after prepare, and is taken before start so
            // frames can be drawn once recording begins.
            mSurface = mRecorder.getSurface();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            // Released before rethrowing, so a failed start leaves no open recorder.
            mRecorder.release();
            throw e;
        }
    }

    /** Finishes the file; throws if the recorder got no usable frames, and then deletes the file. */
    void stop() {
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            mFile.delete();
            throw e;
        } finally {
            // Runs whether stop succeeds or throws.
            mRecorder.release();
        }
    }

    /** Called on the main thread. */
    public interface OnVideoCaptureCallback {
        void onStart();

        void onVideoSaved(OutputFileResults outputFileResults);

        void onError(int videoCaptureError, String message, Throwable cause);
    }

    public static final class VideoCaptureConfig {
        /**
         * False by default, which gives a file with no sound track.
         */
        boolean audioCaptureEnable;

        public VideoCaptureConfig setAudioCaptureEnable(boolean enable) {
            audioCaptureEnable = enable;
            return this;
        }
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File mFile;

            public Builder(File file) {
                mFile = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(mFile);
            }
        }
    }

    public static final class OutputFileResults {
        OutputFileResults() {
        }
    }
}
