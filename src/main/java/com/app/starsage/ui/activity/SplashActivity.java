/*
 * Shows the launch screen and decides where to go next. On first launch an agreement dialog is
 * shown. Accepting it initializes the SDKs, stores the "is_agree" flag and calls loadData, while
 * declining finishes the activity. loadData starts the config request and schedules a delayed
 * message. When that message arrives, mHandler opens the main screen or the login screen depending
 * on login state, then finishes. onDestroy removes the pending message so no navigation happens
 * after the screen is gone.
 */
package com.app.starsage.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.app.starsage.R;
import com.app.starsage.UserManager;
import com.app.starsage.databinding.ActivitySplashBinding;
import com.app.starsage.presenter.SplashPresenter;
import com.app.starsage.ui.IDialogClickListener;
import com.app.starsage.ui.IView;
import com.app.starsage.ui.fragment.AgreeDialogFragment;
import com.app.starsage.utils.InitSDKUtils;
import com.app.starsage.utils.StatusBarUtils;
import com.blankj.utilcode.util.SPUtils;

public class SplashActivity extends BaseActivity implements IView {

    private ActivitySplashBinding mBinding;

    /**
     * Message code mHandler acts on; messages with any other code are ignored.
     */
    private int mFinishWhat = 2;
    /**
     * Navigation fires 2000 ms after loadData whether or not loadConfig has finished, since the
     * handler does not wait for the presenter.
     */
    private Long mFinishDelayMillis = 2000l;
    private SplashPresenter mPresenter;

    @Override
    protected void setupStatusBarView() {
        StatusBarUtils.setupStatusBarView(this, R.color.white, R.color.color_d5d5d5);
        StatusBarUtils.setStatusBarTextColor(this, true);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SplashPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected View createContentView() {
        mBinding = ActivitySplashBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void setData() {
        // The flag reads as false until it has been stored, so the dialog appears on first launch.
        if (!SPUtils.getInstance().getBoolean("is_agree")) {
            AgreeDialogFragment dialog = new AgreeDialogFragment();
            dialog.setDialogClickListener(new IDialogClickListener() {
                @Override
                public void positive(View view) {
                    // SDK setup runs before the flag is saved and before loadData, so later
                    // launches, which skip this dialog, run after setup has been done once.
                    InitSDKUtils.agreeInit(getApplication());
                    SPUtils.getInstance().put("is_agree", true);
                    loadData();
                }

                @Override
                public void negative(View view) {
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
            return;
        }
        loadData();
    }

    private void loadData() {
        mHandler.sendEmptyMessageDelayed(mFinishWhat, mFinishDelayMillis);
        mPresenter.loadConfig();
    }

    @Override
    protected boolean isSetStatusBar() {
        return true;
    }

    /**
     * Created during construction on the main thread, so this Handler posts to the main looper,
     * where starting activities is allowed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == mFinishWhat) {
                if (UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginPreActivity.class));
                }
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed message so a destroyed splash screen cannot start the next
        // screen.
        mHandler.removeMessages(mFinishWhat);
    }
}
