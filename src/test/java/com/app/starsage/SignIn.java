/*
 * Signs a mobile number in by filling LoginActivity. The backend log listener is registered before
 * the code is requested, so the log record cannot be missed. The listener copies the code into a
 * one-slot array the lambda can write to, and then the code field is filled and login clicked.
 * Each wait throws AssertionError when runUntil reports false.
 */
package com.app.starsage;

import android.widget.EditText;

import com.app.starsage.ui.activity.LoginActivity;

import org.robolectric.Robolectric;

/** Signs a user in through the app's own LoginActivity, with the code the backend writes to its log. */
public class SignIn {

    public static void as(AppHost host, final String mobile) throws Exception {
        final String[] code = new String[1];
        host.onBackendLog(record -> {
            if (record.getMessage().startsWith("SMS code") && mobile.equals(record.getParameters()[0])) {
                code[0] = String.valueOf(record.getParameters()[1]);
            }
        });
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone_num)).setText(mobile);
        login.findViewById(R.id.btn_get_verification_code).performClick();
        if (!host.runUntil(() -> code[0] != null)) throw new AssertionError("no SMS code for " + mobile);
        ((EditText) login.findViewById(R.id.ed_verification_code)).setText(code[0]);
        login.findViewById(R.id.btn_login).performClick();
        if (!host.runUntil(() -> UserManager.getInstance().isLogin())) throw new AssertionError("sign-in failed");
    }
}
