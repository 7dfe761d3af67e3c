/*
 * Drives CameraActivity under Robolectric against a camera reached over Wi-Fi. Each camera test
 * first fakes a Wi-Fi network as the only network. It then lets ConnectActivity build the start
 * intent and waits until the activity reports it can be clicked. Only then does it check frames,
 * the snapshot, recording, a failing encoder and the disconnect dialog. The AppHost started for
 * each test supplies the runUntil and runLooper waits and is stopped afterwards, and the shared
 * controller field lets tearDown end any camera a test opened. One test instead checks
 * CameraSettingFragment's mirror defaults over LiveEventBus, with no camera at all.
 */
package com.app.starsage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.app.starsage.AppHost;
import com.app.starsage.R;
import com.app.starsage.Toasts;
import com.app.starsage.ui.fragment.CameraSettingFragment;
import com.app.starsage.utils.FileUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Wi-Fi telescope camera (the joyhonest stand-in device) in CameraActivity: frames and snapshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityWifiTest {
    /**
     * Started fresh for each test; its runUntil loops are how every asynchronous step below is
     * awaited, and tearDown stops it.
     */
    private AppHost host;
    /**
     * Stays null in the test that never opens the camera, which is why tearDown checks it before
     * ending the lifecycle.
     */
    private ActivityController<CameraActivity> camera;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // Grants camera, nearby Wi-Fi and storage permissions up front so no permission request
        // interrupts the flows under test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                "android.permission.NEARBY_WIFI_DEVICES",
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Runs onPause, onStop and onDestroy of the opened camera before the host is stopped.
        if (camera != null) camera.pause().stop().destroy();
        host.stop();
    }

    /** The phone has joined the camera's access point: a Wi-Fi network without internet. */
    private static void joinCameraWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(cm);
        // Clearing first leaves the Wi-Fi network as the only one, so any lookup of the active
        // network or of all networks finds just it.
        network.clearAllNetworks();
        Network wifi = ShadowNetwork.newInstance(ConnectivityManager.TYPE_WIFI);
        // The capabilities set below carry only the Wi-Fi transport, with no validated or internet
        // capability; that combination is the camera's access point in these tests.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        network.addNetwork(wifi, info);
        // Setting it active as well as adding it serves both code that reads the active
        // NetworkInfo and code that reads per-network capabilities.
        network.setActiveNetworkInfo(info);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        network.setNetworkCapabilities(wifi, caps);
    }

    /** Joins the camera's Wi-Fi, enters as ConnectActivity does, and waits for the camera's frames. */
    private CameraActivity openWifiCamera() throws Exception {
        joinCameraWifi();
        // setup runs create, start and resume; ConnectActivity, finding this Wi-Fi, starts
        // CameraActivity, and that very intent is reused so the camera opens exactly as in the
        // app.
        ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        Intent next = shadowOf(connect).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("type_wifi", next.getStringExtra("type"));
        camera = Robolectric.buildActivity(CameraActivity.class, next).setup();
        CameraActivity activity = camera.get();
        // isCanClick turning true is the readiness signal; the label check then confirms the
        // connected state text.
        assertTrue(host.runUntil(activity::isCanClick));
        assertEquals("已连接", ((TextView) activity.findViewById(R.id.tv_connect_state)).getText().toString());
        return activity;
    }

    @Test
    public void showsTheCamerasFramesAndSnapsAPhoto() throws Exception {
        CameraActivity activity = openWifiCamera();
        ImageView frames = activity.findViewById(R.id.w_image_view);
        // Frames arrive asynchronously, so the test waits for the first drawable instead of
        // checking right after setup.
        assertTrue(host.runUntil(() -> frames.getDrawable() != null));
        assertEquals(View.VISIBLE, frames.getVisibility());

        activity.findViewById(R.id.btn_take_photo).performClick();
        // Saving the snapshot is asynchronous; once an activity start is queued it must be
        // PhotoTakenActivity with a non-empty file in the camera directory.
        assertTrue(host.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoTakenActivity.class.getName(), shown.getComponent().getClassName());
        File photo = new File(shown.getStringExtra("photo_taken_path"));
        assertEquals(FileUtils.getCameraDir(), photo.getParent());
        assertTrue(photo.length() > 0);
    }

    @Test
    public void recordsTheShownFramesIntoAVideoWhileTheClockRuns() throws Exception {
        CameraActivity activity = openWifiCamera();
        ImageView frames = activity.findViewById(R.id.w_image_view);
        assertTrue(host.runUntil(() -> frames.getDrawable() != null));
        // A stand-in H.264 encoder whose buffers hold one YUV420 frame of the view; it passes bytes through.
        int frameBytes = frames.getWidth() * frames.getHeight() * 3 / 2;
        // Registered before recording starts so the video/avc lookup finds it; for a 640 by 480
        // view frameBytes is 640*480*3/2 = 460800, a full luma plane plus two quarter-size chroma
        // planes.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(frameBytes, frameBytes, (in, out) -> out.put(in)));

        // Video mode makes the same capture button start and stop recording.
        activity.findViewById(R.id.btn_photo_video_switch).performClick();
        activity.findViewById(R.id.btn_take_photo).performClick();
        assertTrue(activity.isRecording());
        View clock = activity.findViewById(R.id.layout_video_time);
        TextView time = activity.findViewById(R.id.tv_video_time);
        assertEquals(View.VISIBLE, clock.getVisibility());
        assertEquals("00:00", time.getText().toString());
        // The clock text leaving 00:00 proves the timer ticks while recording.
        assertTrue(host.runUntil(() -> !"00:00".equals(time.getText().toString())));

        // The second click stops recording; the clock hides at once, while the file is finished
        // asynchronously and announced by the toast.
        activity.findViewById(R.id.btn_take_photo).performClick();
        assertEquals(View.GONE, clock.getVisibility());
        assertTrue(host.runUntil(() -> "视频已保存".equals(Toasts.latest())));
        // Only names starting video_ and ending .mp4 are counted, and exactly one must exist.
        File[] videos = new File(FileUtils.getCameraDir()).listFiles((dir, name) -> name.startsWith("video_") && name.endsWith(".mp4"));
        assertEquals(1, videos.length);
        // Because the encoder copies each input frame to its output, at least one frame's worth of
        // bytes must reach the file.
        assertTrue(videos[0].length() >= frameBytes);
    }

    @Test
    public void aFailedRecordingEndsTheClockOnTheMainThreadAndSaysSo() throws Exception {
        CameraActivity activity = openWifiCamera();
        // An exception escaping the encoder's thread would end the app on a phone.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Replaces the process-wide handler so an exception on a background thread is captured;
        // finally restores the previous one for later tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // Robolectric's default encoder offers 512-byte input buffers, too small for a frame.
            activity.findViewById(R.id.btn_photo_video_switch).performClick();
            activity.findViewById(R.id.btn_take_photo).performClick();
            assertTrue(activity.isRecording());
            // With no large enough encoder, recording must fail into the failure toast and then
            // report not recording.
            assertTrue(host.runUntil(() -> "视频保存失败".equals(Toasts.latest())));
            assertTrue(host.runUntil(() -> !activity.isRecording()));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Null proves the failure was handled inside the activity rather than escaping its thread.
        assertNull(crash[0]);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_video_time).getVisibility());
    }

    @Test
    public void theMirrorDefaultGivenBeforeTheSettingsViewExistsIsPostedOnceItDoes() {
        // Entries are kept in arrival order, so the assertion checks both values and their order.
        List<String> posted = new ArrayList<>();
        Observer<Boolean> vertical = value -> posted.add("vertical " + value);
        Observer<Boolean> horizontal = value -> posted.add("horizontal " + value);
        // observeForever needs no lifecycle owner; finally removes both observers so later tests
        // do not receive these events.
        LiveEventBus.get("mirror_vertical", Boolean.class).observeForever(vertical);
        LiveEventBus.get("mirror_horizontal", Boolean.class).observeForever(horizontal);
        try {
            CameraSettingFragment settings = new CameraSettingFragment();
            // Called while the fragment has no view; the defaults must be held and posted once the
            // view exists.
            settings.applyWifiMirrorDefault();
            AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // commitNow attaches the fragment synchronously, so the list is complete right after
            // this line.
            screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
            // Each key must be posted once with true, vertical before horizontal.
            assertEquals(Arrays.asList("vertical true", "horizontal true"), posted);
        } finally {
            LiveEventBus.get("mirror_vertical", Boolean.class).removeObserver(vertical);
            LiveEventBus.get("mirror_horizontal", Boolean.class).removeObserver(horizontal);
        }
    }

    @Test
    public void losingTheCamerasWifiShowsItDisconnectedAndLeadsBackToConnect() throws Exception {
        CameraActivity activity = openWifiCamera();
        // Removing every network is what the activity sees as losing the camera's Wi-Fi.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        TextView state = activity.findViewById(R.id.tv_connect_state);
        assertTrue(host.runUntil(() -> "已断开连接".equals(state.getText().toString())));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel on the disconnect dialog must finish the camera and start ConnectActivity.
        dialog.findViewById(R.id.btn_connect_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(ConnectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
