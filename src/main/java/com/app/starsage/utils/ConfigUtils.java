/*
 * Builds the UI config for the one-key phone login screen. It inflates four custom layouts and
 * places them with dp margins measured from the top. It then feeds colors, texts, agreement URLs
 * read from Config and the caller's toast into the builder chain. Only the logo block and the
 * "other login" block are passed to addCustomView. Tapping the "other login" block posts true on
 * the "other_login" LiveEventBus channel, which is how the choice reaches the rest of the app.
 */
package com.app.starsage.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.starsage.R;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class ConfigUtils {

    /**
     * Builds a new ShanYan one-key login UI config on each call. Custom views are inflated anew
     * each time, so a config must not be reused across contexts. privacyCustomToast is the toast
     * shown when the agreement box is unchecked.
     */
    public static ShanYanUIConfig getCJSConfig(Context context, Toast privacyCustomToast) {
        // The login button background drawable, later passed to setLogBtnImgPath.
        Drawable loginBtnBgBtDrawable = context.getResources().getDrawable(R.drawable.shanyan_demo_auth_bt);
        // The dialog layout is sized to fill its parent and starts GONE.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.shanyan_demo_dialog_layout, null);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        relativeLayout.setVisibility(View.GONE);
        //图标
        RelativeLayout logoLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.shanyan_demo_logo, null);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The logo block is full width and sits 60 dp from the top; dp2px scales for screen
        // density, so 60 dp at density 3 is 180 px.
        logoParams.setMargins(0, AbScreenUtils.dp2px(context, 60), 0, 0);
        logoLayout.setLayoutParams(logoParams);
        //中间登录框
        RelativeLayout loginBoxLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.shanyan_demo_phobackground, null);
        RelativeLayout.LayoutParams loginBoxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loginBoxParams.setMargins(0, AbScreenUtils.dp2px(context, 250), 0, 0);
        // Width is the screen width less 50 dp. For example, if getScreenWidth returns 1080 and 50
        // dp is 150 px, the box is 930 px wide, centered horizontally.
        loginBoxParams.width = AbScreenUtils.getScreenWidth(context, false) - AbScreenUtils.dp2px(context, 50);
        loginBoxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginBoxLayout.setLayoutParams(loginBoxParams);
        //其他方式登录
        RelativeLayout otherLoginLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.shanyan_other_login_layout, null);
        RelativeLayout.LayoutParams otherLoginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The "other login" block is centered horizontally 300 dp from the top.
        otherLoginParams.setMargins(0, AbScreenUtils.dp2px(context, 300), 0, 0);
        otherLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLoginLayout.setLayoutParams(otherLoginParams);

        // The agreement URLs are read at build time, so a changed stored value applies to the next
        // config built, not to one already handed out.
        String userUrl = Config.getUserAgreementUrl();
        String privateUrl = Config.getPrivateAgreementUrl();
        // Each setter returns the builder, ending in build(). The navigation bar and title share
        // the color #222222, the return button and logo are hidden, and setPrivacyState(false)
        // starts the agreement box unticked. The login button width is the screen width minus 60.
        return new ShanYanUIConfig.Builder().setActivityTranslateAnim("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim").

                // 设置导航栏，标题，标题大小，字体颜色，返回按钮宽高，是否隐藏返回按钮
                setNavColor(Color.parseColor("#222222")).
                setNavText("手机号验证").
                setNavTextSize(18).
                setNavTextColor(Color.parseColor("#222222")).
                setNavReturnBtnWidth(35).
                setNavReturnBtnHeight(35).
                setNavReturnImgHidden(true).

                // 设置Logo是否隐藏
                setLogoHidden(true).
                // 设置背景遮罩透明度
                setDialogDimAmount(0f).
                // 界面是否全屏
                setFullScreen(false).
                // 设置状态栏是否隐藏
                        setStatusBarHidden(false).

                // 设置主界面手机号码(字体颜色, 字体大小, 是否加粗, 高度, 主界面手机号Y偏移量)
                        setNumberColor(Color.parseColor("#222222")).
                setNumberSize(20).setNumberBold(true).
                setNumFieldHeight(30).
                setNumFieldOffsetY(145).

                // 主界面登录按钮 文本，文本颜色，图片，字体大小，高，相对于导航栏底部Y偏移量，宽
                        setLogBtnText("本机号码一键登录").
                setLogBtnTextColor(Color.WHITE).
                        setLogBtnImgPath(loginBtnBgBtDrawable).
                setLogBtnTextSize(15).
                setLogBtnHeight(45).
                setLogBtnOffsetY(240).
                setLogBtnWidth(AbScreenUtils.getScreenWidth(context, true) - 60).

                // 设置用户协议、隐私政策及协议字体颜色(前面字符的颜色，协议的颜色)
                        setAppPrivacyOne("用户协议", userUrl).
                setAppPrivacyTwo("隐私政策", privateUrl).
                setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#000000")).

                        setPrivacyOffsetBottomY(20).
                setPrivacyState(false).
                setPrivacyTextSize(12).
                setPrivacyOffsetX(20).
                setPrivacySmhHidden(true).
                setSloganHidden(false).
                setSloganOffsetY(175).
                setSloganTextSize(12).
                setShanYanSloganTextColor(Color.parseColor("#222222")).
                setcheckBoxOffsetXY(5, 7).
                setCheckBoxMargin(20, 20, 2, 20).
                // 未勾选协议时的提示
                        setPrivacyCustomToast(privacyCustomToast).

                        addCustomView(logoLayout, false, false, null).
                addCustomView(otherLoginLayout, false, false, new ShanYanCustomInterface() {
                    // The callback receives the SDK's context and the clicked view but uses
                    // neither.
                    @Override
                    public void onClick(Context context, View view) {
                        // post delivers only to observers in this process, unlike the
                        // cross-process post used when finishing the Unity player screen.
                        LiveEventBus.get("other_login", Boolean.class).post(true);
                    }
                }).
                build();

    }
}
