/*
 * Tests the main screen with a user already signed in. Every backend call is recorded from the
 * backend log as "METHOD path", and requests() counts how often a path was posted. The tests cover
 * the four tabs and their fragments, the refresh of the user's name, the activation dialog's local
 * and remote checks with its five-try limit, and the update check. openActivationDialog finds the
 * activation dialog by trying each device on the home tab, and tryCode enters a code and submits
 * it. The update test sets system properties that tearDown clears again.
 */
package com.app.starsage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.starsage.AppHost;
import com.app.starsage.R;
import com.app.starsage.SignIn;
import com.app.starsage.Toasts;
import com.app.starsage.UserManager;
import com.app.starsage.ui.fragment.HomeFragment;
import com.app.starsage.ui.fragment.StarryFragment;
import com.app.starsage.ui.fragment.TodayVisibleFragment;
import com.app.starsage.ui.fragment.UserCenterFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private AppHost host;
    /**
     * CopyOnWriteArrayList lets requests() iterate over the list while the log listener keeps
     * adding to it.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        SignIn.as(host, "13800000002");
        host.onBackendLog(record -> requests.add(record.getMessage()));
    }

    @After
    public void tearDown() {
        // These properties set the versions the backend reports and would otherwise carry over
        // into later tests.
        System.clearProperty("backend.release.versioncode");
        System.clearProperty("backend.min.versioncode");
        host.stop();
    }

    @Test
    public void showsTheFourTabsAndRefreshesTheSignedInUser() throws Exception {
        // A stale name in UserManager, which the user tab must replace with the one from the
        // backend.
        UserManager.getInstance().updateUserName("旧昵称");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        String[] titles = {"设备", "今日可见", "星空之城", "我的"};
        Class<?>[] pages = {HomeFragment.class, TodayVisibleFragment.class, StarryFragment.class, UserCenterFragment.class};
        assertEquals(titles.length, tabs.getTabCount());
        Fragment shown = null;
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_main_tab)).getText().toString());
            tabs.getTabAt(i).select();
            // Tags of the form "android:switcher:<pager id>:<position>" are how
            // FragmentPagerAdapter names its pages.
            shown = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_view_pager + ":" + i);
            // Only the selected page has its user-visible hint set.
            assertTrue(pages[i].isInstance(shown) && shown.getUserVisibleHint());
        }
        TextView name = shown.requireView().findViewById(R.id.tv_name);
        assertTrue(host.runUntil(() -> "用户0002".contentEquals(name.getText())));
        assertEquals("用户0002", UserManager.getInstance().getUserName());
    }

    @Test
    public void theActivationCodeIsRefusedAndTheUserStaysNotActivated() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = openActivationDialog(main);
        TextView error = dialog.findViewById(R.id.tv_error_tip);
        // A four-character code is sent to the backend and refused.
        tryCode(dialog, "AB12");
        assertTrue(host.runUntil(() -> error.getVisibility() == View.VISIBLE));
        assertEquals("激活码无效", error.getText().toString());
        assertEquals(1, requests("/user/activation"));
        assertTrue(dialog.isShowing());
        assertFalse(UserManager.getInstance().isActivation());
    }

    @Test
    public void aCodeOfTheWrongLengthIsNotSentAndAfterFiveTriesTheNextIsRefusedHere() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = openActivationDialog(main);
        TextView error = dialog.findViewById(R.id.tv_error_tip);
        // Three characters is refused before sending: the error text shows and no request is made.
        tryCode(dialog, "AB1");
        assertEquals("激活码不能为空", error.getText().toString());
        host.runLooper(300);
        assertEquals(0, requests("/user/activation"));

        // Codes "AB11" to "AB15" each make one request, and each request comes back with an error.
        for (int i = 1; i <= 5; i++) {
            tryCode(dialog, "AB1" + i);
            assertTrue(host.runUntil(() -> error.getVisibility() == View.VISIBLE));
        }
        assertEquals(5, requests("/user/activation"));
        // The sixth attempt is stopped locally with a toast, so the request count stays at 5.
        tryCode(dialog, "AB16");
        host.runLooper(300);
        assertEquals("失败次数过多", Toasts.latest());
        assertEquals(5, requests("/user/activation"));
        assertFalse(UserManager.getInstance().isActivation());
    }

    @Test
    public void offersAnUpdateOnceADayAndAForcedOneAtEveryStart() throws Exception {
        System.setProperty("backend.release.versioncode", "20260401");
        // The first start offers the newer release.
        assertNotNull(updateOffered());
        // A second start on the same day offers no optional update.
        assertNull(updateOffered());
        // Raising the minimum version makes the update forced, so it is offered again and cannot
        // be cancelled.
        System.setProperty("backend.min.versioncode", "20260400");
        DialogFragment forced = updateOffered();
        assertNotNull(forced);
        assertFalse(forced.isCancelable());
    }

    /** Starts the main screen and gives its version check time to answer; the update dialog it shows, if any. */
    private DialogFragment updateOffered() throws Exception {
        // Counting the earlier checks first lets the wait below detect the check made by this new
        // instance.
        int checks = requests("/system/versioninfo");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(host.runUntil(() -> requests("/system/versioninfo") > checks));
        // Gives the dialog time to be added after the answer arrives.
        host.runLooper(300);
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
    }

    private int requests(String path) {
        int n = 0;
        for (String each : requests) {
            // Only exact "POST <path>" entries count.
            if (each.equals("POST " + path)) n++;
        }
        return n;
    }

    /** Picks each device on the home tab in turn until connecting to one asks for an activation code. */
    private static Dialog openActivationDialog(MainActivity main) {
        ViewPager devices = main.findViewById(R.id.vp_pic);
        for (int i = 0; i < devices.getAdapter().getCount(); i++) {
            // Each device page is tried in turn; a dialog without the activation field is
            // dismissed before the next try.
            devices.setCurrentItem(i, false);
            main.findViewById(R.id.btn_connect).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.et_activation) != null) return dialog;
            if (dialog != null) dialog.dismiss();
        }
        // Reached only when no device in the pager asked for a code.
        throw new AssertionError("no device asks for activation");
    }

    private static void tryCode(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.et_activation)).setText(code);
        dialog.findViewById(R.id.btn_activation).performClick();
    }
}
