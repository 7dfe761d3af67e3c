// Stand-in for the UVC USB camera library (com.serenegiant, not served here): one frame size that
// the USB camera offers, in one frame format.
package com.serenegiant.usb;

public class Size {
    /** Frame format of this size, as StandInDevice.FORMAT_*. */
    public final int type;
    public final int width;
    public final int height;

    public Size(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height + " (type " + type + ")";
    }
}
