/*
 * Tests the tonight-visible list in MainActivity against the local backend, signed in before each
 * test. setUp grants both location permissions and enables the network provider on the shadow
 * LocationManager. A test then either feeds a Sydney fix through inSydney or gives none and lets
 * time pass. The tests check the rows that star/index sends, the star detail screen, the flow when
 * the permission is refused and later granted from the tip, and paging until the count in the
 * title row is reached.
 */
package com.app.starsage.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.starsage.AppHost;
import com.app.starsage.R;
import com.app.starsage.SignIn;
import com.app.starsage.Toasts;
import com.app.starsage.ui.activity.MainActivity;
import com.app.starsage.ui.activity.StarDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TodayVisibleFragmentTest {
    private AppHost host;
    /**
     * Kept so that inSydney can simulate a fix on the same manager whose provider setUp enabled.
     */
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        SignIn.as(host, "13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // Granted by default here; the permission test denies them again before building its
        // activity.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is enabled because the simulated fix comes from that provider.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void listsTonightsStarsForTheDevicesLocationAndOpensADetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = inSydney(main);
        // On screen, a star row shows its rise/set line.
        host.runLooper(100);
        TextView shown = null;
        for (int i = 0; i < list.getChildCount() && shown == null; i++) {
            TextView riseSet = list.getChildAt(i).findViewById(R.id.tv_sing_fall);
            if (riseSet != null && riseSet.getVisibility() == View.VISIBLE) shown = riseSet;
        }
        assertNotNull(shown);
        // The VISIBLE flag alone could still leave the view hidden by a parent or unmeasured, so
        // isShown and a non-zero height confirm it is drawn.
        assertTrue(shown.isShown());
        assertTrue(shown.getHeight() > 0);

        // Alpha Centauri never rises at the server's default place (39.9° N); in Sydney it never sets.
        View row = row(list, "南门二");
        assertNotNull(row);
        assertEquals("整夜不落（拱极星）", ((TextView) row.findViewById(R.id.tv_sing_fall)).getText().toString());
        // The row comes from row(), which binds it off screen, so this click runs the listener its
        // binding set.
        row.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(StarDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Built from the started intent, the detail screen gets the same extras the row click put
        // in it.
        StarDetailActivity star = Robolectric.buildActivity(StarDetailActivity.class, detail).setup().get();
        TextView title = star.findViewById(R.id.tv_title);
        // The title arrives with the star/detail answer, so runUntil waits for it.
        assertTrue(host.runUntil(() -> "南门二".contentEquals(title.getText())));
        // The backend sends the type 恒星, and the screen shows it in parentheses. The description
        // it builds includes the English name, and its param list has eight entries, from English
        // name to distance.
        assertEquals("(恒星)", ((TextView) star.findViewById(R.id.tv_type)).getText().toString());
        assertTrue(((TextView) star.findViewById(R.id.tv_content)).getText().toString().contains("Rigil Kentaurus"));
        assertEquals(8, ((RecyclerView) star.findViewById(R.id.rv_parameter)).getAdapter().getItemCount());
    }

    @Test
    public void withoutALocationFixShowsTheTipAndStillLists() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_today_visible);
        // No fix is simulated, so the test lets ten seconds pass for the location attempt to end
        // without one.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(10));
        assertTrue(host.runUntil(() -> list.getAdapter() != null));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_location_failed_tip).getVisibility());
        // The list still fills, because star/index falls back to 39.9° N, 116.4° E when no
        // coordinate is sent.
        assertTrue(list.getAdapter().getItemCount() > 2);
    }

    @Test
    public void withoutThePermissionAsksForItWhenRefusedStillListsAndAGrantFromTheTipLocatesAgain() throws Exception {
        // Denied before the activity is built, so the tab asks for the permission as soon as it is
        // selected.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(1).select();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Refusing in the dialog shows the toast and the no-permission tip, and the list is still
        // requested without a location.
        ask.findViewById(R.id.tv_cancel).performClick();
        assertEquals("请检查定位权限是否开启", Toasts.latest());
        RecyclerView list = main.findViewById(R.id.rv_today_visible);
        assertTrue(host.runUntil(() -> list.getAdapter() != null));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_location_no_permission_tip).getVisibility());
        assertTrue(list.getAdapter().getItemCount() > 2);

        // Granted from the tip, a location that times out ends the loading and shows the failed tip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Tapping the tip, now that the permission is granted, starts locating again and shows the
        // loading layout that sits beside the list.
        main.findViewById(R.id.tv_location_no_permission_tip).performClick();
        View loading = ((View) list.getParent()).findViewById(R.id.layout_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // No fix comes, so after ten seconds the loading ends and the failed tip shows.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_location_failed_tip).getVisibility());
    }

    @Test
    public void loadsTheFollowingPagesUntilEveryStarOfTheTitleIsListed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = inSydney(main);
        // The first row after the header is the title: "12月17日夜间可见亮星（N 颗）".
        String title = rowText(list, 1, R.id.tv_title);
        // The regex keeps only the digits inside （N 颗）; for example, a title ending （23 颗） gives
        // 23.
        int stars = Integer.parseInt(title.replaceAll(".*（(\\d+) 颗）", "$1"));
        // More than ten stars means the backend's page of 10 cannot hold them all, so at least one
        // further page must load.
        assertTrue(stars > 10);
        // Scrolls to the last item at most ten times, stopping once the no-more-data toast
        // appears. Each 500 ms run lets a page request be answered.
        for (int i = 0; i < 10 && !"没有更多数据".equals(Toasts.latest()); i++) {
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            host.runLooper(500);
        }
        assertEquals("没有更多数据", Toasts.latest());
        // Header, title, the stars and the footer.
        assertEquals(stars + 3, list.getAdapter().getItemCount());
    }

    private RecyclerView inSydney(MainActivity main) throws Exception {
        Location sydney = new Location(LocationManager.NETWORK_PROVIDER);
        sydney.setLatitude(-33.87);
        // With backend.timezone unset, the backend picks the zone from this longitude: 151.21 / 15
        // = 10.08, which rounds to UTC+10.
        sydney.setLongitude(151.21);
        sydney.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(sydney);
        RecyclerView list = main.findViewById(R.id.rv_today_visible);
        // Waits until the adapter is set, which the tests take to mean that the list has loaded.
        assertTrue(host.runUntil(() -> list.getAdapter() != null));
        return list;
    }

    @SuppressWarnings("unchecked")
    private static String rowText(RecyclerView list, int position, int textId) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Creates and binds a holder for the position directly, so rows that are not laid out on
        // screen can still be read. Position 1 is the title row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(textId)).getText().toString();
    }

    /** The star row with this name, bound as the list binds it (header and footer rows left out). */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, String name) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Each row is bound anew, so the cost grows with the list. Rows without a tv_name, such as
        // the title, are passed over, and null is returned when no name matches.
        for (int i = 1; i < adapter.getItemCount() - 1; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView tvName = holder.itemView.findViewById(R.id.tv_name);
            if (tvName != null && name.contentEquals(tvName.getText())) return holder.itemView;
        }
        return null;
    }
}
