/*
 * Tests WebActivity against the backend that AppHost starts before each test and stops after it,
 * so every page opened here is served locally. Each test builds the activity with extras, then
 * calls the WebView shadow, its WebViewClient and the "app_js" bridge object directly from the
 * test. It checks the loaded URL, the page body, what the bridge and links start, and back
 * navigation.
 */
package com.app.starsage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.starsage.AppHost;
import com.app.starsage.R;
import com.app.starsage.model.SplashModel;
import com.app.starsage.utils.Config;
import com.blankj.utilcode.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Web pages: the app's links, served by the backend, opened in WebActivity with the app's extras. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        new SplashModel().loadConfig();
        assertTrue(host.runUntil(() -> Config.getContactUrl().startsWith(host.server.baseUrl())));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * is_contact_us is put only when asked for, so the about and tutorial pages open with the
     * extra absent rather than false.
     */
    private static ActivityController<WebActivity> open(String url, boolean contactUs) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url);
        if (contactUs) {
            intent.putExtra("is_contact_us", true);
        }
        return Robolectric.buildActivity(WebActivity.class, intent).setup();
    }

    private static WebView webView(WebActivity activity) {
        return activity.findViewById(R.id.webView);
    }

    @Test
    public void loadsTheServedPageWithTheAppsParametersAndHandsVideosToThePlayer() throws Exception {
        WebActivity activity = open(Config.getAboutUsUrl(), false).get();
        String loaded = shadowOf(webView(activity)).getLastLoadedUrl();
        // The activity appends its parameters as a query: userId comes right after the page URL,
        // and versioncode is followed by app_version.
        assertTrue(loaded.startsWith(Config.getAboutUsUrl() + "?userId="));
        assertTrue(loaded.contains("&versioncode=" + AppUtils.getAppVersionCode() + "&app_version="));
        // Fetches the loaded URL over HTTP. The backend matches only the path /page/about and
        // ignores the query, so the parameters do not stop it from serving the page titled 关于我们.
        HttpURLConnection connection = (HttpURLConnection) new URL(loaded).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter makes the whole stream one token, so next() returns the full body.
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("关于我们"));
        }

        // The object registered under "app_js" is called straight from the test thread, not from
        // page script.
        WebActivity.WebViewJsInterface page = (WebActivity.WebViewJsInterface)
                shadowOf(webView(activity)).getJavascriptInterface("app_js");
        page.showTitle("关于我们");
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        page.playVideo("http://127.0.0.1/video/intro.mp4");
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://127.0.0.1/video/intro.mp4", video.getStringExtra("video_url"));
    }

    @Test
    public void onlyTheAppsOwnPagesReachTheBridgeAndItsDialogShowsOnTheMainThread() throws Exception {
        WebActivity activity = open(Config.getAboutUsUrl(), false).get();
        ShadowWebView web = shadowOf(webView(activity));
        WebActivity.WebViewJsInterface page = (WebActivity.WebViewJsInterface) web.getJavascriptInterface("app_js");
        // Reporting a foreign page start makes the activity treat the current page as not its own,
        // so the dial and open calls below must start nothing. Both the application and the
        // activity are checked because the dial intent is later found on the application.
        web.getWebViewClient().onPageStarted(webView(activity), "https://example.org/", null);
        page.call("10086");
        page.openUrl("https://example.org/app.apk");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A fragment on the app's own about URL still counts as its page, so the same dial call
        // now goes through.
        web.getWebViewClient().onPageStarted(webView(activity), Config.getAboutUsUrl() + "#next", null);
        page.call("10086");
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // showDialog is called from a second thread. After that thread ends, running the looper
        // for 100 ms executes what it posted, and the dialog showing proves it was shown on the
        // main thread.
        Thread bridge = new Thread(() -> page.showDialog("已复制"));
        bridge.start();
        bridge.join();
        host.runLooper(100);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void onlyTheContactPageHandsWeixinLinksToWeChat() {
        WebActivity about = open(Config.getAboutUsUrl(), false).get();
        // On a page not opened as contact us, the client returns false for the weixin: link,
        // leaving the load to the WebView, and starts nothing.
        assertFalse(shadowOf(webView(about)).getWebViewClient().shouldOverrideUrlLoading(webView(about), "weixin://dl/chat"));
        assertNull(shadowOf(about).getNextStartedActivity());

        WebActivity contact = open(Config.getContactUrl(), true).get();
        // Opened with is_contact_us, the client consumes the link, starts an intent bound to that
        // package with the link as its data, and finishes the screen.
        assertTrue(shadowOf(webView(contact)).getWebViewClient().shouldOverrideUrlLoading(webView(contact), "weixin://dl/chat"));
        Intent weChat = shadowOf(contact).getNextStartedActivity();
        assertEquals("com.tencent.mm", weChat.getPackage());
        assertEquals("weixin://dl/chat", weChat.getDataString());
        assertTrue(contact.isFinishing());
    }

    @Test
    public void backStepsThroughThePagesUnlessTheLoadFailed() {
        WebActivity activity = open(Config.getTutorialUrl(), false).get();
        ShadowWebView web = shadowOf(webView(activity));
        WebActivity.WebViewJsInterface page = (WebActivity.WebViewJsInterface) web.getJavascriptInterface("app_js");
        page.showTitle("使用教程");
        page.showTitle("第二步");
        // The shadow reports no back history until told otherwise, so without this, back would
        // close the screen.
        web.setCanGoBack(true);
        // With history, back calls goBack once, and the title returns to the one shown before the
        // last showTitle.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertEquals("使用教程", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(activity.isFinishing());

        // A refused connection to port 1, followed by the finish of that same load, is what brings
        // up the error view.
        web.getWebViewClient().onReceivedError(webView(activity), -2, "net::ERR_CONNECTION_REFUSED", "http://127.0.0.1:1/");
        web.getWebViewClient().onPageFinished(webView(activity), "http://127.0.0.1:1/");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_view).getVisibility());
        // Once the load has failed, the error view's back button closes the screen without another
        // goBack, so the count stays at 1.
        activity.findViewById(R.id.view_back).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }
}
