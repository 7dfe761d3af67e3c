// Stand-in for the UVC USB camera library (com.serenegiant, not served here): the picture controls
// of the attached USB camera. Each control has the device's limits {min, max, default}, starts at
// its default and keeps the value set on it, clamped into its limits.
package com.serenegiant.usb;

public class UVCControl {
    /** Auto exposure modes as UVC numbers them: 1 manual, 2 auto, 8 aperture priority. */
    private static final int AUTO_EXPOSURE_MODE_DEFAULT = 8;

    private final Control mHue = new Control(-40, 40, 0);
    private final Control mSaturation = new Control(0, 100, 64);
    private final Control mContrast = new Control(0, 100, 50);
    private final Control mBrightness = new Control(-64, 64, 0);
    private final Control mExposureTimeAbsolute = new Control(1, 10000, 166);
    private int mAutoExposureMode = AUTO_EXPOSURE_MODE_DEFAULT;

    UVCControl() {
    }

    public synchronized void setHue(int value) {
        mHue.set(value);
    }

    public synchronized int getHue() {
        return mHue.value;
    }

    public synchronized void resetHue() {
        mHue.reset();
    }

    public int[] updateHueLimit() {
        return mHue.limit();
    }

    /**
     * This and the other is...Enable methods always return true here; the library's UVC control
     * answers from the controls the camera reports as supported, so it can return false.
     */
    public boolean isHueEnable() {
        return true;
    }

    public synchronized void setSaturation(int value) {
        mSaturation.set(value);
    }

    public synchronized int getSaturation() {
        return mSaturation.value;
    }

    public synchronized void resetSaturation() {
        mSaturation.reset();
    }

    public int[] updateSaturationLimit() {
        return mSaturation.limit();
    }

    public boolean isSaturationEnable() {
        return true;
    }

    public synchronized void setContrast(int value) {
        mContrast.set(value);
    }

    public synchronized int getContrast() {
        return mContrast.value;
    }

    public synchronized void resetContrast() {
        mContrast.reset();
    }

    public int[] updateContrastLimit() {
        return mContrast.limit();
    }

    public boolean isContrastEnable() {
        return true;
    }

    public synchronized void setBrightness(int value) {
        mBrightness.set(value);
    }

    public synchronized int getBrightness() {
        return mBrightness.value;
    }

    public synchronized void resetBrightness() {
        mBrightness.reset();
    }

    public int[] updateBrightnessLimit() {
        return mBrightness.limit();
    }

    public boolean isBrightnessEnable() {
        return true;
    }

    public synchronized void setExposureTimeAbsolute(int value) {
        mExposureTimeAbsolute.set(value);
    }

    public synchronized int getExposureTimeAbsolute() {
        return mExposureTimeAbsolute.value;
    }

    public synchronized void resetExposureTimeAbsolute() {
        mExposureTimeAbsolute.reset();
    }

    public int[] updateExposureTimeAbsoluteLimit() {
        return mExposureTimeAbsolute.limit();
    }

    public boolean isExposureTimeAbsoluteEnable() {
        return true;
    }

    public synchronized void setAutoExposureMode(int mode) {
        mAutoExposureMode = mode;
    }

    public synchronized void resetAutoExposureMode() {
        mAutoExposureMode = AUTO_EXPOSURE_MODE_DEFAULT;
    }

    private static class Control {
        final int min;
        final int max;
        final int def;
        int value;

        Control(int min, int max, int def) {
            this.min = min;
            this.max = max;
            this.def = def;
            this.value = def;
        }

        void set(int v) {
            value = Math.max(min, Math.min(max, v));
        }

        void reset() {
            value = def;
        }

        int[] limit() {
            return new int[]{min, max, def};
        }
    }
}
