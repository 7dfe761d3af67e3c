/*
 * Reports the size of Glide's disk cache folder under the app cache directory and clears it on a
 * background thread.
 */
package com.app.starsage.utils;

import com.app.starsage.AppApplication;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;

import java.io.File;

public class CacheUtils {
    public static long getCacheSize() {

        // Measures the "image_manager_disk_cache" folder inside getCacheDir(); Math.max turns any
        // negative length into 0.
        return Math.max(0, com.blankj.utilcode.util.FileUtils.getLength(AppApplication.getContext().getCacheDir() + File.separator + "image_manager_disk_cache"));
    }

    public static double getCacheSize(int unit) {

        long cacheSize = getCacheSize();
        return ConvertUtils.byte2MemorySize(cacheSize, unit);
    }

    public static void clearCache() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // clearDiskCache runs on a new thread and the method returns at once, so a size
                // read right afterwards may still show the old value.
                Glide.get(AppApplication.getContext()).clearDiskCache();
            }
        }.start();
    }
}
