/*
 * Holds a camera resolution in one or both of two forms: a USB camera Size and a WifiCameraInfo
 * resolution. The two fields are set independently and start as null, so callers must check which
 * one is filled.
 */
package com.app.starsage.entity;

import com.jni.WifiCameraInfo;
import com.serenegiant.usb.Size;

public class ResolutionSize {
    private Size size;
    private WifiCameraInfo.WifiCameraResolution wifiCameraResolution;

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public WifiCameraInfo.WifiCameraResolution getWifiCameraResolution() {
        return wifiCameraResolution;
    }

    public void setWifiCameraResolution(WifiCameraInfo.WifiCameraResolution wifiCameraResolution) {
        this.wifiCameraResolution = wifiCameraResolution;
    }
}
