// Stand-in for the QQ open SDK's Tencent (com.tencent.tauth, not served here): keeps whether the user has
// granted the privacy permission; nothing here talks to QQ.
package com.tencent.tauth;

public class Tencent {

    private static boolean sIsPermissionGranted;

    public static void setIsPermissionGranted(boolean isPermissionGranted) {
        sIsPermissionGranted = isPermissionGranted;
    }
}
