/*
 * SplashActivity shows an agreement dialog fragment until the user agrees, and keeps that choice
 * under is_agree in SPUtils. It then loads page links and share texts into Config and routes by
 * the saved login. launchAndGetAgreement builds a fresh splash screen and returns its shown
 * agreement dialog. nextActivity reads which screen an activity started. The tests cover agreeing
 * without a login, declining, and launching with both agreement and login already stored.
 */
package com.app.starsage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.app.starsage.AppHost;
import com.app.starsage.R;
import com.app.starsage.UserManager;
import com.app.starsage.entity.LoginEntity;
import com.app.starsage.ui.fragment.AgreeDialogFragment;
import com.app.starsage.utils.Config;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: agreement, SDK init, links from system/start, then routing by the signed-in state. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Dialog launchAndGetAgreement() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Looper time lets the dialog fragment commit before it is looked up by its simple class
        // name.
        host.runLooper(100);
        DialogFragment agreement = (DialogFragment) splash.getSupportFragmentManager()
                .findFragmentByTag(AgreeDialogFragment.class.getSimpleName());
        assertNotNull(agreement);
        Dialog dialog = agreement.getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String nextActivity(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Gives null when nothing was started, so a missing route fails the assertion instead of
        // throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void agreeingLoadsTheLinksAndFallsBackToSmsLogin() throws Exception {
        Dialog dialog = launchAndGetAgreement();
        SplashActivity splash = (SplashActivity) dialog.getOwnerActivity();
        dialog.findViewById(R.id.tv_agree).performClick();
        assertTrue(SPUtils.getInstance().getBoolean("is_agree"));

        // 2100 units of looper time let the link request and the routing run before anything is
        // checked.
        host.runLooper(2100);
        // Every page link is served under the test server's page/ path.
        String page = host.server.baseUrl() + "page/";
        assertEquals(page + "privacy", Config.getPrivateAgreementUrl());
        assertEquals(page + "agreement", Config.getUserAgreementUrl());
        assertEquals(page + "about", Config.getAboutUsUrl());
        assertEquals(page + "contact", Config.getContactUrl());
        assertEquals(page + "tutorial", Config.getTutorialUrl());
        assertEquals(page + "share", Config.getShareUrl());
        assertEquals(page + "shop", Config.getShopUrl());
        assertEquals(page + "wifi-connect", Config.getWifiConnectUrl());
        assertEquals("一起来观星", Config.getShareTile());
        assertEquals("看看今晚能看到哪些星星", Config.getShareDec());
        assertEquals(host.server.baseUrl() + "img/logo.png", Config.getShareImg());
        assertTrue(splash.isFinishing());
        assertEquals(LoginPreActivity.class.getName(), nextActivity(splash));

        // With no saved login, the pre-login screen moves on to LoginActivity.
        LoginPreActivity pre = Robolectric.buildActivity(LoginPreActivity.class).setup().get();
        host.runLooper(200);
        assertEquals(LoginActivity.class.getName(), nextActivity(pre));
    }

    @Test
    public void decliningClosesTheAppAndAsksAgainOnTheNextLaunch() throws Exception {
        Dialog dialog = launchAndGetAgreement();
        dialog.findViewById(R.id.tv_not_agree).performClick();
        // Declining finishes the splash screen and stores no agreement, so the next launch must
        // show the dialog again.
        assertTrue(dialog.getOwnerActivity().isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("is_agree"));
        launchAndGetAgreement();
    }

    @Test
    public void aSignedInUserGoesStraightToTheMainScreen() throws Exception {
        // Agreement and a saved login are both stored before launch, so no dialog fragment is
        // added and the screen routes to MainActivity.
        SPUtils.getInstance().put("is_agree", true);
        UserManager.getInstance().saveLoginInfo(GsonUtils.fromJson(
                "{\"code\":0,\"data\":{\"userId\":7,\"userName\":\"star\"}}", LoginEntity.class));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.getSupportFragmentManager().getFragments().isEmpty());
        host.runLooper(2100);
        assertEquals(MainActivity.class.getName(), nextActivity(splash));
    }
}
