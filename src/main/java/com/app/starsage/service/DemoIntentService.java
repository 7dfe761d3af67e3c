/*
 * Turns pass-through push messages into system notifications. The push SDK calls
 * onReceiveMessageData with a raw payload, which is decoded to text. open parses that text as JSON
 * into a PushEntity, and showNotification displays the entity's title and content. Tapping the
 * notification launches the app. All other SDK callbacks have empty bodies.
 */
package com.app.starsage.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.app.starsage.R;
import com.app.starsage.entity.PushEntity;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.StringUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class DemoIntentService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        msg.getAppid();
        msg.getTaskId();
        msg.getMessageId();
        byte[] payload = msg.getPayload();
        msg.getPkgName();
        msg.getClientId();

        // A null or empty payload produces no notification. The bytes are decoded with the
        // platform default charset.
        if (payload != null) {
            String data = new String(payload);
            if (!StringUtils.isEmpty(data)) {
                open(context, data);
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }

    /**
     * Malformed JSON throws inside GsonUtils and is only printed, and a null parse result is
     * skipped, so a bad payload never reaches showNotification.
     */
    private void open(Context context, String data) {
        try {
            PushEntity pushData = GsonUtils.fromJson(data, PushEntity.class);
            if (pushData != null) {
                showNotification(context, pushData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNotification(Context context, PushEntity data) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // From API 26 a notification must name a channel, so the "push" channel is created before
        // the builder that refers to it. Creating a channel whose id already exists does not add a
        // second one, so repeating this on every push is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_NAME = "消息推送";
            NotificationChannel notificationChannel
                    = new NotificationChannel("push", NOTIFICATION_CHANNEL_NAME
                    , NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            manager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, "push");
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        builder.setContentTitle(data.getTitle());
        builder.setContentText(data.getContent());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setAutoCancel(true);

        // NEW_TASK is needed because the activity is started from a service context, which has no
        // task of its own.
        Intent intent = IntentUtils.getLaunchAppIntent(getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, refreshed with this intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent
                , PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();

        try {
            // Every push uses id 0, so a new message replaces the one already shown: two pushes in
            // a row leave only the second notification.
            manager.notify(0, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
