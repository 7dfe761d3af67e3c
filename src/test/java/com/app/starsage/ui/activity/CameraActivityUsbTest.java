/*
 * Runs CameraActivity against the UVC test device over the local AppHost, covering connection,
 * photos and their saving, zoom, resolution, picture filters, video recording and mirroring. The
 * camera tests enter through openUsbCamera, which goes through TranslucentActivity as the app's
 * USB entry does. It keeps the controller in the camera field, so tearDown can pause, stop and
 * destroy the screen before stopping the host. setUp grants camera and storage permissions but not
 * the microphone, so the recording tests grant it themselves and the last test relies on its
 * absence.
 */
package com.app.starsage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.starsage.AppHost;
import com.app.starsage.R;
import com.app.starsage.Toasts;
import com.app.starsage.camera.ICameraHelper;
import com.app.starsage.entity.ResolutionSize;
import com.app.starsage.ui.fragment.CameraSettingFragment;
import com.app.starsage.utils.SettingConfigUtils;
import com.jaygoo.widget.RangeSeekBar;
import com.serenegiant.usb.Size;
import com.serenegiant.usb.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The USB telescope camera (the UVC stand-in device) in CameraActivity: connect, photo, picture controls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityUsbTest {
    private AppHost host;
    /**
     * Set only by openUsbCamera, and null in tests that never open the camera, which tearDown
     * checks.
     */
    private ActivityController<CameraActivity> camera;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        if (camera != null) camera.pause().stop().destroy();
        host.stop();
    }

    /** Enters the camera screen as the app's USB entry does, and waits until the device is connected. */
    private CameraActivity openUsbCamera() throws Exception {
        Intent toUsb = new Intent(RuntimeEnvironment.getApplication(), TranslucentActivity.class)
                .putExtra("to_activity", "to_activity_ee");
        TranslucentActivity entry = Robolectric.buildActivity(TranslucentActivity.class, toUsb).setup().get();
        // TranslucentActivity with to_activity_ee starts the next screen itself. The test takes
        // that intent and checks that it asks for the USB type.
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals("type_usb", next.getStringExtra("type"));
        camera = Robolectric.buildActivity(CameraActivity.class, next).setup();
        CameraActivity activity = camera.get();
        // isCanClick turns true once the device is connected, and the label check confirms the
        // connected-state text.
        assertTrue(host.runUntil(activity::isCanClick));
        assertEquals("已连接", ((TextView) activity.findViewById(R.id.tv_connect_state)).getText().toString());
        return activity;
    }

    @Test
    public void takesAPhotoShowsItAndPutsItInTheGallery() throws Exception {
        CameraActivity activity = openUsbCamera();
        activity.findViewById(R.id.btn_take_photo).performClick();
        // The capture finishes asynchronously. peek waits for the started activity without
        // consuming it, and get then takes it.
        assertTrue(host.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoTakenActivity.class.getName(), shown.getComponent().getClassName());
        File photo = new File(shown.getStringExtra("photo_taken_path"));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(photo)) {
            assertEquals(2, in.read(head));
        }
        // Joins the two bytes big-endian. The & 0xFF undoes sign extension, so bytes 0xFF and 0xD8
        // give 0xFF00 | 0xD8 = 0xFFD8 rather than a negative int.
        assertEquals(0xFFD8, ((head[0] & 0xFF) << 8) | (head[1] & 0xFF));

        PhotoTakenActivity taken = Robolectric.buildActivity(PhotoTakenActivity.class, shown).setup().get();
        // Backing out of the photo screen saves the photo: exactly one insert into the external
        // images table, named after the file, with a confirming toast after 100 ms of looper time.
        taken.onBackPressed();
        host.runLooper(100);
        assertEquals("照片已保存", Toasts.latest());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(taken.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals(photo.getName(), inserts.get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    @Test
    public void aPhotoScreenWithoutAPhotoClosesWithoutSaving() {
        // Built without the photo_taken_path extra, so there is nothing to save and back only
        // finishes the screen.
        PhotoTakenActivity taken = Robolectric.buildActivity(PhotoTakenActivity.class).setup().get();
        taken.onBackPressed();
        assertTrue(taken.isFinishing());
        assertTrue(shadowOf(taken.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void theZoomButtonsStepByATenth() throws Exception {
        CameraActivity activity = openUsbCamera();
        TextView label = activity.findViewById(R.id.tv_scale_value);
        activity.findViewById(R.id.btn_zoom_up).performClick();
        // Each up click adds 0.1 to the zoom shown: one click gives 1.1X, two more give 1.3X, and
        // one down click gives 1.2X.
        assertEquals("1.1X", label.getText().toString());
        activity.findViewById(R.id.btn_zoom_up).performClick();
        activity.findViewById(R.id.btn_zoom_up).performClick();
        assertEquals("1.3X", label.getText().toString());
        activity.findViewById(R.id.btn_zoom_down).performClick();
        assertEquals("1.2X", label.getText().toString());
    }

    @Test
    public void theSavedResolutionIsTheOneTheDeviceStreams() throws Exception {
        // Saved before the screen opens, so the device is configured at 1920x1080 and the decoded
        // photo's bounds must match.
        SettingConfigUtils.setResolutionWidth(1920);
        SettingConfigUtils.setResolutionHeight(1080);
        CameraActivity activity = openUsbCamera();
        assertEquals("1920x1080", ((TextView) activity.findViewById(R.id.tv_resolution_value)).getText().toString());
        activity.findViewById(R.id.btn_take_photo).performClick();
        assertTrue(host.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image's width and height into size, without decoding
        // pixels.
        size.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(shadowOf(activity).getNextStartedActivity().getStringExtra("photo_taken_path"))) {
            BitmapFactory.decodeStream(in, null, size);
        }
        assertEquals(1920, size.outWidth);
        assertEquals(1080, size.outHeight);
    }

    @Test
    public void theResolutionListPicksFromTheSizesGivenAfterItFirstOpened() throws Exception {
        CameraActivity activity = openUsbCamera();
        activity.findViewById(R.id.layout_resolution).performClick();
        // Opens and dismisses the popup once so the screen has built its list before the sizes
        // change. The same PopupWindow object is read again after reopening.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.dismiss();
        // The screen hands the settings a new size list, as on a reconnect.
        ResolutionSize only = new ResolutionSize();
        only.setSize(new Size(StandInDevice.FORMAT_MJPEG, 640, 480));
        ((CameraSettingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_camera_setting))
                .setSizeList(new ArrayList<>(Collections.singletonList(only)));
        activity.findViewById(R.id.layout_resolution).performClick();
        // Lets the RecyclerView lay out its rows so getChildAt(0) exists.
        host.runLooper(100);
        RecyclerView rows = popup.getContentView().findViewById(R.id.rv_pop);
        assertEquals("640x480", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_resolution)).getText().toString());
        // Picking the row must update the resolution label to the newly given size.
        rows.getChildAt(0).performClick();
        assertEquals("640x480", ((TextView) activity.findViewById(R.id.tv_resolution_value)).getText().toString());
    }

    @Test
    public void savedPictureSettingsReachTheDeviceAndItsChangesAreSaved() throws Exception {
        // The saved brightness of 20 must appear on the bar when brightness is chosen, and one up
        // click makes it 21.
        SettingConfigUtils.setBrightness(20);
        CameraActivity activity = openUsbCamera();
        RangeSeekBar bar = activity.findViewById(R.id.seek_bar_filter);
        activity.findViewById(R.id.cb_filter).performClick();
        // Each filter button shows the device's own value and limits.
        activity.findViewById(R.id.rb_filter_brightness).performClick();
        assertEquals(20, bar.getLeftSeekBar().getProgress(), 0);
        activity.findViewById(R.id.btn_filter_up).performClick();
        activity.findViewById(R.id.rb_filter_exposure).performClick();
        // Switching to exposure and back checks that the bar reloads for each control: its top
        // becomes 5000 there, and brightness still shows 21 on return.
        assertEquals(5000, bar.getMaxProgress(), 0);
        activity.findViewById(R.id.rb_filter_brightness).performClick();
        assertEquals(21, bar.getLeftSeekBar().getProgress(), 0);

        // Pausing the screen writes its settings back. The saved value is polled because it need
        // not change at once.
        camera.pause();
        assertTrue(host.runUntil(() -> SettingConfigUtils.getBrightness() == 21));
    }

    @Test
    public void recordsAVideoWhileTheClockRunsAndSaysItIsSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CameraActivity activity = openUsbCamera();
        // Switches the shutter to video mode, so the same button starts recording and then stops
        // it.
        activity.findViewById(R.id.btn_photo_video_switch).performClick();
        activity.findViewById(R.id.btn_take_photo).performClick();
        assertTrue(activity.isRecording());
        View clock = activity.findViewById(R.id.layout_video_time);
        TextView time = activity.findViewById(R.id.tv_video_time);
        assertEquals(View.VISIBLE, clock.getVisibility());
        // Waits for the clock label to move past 00:00, which shows the timer ticks while
        // recording.
        assertTrue(host.runUntil(() -> !"00:00".equals(time.getText().toString())));

        activity.findViewById(R.id.btn_take_photo).performClick();
        assertFalse(activity.isRecording());
        assertEquals(View.GONE, clock.getVisibility());
        // The saved toast comes after stopping, so it is polled rather than read at once.
        assertTrue(host.runUntil(() -> "视频已保存".equals(Toasts.latest())));
    }

    @Test
    public void recordingStopsByItselfAtTheSetLimit() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With a limit of 1, the clock is still running at 59 s and has stopped by 61 s showing
        // 01:00, so the limit counts minutes. idleFor advances the main looper's clock without
        // real waiting.
        SettingConfigUtils.setVideoTime(1);
        CameraActivity activity = openUsbCamera();
        activity.findViewById(R.id.btn_photo_video_switch).performClick();
        activity.findViewById(R.id.btn_take_photo).performClick();
        TextView time = activity.findViewById(R.id.tv_video_time);
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(59));
        assertTrue(activity.isRecording());
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
        assertFalse(activity.isRecording());
        assertEquals("01:00", time.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_video_time).getVisibility());
        assertTrue(host.runUntil(() -> "视频已保存".equals(Toasts.latest())));
    }

    @Test
    public void eachMirrorSwitchTurnsItsOwnMirrorOnAndOff() throws Exception {
        CameraActivity activity = openUsbCamera();
        // Reaches the private camera helper by reflection to read the mirror field of its preview
        // config.
        ICameraHelper helper = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mCamera"), "mCameraHelper");
        Callable<Integer> mirror = () -> ReflectionHelpers.getField(helper.getPreviewConfig(), "mirror");
        View horizontal = activity.findViewById(R.id.cb_watch_mode_zhefan);
        View vertical = activity.findViewById(R.id.cb_watch_mode_niufan);
        horizontal.performClick();
        // The values act as bit flags, horizontal 1 and vertical 2: horizontal on gives 1, both on
        // give 3, vertical only gives 2, and none gives 0.
        assertTrue(host.runUntil(() -> mirror.call() == 1));
        vertical.performClick();
        assertTrue(host.runUntil(() -> mirror.call() == 3));
        horizontal.performClick();
        assertTrue(host.runUntil(() -> mirror.call() == 2));
        vertical.performClick();
        assertTrue(host.runUntil(() -> mirror.call() == 0));
    }

    @Test
    public void withoutTheMicrophoneItAsksInsteadOfRecording() throws Exception {
        CameraActivity activity = openUsbCamera();
        activity.findViewById(R.id.btn_photo_video_switch).performClick();
        activity.findViewById(R.id.btn_take_photo).performClick();
        assertFalse(activity.isRecording());
        // RECORD_AUDIO was never granted in this test, so the record click shows a dialog and
        // recording stays off.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
