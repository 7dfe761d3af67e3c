/*
 * Exercises sending a post with one picture. fillIn types the text, returns a generated JPEG as
 * the album's result and picks the first device from a popup, and then each test presses send. The
 * success path follows the new post to the server and compares the stored image bytes with the
 * compressed copy in the external cache. The failure paths either point the upload credentials at
 * an endpoint that gives none, or hand back a file that is not a picture. setUp signs in and
 * grants camera and storage permissions before any activity is built.
 */
package com.app.starsage.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.app.starsage.AppHost;
import com.app.starsage.R;
import com.app.starsage.SignIn;
import com.app.starsage.Toasts;
import com.app.starsage.entity.DetailEntity;
import com.app.starsage.entity.TopicEntity;
import com.app.starsage.net.HttpUtils;
import com.app.starsage.net.RequestParams;
import com.blankj.utilcode.util.SPUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.PickPhotosActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class SendPostsActivityTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        SignIn.as(host, "13800000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void postsTextWithAPickedImageUploadedThroughOss() throws Exception {
        SendPostsActivity activity = Robolectric.buildActivity(SendPostsActivity.class).setup().get();
        fillIn(activity, "今晚的猎户座");
        activity.findViewById(R.id.btn_send).performClick();
        // Sending ends by finishing the activity, so waiting for that means the upload and the
        // post request have both completed.
        assertTrue(host.runUntil(activity::isFinishing));

        // The started DetailActivity carries the new post's id in its "id" extra, which is then
        // used to read the post back from the server.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        RequestParams params = new RequestParams();
        params.addParams("id", detail.getStringExtra("id"));
        DetailEntity.DataBean post = HttpUtils.getApiService().topicDetail(params.getMap()).execute().body().getData();
        assertEquals("今晚的猎户座", post.getContent());
        assertEquals(1, post.getImgList().size());
        // Exactly one file must be in cache_pics, so the single uploaded image can be matched to
        // it byte for byte.
        File[] compressed = new File(activity.getExternalCacheDir(), "cache_pics").listFiles();
        assertEquals(1, compressed.length);
        // Downloading the stored URL with a separate OkHttp client shows that the image really
        // reached storage, not just that a URL was recorded.
        try (Response image = new OkHttpClient().newCall(new Request.Builder().url(post.getImgList().get(0).getUrl()).build()).execute()) {
            assertEquals(200, image.code());
            byte[] uploaded = Files.readAllBytes(compressed[0].toPath());
            // The non-empty check keeps two empty arrays from passing the equality test.
            assertTrue(uploaded.length > 0);
            assertArrayEquals(uploaded, image.body().bytes());
        }
    }

    @Test
    public void withoutUploadCredentialsNothingIsPostedAndSendingCanBeRetried() throws Exception {
        // Set before the activity is built, this points the credential request at the server's
        // oss/none path, so the upload cannot get credentials.
        SPUtils.getInstance().put("sts_url", host.server.baseUrl() + "oss/none");
        SendPostsActivity activity = Robolectric.buildActivity(SendPostsActivity.class).setup().get();
        fillIn(activity, "今晚的猎户座");
        activity.findViewById(R.id.btn_send).performClick();
        // The button is disabled straight after the click and must come back enabled, which is
        // what allows a retry.
        assertFalse(activity.findViewById(R.id.btn_send).isEnabled());
        assertTrue(host.runUntil(() -> activity.findViewById(R.id.btn_send).isEnabled()));
        assertEquals("发送失败，请重试", Toasts.latest());
        assertFalse(activity.isFinishing());
        RequestParams params = new RequestParams();
        // Page 1 of the topic list is empty, so no post was created even though text and a picture
        // were filled in.
        params.addParams("page", "1");
        TopicEntity topics = HttpUtils.getApiService().getTopicData(params.getMap()).execute().body();
        assertTrue(topics.getData().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedFileThatIsNoPictureIsReportedAndNotAdded() throws Exception {
        SendPostsActivity activity = Robolectric.buildActivity(SendPostsActivity.class).setup().get();
        activity.findViewById(R.id.addPic).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        File file = new File(activity.getCacheDir(), "notes.jpg");
        // The .jpg name does not matter: the bytes are plain text.
        Files.write(file.toPath(), "no picture".getBytes());
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(Uri.fromFile(file), file.getAbsolutePath()));
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        assertTrue(host.runUntil(() -> "图片添加失败，请重试".equals(Toasts.latest())));
        // The rejected file must not leave a thumbnail in the container.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ll_picContainer)).getChildCount());
    }

    /** Types the text, picks one 640x480 photo through the album and chooses the first device. */
    private void fillIn(SendPostsActivity activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.et_content)).setText(text);
        // The click must start PickPhotosActivity for a result. The two assertions fail fast if
        // anything else is started instead.
        activity.findViewById(R.id.addPic).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(album);
        assertEquals(PickPhotosActivity.class.getName(), album.intent.getComponent().getClassName());

        // A single-colour bitmap saved as JPEG at quality 90 gives a real, decodable image for the
        // activity to compress and upload.
        File file = new File(activity.getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(10, 14, 40));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(Uri.fromFile(file), file.getAbsolutePath()));
        // The result is delivered against the exact intent that was started, with the photos under
        // EasyPhotos.RESULT_PHOTOS.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        ViewGroup pictures = activity.findViewById(R.id.ll_picContainer);
        // The thumbnail is added asynchronously, so this waits for exactly one child.
        assertTrue(host.runUntil(() -> pictures.getChildCount() == 1));

        activity.findViewById(R.id.layout_device).performClick();
        // The device list opens in a PopupWindow, which is found as the application's latest
        // popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView devices = popup.getContentView().findViewById(R.id.rv_pop);
        // Device rows arrive asynchronously, so at least one must be bound before the first can be
        // clicked.
        assertTrue(host.runUntil(() -> devices.getChildCount() > 0));
        devices.getChildAt(0).performClick();
        // Choosing a device must close the popup.
        assertFalse(popup.isShowing());
    }
}
