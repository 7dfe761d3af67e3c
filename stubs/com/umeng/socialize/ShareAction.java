// Stand-in for Umeng share's ShareAction (com.umeng.socialize, not served here): share() hands what the app
// set (a link with its title and description, or an image) to the chosen client's own package with a send
// intent (WeChat com.tencent.mm for friends and Moments, QQ com.tencent.mobileqq), then reports onResult
// when an activity of that client took it and onError when none could, or the client is not installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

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
            Intent send = mMedia instanceof UMWeb ? ((UMWeb) mMedia).sendIntent() : ((UMImage) mMedia).sendIntent(mActivity);
            send.setPackage(mPlatform == SHARE_MEDIA.QQ ? UMShareAPI.PACKAGE_QQ : UMShareAPI.PACKAGE_WEIXIN);
            if (send.resolveActivity(mActivity.getPackageManager()) != null) {
                mActivity.startActivity(send);
                mListener.onResult(mPlatform);
                return;
            }
            message = "no activity of " + send.getPackage() + " takes this share";
        }
        mListener.onError(mPlatform, new IllegalStateException(message));
    }
}
