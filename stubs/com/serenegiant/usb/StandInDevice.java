// Stand-in for the UVC USB camera library (com.serenegiant, not served here): the one USB camera
// attached to this phone. Android's USB host finds no device under the JVM, so this device is
// made here: it reports itself as an Android UsbDevice, offers its frame sizes, holds its picture
// controls, and streams plain frames of one solid colour.
package com.serenegiant.usb;

import android.graphics.Bitmap;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StandInDevice {
    /** Frame formats as UVC numbers their format descriptors. */
    public static final int FORMAT_YUYV = 4;
    public static final int FORMAT_MJPEG = 6;

    private static final int FRAME_COLOR = 0xFF1B2A49;
    private static final List<Size> SIZES = Arrays.asList(
            new Size(FORMAT_MJPEG, 1280, 720),
            new Size(FORMAT_MJPEG, 1920, 1080),
            new Size(FORMAT_MJPEG, 640, 480),
            new Size(FORMAT_YUYV, 640, 480),
            new Size(FORMAT_YUYV, 320, 240));

    private static UsbDevice sAttachedDevice;

    private final UVCControl mControl = new UVCControl();
    private boolean mClosed;

    private StandInDevice() {
    }

    /** The USB camera attached now. */
    public static synchronized UsbDevice getAttachedDevice() {
        if (sAttachedDevice == null) {
            // Class 0xEF/2/1 is how UVC cameras describe themselves (interface association).
            sAttachedDevice = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0000, 0x0001,
                    0xEF, 2, 1, "Stand-in", "USB Camera", "1.00", new UsbConfiguration[0],
                    "000001", false, false, false, false, true)
                    .build(new IUsbSerialReader.Stub() {
                        @Override
                        public String getSerial(String packageName) {
                            return "000001";
                        }
                    });
        }
        return sAttachedDevice;
    }

    /** Opens the attached camera (its permission is taken as granted). */
    public static StandInDevice open(UsbDevice device) {
        if (!getAttachedDevice().equals(device)) {
            throw new IllegalArgumentException("not attached: " + device.getDeviceName());
        }
        return new StandInDevice();
    }

    /** Sizes in the order the device lists them; the first is its default. */
    public List<Size> getSupportedSizeList() {
        return new ArrayList<>(SIZES);
    }

    public UVCControl getControl() {
        return mControl;
    }

    /** Reads the next frame into frame, at frame's size. */
    public synchronized void readFrame(Bitmap frame) {
        if (mClosed) {
            throw new IllegalStateException("device closed");
        }
        frame.eraseColor(FRAME_COLOR);
    }

    public synchronized void close() {
        mClosed = true;
    }
}
