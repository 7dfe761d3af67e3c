/*
 * Drives the posts screen in Robolectric against a backend that AppHost starts for each test. Each
 * test signs in, creates its posts (and one comment) through the same API service the app uses,
 * opens PostsActivity and waits for the list to fill. It then deletes a row through that row's
 * sheet dialog. Assertions read both the adapter and the server, so a delete is checked on both
 * sides. setUp must run before any request, and tearDown stops the host so the next test starts
 * fresh.
 */
package com.app.starsage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.starsage.AppHost;
import com.app.starsage.R;
import com.app.starsage.Posts;
import com.app.starsage.SignIn;
import com.app.starsage.Toasts;
import com.app.starsage.UserManager;
import com.app.starsage.entity.DetailEntity;
import com.app.starsage.net.HttpUtils;
import com.app.starsage.net.RequestParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PostsActivityTest {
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
    public void listsTheUsersPostsAndCommentsAndDeletesOne() throws Exception {
        SignIn.as(host, "13800000007");
        String first = Posts.publish("第一帖");
        String second = Posts.publish("第二帖");
        comment(first, "补充一句");
        // setup() takes the activity through create, start and resume, so the list starts loading
        // here.
        PostsActivity activity = Robolectric.buildActivity(PostsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_posts);
        // Rows are bound only after the asynchronous load returns, so view holders read before
        // this wait would be null.
        assertTrue(host.runUntil(() -> list.getChildCount() > 0));
        // Three rows (one comment, two posts) plus one further adapter item. The comment comes
        // first and the posts follow newest first, so the second post published sits above the
        // first.
        assertEquals(3 + 1, list.getAdapter().getItemCount());
        assertEquals("补充一句", text(list, 0, R.id.tv_comment));
        assertEquals("第二帖", text(list, 1, R.id.tv_content));
        assertEquals("第一帖", text(list, 2, R.id.tv_content));

        // Position 1 holds the second post, so deleting it must leave the comment at 0 and the
        // first post at 1.
        delete(list, 1);
        assertTrue(host.runUntil(() -> "删除成功".equals(Toasts.latest())));
        // Extra looper time lets the adapter apply the removal after the toast has appeared.
        host.runLooper(100);
        assertEquals(2 + 1, list.getAdapter().getItemCount());
        assertEquals("补充一句", text(list, 0, R.id.tv_comment));
        assertEquals("第一帖", text(list, 1, R.id.tv_content));
        // The deleted post must be gone from the server while the other one stays.
        assertNull(detail(second));
        assertNotNull(detail(first));
    }

    @Test
    public void aRefusedDeleteKeepsTheRow() throws Exception {
        SignIn.as(host, "13800000008");
        String id = Posts.publish("第一帖");
        PostsActivity activity = Robolectric.buildActivity(PostsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_posts);
        assertTrue(host.runUntil(() -> list.getChildCount() > 0));
        RequestParams params = new RequestParams();   // deleted meanwhile on another device
        params.addParams("uid", UserManager.getInstance().getUid());
        params.addParams("cid", id);
        // The activity still shows the row, so its own delete request later targets a post the
        // server no longer has.
        HttpUtils.getApiService().deltopic(params.getMap()).execute();

        delete(list, 0);
        assertTrue(host.runUntil(() -> "删除失败，请重试".equals(Toasts.latest())));
        // One row plus the extra item remain, so a refused delete must not remove anything
        // locally.
        assertEquals(1 + 1, list.getAdapter().getItemCount());
    }

    private static void delete(RecyclerView list, int position) {
        // The holder must already be laid out, which is why callers wait for children before
        // calling this.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.view_del_posts).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet is found as the most recent dialog, so no other dialog may open between these
        // two clicks.
        sheet.findViewById(R.id.tv_del).performClick();
    }

    /**
     * Comments as the signed-in user, with both commentId and rootPid set to the post id.
     * execute() runs synchronously, so the comment exists before the activity loads.
     */
    private static void comment(String postId, String text) throws Exception {
        RequestParams params = new RequestParams();
        params.addParams("content", text);
        params.addParams("toUid", "0");
        params.addParams("commentId", postId);
        params.addParams("rootPid", postId);
        params.addParams("fromUid", UserManager.getInstance().getUid());
        params.addParams("focmt", "");
        HttpUtils.getApiService().comment(params.getMap()).execute();
    }

    /**
     * Fetches the post from the detail endpoint. The first test expects null here for a deleted
     * post.
     */
    private static DetailEntity.DataBean detail(String id) throws Exception {
        RequestParams params = new RequestParams();
        params.addParams("id", id);
        return HttpUtils.getApiService().topicDetail(params.getMap()).execute().body().getData();
    }

    /**
     * Throws if the row at that position is not laid out or the view is not a TextView.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
