/*
 * Decides whether the device is on a camera's Wi‑Fi access point, and can pin the app process's
 * network traffic to that Wi‑Fi network. isWifiCameraConnected tries three checks in order: an
 * SSID prefix match, a query to the native wifination SDK, and a test for a Wi‑Fi network the
 * system has not validated for internet. On Android 6+ every network lookup goes through
 * getConnectedWifiNetwork, while older versions use the legacy NetworkInfo and
 * setProcessDefaultNetwork APIs. A binding made by bindProcessToWifi stays in force for the
 * process until clearProcessNetworkBinding passes null. Each system call is wrapped so that
 * failures yield false or null instead of throwing.
 */
package com.app.starsage.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.joyhonest.wifination.wifination;

import java.util.Locale;

public final class WifiCameraDetectUtils {

    /**
     * These are matched with startsWith against the lower-cased SSID, so entries must stay lower
     * case; for example "StarSage_01" becomes "starsage_01" and matches "starsage".
     */
    private static final String[] CAMERA_SSID_PREFIXES = new String[]{
            "wt3-eyepiece-",
            "tn-d02w",
            "starsage"
    };
    /**
     * WifiManager reports this placeholder when the real SSID is not available to the app, so it
     * is treated the same as having no SSID.
     */
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    private WifiCameraDetectUtils() {
    }

    /**
     * Returns true as soon as one check succeeds. The last check is true for any Wi‑Fi network
     * that lacks internet validation, not only for a camera.
     */
    public static boolean isWifiCameraConnected(Context context) {
        if (context == null) {
            return false;
        }
        String ssid = getCurrentSsid(context);
        if (isCameraSsid(ssid)) {
            return true;
        }
        // Any Throwable from the native call, including a link error when the library is absent,
        // is caught and counted as false.
        if (isJoyCameraBySdk()) {
            return true;
        }
        return isLikelyCameraApWithoutInternet(context);
    }

    /**
     * A Wi‑Fi transport is required first. Below Android 6, a Wi‑Fi transport with no readable
     * address returns false.
     */
    public static boolean isAnyWifiConnected(Context context) {
        if (!isWifiTransportConnected(context)) {
            return false;
        }
        if (hasWifiLinkAddress(context) || hasWifiIpAddress(context)) {
            return true;
        }
        // Android 6+ 上已确认存在 Wi‑Fi transport 时，即使读不到地址也视为已连接。
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Below Android 6 this is always false, because validation can only be read from
     * NetworkCapabilities there, even when hasWifiIpAddress made isAnyWifiConnected true.
     */
    private static boolean isLikelyCameraApWithoutInternet(Context context) {
        if (!isAnyWifiConnected(context)) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = getWifiNetworkCapabilities(cm);
        // A Wi‑Fi network the system has not validated as reaching the internet is what a
        // standalone camera hotspot usually looks like. Null capabilities give false.
        return caps != null && !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    private static boolean isWifiTransportConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getConnectedWifiNetwork(cm) != null;
        }
        // The legacy path sees only the active network, so a Wi‑Fi network that is not the default
        // reports false here.
        try {
            NetworkInfo wifiNetInfo = cm.getActiveNetworkInfo();
            return wifiNetInfo != null && wifiNetInfo.isConnected()
                    && wifiNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Throwable t) {
            return false;
        }
    }

