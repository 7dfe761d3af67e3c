// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize, not served here): isInstall asks the
// package manager whether the WeChat (com.tencent.mm) or QQ (com.tencent.mobileqq) client is installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    static final String PACKAGE_WEIXIN = "com.tencent.mm";
    static final String PACKAGE_QQ = "com.tencent.mobileqq";

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return isClientInstalled(activity, media);
    }

    /**
     * ShareAction hands a share to the client with startActivity, not for a result, so no result
     * comes back to forward.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    static boolean isClientInstalled(Context context, SHARE_MEDIA media) {
        if (context == null || media == null) {
            return false;
        }
        String packageName = media == SHARE_MEDIA.QQ ? PACKAGE_QQ : PACKAGE_WEIXIN;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
