// Stand-in for Umeng share's UMImage (com.umeng.socialize, not served here): an image to share, from a
// URL or path string or a local file, with an optional thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {

    private final String mUrl;
    private final File mFile;
    private UMImage mThumb;

    public UMImage(Context context, String url) {
        mUrl = url;
        mFile = null;
    }

    public UMImage(Context context, File file) {
        mUrl = null;
        mFile = file;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
