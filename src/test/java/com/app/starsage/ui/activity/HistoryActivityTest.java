/*
 * Covers the browsing history, which is stored in Room through AppDatabase's historyDao. Every
 * database call goes through onDb, which runs it on one background thread and blocks until it is
 * done. The first test opens posts from the community tab of MainActivity and checks that the
 * history keeps one row per post, newest first, and that HistoryActivity shows those rows. The
 * second inserts through HistoryModel directly and checks the size cap.
 */
package com.app.starsage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.starsage.AppDatabase;
import com.app.starsage.AppHost;
import com.app.starsage.Posts;
import com.app.starsage.R;
import com.app.starsage.SignIn;
import com.app.starsage.entity.History;
import com.app.starsage.model.HistoryModel;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The browsing history: the community posts the user opened, kept in Room, shown newest first. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private AppHost host;
    /**
     * One thread runs every query in submission order, off the main thread, so queries from the
     * test never overlap.
     */
    private final ExecutorService db = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // The database is a process-wide singleton; Room refuses the main thread.
        onDb(() -> {
            // Tables are cleared before each test, because the database instance carries over
            // between tests.
            AppDatabase.getInstance().clearAllTables();
            return null;
        });
    }

    @After
    public void tearDown() {
        db.shutdown();
        host.stop();
    }

    private <T> T onDb(Callable<T> query) throws Exception {
        // Blocks until the query finishes; a failure inside it comes back as an
        // ExecutionException.
        return db.submit(query).get();
    }

    private List<History> history() throws Exception {
        return onDb(() -> AppDatabase.getInstance().historyDao().getAllByTimeDesc());
    }

    private RecyclerView openHistory() throws Exception {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Gives the activity time to load the rows from the database and bind them.
        host.runLooper(300);
        return activity.findViewById(R.id.rv_history);
    }

    @Test
    public void showsTheOpenedPostsNewestFirstOnce() throws Exception {
        RecyclerView empty = openHistory();
        // With no rows, the status view beside the list is visible and shows the empty text.
        assertEquals(View.VISIBLE, ((View) empty.getParent()).findViewById(R.id.view_status).getVisibility());
        assertEquals("暂无数据", ((TextView) ((View) empty.getParent()).findViewById(R.id.status_text)).getText().toString());

        SignIn.as(host, "13800000002");
        Posts.publish("第一帖");
        Posts.publish("今晚的猎户座");
        // Tab index 2 is the community tab with the rv_starry list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(2).select();
        RecyclerView posts = main.findViewById(R.id.rv_starry);
        assertTrue(host.runUntil(() -> posts.getAdapter() != null && posts.getChildCount() > 1));
        // The list shows the newer post first, so child 1 is "第一帖", which was published first.
        View first = posts.getChildAt(1);
        View orion = posts.getChildAt(0);
        first.performClick();
        assertTrue(host.runUntil(() -> history().size() == 1));
        orion.performClick();
        assertTrue(host.runUntil(() -> history().size() == 2));
        // Opening an opened post again adds no row (the count stays 2) but moves it to the top.
        first.performClick();
        assertTrue(host.runUntil(() -> "第一帖".equals(history().get(0).content)));

        RecyclerView rows = openHistory();
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("第一帖", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("今晚的猎户座", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // The author shown is the signed-in user's name, the same "用户0002" that MainActivityTest
        // expects.
        assertEquals("用户0002", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_author_name)).getText().toString());
    }

    @Test
    public void keepsTheNewestHundred() throws Exception {
        // Rows 1..MAX get times 1001..1000+MAX, so row 1 is the oldest; the size check below
        // assumes MAX is 100.
        for (int i = 1; i <= HistoryModel.MAX_HISTORY_LIST_SIZE; i++) {
            HistoryModel.insertHistory(new History(i, null, "t", "帖" + i, "a", null, "", 1000L + i));
        }
        assertTrue(host.runUntil(() -> history().size() == 100));
        // A time of 2000 makes row 101 the newest.
        HistoryModel.insertHistory(new History(101, null, "t", "帖101", "a", null, "", 2000L));
        assertTrue(host.runUntil(() -> history().size() == 100 && history().get(0).id == 101));
        // The last row is id 2, so the insert dropped only the oldest row, id 1.
        assertEquals(2, history().get(99).id);
    }
}
