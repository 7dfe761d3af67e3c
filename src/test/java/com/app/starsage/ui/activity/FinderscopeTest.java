/*
 * Drives the finderscope in Robolectric. givePhoneCameraAndCompass puts a back camera and an
 * orientation sensor into the shadow system services, turnTo pushes azimuth readings to every
 * registered listener, and ruler and zoom read the screen's state back. Each test builds
 * FinderscopeActivity, or CameraActivity, which hosts the finderscope as the "FinderscopeDialog"
 * fragment. It acts through clicks, drags and sensor events, then waits with host.runUntil or
 * host.runLooper for the asynchronous camera work. Zoom and calibration are checked again in a
 * second activity instance, and exposure and calibration ratios go through SettingConfigUtils.
 * givePhoneCameraAndCompass must run before turnTo, because turnTo sends from the sensor it
 * creates.
 */
package com.app.starsage.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.Camera;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.FragmentManager;

import com.app.starsage.AppHost;
import com.app.starsage.R;
import com.app.starsage.entity.HomeEntity;
import com.app.starsage.utils.CacheManager;
import com.app.starsage.utils.SettingConfigUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Finderscope: the phone's back camera (androidx.camera) under a sight with a compass ruler, as a screen
 * and as a dialog over the camera screen; and the 3D sky view it opens for the telescope.
 */
