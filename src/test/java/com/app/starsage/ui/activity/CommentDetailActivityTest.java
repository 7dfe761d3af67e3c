/*
 * Drives a comment thread between two users. One user publishes a post, the other comments on it
 * from DetailActivity, the author replies in CommentDetailActivity, and the commenter then replies
 * to that reply. Users switch by logging out and signing in again through the shared AppHost. Each
 * step waits for the adapter count to grow before reading row text through the helper that scrolls
 * and runs the looper.
 */
package com.app.starsage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.starsage.AppHost;
import com.app.starsage.R;
import com.app.starsage.Posts;
import com.app.starsage.SignIn;
import com.app.starsage.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {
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
    public void commentsOnAPostAndRepliesToTheCommentAndToAReply() throws Exception {
        SignIn.as(host, "13800000005");
        String id = Posts.publish("木星合月");
        UserManager.getInstance().logout();
        SignIn.as(host, "13800000006");
        // The post id returned by publish is the only extra DetailActivity is given here.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        assertTrue(host.runUntil(() -> comments.getAdapter() != null));
        detail.findViewById(R.id.tv_comment).performClick();
        send("拍得真清楚");
        // Adapter positions: header at 0, the single comment at 1, footer at 2.
        assertTrue(host.runUntil(() -> comments.getAdapter().getItemCount() == 1 + 1 + 1));   // header, comment, footer
        assertEquals("拍得真清楚", text(comments, 1, R.id.tv_content));

        // Tapping the comment row starts CommentDetailActivity; its intent is replayed after
        // switching back to the post's author.
        comments.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent thread = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), thread.getComponent().getClassName());
        UserManager.getInstance().logout();
        SignIn.as(host, "13800000005");
        CommentDetailActivity replies = Robolectric.buildActivity(CommentDetailActivity.class, thread).setup().get();
        RecyclerView list = replies.findViewById(R.id.rv_sub_comment);
        assertTrue(host.runUntil(() -> list.getAdapter() != null));
        replies.findViewById(R.id.fl_bottom).performClick();
        send("谢谢");
        assertTrue(host.runUntil(() -> list.getAdapter().getItemCount() == 1 + 1 + 1));
        // The reply row shows the replier's name and the text together in one view.
        assertEquals("用户0005：谢谢", text(list, 1, R.id.tv_name));

        UserManager.getInstance().logout();
        SignIn.as(host, "13800000006");
        // Tapping a reply opens the dialog addressed to that reply, so the next row names both
        // users.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        send("不客气");
        // Header, two replies and footer make four items; the new reply sits at position 2.
        assertTrue(host.runUntil(() -> list.getAdapter().getItemCount() == 1 + 2 + 1));
        assertEquals("用户0006@用户0005：不客气", text(list, 2, R.id.tv_name));
    }

    /** Types into the comment dialog that is showing and sends. */
    private static void send(String text) {
        // The dialog opened by the preceding click is the latest one; checking it shows guards
        // against typing into a stale dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        dialog.findViewById(R.id.btn_comment).performClick();
    }

    private String text(RecyclerView list, int position, int id) throws Exception {
        // A row off screen has no view holder, so it is scrolled to and the host's looper is run
        // to lay it out before the lookup.
        list.scrollToPosition(position);
        host.runLooper(100);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
