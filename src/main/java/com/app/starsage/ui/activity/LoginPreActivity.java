/*
 * Runs the one-key login flow and falls back to the regular LoginActivity when that flow cannot
 * finish. setData styles the auth page, opens it and registers listeners on the shared
 * OneKeyLoginManager singleton. A token from the auth page goes to LoginPresenter, which answers
 * through loginSuccess or loginFailed. Each exit path closes the auth page and removes all of the
 * manager's listeners, so callbacks from this screen do not stay on the singleton.
 */
package com.app.starsage.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.app.starsage.R;
import com.app.starsage.UserManager;
import com.app.starsage.databinding.ActivityLoginPreBinding;
import com.app.starsage.entity.LoginEntity;
import com.app.starsage.presenter.LoginPresenter;
import com.app.starsage.ui.ILoginView;
import com.app.starsage.utils.ConfigUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class LoginPreActivity extends BaseActivity implements ILoginView {

    /**
     * Attached to this view in initPresenter; its login result comes back through the ILoginView
     * callbacks below.
     */
    private LoginPresenter mPresenter;
    private ActivityLoginPreBinding mBinding;

    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected View createContentView() {
        mBinding = ActivityLoginPreBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void setData() {
        Toast toast = new Toast(this);
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.shape_bg_cc000000_radius_3);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        textView.setPadding(SizeUtils.dp2px(25), SizeUtils.dp2px(15), SizeUtils.dp2px(25), SizeUtils.dp2px(15));
        textView.setText("请勾选底部用户协议后登录");
        toast.setView(textView);
        // Places the hint 180dp from the top plus the status bar height; at density 3, for
        // example, that is 540px plus the bar.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, SizeUtils.dp2px(180) + BarUtils.getStatusBarHeight());
        toast.setDuration(Toast.LENGTH_SHORT);
        // 设置一键登录授权页样式
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(getApplicationContext(), toast), null);
        openLoginAuth();
        // An "other_login" event opens LoginActivity with the extra from=from_one_key_login; the
        // observer is bound to this activity's lifecycle.
        LiveEventBus.get("other_login", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Intent intent=new Intent(LoginPreActivity.this,LoginActivity.class);
                intent.putExtra("from","from_one_key_login");
                startActivity(intent);
            }
        });

        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
            @Override
            public void ActionListner(int actionType, int resultCode, String desc) {
                // Only action type 3 with result code 0 gets a reaction, which is showing the
                // agreement tip; every other action is ignored.
                if (actionType==3){
                    if (resultCode==0){
                        showCheckToast();
                    }
                }
            }
        });
    }

    private void openLoginAuth() {
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {

                // Any open status other than 1000 closes the auth page and clears the listeners
                // before switching to LoginActivity.
                if (1000 != code) {
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                    OneKeyLoginManager.getInstance().removeAllListener();
                    toLoginActivity();
                } else {
                    // After a 1000 open status, the tip appears 500ms later on the UI thread.
                    ViewUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showCheckToast();
                        }
                    },500);
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int status, String result) {
                // 1011 only finishes this activity. 1000 sends the token to the presenter unless
                // the "token" field of the JSON result is empty. Any other status, or an empty
                // token, goes to getTokenFailed.
                if (1011 == status) {
                    finish();
                } else if (1000 == status) {
                    String token = JsonUtils.getString(result, "token");
                    if (StringUtils.isEmpty(token)) {
                        getTokenFailed();
                    } else {

                        mPresenter.login(token);
                    }
                } else {
                    getTokenFailed();
                }
            }
        });

    }

    /**
     * Shared failure path: it opens LoginActivity and shows a long toast, then closes the auth
     * page and clears the manager's listeners.
     */
    private void getTokenFailed() {
        toLoginActivity();
        ToastUtils.showLong("登录失败");
        OneKeyLoginManager.getInstance().finishAuthActivity();
        OneKeyLoginManager.getInstance().removeAllListener();
    }


    private void toLoginActivity() {
        startActivity(new Intent(LoginPreActivity.this, LoginActivity.class));
    }

    private void toMain() {
        startActivity(new Intent(LoginPreActivity.this, MainActivity.class));
    }


    /**
     * Saves the login info first, then closes the auth page and opens MainActivity, and finishes
     * this activity so back does not return here.
     */
    @Override
    public void loginSuccess(LoginEntity entity) {
        //保存登录信息
        UserManager.getInstance().saveLoginInfo(entity);
        ToastUtils.showLong("登录成功");
        OneKeyLoginManager.getInstance().finishAuthActivity();
        OneKeyLoginManager.getInstance().removeAllListener();
        toMain();
        finish();
    }

    /**
     * Unlike getTokenFailed, this shows no toast before falling back to LoginActivity.
     */
    @Override
    public void loginFailed() {
        OneKeyLoginManager.getInstance().finishAuthActivity();
        OneKeyLoginManager.getInstance().removeAllListener();
        toLoginActivity();
    }

    private void showCheckToast(){
        // Any exception while building or showing the tip is printed and swallowed, so a toast
        // failure cannot break the SDK callbacks that call this method.
        try {
            final Toast toast = new Toast(this);
            toast.setDuration(Toast.LENGTH_SHORT);
            View toastView = LayoutInflater.from(this).inflate(R.layout.layout_check_tip, null);
            toast.setView(toastView);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