@RunWith(RobolectricTestRunner.class)
public class FinderscopeTest {
    /**
     * Started before and stopped after every test; runUntil and runLooper on it give asynchronous
     * camera, loader and backend work time to finish.
     */
    private AppHost host;
    /**
     * Set only by givePhoneCameraAndCompass; turnTo builds its events from this sensor, so it
     * stays null in a test that skips that helper.
     */
    private Sensor compass;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** What the phone gives: the camera permission, a back camera zooming to 8x, an orientation sensor. */
    private void givePhoneCameraAndCompass() {
        Context app = RuntimeEnvironment.getApplication();
        // Without this grant the activity asks for the permission instead of opening the camera,
        // which is the case withoutTheCameraPermissionAsksAtMostOnceADay relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics camera = Shadow.extract(characteristics);
        // A back-facing lens, so a request for the back camera finds this one.
        camera.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        camera.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        camera.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        camera.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{0});
        // A 1920x1080 active array matches the largest output size listed below.
        camera.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 1920, 1080));
        // The highest zoom ratio the camera reports comes from this maximum digital zoom of 8x.
        camera.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 8f);
        // With a step of 1/2 EV, the index range -4..4 spans -2 EV to +2 EV, so the saved exposure
        // -2 used later means -1 EV.
        camera.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-4, 4));
        camera.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, new Rational(1, 2));
        // The stream sizes give the preview, image analysis and capture streams a configuration
        // they can pick.
        camera.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.PRIVATE, new Size(1920, 1080))
                .addOutputSize(ImageFormat.PRIVATE, new Size(320, 240))
                .addOutputSize(ImageFormat.YUV_420_888, new Size(1920, 1080))
                .addOutputSize(0x21 /* BLOB, the JPEG stream's internal format */, new Size(1920, 1080))
                .build());
        // Registered as camera id "0" in the shadow CameraManager, so CameraX sees exactly one
        // camera.
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
        // A TYPE_ORIENTATION sensor reports azimuth in values[0], which is the value turnTo sets.
        compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // Only once the sensor is added can the screens register listeners on it and receive
        // turnTo's events.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(compass);
    }

    /**
     * Sends one reading to every listener on the compass sensor, whichever screen registered it,
     * with pitch and roll both zero.
     */
    private void turnTo(float azimuth) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(compass).setValues(new float[]{azimuth, 0, 0}).build());
    }

    /** The finderscope's ruler; the camera screen's own is R.id.ruler_view. */
    private static float ruler(View root) {
        return ruler(root, R.id.rulerView);
    }

    private static float ruler(View root, int id) {
        // Reads the private field mSelectorValue by reflection, so renaming that field in the
        // ruler view breaks these tests.
        return ReflectionHelpers.getField(root.findViewById(id), "mSelectorValue");
    }

    private static String zoom(View root) {
        // Zoom is compared as its displayed text with one decimal place, such as "3.0".
        return ((TextView) root.findViewById(R.id.tvZoomNum)).getText().toString();
    }

    @Test
    public void showsTheBackCameraZoomedWithTheCompassAndKeepsTheZoom() throws Exception {
        givePhoneCameraAndCompass();
        // setup() runs create, start, resume and a first layout.
        ActivityController<FinderscopeActivity> controller = Robolectric.buildActivity(FinderscopeActivity.class).setup();
        View screen = controller.get().getWindow().getDecorView();
        // A lens that reaches 4x starts at 3x.
        assertTrue(host.runUntil(() -> "3.0".equals(zoom(screen))));
        // One tap on zoom up adds 0.1: 3.0 becomes 3.1.
        screen.findViewById(R.id.ivZoomUp).performClick();
        assertEquals("3.1", zoom(screen));
        // The ruler shows (azimuth + 90) mod 360.
        turnTo(300);
        // (300 + 90) = 390, and 390 mod 360 = 30.
        assertEquals(30f, ruler(screen), 0f);

        // After pause and stop, the turn to 0 would move the ruler to 90 if a listener were still
        // registered; it stays at 30.
        controller.pause().stop();
        turnTo(0);
        assertEquals(30f, ruler(screen), 0f);
        controller.destroy();

        // A new instance shows 3.1, not the starting 3.0, so the zoom chosen in the previous
        // instance is kept.
        View again = Robolectric.buildActivity(FinderscopeActivity.class).setup().get().getWindow().getDecorView();
        assertTrue(host.runUntil(() -> "3.1".equals(zoom(again))));
    }

    /** A finger on the crosshair, moved by (dx, dy) and lifted. */
    private static void drag(View crosshair, float dx, float dy) {
        // Down, move and up share one down time, and their event times lie 50 ms apart, so they
        // form a single gesture that starts at (100, 100).
        long t = SystemClock.uptimeMillis();
        crosshair.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        crosshair.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        crosshair.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    @Test
    public void restoresACalibrationWhereItWasLeftWithItsButtonOnScreen() throws Exception {
        givePhoneCameraAndCompass();
        ActivityController<FinderscopeActivity> controller = Robolectric.buildActivity(FinderscopeActivity.class).setup();
        // Gives the camera binding and the first layout time to settle before the drags.
        host.runLooper(200);
        View crosshair = controller.get().findViewById(R.id.ivCameraBg);
        // The two drags add up: (36 + 10, -22 + 4) = (46, -18), the translation expected after
        // restore.
        drag(crosshair, 36, -22);
        drag(crosshair, 10, 4);
        // Finishing the calibration stores the offset and changes the tip text.
        controller.get().findViewById(R.id.tv_calibration_done).performClick();
        assertEquals("已校准", ((TextView) controller.get().findViewById(R.id.tv_tip)).getText().toString());
        controller.pause().stop().destroy();

        FinderscopeActivity again = Robolectric.buildActivity(FinderscopeActivity.class).setup().get();
        host.runLooper(200);
        View restored = again.findViewById(R.id.ivCameraBg);
        // The restore is compared with a tolerance of half a pixel, which allows for rounding when
        // a stored offset is turned back into pixels.
        assertEquals(46f, restored.getTranslationX(), 0.5f);
        assertEquals(-18f, restored.getTranslationY(), 0.5f);
        View done = again.findViewById(R.id.tv_calibration_done);
        // getLocationInWindow gives the button's top in window coordinates; top and bottom must
        // both lie within the decor view's height.
        int[] at = new int[2];
        done.getLocationInWindow(at);
        assertTrue(at[1] >= 0 && at[1] + done.getHeight() <= again.getWindow().getDecorView().getHeight());
    }

    @Test
    public void withoutTheCameraPermissionAsksAtMostOnceADay() {
        // givePhoneCameraAndCompass is not called, so the camera permission is missing.
        Robolectric.buildActivity(FinderscopeActivity.class).setup();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        Robolectric.buildActivity(FinderscopeActivity.class).setup();
        // The second activity shows no new dialog: the latest dialog is still the first one's.
        assertSame(ask, ShadowDialog.getLatestDialog());
    }

    @Test
    public void opensTheSkyViewForTheTelescopeWithTheChosenEyepiece() throws Exception {
        givePhoneCameraAndCompass();
        FinderscopeActivity finderscope = Robolectric.buildActivity(FinderscopeActivity.class).setup().get();
        // Opening the star view first shows the eyepiece dialog.
        finderscope.findViewById(R.id.layout_star).performClick();
        Dialog eyepieceDialog = ShadowDialog.getLatestDialog();
        // The assertion below expects eyepieces.get(1), so the view with id 2 selects the second
        // type-1 eyepiece.
        eyepieceDialog.findViewById(2).performClick();
        eyepieceDialog.findViewById(R.id.btn_watch).performClick();
        Intent sky = shadowOf(finderscope).getNextStartedActivity();
        assertEquals(SubUnityPlayerActivity.class.getName(), sky.getComponent().getClassName());

        // Expected values come from the same cached home data the activity uses: the first device
        // of type 1 and, in list order, every eyepiece of type 1.
        HomeEntity.DataDTO data = CacheManager.getInstance().getHomeData();
        HomeEntity.DataDTO.DeviceListDTO telescope = null;
        for (HomeEntity.DataDTO.DeviceListDTO device : data.getDeviceList()) {
            if (telescope == null && device.getType() == 1) telescope = device;
        }
        List<Float> eyepieces = new ArrayList<>();
        for (HomeEntity.DataDTO.EyepieceDTO eyepiece : data.getEyepiece()) {
            if (eyepiece.getType() == 1) eyepieces.add(eyepiece.getValue());
        }
        // The sky view receives all telescope settings as one JSON string in this extra.
        String infoJson = sky.getStringExtra("astronomical_telescope_info");
        JsonObject info = JsonParser.parseString(infoJson).getAsJsonObject();
        assertEquals(eyepieces.get(1), info.get("selectedEyepiece").getAsFloat(), 0f);
        assertEquals(eyepieces.size(), info.getAsJsonArray("eyepieceList").size());
        assertEquals(telescope.getObjective(), info.get("selectedObjective").getAsFloat(), 0f);
        assertEquals(telescope.getFocalDistance(), info.get("selectedFocalDistance").getAsFloat(), 0f);
        // isObserve is 1 when the sky view is opened from the finderscope.
        assertEquals(1, info.get("isObserve").getAsInt());

        // The Unity scene asks for the telescope once it has loaded.
        SubUnityPlayerActivity skyView = Robolectric.buildActivity(SubUnityPlayerActivity.class, sky).setup().get();
        // getFocus sends the telescope JSON to the Unity scene; sSentMessages records each sent
        // message as object, method and argument, and the last entry must carry the same string as
        // the intent extra.
        skyView.getFocus();
        List<String[]> sent = ReflectionHelpers.getStaticField(UnityPlayer.class, "sSentMessages");
        assertArrayEquals(new String[]{"UnityEntry", "getFocus", infoJson}, sent.get(sent.size() - 1));

        // Opening the sky view again closes the one already open.
        finderscope.findViewById(R.id.layout_star).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_watch).performClick();
        // Closing is not immediate, so the test waits until the first sky view is finishing.
        assertTrue(host.runUntil(skyView::isFinishing));
    }

    @Test
    public void opensAsADialogOverTheCameraScreenKeepsTheSavedExposureAndHandsTheCompassBack() throws Exception {
        givePhoneCameraAndCompass();
        // CameraX outlives a test: a screen of an earlier test would still hold the phone camera.
        ListenableFuture<ProcessCameraProvider> cameraX = ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication());
        // getInstance returns a future, and unbindAll can only run once the provider is ready.
        assertTrue(host.runUntil(cameraX::isDone));
        cameraX.get().unbindAll();
        // Stored before the dialog opens, so the dialog's camera has to start at exposure index
        // -2.
        SettingConfigUtils.setFinderscopeExposure(-2);
        // The "type_usb" extra makes CameraActivity open the finderscope as the
        // "FinderscopeDialog" fragment.
        Intent usb = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("type", "type_usb");
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, usb).setup().get();
        FragmentManager fragments = camera.getSupportFragmentManager();
        // A lens that reaches 7x starts at 7x here.
        assertTrue(host.runUntil(() -> fragments.findFragmentByTag("FinderscopeDialog") != null
                && "7.0".equals(zoom(fragments.findFragmentByTag("FinderscopeDialog").requireView()))));
        View finderscope = fragments.findFragmentByTag("FinderscopeDialog").requireView();
        // The fragment's bound CameraX camera is reached through its private field mCamera.
        Camera phoneCamera = ReflectionHelpers.getField(fragments.findFragmentByTag("FinderscopeDialog"), "mCamera");
        host.runLooper(200);
        // Index -2 with the 1/2 step from givePhoneCameraAndCompass is -1 EV.
        assertEquals(-2, phoneCamera.getCameraInfo().getExposureState().getExposureCompensationIndex());
        turnTo(300);
        // The dialog's ruler follows the same (azimuth + 90) mod 360 rule: 300 gives 30.
        assertEquals(30f, ruler(finderscope), 0f);

        // Calibrated in its larger window, the floating finderscope keeps the ratio it saved.
        finderscope.findViewById(R.id.tv_float_calibrate).performClick();
        host.runLooper(200);
        // A drag left and down gives a negative x ratio and a positive y ratio, because the offset
        // is stored as a ratio of the window size rather than in pixels.
        drag(finderscope.findViewById(R.id.ivCameraBg), -30, 20);
        finderscope.findViewById(R.id.tv_calibration_done).performClick();
        float ratioX = SettingConfigUtils.getFinderscopeCalibrationOffsetRatioX();
        float ratioY = SettingConfigUtils.getFinderscopeCalibrationOffsetRatioY();
        assertTrue(ratioX < 0 && ratioY > 0);
        host.runLooper(200);
        finderscope.findViewById(R.id.tv_float_close).performClick();
        // The fragment is gone once its tag no longer resolves.
        assertTrue(host.runUntil(() -> fragments.findFragmentByTag("FinderscopeDialog") == null));
        turnTo(100);
        // (100 + 90) mod 360 = 190 on the camera screen's own ruler_view, so the compass readings
        // reach that screen again after the dialog closes.
        assertEquals(190f, ruler(camera.getWindow().getDecorView(), R.id.ruler_view), 0f);
        // Closing the floating window leaves the saved ratios unchanged, within 0.002.
        assertEquals(ratioX, SettingConfigUtils.getFinderscopeCalibrationOffsetRatioX(), 0.002f);
        assertEquals(ratioY, SettingConfigUtils.getFinderscopeCalibrationOffsetRatioY(), 0.002f);
    }
}
