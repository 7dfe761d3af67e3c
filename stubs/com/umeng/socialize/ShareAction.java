// Stand-in for Umeng share's ShareAction (com.umeng.socialize, not served here): keeps the platform and
// media; share() reports onStart and then onError, because nothing here can hand the content to the
// WeChat or QQ client (the error says whether the client is missing or the share SDK is absent).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private Object mMedia;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        if (mListener == null) {
            return;
        }
        mListener.onStart(mPlatform);
        String message;
        if (mPlatform == null || mMedia == null) {
            message = "nothing to share: platform or media not set";
        } else if (!UMShareAPI.isClientInstalled(mActivity, mPlatform)) {
            message = (mPlatform == SHARE_MEDIA.QQ ? "QQ" : "WeChat") + " client is not installed";
        } else {
            message = "sharing to " + mPlatform + " is not available in this build";
        }
        mListener.onError(mPlatform, new IllegalStateException(message));
    }
}
