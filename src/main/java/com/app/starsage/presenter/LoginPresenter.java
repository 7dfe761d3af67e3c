/*
 * Sends SMS-code and login requests for a login view through a LoginModel. Both login overloads,
 * by phone and code or by token, report through the same loginSuccess and loginFailed, so the view
 * cannot tell which path answered. sendSms has no callback here.
 */
package com.app.starsage.presenter;

import com.app.starsage.entity.LoginEntity;
import com.app.starsage.model.LoginModel;
import com.app.starsage.ui.ILoginView;

public class LoginPresenter implements IPresenter<ILoginView> {

    private ILoginView mView;
    private LoginModel mModel;

    @Override
    public void attachView(ILoginView view) {
        this.mView = view;
        mModel = new LoginModel();
        mModel.attachPresenter(this);
    }

    public void sendSms(String phone) {
        mModel.sendSms(phone);
    }

    public void login(String phone, String verifyCode) {
        mModel.login(phone, verifyCode);
    }

    public void login(String token) {
        mModel.login(token);
    }

    public void loginSuccess(LoginEntity data) {
        mView.loginSuccess(data);
    }

    public void loginFailed() {
        mView.loginFailed();
    }
}