    private static NetworkCapabilities getWifiNetworkCapabilities(ConnectivityManager cm) {
        if (cm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        try {
            Network network = getConnectedWifiNetwork(cm);
            if (network != null) {
                return cm.getNetworkCapabilities(network);
            }
            // Used when getConnectedWifiNetwork returns null; takes the capabilities of the first
            // network with Wi‑Fi transport.
            for (Network item : cm.getAllNetworks()) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(item);
                if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return caps;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Selection order: the active network if it is Wi‑Fi and has a non-loopback address; else the
     * first such Wi‑Fi network in getAllNetworks; else the active Wi‑Fi network without an
     * address; else the first Wi‑Fi network seen. Returns null when there is no Wi‑Fi network or
     * when any call throws.
     */
    private static Network getConnectedWifiNetwork(ConnectivityManager cm) {
        if (cm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        try {
            Network activeNetwork = cm.getActiveNetwork();
            Network wifiFallback = null;
            if (isWifiNetwork(cm, activeNetwork)) {
                if (hasNonLoopbackLinkAddress(cm.getLinkProperties(activeNetwork))) {
                    return activeNetwork;
                }
                // Remembered here so that an address-less active Wi‑Fi network wins over
                // address-less networks found in the loop.
                wifiFallback = activeNetwork;
            }
            for (Network network : cm.getAllNetworks()) {
                if (!isWifiNetwork(cm, network)) {
                    continue;
                }
                if (hasNonLoopbackLinkAddress(cm.getLinkProperties(network))) {
                    return network;
                }
                if (wifiFallback == null) {
                    wifiFallback = network;
                }
            }
            return wifiFallback;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * getIpAddress returns the IPv4 address packed into an int, and 0 when none is assigned, so 0
     * means no address.
     */
    private static boolean hasWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }
        try {
            WifiInfo info = wifiManager.getConnectionInfo();
            return info != null && info.getIpAddress() != 0;
        } catch (Throwable t) {
            return false;
        }
    }

    private static boolean hasWifiLinkAddress(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        try {
            Network network = getConnectedWifiNetwork(cm);
            if (network == null) {
                return false;
            }
            return hasNonLoopbackLinkAddress(cm.getLinkProperties(network));
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static boolean isWifiNetwork(ConnectivityManager cm, Network network) {
        if (cm == null || network == null) {
            return false;
        }
        try {
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            return capabilities != null
                    && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static boolean hasNonLoopbackLinkAddress(LinkProperties properties) {
        if (properties == null) {
            return false;
        }
        try {
            for (LinkAddress address : properties.getLinkAddresses()) {
                if (address == null || address.getAddress() == null) {
                    continue;
                }
                if (!address.getAddress().isLoopbackAddress()) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Makes the process's new sockets use Wi‑Fi even when mobile data is the default, so a camera
     * network without internet stays reachable. Returns the platform's bind result, or false when
     * no Wi‑Fi network is found or a call throws. On Android 5.x it binds to the first network
     * with Wi‑Fi transport through the static legacy API.
     */
    public static boolean bindProcessToWifi(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network wifi = getConnectedWifiNetwork(cm);
                if (wifi == null) {
                    return false;
                }
                return cm.bindProcessToNetwork(wifi);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (Network network : cm.getAllNetworks()) {
                    NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                    if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return ConnectivityManager.setProcessDefaultNetwork(network);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Passing null removes the binding and restores the system default network. Failures are
     * ignored and there is no result to check.
     */
    public static void clearProcessNetworkBinding(Context context) {
        if (context == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cm.bindProcessToNetwork(null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager.setProcessDefaultNetwork(null);
            }
        } catch (Throwable ignored) {
        }
    }

    private static boolean isJoyCameraBySdk() {
        try {
            return wifination.naIsJoyCamera();
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * getSSID wraps a UTF‑8 name in double quotes, so the quotes are stripped; for example
     * "\"starsage-1\"" becomes starsage-1. Returns null when the name is empty, unknown or
     * unreadable.
     */
    private static String getCurrentSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        try {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info == null) {
                return null;
            }
            String ssid = info.getSSID();
            if (TextUtils.isEmpty(ssid)) {
                return null;
            }
            ssid = ssid.trim();
            // The length check keeps a lone quote character from being taken as both opening and
            // closing quote; a name of exactly two quotes becomes empty and returns null below.
            if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            if (TextUtils.isEmpty(ssid) || UNKNOWN_SSID.equalsIgnoreCase(ssid)) {
                return null;
            }
            return ssid;
        } catch (Throwable t) {
            return null;
        }
    }

    private static boolean isCameraSsid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        // Lower-casing with Locale.US keeps the match independent of the device locale; for
        // example the Turkish locale would otherwise lower-case "I" to a dotless ı.
        String lower = ssid.toLowerCase(Locale.US);
        for (String prefix : CAMERA_SSID_PREFIXES) {
            if (lower.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
