/*
 * Signs in with an SMS code. The code is taken from the backend's log output instead of a phone,
 * and a wrong code is tried first.
 */
package com.app.starsage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.starsage.AppHost;
import com.app.starsage.R;
import com.app.starsage.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private AppHost host;
    /**
     * A one-element array lets the log listener's lambda store the code it sees.
     */
    private final String[] smsCode = new String[1];

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        host.onBackendLog(record -> {
            // Parameter 1 of a log record whose message starts with "SMS code" is the code that
            // was sent.
            if (record.getMessage().startsWith("SMS code")) smsCode[0] = String.valueOf(record.getParameters()[1]);
        });
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void signsInWithTheSmsCodeAndRefusesAWrongOne() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ed_phone_num)).setText("13800000000");
        activity.findViewById(R.id.btn_get_verification_code).performClick();
        assertTrue(host.runUntil(() -> smsCode[0] != null));

        // Picks whichever of two six-digit strings differs from the real code, so this attempt
        // always fails.
        String wrong = smsCode[0].equals("000000") ? "111111" : "000000";
        ((EditText) activity.findViewById(R.id.ed_verification_code)).setText(wrong);
        activity.findViewById(R.id.btn_login).performClick();
        // Gives a rejected login time to answer; the user stays signed out and the screen stays
        // open.
        host.runLooper(500);
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.ed_verification_code)).setText(smsCode[0]);
        activity.findViewById(R.id.btn_login).performClick();
        assertTrue(host.runUntil(() -> activity.isFinishing()));
        assertTrue(UserManager.getInstance().isLogin());
        // A successful login finishes this screen and starts MainActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
