package com.app.starsage.constants;

/**
 * Shared constant values.
 */
public class Constants {

    /**
     * Intent extra keys.
     */
    public static class Extras {
        // Whether the photo viewer shows its bottom bar.
        public static final String IS_SHOW_BOTTOM = "is_show_bottom";
        // Path of the image to crop.
        public static final String path = "path";
    }

    /**
     * Package names of other apps.
     */
    public static class PackageName {
        // WeChat.
        public static final String wx = "com.tencent.mm";
    }
}
