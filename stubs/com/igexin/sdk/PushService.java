// Stand-in for Getui push's PushService (com.igexin.sdk, not served here): a plain Service that binds to
// nothing; no push connection is kept here.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
