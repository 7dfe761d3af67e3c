package com.app.starsage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.app.starsage.model.SplashModel;
import com.app.starsage.ui.activity.DetailActivity;
import com.app.starsage.utils.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Share: the post screen's share sheet, on a phone without WeChat or QQ. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        new SplashModel().loadConfig();
        assertTrue(host.runUntil(() -> Config.getShareUrl().startsWith(host.server.baseUrl())));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Dialog openShareSheet(DetailActivity post) {
        post.findViewById(R.id.layout_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    private static String toast() {
        ShadowLooper.idleMainLooper();
        return Toasts.latest();
    }

    @Test
    public void saysWhichClientIsMissingAndSharesTheLinkThroughTheSystem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id", "1");
        DetailActivity post = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        host.runLooper(200);

        Dialog sheet = openShareSheet(post);
        sheet.findViewById(R.id.btn_share_wx).performClick();
        assertEquals("请先安装微信客户端", toast());
        assertFalse(sheet.isShowing());

        openShareSheet(post).findViewById(R.id.btn_share_qq).performClick();
        assertEquals("请先安装QQ客户端", toast());
        openShareSheet(post).findViewById(R.id.btn_share_pyq).performClick();
        assertEquals("请先安装微信客户端", toast());

        openShareSheet(post).findViewById(R.id.btn_share_other).performClick();
        Intent chooser = shadowOf(post).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Config.getShareUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
