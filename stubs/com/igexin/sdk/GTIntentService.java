// Stand-in for Getui push's GTIntentService (com.igexin.sdk, not served here): an IntentService base whose
// abstract callbacks the push SDK would call. No push server is reached here; an Intent that carries a
// transmitted message's payload (byte[] extra EXTRA_PAYLOAD, optional String extras for the other fields)
// is handed to onReceiveMessageData on the service's worker thread. Other Intents are ignored.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    public static final String EXTRA_PAYLOAD = "payload";
    public static final String EXTRA_APP_ID = "appid";
    public static final String EXTRA_TASK_ID = "taskid";
    public static final String EXTRA_MESSAGE_ID = "messageid";
    public static final String EXTRA_PKG_NAME = "pkgname";
    public static final String EXTRA_CLIENT_ID = "clientid";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_PAYLOAD)) {
            return;
        }
        GTTransmitMessage message = new GTTransmitMessage(
                intent.getStringExtra(EXTRA_APP_ID),
                intent.getStringExtra(EXTRA_TASK_ID),
                intent.getStringExtra(EXTRA_MESSAGE_ID),
                intent.getByteArrayExtra(EXTRA_PAYLOAD),
                intent.getStringExtra(EXTRA_PKG_NAME),
                intent.getStringExtra(EXTRA_CLIENT_ID));
        onReceiveMessageData(this, message);
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
