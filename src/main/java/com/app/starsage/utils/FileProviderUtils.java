package com.app.starsage.utils;

import com.app.starsage.BuildConfig;

/**
 * Authority of the app's FileProvider, as declared in the manifest.
 */
public class FileProviderUtils {

    public static String getFileProviderName() {
        return BuildConfig.APPLICATION_ID + ".fileprovider";
    }
}
