/*
 * Checks ConnectActivity's guide. setUp loads remote config and waits until the Wi-Fi connect URL
 * points at the test server. The test then starts off Wi-Fi, opens the tutorial page and leaves
 * for the system Wi-Fi settings. It returns twice through restart and resume, first on a home
 * network and then on one named like the camera. The camera must start exactly once, with the
 * Wi-Fi type extra, and not again when the user comes back to the guide.
 */
package com.app.starsage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.app.starsage.AppHost;
import com.app.starsage.R;
import com.app.starsage.model.SplashModel;
import com.app.starsage.utils.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

/** Connect guide: from the Wi-Fi settings back into the app, which enters the camera once on the camera's Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class ConnectActivityTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // loadConfig works asynchronously; waiting on the URL ensures the tutorial address
        // asserted later comes from this server.
        new SplashModel().loadConfig();
        assertTrue(host.runUntil(() -> Config.getWifiConnectUrl().startsWith(host.server.baseUrl())));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The phone starts on mobile data, its Wi-Fi off. */
    private static void leaveWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes only networks with the Wi-Fi transport, so on first resume ConnectActivity finds
        // no Wi-Fi.
        for (Network network : connectivity.getAllNetworks()) {
            if (connectivity.getNetworkCapabilities(network).hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                shadowOf(connectivity).removeNetwork(network);
            }
        }
    }

    /** The phone joins a Wi-Fi network with internet access under this name, as its default network. */
    private static void joinWifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // VALIDATED marks this network as having internet, unlike the camera network in the Wi-Fi
        // camera test, which lacks it.
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Replaces the capabilities of the current active network rather than adding one, so the
        // default network itself becomes Wi-Fi.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The two joins below differ only in this SSID, so the SSID is what lets ConnectActivity
        // tell the home network from the camera's.
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void showsTheTutorialAndEntersTheCameraOnceBackOnItsWifi() {
        leaveWifi();
        ActivityController<ConnectActivity> controller = Robolectric.buildActivity(ConnectActivity.class).setup();
        ConnectActivity connect = controller.get();
        // On mobile data nothing is started on entry.
        assertNull(shadowOf(connect).getNextStartedActivity());

        connect.findViewById(R.id.tv_connect_tutorial).performClick();
        Intent tutorial = shadowOf(connect).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), tutorial.getComponent().getClassName());
        // The tutorial URL is the one loaded from the server's config in setUp.
        assertEquals(host.server.baseUrl() + "page/wifi-connect", tutorial.getStringExtra("url"));

        // Back from the settings on a home network: the guide stays.
        connect.findViewById(R.id.btn_connect_wifi).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(connect).getNextStartedActivity().getAction());
        joinWifi("HomeNet");
        // Replays leaving for settings and coming back: pause and stop, then restart, start and
        // resume.
        controller.pause().stop().restart().start().resume();
        assertNull(shadowOf(connect).getNextStartedActivity());

        // Back on the camera's Wi-Fi: the camera opens, once, though onRestart and onResume both look.
        connect.findViewById(R.id.btn_connect_wifi).performClick();
        // Discards the settings intent so the next read sees only what the return triggers.
        shadowOf(connect).getNextStartedActivity();
        joinWifi("STARSAGE-3F2A");
        controller.pause().stop().restart().start().resume();
        Intent camera = shadowOf(connect).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("type_wifi", camera.getStringExtra("type"));
        // A null here proves the camera started once, even though both onRestart and onResume
        // check the network.
        assertNull(shadowOf(connect).getNextStartedActivity());

        // Backing out of the camera, still on its Wi-Fi, leaves the user here.
        controller.pause().stop().restart().start().resume();
        // Still on the camera SSID after the camera closes, the guide must not launch it a second
        // time.
        assertNull(shadowOf(connect).getNextStartedActivity());
    }
}
