/*
 * Logs a user in with a phone number and an SMS verification code. Requesting a code starts a
 * 60-second countdown on the button and asks the presenter to send the SMS; the countdown is
 * driven by a Handler that re-posts itself once a second. The login request also goes through the
 * presenter, which answers with loginSuccess or loginFailed. On success the login data is stored,
 * LoginPreActivity and the one-key login page are closed, and MainActivity is opened. The "from"
 * extra decides whether pressing back also closes LoginPreActivity.
 */
package com.app.starsage.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.app.starsage.UserManager;
import com.app.starsage.databinding.ActivityLoginBinding;
import com.app.starsage.entity.LoginEntity;
import com.app.starsage.presenter.LoginPresenter;
import com.app.starsage.ui.ILoginView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

public class LoginActivity extends BaseActivity implements ILoginView {

    private ActivityLoginBinding mBinding;
    private LoginPresenter mPresenter;


    /**
     * Seconds left on the countdown. stopCountDown resets it to 60 so the next request starts from
     * the full time again.
     */
    private int mCountDownTime = 60;
    private int mCountDownMsgWhat = 0;
    private int mCountDownDelayTime = 1000;
    private String mFrom;

    /**
     * Each message decrements the counter. Starting from 60, the button reads "60s", then "59s" a
     * second later, and so on down to "1s". The tick that reaches 0 re-enables the button instead
     * of re-posting, so the countdown ends after about 60 seconds.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == mCountDownMsgWhat) {
                mCountDownTime--;
                if (mCountDownTime <= 0) {
                    stopCountDown();
                } else {
                    mBinding.btnGetVerificationCode.setText(mCountDownTime + "s");
                    mHandler.sendEmptyMessageDelayed(mCountDownMsgWhat, mCountDownDelayTime);
                }
            }
        }
    };


    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected View createContentView() {
        mBinding = ActivityLoginBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void setListeners() {
        mBinding.btnGetVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = mBinding.edPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showLong("请输入手机号");
                    return;
                }
                // The countdown starts before the SMS request is made and does not depend on
                // whether sending succeeds.
                startCountDown();
                mPresenter.sendSms(phoneNum);
            }
        });
        mBinding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = mBinding.edPhoneNum.getText().toString().trim();
                String verCode = mBinding.edVerificationCode.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showLong("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(verCode)) {
                    ToastUtils.showLong("请输入验证码");
                    return;
                }
                // Loading is closed again by loginSuccess or loginFailed.
                showLoading();
                mPresenter.login(phoneNum, verCode);
            }
        });
    }

    private void startCountDown() {
        mBinding.btnGetVerificationCode.setEnabled(false);
        mBinding.btnGetVerificationCode.setText(mCountDownTime + "s");
        mHandler.sendEmptyMessageDelayed(mCountDownMsgWhat, mCountDownDelayTime);
    }

    private void stopCountDown() {
        mCountDownTime = 60;
        mBinding.btnGetVerificationCode.setEnabled(true);
        mBinding.btnGetVerificationCode.setText("获取验证码");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the handler stops updating the button once the activity is
        // destroyed.
        mHandler.removeMessages(mCountDownMsgWhat);
    }

    @Override
    protected void setData() {
        mFrom = getIntent().getStringExtra("from");
    }

    @Override
    public void loginSuccess(LoginEntity loginData) {
        dismissLoading();
        UserManager.getInstance().saveLoginInfo(loginData);
        ToastUtils.showLong("登录成功");
        // Closes the earlier login screens and detaches the one-key login listeners before
        // MainActivity opens.
        ActivityUtils.finishActivity(LoginPreActivity.class);
        OneKeyLoginManager.getInstance().finishAuthActivity();
        OneKeyLoginManager.getInstance().removeAllListener();
        toMain();
        finish();
    }

    @Override
    public void loginFailed() {
        dismissLoading();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When the user came from one-key login, LoginPreActivity is left open; from any other
        // path it is closed together with this screen.
        if (!"from_one_key_login".equals(mFrom)) {
            ActivityUtils.finishActivity(LoginPreActivity.class);
        }
    }

    private void toMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

}
