package com.app.starsage.camera;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Photo capture of the USB camera: one frame written as a JPEG file.
 */
public final class ImageCapture {
    public static final int ERROR_CAMERA_NOT_READY = 1;
    public static final int ERROR_FILE_IO = 2;

    private ImageCapture() {
    }

    /** Writes frame to the options' file as a JPEG. */
    static void save(Bitmap frame, ImageCaptureConfig config, OutputFileOptions options) throws IOException {
        // Mode 0 keeps the most detail; any other mode trades detail for a smaller, faster file.
        int quality = config.captureMode == 0 ? 100 : 85;
        try (OutputStream out = new FileOutputStream(options.file)) {
            if (!frame.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("JPEG encoding failed");
            }
        }
    }

    /** Called on the main thread. */
    public interface OnImageCaptureCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(int imageCaptureError, String message, Throwable cause);
    }

    public static final class ImageCaptureConfig {
        int captureMode;

        public ImageCaptureConfig setCaptureMode(int captureMode) {
            this.captureMode = captureMode;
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
