/*
 * Sets up app-wide state when the process starts. It stores the application for static context
 * access. Only in the main process does it initialize MMKV, switch logging on or off from the
 * build's debug flag and run InitSDKUtils.preInitUM. It then runs agreeInit once the stored
 * agreement flag is set.
 */
package com.app.starsage;

import android.app.Application;
import android.content.Context;

import com.app.starsage.utils.InitSDKUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.mmkv.MMKV;

public class AppApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getContext works for the calls below, starting with
        // MMKV.initialize.
        context = AppApplication.this;
        if (ProcessUtils.isMainProcess()){
            MMKV.initialize(getContext());
            initLogConfig();
            InitSDKUtils.preInitUM();
            // A missing is_agree key reads as false, so agreeInit is skipped until the flag has
            // been stored as true.
            if (SPUtils.getInstance().getBoolean("is_agree")){
                InitSDKUtils.agreeInit(this);
            }
        }

    }

    private void initLogConfig() {
        try {
            LogUtils.getConfig().setLogSwitch(BuildConfig.DEBUG);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static Context getContext() {
        return context.getApplicationContext();
    }


}
