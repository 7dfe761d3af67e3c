// Stand-in for Alibaba feedback's FeedbackAPI (com.alibaba.sdk.android.feedback, not served here): keeps
// what it is given. The feedback service cannot be reached from here, so the feedback fragment is the
// stand-in's own plain page (FeedbackPage), and the ready callback is called on the main thread once
// setFeedbackFragment is given one.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class FeedbackAPI {

    private static final String TAG = "FeedbackAPI";

    public static Activity activity;

    private static Application sApplication;
    private static String sAppKey;
    private static String sAppSecret;
    private static Callable<?> sReadyCallback;
    static final Map<String, IPermissionRequestInterrupt> sPermissionInterrupts = new HashMap<>();

    public static void init(Application application, String appKey, String appSecret) {
        sApplication = application;
        sAppKey = appKey;
        sAppSecret = appSecret;
    }

    public static Fragment getFeedbackFragment() {
        return new FeedbackPage();
    }

    public static void setFeedbackFragment(Callable<?> readyCallback, Callable<?> errorCallback) {
        sReadyCallback = readyCallback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Cleaned in the meantime: the screen that asked is gone.
                Callable<?> ready = sReadyCallback;
                if (ready == null) {
                    return;
                }
                try {
                    ready.call();
                } catch (Exception e) {
                    Log.w(TAG, "feedback ready callback failed", e);
                }
            }
        });
    }

    public static void setPermissionInterrupt(String permission, IPermissionRequestInterrupt interrupt) {
        sPermissionInterrupts.put(permission, interrupt);
    }

    public static void cleanFeedbackFragment() {
        sReadyCallback = null;
    }

    public static void cleanActivity() {
        activity = null;
        sPermissionInterrupts.clear();
    }
}
