/*
 * Handles phone-number login: requesting an SMS verification code, logging in with that code, and
 * logging in with a token. sendSms reports only through toasts and never calls the presenter. Both
 * login overloads share one rule: a successful HTTP status, a non-null body and result code 0 lead
 * to loginSuccess with the whole entity. Anything else shows the failure toast and calls
 * loginFailed. The callbacks read mPresenter, so attachPresenter must run before a login reply
 * arrives.
 */
package com.app.starsage.model;

import com.app.starsage.entity.LoginEntity;
import com.app.starsage.entity.VerificationCodeEntity;
import com.app.starsage.net.HttpUtils;
import com.app.starsage.net.RequestParams;
import com.app.starsage.presenter.LoginPresenter;
import com.blankj.utilcode.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginModel implements IModel<LoginPresenter> {
    private LoginPresenter mPresenter;

    @Override
    public void attachPresenter(LoginPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * The outcome is shown only as a toast, so the caller and presenter get no callback, whether
     * sending succeeded or failed.
     */
    public void sendSms(String mobile) {
        RequestParams params = new RequestParams();
        params.addParams("mobile", mobile);

        HttpUtils.getApiService()
                .sendSms(params.getMap())
                .enqueue(new Callback<VerificationCodeEntity>() {
                    @Override
                    public void onResponse(Call<VerificationCodeEntity> call, Response<VerificationCodeEntity> response) {
                        VerificationCodeEntity verificationCodeEntity = response.body();

                        // The code must be 0, so a 200 reply with any other code shows the same
                        // toast as a network error.
                        if (response.isSuccessful() && verificationCodeEntity != null && verificationCodeEntity.getCode() == 0) {
                            ToastUtils.showLong("验证码发送成功");
                        } else {
                            ToastUtils.showLong("验证码发送失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<VerificationCodeEntity> call, Throwable t) {
                        // Network and conversion errors show the same toast text as the else
                        // branch above.
                        ToastUtils.showLong("验证码发送失败");
                    }
                });
    }

    /**
     * Sends mobile and captcha, then applies the code-0 rule described for the file.
     */
    public void login(String mobile, String captcha) {
        RequestParams params = new RequestParams();
        params.addParams("mobile", mobile);
        params.addParams("captcha", captcha);

        HttpUtils.getApiService()
                .loginByVerificationCode(params.getMap())
                .enqueue(new Callback<LoginEntity>() {
                    @Override
                    public void onResponse(Call<LoginEntity> call, Response<LoginEntity> response) {
                        LoginEntity loginEntity = response.body();

                        if (response.isSuccessful() && loginEntity != null && loginEntity.getCode() == 0) {
                            mPresenter.loginSuccess(loginEntity);
                        } else {
                            // The failure toast comes from the model itself. The presenter gets
                            // only a no-argument loginFailed, with neither the server's code nor
                            // its message.
                            ToastUtils.showLong("登录失败");
                            mPresenter.loginFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginEntity> call, Throwable t) {
                        ToastUtils.showLong("登录失败");
                        mPresenter.loginFailed();
                    }
                });
    }

    /**
     * Logs in with the token alone. Replies go through the same loginSuccess and loginFailed calls
     * as the code login, so the callbacks do not reveal which way was used.
     */
    public void login(String token) {
        RequestParams params = new RequestParams();
        params.addParams("token", token);

        HttpUtils.getApiService()
                .loginByToken(params.getMap())
                .enqueue(new Callback<LoginEntity>() {
                    @Override
                    public void onResponse(Call<LoginEntity> call, Response<LoginEntity> response) {
                        LoginEntity loginEntity = response.body();

                        if (response.isSuccessful() && loginEntity != null && loginEntity.getCode() == 0) {
                            mPresenter.loginSuccess(loginEntity);
                        } else {
                            ToastUtils.showLong("登录失败");
                            mPresenter.loginFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginEntity> call, Throwable t) {
                        ToastUtils.showLong("登录失败");
                        mPresenter.loginFailed();
                    }
                });
    }
}
