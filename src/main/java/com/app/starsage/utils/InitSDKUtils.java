/*
 * Starts the third-party SDKs. agreeInit runs analytics, feedback, push and sharing setup in that
 * order, and preInitUM and initPush can also be called on their own. Every step reads the context
 * from AppApplication, so that context must exist before any of them runs.
 */
package com.app.starsage.utils;

import android.app.Application;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.app.starsage.AppApplication;
import com.igexin.sdk.PushManager;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class InitSDKUtils {


    public static void agreeInit(Application application){
        initUM();
        initFeedbackAPI(application);
        initPush();
        initShare();
    }


    private static void initFeedbackAPI(Application application) {
        FeedbackAPI.init(application, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");
    }

    private static void initUM(){
        // The channel from ChannelUtils tags analytics by distribution channel, and preInitUM must
        // pass the same key and channel. AUTO page mode records page views without manual calls.
        UMConfigure.init(AppApplication.getContext(), "YOUR_UMENG_APP_KEY", ChannelUtils.getChannelName(), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public static void preInitUM(){
        UMConfigure.preInit(AppApplication.getContext(), "YOUR_UMENG_APP_KEY", ChannelUtils.getChannelName());
    }

    private static void initShare(){
        // Tells the QQ SDK that permission was granted before the platform keys are registered.
        Tencent.setIsPermissionGranted(true);

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // The authority is built from the package name so it follows the application id. It has to
        // match a FileProvider authority declared by the app, and the QQ line below uses the same
        // value.
        PlatformConfig.setWXFileProvider(AppApplication.getContext().getPackageName() + ".fileprovider");

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider(AppApplication.getContext().getPackageName() + ".fileprovider");
    }

    public static void initPush(){
        // preInit is called before initialize, on the same PushManager instance.
        PushManager.getInstance().preInit(AppApplication.getContext());
        PushManager.getInstance().initialize(AppApplication.getContext());
    }

}
