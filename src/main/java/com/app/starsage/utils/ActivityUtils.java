/*
 * Opens the app's screens and sets the extras each one expects. toConnectActivity and
 * toCameraActivity both go through toSingleActivity. If an instance of the target class is already
 * in the stack, toSingleActivity finishes it and starts the new intent 500 ms later, so the fresh
 * instance replaces the old one. toSubUnityPlayerActivityWithName first shortens two names, then
 * calls toSubUnityPlayerActivity. That method posts a finish event to every process, adds the
 * current user's uid and starts the intent, either at once or after 1000 ms.
 */
package com.app.starsage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.starsage.UserManager;
import com.app.starsage.ui.activity.CameraActivity;
import com.app.starsage.ui.activity.ConnectActivity;
import com.app.starsage.ui.activity.PhotoTakenActivity;
import com.app.starsage.ui.activity.TranslucentActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;

/**
 * 跳转工具类
 */
public class ActivityUtils {
    /**
     * The destination travels only as the "to_activity" string extra, and the activity actually
     * started is always TranslucentActivity.
     */
    public static void toTranslucentActivity(Activity activity, String toActivity) {
        Intent intent = new Intent(activity, TranslucentActivity.class);
        intent.putExtra("to_activity", toActivity);
        activity.startActivity(intent);
    }

    public static void toConnectActivity(Activity activity) {
        // CONNECT_TYPE is a static field on CameraActivity, so the check reads whatever connection
        // type was last stored there. A live camera with "type_wifi" or "type_usb" sends the user
        // back to the camera instead of the connect screen.
        boolean isCameraAlive = com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(CameraActivity.class);
        if (isCameraAlive && ("type_wifi".equals(CameraActivity.CONNECT_TYPE) || "type_usb".equals(CameraActivity.CONNECT_TYPE))) {
            ActivityUtils.toCameraActivity(activity, CameraActivity.CONNECT_TYPE);
            // Any ConnectActivity still in the stack is closed, so returning from the camera does
            // not land on a stale connect screen.
            com.blankj.utilcode.util.ActivityUtils.finishActivity(ConnectActivity.class);
        } else {
            // With no connected camera, the connect screen is opened as a single instance,
            // replacing any existing one.
            toSingleActivity(activity, ConnectActivity.class, new Intent(activity, ConnectActivity.class));
        }
    }

    public static void toCameraActivity(Activity activity, String type) {
        // A null activity makes this a no-op. The "type" extra is the connection type, for example
        // the one toConnectActivity passes from CameraActivity.CONNECT_TYPE.
        if (activity == null) return;
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("type", type);
        toSingleActivity(activity, CameraActivity.class, intent);
    }

    public static void toPhotoTakenActivity(Activity activity, File photoFile) {
        Intent intent = new Intent(activity, PhotoTakenActivity.class);
        // Both the absolute path and the bare file name are sent; a null photoFile throws
        // NullPointerException here before anything starts.
        intent.putExtra("photo_taken_path", photoFile.getAbsolutePath());
        intent.putExtra("photo_taken_file_name", photoFile.getName());
        activity.startActivity(intent);
    }

    public static void toSubUnityPlayerActivity(final Context context, final Intent intent, boolean hasDelay) {
        if (context == null || intent == null) return;
        // Broadcasts true on the "finish_sub_unity_player_activity" channel to all processes
        // before the new launch, so a listener can close the running instance first.
        LiveEventBus.get("finish_sub_unity_player_activity", Boolean.class).postAcrossProcess(true);
        intent.putExtra("uid", UserManager.getInstance().getUid());
        // With hasDelay the start waits 1000 ms on the UI thread. The captured context must still
        // be usable when the delayed runnable fires.
        if (hasDelay) {
            com.blankj.utilcode.util.ViewUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            }, 1000);
        } else {
            context.startActivity(intent);
        }
    }

    public static void toSubUnityPlayerActivityWithName(Context context, Intent intent, String name, boolean hasDelay) {
        // Example: "太阳" becomes "日" and "月球" becomes "月"; any other name, null included, passes
        // through unchanged. The intent must be non-null, because putExtra runs before the
        // callee's null check.
        if ("太阳".equals(name)) {
            name = "日";
        }
        if ("月球".equals(name)) {
            name = "月";
        }
        intent.putExtra("name", name);
        toSubUnityPlayerActivity(context, intent, hasDelay);
    }

    public static void toSingleActivity(final Activity activity, Class<? extends Activity> cls, final Intent intent) {
        // An existing instance of cls is finished first and the new intent is posted 500 ms later
        // on the UI thread; otherwise the intent starts immediately.
        if (com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(cls)) {
            com.blankj.utilcode.util.ActivityUtils.finishActivity(cls);
            com.blankj.utilcode.util.ViewUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(intent);
                }
            }, 500);
        } else {
            activity.startActivity(intent);
        }
    }
}
