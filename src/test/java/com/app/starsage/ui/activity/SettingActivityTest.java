/*
 * Covers the settings screen for a signed-in user: nickname editing and its validation, an avatar
 * change through album, crop and upload, the version check with its update dialog and APK
 * download, the picture cache size, and logging out. Each test starts a fresh host and builds
 * SettingActivity through a controller kept in a field, so a test can recreate that same activity.
 * The version tests steer the backend's release through system properties, which tearDown clears
 * before stopping the host. The whole class runs with native graphics, so bitmaps are really
 * encoded, decoded and cropped.
 */
package com.app.starsage.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.app.starsage.AppHost;
import com.app.starsage.R;
import com.app.starsage.SignIn;
import com.app.starsage.Toasts;
import com.app.starsage.UserManager;
import com.app.starsage.ui.view.MaxByteLengthEditText;
import com.app.starsage.utils.FileProviderUtils;
import com.app.starsage.utils.FileUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.PickPhotosActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.isseiaoki.simplecropview.CropImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActivityTest {
    private AppHost host;
    /**
     * Kept so the update test can call recreate() and replace setting with the rebuilt instance.
     */
    private ActivityController<SettingActivity> controller;
    private SettingActivity setting;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        SignIn.as(host, "13800000003");
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        setting = controller.get();
    }

    @After
    public void tearDown() {
        // Cleared in every case, since a test that fails midway would otherwise leave its release
        // set for the next test.
        System.clearProperty("backend.release.versioncode");
        System.clearProperty("backend.release.apk");
        host.stop();
    }

    @Test
    public void editsTheNickname() throws Exception {
        TextView shown = setting.findViewById(R.id.tv_nickname);
        // The default nickname ends in 0003, the last four digits of the number used to sign in.
        assertEquals("用户0003", shown.getText().toString());
        setting.findViewById(R.id.layout_nickname).performClick();
        // The edit screen is built from the intent the settings screen started, so it gets that
        // intent's extras and shows the current name.
        EditNicknameActivity edit = Robolectric.buildActivity(EditNicknameActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        EditText input = edit.findViewById(R.id.et_content_nickname);
        assertEquals("用户0003", input.getText().toString());

        input.setText("星空旅人");
        edit.findViewById(R.id.tv_right_text).performClick();
        // Saving is asynchronous, and the edit screen finishes only once the save has gone
        // through.
        assertTrue(host.runUntil(() -> edit.isFinishing()));
        assertEquals("星空旅人", UserManager.getInstance().getUserName());
        // Extra looper time lets the settings label refresh after the edit screen has finished.
        host.runLooper(100);
        assertEquals("星空旅人", shown.getText().toString());
    }

    @Test
    public void aNicknameTooShortOrWithOtherCharactersIsNotSentAndOneOverALoweredLimitCanStillBeShortened() throws Exception {
        setting.findViewById(R.id.layout_nickname).performClick();
        EditNicknameActivity edit = Robolectric.buildActivity(EditNicknameActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        EditText input = edit.findViewById(R.id.et_content_nickname);
        // Two characters is below the 3 to 10 range that the toast states.
        input.setText("星空");
        edit.findViewById(R.id.tv_right_text).performClick();
        assertEquals("输入的昵称需在3-10个字符之间", Toasts.latest());
        // The length is valid, but the underscore is not a Chinese character, a digit or an
        // English letter.
        input.setText("星空_1");
        edit.findViewById(R.id.tv_right_text).performClick();
        assertEquals("仅支持汉字,数字和英文", Toasts.latest());
        // Even after 300 looper steps nothing was sent: the screen stays open and the stored name
        // is unchanged.
        host.runLooper(300);
        assertFalse(edit.isFinishing());
        assertEquals("用户0003", UserManager.getInstance().getUserName());

        // Under a limit lowered below the text, a character can still be deleted but none added.
        input.setText("用户0003");
        ((MaxByteLengthEditText) input).setMaxByteLength(4);
        // The text has six characters, and deleting 5 to 6 removes the final 3 even though the
        // text already exceeds the 4-byte limit.
        input.getText().delete(5, 6);
        assertEquals("用户000", input.getText().toString());
        // Appending is rejected, so the text stays at five characters.
        input.getText().append("1");
        assertEquals("用户000", input.getText().toString());
    }

    @Test
    public void changesTheAvatarToTheCroppedPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first opening is cancelled to check that the sheet closes; the second opening picks
        // the entry that leads to the album.
        setting.findViewById(R.id.layout_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        setting.findViewById(R.id.layout_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom).performClick();
        Intent album = shadowOf(setting).getNextStartedActivity();
        assertEquals(PickPhotosActivity.class.getName(), album.getComponent().getClassName());

        // What the album hands back: a 400x300 picture, by the app's own FileProvider.
        File picked = new File(app.getCacheDir(), "easyphotos/picked.jpg");
        // The file is written under the app cache's easyphotos folder so the app's FileProvider
        // can issue a content URI for it. getUriForFile throws for paths outside the provider's
        // configured roots.
        picked.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(20, 40, 120));
        try (FileOutputStream out = new FileOutputStream(picked)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri uri = FileProvider.getUriForFile(app, FileProviderUtils.getFileProviderName(), picked);
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(uri, picked.getAbsolutePath()));
        shadowOf(setting).receiveResult(album, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));

        // Picking a photo must start the crop screen with the same URI as its data.
        Intent cropIntent = shadowOf(setting).getNextStartedActivity();
        assertEquals(uri, cropIntent.getData());
        UserHeaderCorpActivity crop = Robolectric.buildActivity(UserHeaderCorpActivity.class, cropIntent).setup().get();
        CropImageView cropView = crop.findViewById(R.id.cropImageView);
        // The crop view loads its image asynchronously, and getCroppedBitmap stays null until it
        // has.
        assertTrue(host.runUntil(() -> cropView.getCroppedBitmap() != null));
        crop.findViewById(R.id.tvOk).performClick();
        assertTrue(crop.isFinishing());
        // The crop result is passed back by hand, since Robolectric does not deliver one
        // activity's result to another by itself.
        shadowOf(setting).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        assertTrue(host.runUntil(() -> "头像修改成功".equals(Toasts.latest())));
        String avatar = UserManager.getInstance().getAvatar();
        // The new avatar URL must point at this test server, which shows the upload went through
        // this host.
        assertTrue(avatar, avatar.startsWith(host.server.baseUrl()));
        // The server keeps the cropped square: 0.7 of the shorter side.
        Bitmap kept;
        try (InputStream in = new URL(avatar).openStream()) {
            kept = BitmapFactory.decodeStream(in);
        }
        // The picture is 400x300, so the shorter side is 300, and 0.7 × 300 = 210 for both width
        // and height.
        assertEquals(210, kept.getWidth());
        assertEquals(210, kept.getHeight());
    }

    @Test
    public void checksForANewVersionKeepsItThroughARecreateAndDownloadsIt() throws Exception {
        setting.findViewById(R.id.fl_check_version).performClick();
        // With no release properties set, the check reports the app as up to date and opens no
        // dialog.
        assertTrue(host.runUntil(() -> "当前已是最新版本".equals(Toasts.latest())));
        assertNull(setting.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment"));

        File release = File.createTempFile("release", ".apk");
        release.deleteOnExit();
        // 200 × 1024 = 204800 bytes from a seeded Random, so the content is fixed and any change
        // in the download fails the byte comparison.
        byte[] apk = new byte[200 * 1024];
        new java.util.Random(7).nextBytes(apk);
        Files.write(release.toPath(), apk);
        // The backend uses these properties on the next check, which now offers this version code
        // and this file.
        System.setProperty("backend.release.versioncode", "20260401");
        System.setProperty("backend.release.apk", release.getAbsolutePath());
        setting.findViewById(R.id.fl_check_version).performClick();
        assertTrue(host.runUntil(() -> setting.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment") != null));
        // The dialog comes back with its update when the screen is recreated, e.g. on rotation.
        setting = controller.recreate().get();
        DialogFragment update = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
        // The restored dialog fills in its text on the looper, so the looper runs before the text
        // is read.
        host.runLooper(100);
        assertTrue(((TextView) update.getDialog().findViewById(R.id.tv_content)).getText().toString().contains("20260401"));

        update.getDialog().findViewById(R.id.btn_update).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] install = new Intent[1];
        // Started activities are drained until one with ACTION_VIEW appears, skipping any others.
        // The one-slot array lets the lambda keep the match.
        assertTrue(host.runUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) install[0] = next;
            return install[0] != null;
        }));
        // The install intent carries the APK MIME type, and the cached update_app.apk must equal
        // the served bytes exactly.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(FileUtils.getCacheDir(), "update_app.apk").toPath()));
    }

    @Test
    public void reportsAFailedDownloadAndAFailedCheck() throws Exception {
        // Only the version code is set, so an update is offered but the server has no file to
        // serve.
        System.setProperty("backend.release.versioncode", "20260401");
        setting.findViewById(R.id.fl_check_version).performClick();
        assertTrue(host.runUntil(() -> setting.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment") != null));
        host.runLooper(100);
        // The server has no release file to serve.
        ((DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment"))
                .getDialog().findViewById(R.id.btn_update).performClick();
        assertTrue(host.runUntil(() -> "下载失败,请重试".equals(Toasts.latest())));
        // The failed download closes the dialog and leaves no update_app.apk behind.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(FileUtils.getCacheDir(), "update_app.apk").exists());

        // Stopping the host makes the next version check fail to reach the server.
        host.stop();
        setting.findViewById(R.id.fl_check_version).performClick();
        assertTrue(host.runUntil(() -> "检查更新失败".equals(Toasts.latest())));
    }

    @Test
    public void showsTheSizeOfThePictureCache() throws Exception {
        // The cache starts empty, and the size is shown in megabytes with two decimals.
        assertEquals("0.00MB", ((TextView) setting.findViewById(R.id.tv_cache_size)).getText().toString());
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/picture.0");
        cached.getParentFile().mkdirs();
        // 3 × 1024 × 1024 / 2 = 1572864 bytes, shown as 1.50MB, so one MB here is 1024 × 1024
        // bytes.
        Files.write(cached.toPath(), new byte[3 * 1024 * 1024 / 2]);
        // A new activity is built because the size is read when the screen is set up.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.50MB", ((TextView) again.findViewById(R.id.tv_cache_size)).getText().toString());
    }

    @Test
    public void logsOut() {
        // The click clears the session at once, finishes the screen and starts the pre-login
        // screen.
        setting.findViewById(R.id.btn_logout).performClick();
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(setting.isFinishing());
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginPreActivity.class.getName(), next.getComponent().getClassName());
    }
}
