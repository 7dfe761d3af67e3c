/*
 * Tests the community tab of MainActivity, the third tab, against the backend that AppHost starts
 * for each test. Posts are published through the helpers after signing in; then the tab is
 * selected and its RecyclerView is read once the first page arrives. Touch events are dispatched
 * at real screen positions to check what a tap reaches. A log listener counts topic/index requests
 * so that paging can be checked request by request.
 */
package com.app.starsage.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.starsage.AppHost;
import com.app.starsage.R;
import com.app.starsage.Posts;
import com.app.starsage.SignIn;
import com.app.starsage.Toasts;
import com.app.starsage.ui.activity.DetailActivity;
import com.app.starsage.ui.activity.MainActivity;
import com.app.starsage.ui.activity.SendPostsActivity;
import com.google.android.material.tabs.TabLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class StarryFragmentTest {
    private AppHost host;
    /**
     * Counts requests across the whole test. It is created with the instance, so the listener
     * registered in setUp and the asserts share it.
     */
    private final AtomicInteger topicRequests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        host.onBackendLog(record -> {
            // The backend logs each request as its method, a space and its path, so this message
            // marks one list request.
            if ("POST /topic/index".equals(record.getMessage())) topicRequests.incrementAndGet();
        });
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void showsThePostsNewestFirstAndOpensOne() throws Exception {
        SignIn.as(host, "13800000001");
        Posts.publish("第一帖");
        // Published last, so it comes first in the newest-first list. Its returned id is what the
        // detail screen must receive.
        String newest = Posts.publish("今晚的猎户座", host.server.baseUrl() + "img/logo.png");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openCommunity(main);
        assertEquals(2 + 1, list.getAdapter().getItemCount());   // the posts and the footer
        assertEquals("今晚的猎户座", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The backend names a new user 用户 plus the last four digits of the phone number, so
        // 13800000001 gives 用户0001.
        assertEquals("用户0001", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("第一帖", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // The tab's title bar stays above the first post, and a tap at its post button opens a new post.
        View button = main.findViewById(R.id.view_post);
        int[] at = new int[2], first = new int[2];
        button.getLocationInWindow(at);
        list.getChildAt(0).getLocationInWindow(first);
        // The first row's top must be at or below the button's bottom, so no post lies under the
        // title bar.
        assertTrue(first[1] >= at[1] + button.getHeight());
        // A touch at the button's centre goes through the window's hit testing, so it fails if
        // another view covers the button, which performClick would not reveal. The looper run then
        // lets any click posted on the up event run.
        long t = SystemClock.uptimeMillis();
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        View screen = main.getWindow().getDecorView();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.runLooper(100);
        assertEquals(SendPostsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newest, detail.getStringExtra("id"));
    }

    @Test
    public void pagingAppendsTheNextPageStopsAtTheLastPageAndStartsAgainOnRefresh() throws Exception {
        SignIn.as(host, "13800000001");
        // Eleven posts with a page size of 10 on the backend: page 1 shows 10 plus the footer,
        // page 2 adds the eleventh, and page 3 comes back empty.
        for (int i = 1; i <= 11; i++) Posts.publish("第" + i + "帖");

        RecyclerView list = openCommunity(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertTrue(host.runUntil(() -> list.getAdapter().getItemCount() == 11 + 1));
        scrollToEnd(list);
        // The third request is the empty page 3, which ends paging with this toast. The scroll
        // after it sends nothing more, so the count stays at 3.
        assertTrue(host.runUntil(() -> "无更多数据".equals(Toasts.latest())));
        assertEquals(3, topicRequests.get());
        scrollToEnd(list);
        assertEquals(3, topicRequests.get());

        // With a twelfth post, a refresh asks for page 1 again (request 4). The 500 ms run lets
        // the refresh end before the scroll, which must then ask for page 2 (request 5) and bring
        // 12 posts plus the footer. This shows that the end-of-data state was reset.
        Posts.publish("第12帖");
        ((SmartRefreshLayout) list.getRootView().findViewById(R.id.layout_refresh)).autoRefresh();
        assertTrue(host.runUntil(() -> topicRequests.get() == 4));
        host.runLooper(500);
        scrollToEnd(list);
        assertTrue(host.runUntil(() -> topicRequests.get() == 5 && list.getAdapter().getItemCount() == 12 + 1));
    }

    /** Selects the community tab, as its pager settles on it, and waits for its first page. */
    private RecyclerView openCommunity(MainActivity main) throws Exception {
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(2).select();
        // The pager scrolls to the tab as frames are drawn, which nothing does here: step its scroll.
        View pager = main.findViewById(R.id.main_view_pager);
        // Tab 2's page starts two pager widths in, so the scroll is done once scrollX reaches 2 *
        // width. Each computeScroll advances the pager's scroller by the time elapsed.
        assertTrue(host.runUntil(() -> {
            pager.computeScroll();
            return pager.getScrollX() == 2 * pager.getWidth();
        }));
        RecyclerView list = main.findViewById(R.id.rv_starry);
        // Waits until the adapter is set and at least one row is laid out, so callers can read
        // getChildAt(0).
        assertTrue(host.runUntil(() -> list.getAdapter() != null && list.getChildCount() > 0));
        return list;
    }

    /** Scrolls to the last row, then drags the list up once more, as a user does at its end. */
    private void scrollToEnd(RecyclerView list) throws Exception {
        // The looper runs for 600 ms so the smooth scroll settles before the drag starts.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        host.runLooper(600);
        long t = SystemClock.uptimeMillis();
        // The drag goes from 80% to 40% of the list height in four moves 50 ms apart. For a height
        // of 1000: down at 800, moves to 700, 600, 500 and 400, then up at 400 after 250 ms.
        float x = list.getWidth() / 2f, from = list.getHeight() * 0.8f, to = list.getHeight() * 0.4f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 4, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, to, 0));
        // The second run gives any load-more request the drag triggers time to be sent and
        // answered.
        host.runLooper(600);
    }
}
