// Stand-in for Umeng share's UMImage (com.umeng.socialize, not served here): an image to share, from a
// URL or path string or a local file, with an optional thumbnail. A local file is sent as a stream through
// the app's FileProvider (authority <package>.fileprovider), a URL as text.
package com.umeng.socialize.media;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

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

    /** The send intent ShareAction hands to the client. */
    public Intent sendIntent(Context context) {
        if (mFile == null) {
            return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, mUrl);
        }
        return new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", mFile))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
