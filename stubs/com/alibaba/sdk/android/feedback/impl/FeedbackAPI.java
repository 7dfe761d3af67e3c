// Stand-in for Alibaba feedback's FeedbackAPI (com.alibaba.sdk.android.feedback, not served here): keeps
// what it is given. The feedback service cannot be reached from here, so there is no feedback fragment
// (getFeedbackFragment returns null), the ready callback is never called, and the error callback, when
// one is given, is called on the main thread.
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
    private static final Map<String, IPermissionRequestInterrupt> sPermissionInterrupts = new HashMap<>();

    public static void init(Application application, String appKey, String appSecret) {
        sApplication = application;
        sAppKey = appKey;
        sAppSecret = appSecret;
    }

    public static Fragment getFeedbackFragment() {
        return null;
    }

    public static void setFeedbackFragment(Callable<?> readyCallback, final Callable<?> errorCallback) {
        sReadyCallback = readyCallback;
        if (errorCallback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    errorCallback.call();
                } catch (Exception e) {
                    Log.w(TAG, "feedback error callback failed", e);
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
