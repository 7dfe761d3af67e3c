// Stand-in for the joyhonest Wi-Fi camera library's WifiCameraInfo (com.jni, not served here): holds the
// resolution type the app reads and writes.
package com.jni;

public class WifiCameraInfo {

    public static class WifiCameraResolution {
        public int wWidth;
        public int wHeight;

        public WifiCameraResolution() {
        }
    }
}
