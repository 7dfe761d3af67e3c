/*
 * Login view callbacks; both login-by methods have empty default bodies, so implementers override
 * only what they use.
 */
package com.app.starsage.ui;

import com.app.starsage.entity.LoginEntity;

public interface ILoginView extends IView {
    void loginSuccess(LoginEntity loginData);

    void loginFailed();

    default void loginByVerificationCode(String phoneNum, String inputVerificationCode) {
    }

    default void loginByToken(String token) {
    }
}
