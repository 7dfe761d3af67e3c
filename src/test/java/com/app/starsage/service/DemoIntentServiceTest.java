/*
 * Starts DemoIntentService with a JSON push payload holding a title and content. It then polls the
 * notification manager until a notification appears and checks its title, text, channel and the
 * intent it opens.
 */
package com.app.starsage.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.starsage.ui.activity.SplashActivity;
import com.igexin.sdk.GTIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

/** A transmitted push message becomes a notification that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class DemoIntentServiceTest {

    @Test
    public void showsTheMessageAsANotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String payload = "{\"title\":\"今晚月全食\",\"content\":\"20:30 东南方低空\"}";
        Intent message = new Intent(app, DemoIntentService.class)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8));
        // create() then startCommand, with flags 0 and start id 1, hands the payload intent to the
        // service as a system start would.
        Robolectric.buildService(DemoIntentService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service handles the message on its own worker thread.
        for (int i = 0; i < 100 && shadowOf(manager).size() == 0; i++) {
            // Polls up to 100 rounds of 20 ms, about two seconds. Idling the main looper each
            // round runs anything the worker posted there.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        // The notification is expected under id 0.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("今晚月全食", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("20:30 东南方低空", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("push", shown.getChannelId());
        // The content PendingIntent's saved intent names SplashActivity, so tapping the
        // notification opens the app at that screen.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }
}
