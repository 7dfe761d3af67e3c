/*
 * Checks FeedbackActivity, which hosts the feedback SDK's page. While alive it sets itself as
 * FeedbackAPI.activity and installs permission interrupts that the page calls before asking for a
 * permission. The tests reach those interrupts through the SDK's static map, answer the screen's
 * explanation dialog, and finish utilcode's system request by building its transparent activity
 * and feeding it a granted result. The InterruptCallback appends "go on" or "stop" to the sdk list
 * in call order. A second test finds the page's album button by its text and follows it through
 * the storage dialog to an image picker intent.
 */
package com.app.starsage.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.impl.IPermissionRequestInterrupt;
import com.alibaba.sdk.android.feedback.impl.InterruptCallback;
import com.app.starsage.AppHost;
import com.app.starsage.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Feedback: the screen shows the feedback SDK's page and asks for a permission when the page needs one. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private AppHost host;
    /**
     * Callback results in call order; the first test reads index 0 after cancel and index 1 after
     * grant.
     */
    private final List<String> sdk = new ArrayList<>();
    /**
     * Shared by both interrupt calls in the first test, so its entries accumulate in one list.
     */
    private final InterruptCallback request = new InterruptCallback() {
        @Override
        public void goOnRequest() {
            sdk.add("go on");
        }

        @Override
        public void stopRequest() {
            sdk.add("stop");
        }
    };

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** What the feedback page does before it asks for a permission: it calls the app's interrupt for it. */
    private static Dialog pageNeeds(Activity activity, String name, String permission, InterruptCallback callback) {
        // Reads the SDK's static map of interrupts keyed by permission name; a wrong field name
        // would fail reflection.
        Map<String, IPermissionRequestInterrupt> interrupts =
                ReflectionHelpers.getStaticField(FeedbackAPI.class, "sPermissionInterrupts");
        // Invokes the interrupt as the page would, for one permission; the explanation it shows is
        // then the latest dialog.
        interrupts.get(name).interrupt(activity, name, new String[]{permission}, callback);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void asksBeforeThePagesPermissionRequestAndGoesOnOnceGranted() {
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity feedback = controller.get();
        // The SDK must hold this very activity while it is alive.
        assertSame(feedback, FeedbackAPI.activity);

        Dialog ask = pageNeeds(feedback, "audio_record", Manifest.permission.RECORD_AUDIO, request);
        assertEquals(feedback.getString(R.string.microphone_permission_apply),
                ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        // Cancel must dismiss the dialog and tell the SDK to stop, without any system request.
        ask.findViewById(R.id.tv_cancel).performClick();
        assertFalse(ask.isShowing());
        assertEquals("stop", sdk.get(0));

        ask = pageNeeds(feedback, "camera", Manifest.permission.CAMERA, request);
        assertEquals(feedback.getString(R.string.camera_permission_apply),
                ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.tv_ok).performClick();
        // OK leads to utilcode's system request; only after the helper grants it does the callback
        // go on.
        grantAsked(Manifest.permission.CAMERA);
        assertEquals("go on", sdk.get(1));
        assertFalse(ask.isShowing());

        controller.pause().stop().destroy();
        // Destroying the activity must clear the SDK's reference.
        assertNull(FeedbackAPI.activity);
    }

    @Test
    public void showsTheFeedbackPageWhoseAlbumButtonAsksThroughTheScreensDialog() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Running the looper lets the SDK's page fragment attach before it is looked up.
        host.runLooper(100);
        assertNotNull(feedback.getSupportFragmentManager().findFragmentById(R.id.content));
        Button album = button(feedback.findViewById(R.id.content), "相册");
        ComponentName picker = new ComponentName("com.android.documentsui", "com.android.documentsui.Picker");
        shadowOf(feedback.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter picks = new IntentFilter(Intent.ACTION_GET_CONTENT);
        picks.addCategory(Intent.CATEGORY_DEFAULT);
        picks.addDataType("image/*");
        shadowOf(feedback.getPackageManager()).addIntentFilterForActivity(picker, picks);

        album.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(feedback.getString(R.string.storage_permission_apply),
                ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.tv_ok).performClick();
        grantAsked(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Once storage is granted the page starts the picker with an image type.
        Intent open = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, open.getAction());
        assertEquals("image/*", open.getType());
    }

    /** The button with this text on the page. */
    private static Button button(View view, String text) {
        // Depth-first search in child order returning the first match, or null; contentEquals
        // compares the button's CharSequence text.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** utilcode asks the system from a transparent activity of its own, where the user grants the permission. */
    private static void grantAsked(String permission) {
        // utilcode's permission activity is started from the application, so its intent is taken
        // from the application's queue.
        Intent asking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity system = Robolectric.buildActivity(classOf(asking), asking).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(system).getLastRequestedPermission();
        assertArrayEquals(new String[]{permission}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // The permission is granted before the result is delivered, so any check made in the
        // callback sees it granted.
        system.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unloadable class fails the test with the cause attached.
            throw new AssertionError(e);
        }
    }
}
