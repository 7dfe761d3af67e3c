/*
 * Drives the share sheet of DetailActivity and the share buttons of PhotoTakenActivity against a
 * running AppHost backend. The first test leaves both client packages uninstalled and expects a
 * toast for each client button, plus a system chooser for the other button. The second test
 * registers both packages with an ACTION_SEND activity. It then checks each share intent's target
 * package, subject and text, and for the photo it checks the stream.
 */
package com.app.starsage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.app.starsage.model.SplashModel;
import com.app.starsage.ui.activity.DetailActivity;
import com.app.starsage.ui.activity.PhotoTakenActivity;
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
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Share: the post screen's share sheet and the photo screen, on a phone without WeChat or QQ and with them. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        new SplashModel().loadConfig();
        // Waiting here means the share URL the tests compare against is the one the local server
        // served, not whatever Config held before.
        assertTrue(host.runUntil(() -> Config.getShareUrl().startsWith(host.server.baseUrl())));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * The sheet is the latest dialog and must be showing. A share click closes it, as the first
     * test checks, so the tests reopen it before each button.
     */
    private Dialog openShareSheet(DetailActivity post) {
        post.findViewById(R.id.layout_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    /**
     * Idling the main looper first lets a toast posted by the click appear before its text is
     * read.
     */
    private static String toast() {
        ShadowLooper.idleMainLooper();
        return Toasts.latest();
    }

    @Test
    public void saysWhichClientIsMissingAndSharesTheLinkThroughTheSystem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id", "1");
        DetailActivity post = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // Gives the post screen 200 ms of looper time to settle after opening post 1.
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
        // The other button starts a chooser whose EXTRA_INTENT is the plain ACTION_SEND carrying
        // the share URL.
        Intent chooser = shadowOf(post).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Config.getShareUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A client installed with an activity that takes what is sent to it. */
    private static void install(String client) throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = client;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = client;
        packages.installPackage(info);
        ComponentName share = new ComponentName(client, client + ".Share");
        packages.addActivityIfNotPresent(share);
        IntentFilter takes = new IntentFilter(Intent.ACTION_SEND);
        takes.addCategory(Intent.CATEGORY_DEFAULT);
        takes.addDataType("*/*");
        packages.addIntentFilterForActivity(share, takes);
    }

    @Test
    public void handsThePostsLinkAndThePhotoToTheInstalledClient() throws Exception {
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id", "1");
        DetailActivity post = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        host.runLooper(200);
        // Parallel arrays: the first two buttons both go to the first package, and the third
        // button goes to the second.
        int[] buttons = {R.id.btn_share_wx, R.id.btn_share_pyq, R.id.btn_share_qq};
        String[] clients = {"com.tencent.mm", "com.tencent.mm", "com.tencent.mobileqq"};
        for (int i = 0; i < buttons.length; i++) {
            // Reset each round so toast() reads this click's toast and not the same text left from
            // the previous round.
            ShadowToast.reset();
            openShareSheet(post).findViewById(buttons[i]).performClick();
            assertEquals("分享成功", toast());
            Intent sent = shadowOf(post).getNextStartedActivity();
            assertEquals(clients[i], sent.getPackage());
            assertEquals(Config.getShareTile(), sent.getStringExtra(Intent.EXTRA_SUBJECT));
            // Uses endsWith because the text may carry words before the URL.
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(Config.getShareUrl()));
        }

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // A two-byte file is enough: the shared stream must return exactly these bytes and then
        // end-of-stream.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8});
        Intent taken = new Intent(RuntimeEnvironment.getApplication(), PhotoTakenActivity.class)
                .putExtra("photo_taken_path", photo.getAbsolutePath());
        PhotoTakenActivity screen = Robolectric.buildActivity(PhotoTakenActivity.class, taken).setup().get();
        ShadowToast.reset();
        screen.findViewById(R.id.layout_share_wechat_friend).performClick();
        assertEquals("分享成功", toast());
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        // EXTRA_STREAM carries a Uri, which is read back through the screen's content resolver.
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = screen.getContentResolver().openInputStream(stream)) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
            assertEquals(-1, in.read());
        }
    }
}
