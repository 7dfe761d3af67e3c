// Stand-in for the joyhonest Wi-Fi camera library's wifination (com.joyhonest.wifination, not served
// here; the device and its native library are not rebuilt, and no network is used). naInit starts a
// stand-in device: a background thread posts plain frames (a solid-colour Bitmap at the current
// resolution) about five times a second to the event bus tag "onGetFrame" while naSetRevBmp(true), until
// naStop. Queries answer through the event bus tags the library uses (status, battery, resolution,
// supported resolutions); naSnapPhoto writes the current frame as a JPEG to the given path and posts
// "onSnapPhotoFinish". Mirror, flip, resolution and the image controls keep the values set on them.
package com.joyhonest.wifination;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import org.simple.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class wifination {

    private static final String TAG = "wifination";

    private static final long FRAME_INTERVAL_MS = 200L;
    private static final int FRAME_COLOR = Color.rgb(20, 28, 48);
    private static final int STATUS_ONLINE = 1;
    // Resolution index -> size, the same three sizes the device reports as supported (bits 0 to 2).
    private static final int[][] RESOLUTIONS = {
            {640, 480},
            {1280, 720},
            {1920, 1080}
    };
    private static final int BATTERY_PERCENT = 100;
    private static final int JPEG_QUALITY = 90;

    private static final Object sLock = new Object();
    private static Thread sFrameThread;
    private static volatile boolean sRunning;

    private static volatile boolean sRevBmp;
    private static volatile boolean sSaveTypeByName;
    private static volatile int sCheckDisconnectedTime;
    private static volatile int sResolutionIndex = 1;
    private static volatile boolean sMirror;
    private static volatile boolean sFlip;
    private static volatile boolean sAutoEV;
    private static volatile int sEV;
    private static volatile int sBrightness;
    private static volatile int sContrast;
    private static volatile int sSaturation;

    public static int naInit(String host) {
        synchronized (sLock) {
            if (sRunning) {
                return 0;
            }
            sRunning = true;
            sFrameThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    runDevice();
                }
            }, "wifination-frames");
            sFrameThread.setDaemon(true);
            sFrameThread.start();
        }
        return 0;
    }

    public static void naStop() {
        Thread thread;
        synchronized (sLock) {
            sRunning = false;
            thread = sFrameThread;
            sFrameThread = null;
        }
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
            try {
                thread.join(1000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * True while a stand-in device session runs (between naInit and naStop).
     */
    public static boolean naIsJoyCamera() {
        return sRunning;
    }

    public static void naSetRevBmp(boolean revBmp) {
        sRevBmp = revBmp;
    }

    public static void naSetSaveTypeByName(boolean byName) {
        sSaveTypeByName = byName;
    }

    public static void naSetCheckDissconnectedTime(int seconds) {
        sCheckDisconnectedTime = seconds;
    }

    public static void naSetMirror(boolean mirror) {
        sMirror = mirror;
    }

    public static void naSetFilp(boolean flip) {
        sFlip = flip;
    }

    public static void naSetDeviceAutoEV(boolean auto) {
        sAutoEV = auto;
    }

    public static void naSetDeviceEV(int ev) {
        sEV = ev;
    }

    public static void naSetDeviceBrightness(int brightness) {
        sBrightness = brightness;
    }

    public static void naSetDeviceContrast(int contrast) {
        sContrast = contrast;
    }

    public static void naSetDeviceSaturation(int saturation) {
        sSaturation = saturation;
    }

    /**
     * Indexes outside the device's list are ignored. Following frames use the new size.
     */
    public static void naSetWifiResolution(int index) {
        if (index >= 0 && index < RESOLUTIONS.length) {
            sResolutionIndex = index;
        }
    }

    public static void naGetWifiResolution() {
        post(Integer.valueOf(sResolutionIndex), "GP4225_GetResolution");
    }

    /**
     * Answers byte 0 unused, bytes 1 to 4 a little-endian mask of the supported resolution indexes.
     */
    public static void naGetSDRecordResolution() {
        int mask = (1 << RESOLUTIONS.length) - 1;
        post(new byte[]{0, (byte) mask, 0, 0, 0}, "onGetSDRecordResolution");
    }

    public static void naGetBattery() {
        post(Integer.valueOf(BATTERY_PERCENT), "onGetBattery");
    }

    /**
     * Answers {value, scale, level, plugged}: full and not charging.
     */
    public static void naGetBatteryInfo() {
        post(new byte[]{(byte) BATTERY_PERCENT, (byte) 100, (byte) BATTERY_PERCENT, 0}, "onGetBatteryInfo");
    }

    /**
     * Writes the current frame as a JPEG to filePath and posts the path to "onSnapPhotoFinish". Returns
     * 0 on success, -1 when no device session runs, -2 when the file cannot be written.
     */
    public static int naSnapPhoto(String filePath, int type) {
        if (!sRunning || filePath == null) {
            return -1;
        }
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Bitmap frame = createFrame();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!frame.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                return -2;
            }
        } catch (IOException e) {
            Log.w(TAG, "snap photo failed", e);
            return -2;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        post(filePath, "onSnapPhotoFinish");
        return 0;
    }

    public static int getResolutionIndex() {
        return sResolutionIndex;
    }

    public static int getBrightness() {
        return sBrightness;
    }

    public static int getContrast() {
        return sContrast;
    }

    public static int getSaturation() {
        return sSaturation;
    }

    private static void runDevice() {
        post(Integer.valueOf(STATUS_ONLINE), "onCameraStatusChanged");
        while (isCurrentSession()) {
            if (sRevBmp) {
                post(createFrame(), "onGetFrame");
            }
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static boolean isCurrentSession() {
        synchronized (sLock) {
            return sRunning && sFrameThread == Thread.currentThread() && !Thread.currentThread().isInterrupted();
        }
    }

    private static Bitmap createFrame() {
        int[] size = RESOLUTIONS[sResolutionIndex];
        Bitmap bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(FRAME_COLOR);
        return bitmap;
    }

    private static void post(Object event, String tag) {
        EventBus.getDefault().post(event, tag);
    }
}
