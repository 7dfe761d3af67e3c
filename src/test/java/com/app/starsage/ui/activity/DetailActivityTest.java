/*
 * Tests DetailActivity against the host's server. Praise and collect are toggled on and then off,
 * with the count read back through the API and the collection checked in a fresh CollectActivity.
 * Tapping a picture in a post that mixes video and pictures opens the viewer on that picture. A
 * broken base URL leaves the screen with loading hidden and no comment dialog. Posts are published
 * by one user and viewed by another, switching users by logout and sign-in.
 */
package com.app.starsage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.starsage.AppHost;
import com.app.starsage.R;
import com.app.starsage.Posts;
import com.app.starsage.SignIn;
import com.app.starsage.UserManager;
import com.app.starsage.Toasts;
import com.app.starsage.entity.Picture;
import com.app.starsage.net.HttpUtils;
import com.app.starsage.net.RequestParams;
import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void praisesAndCollectsAPostAndTakesBothBack() throws Exception {
        SignIn.as(host, "13800000003");
        // Published by one user and viewed by another, so praise and collect act on someone else's
        // post.
        String id = Posts.publish("月全食", host.server.baseUrl() + "img/logo.png");
        UserManager.getInstance().logout();
        SignIn.as(host, "13800000004");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        // Waiting for the author's name shows the detail has loaded before the praise counter is
        // read.
        assertTrue(host.runUntil(() -> "用户0003".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString())));
        TextView praises = detail.findViewById(R.id.tv_praise_num);
        assertEquals("0", praises.getText().toString());

        detail.findViewById(R.id.layout_praise).performClick();
        assertTrue(host.runUntil(() -> "1".equals(praises.getText().toString())));
        // Reads the count from the server, so it proves the click reached the backend and not just
        // the label.
        assertEquals(1, praiseNum(id));
        detail.findViewById(R.id.layout_collect).performClick();
        assertTrue(host.runUntil(() -> "收藏成功".equals(Toasts.latest())));
        // A new CollectActivity each time loads the list fresh from the server.
        RecyclerView collected = Robolectric.buildActivity(CollectActivity.class).setup().get().findViewById(R.id.rv_collect);
        assertTrue(host.runUntil(() -> collected.getChildCount() > 0));
        // One collected post plus the footer.
        assertEquals(1 + 1, collected.getAdapter().getItemCount());   // the post and the footer
        assertEquals("月全食", ((TextView) collected.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        detail.findViewById(R.id.layout_praise).performClick();
        assertTrue(host.runUntil(() -> "0".equals(praises.getText().toString())));
        assertEquals(0, praiseNum(id));
        detail.findViewById(R.id.layout_collect).performClick();
        assertTrue(host.runUntil(() -> "取消收藏成功".equals(Toasts.latest())));
        View status = Robolectric.buildActivity(CollectActivity.class).setup().get().findViewById(R.id.view_status);
        // Once uncollected the list is empty, so the status view must show.
        assertTrue(host.runUntil(() -> status.getVisibility() == View.VISIBLE));
    }

    @Test
    public void tappingAPictureOpensTheViewerOnThatPicture() throws Exception {
        SignIn.as(host, "13800000003");
        String picture = host.server.baseUrl() + "img/b.png";
        // One video and two pictures give three children in the image list.
        String id = Posts.publish("星轨", host.server.baseUrl() + "img/a.mp4", host.server.baseUrl() + "img/a.png", picture);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        // The images sit in the comment list's header, which is only attached once that list lays out.
        assertTrue(host.runUntil(() -> detail.findViewById(R.id.rv_imgs) != null
                && ((RecyclerView) detail.findViewById(R.id.rv_imgs)).getChildCount() == 3));
        RecyclerView images = detail.findViewById(R.id.rv_imgs);
        // Child 2 is the third item, the second picture.
        images.getChildAt(2).performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        List<Picture> pictures = (List<Picture>) viewer.getSerializableExtra("pictureList");
        // The viewer's list holds only the two pictures, so the position extra must be mapped into
        // it and select b.png rather than reuse the adapter position 2.
        assertEquals(2, pictures.size());
        assertEquals(picture, pictures.get(viewer.getIntExtra("position", -1)).getOriginalUrl());
    }

    @Test
    public void aFailedRequestEndsTheLoadingAndOpensNoComment() throws Exception {
        SignIn.as(host, "13800000005");
        // Pointing base_url at a missing path makes the detail request fail.
        SPUtils.getInstance().put("base_url", host.server.baseUrl() + "gone/");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        View loading = detail.findViewById(R.id.layout_loading);
        assertTrue(host.runUntil(() -> loading.getVisibility() == View.GONE));
        // Snapshots the latest dialog; the same dialog after the comment click means no new one
        // opened.
        Dialog shown = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.tv_comment).performClick();
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    private static int praiseNum(String id) throws Exception {
        RequestParams params = new RequestParams();
        params.addParams("id", id);
        // execute runs the call synchronously on the test thread and returns the server's current
        // praise count.
        return HttpUtils.getApiService().topicDetail(params.getMap()).execute().body().getData().getPraiseNum();
    }
}
