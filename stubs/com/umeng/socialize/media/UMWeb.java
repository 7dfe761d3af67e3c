// Stand-in for Umeng share's UMWeb (com.umeng.socialize, not served here): a web link to share with its
// title, description and thumbnail; sent as text, the title as the subject.
package com.umeng.socialize.media;

import android.content.Intent;
import android.text.TextUtils;

public class UMWeb {

    private final String mUrl;
    private String mTitle;
    private String mDescription;
    private UMImage mThumb;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    /** The send intent ShareAction hands to the client. */
    public Intent sendIntent() {
        String text = TextUtils.isEmpty(mDescription) ? mUrl : mDescription + "\n" + mUrl;
        return new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, mTitle)
                .putExtra(Intent.EXTRA_TEXT, text);
    }
}
