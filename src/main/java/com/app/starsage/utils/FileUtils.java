/*
 * Builds paths under a fixed folder in the public DCIM directory for new photos and videos, and
 * picks a cache directory that works whether or not external storage is available.
 */
package com.app.starsage.utils;

import android.os.Environment;

import com.app.starsage.AppApplication;

import java.io.File;

public class FileUtils {

    /**
     * Public and mutable, and getCameraDir reads it on every call, so reassigning it moves every
     * later picture and video path.
     */
    public static String cameraDir = "寻星师";

    public static String getCameraDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + cameraDir;
    }

    public static File getPictureFile() {
        File f = new File(getCameraDir());
        if (!f.exists()) {
            f.mkdirs();
        }
        // Only a path is returned and no file is created. Two calls in the same millisecond get
        // the same name.
        return new File(f, "img_" + System.currentTimeMillis() + ".jpg");
    }

    public static File getVideoFile() {
        File f = new File(getCameraDir());
        if (!f.exists()) {
            f.mkdirs();
        }
        return new File(f, "video_" + System.currentTimeMillis() + ".mp4");
    }

    public static File getCacheDir() {
        File f = AppApplication.getContext().getExternalCacheDir();
        // The external cache is null when shared storage is unavailable, so the internal cache is
        // returned instead.
        if (f == null) {
            return AppApplication.getContext().getCacheDir();
        }
        return f;
    }

}
