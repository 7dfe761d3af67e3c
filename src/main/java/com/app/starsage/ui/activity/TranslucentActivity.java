/*
 * Invisible full-screen trampoline. onStart reads the "to_activity" extra, opens the matching
 * screen (USB camera, connect screen or FinderscopeActivity) and schedules its own finish 1500 ms
 * later, while onRestart finishes it as soon as it is restarted. An unknown or missing extra opens
 * nothing, but the screen still closes after the delay.
 */
package com.app.starsage.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.starsage.utils.ActivityUtils;
import com.blankj.utilcode.util.ViewUtils;

/**
 * 透明的空Activity,根据to_activity跳转到目标界面后自行关闭
 */
public class TranslucentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before any content is set. This activity sets no
        // content view, so only the transparent window is shown.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏为透明
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        //设置导航栏为透明
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        //全屏布局并隐藏导航栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Compared with equals on the constant, so a null extra matches no branch.
        String to_activity = getIntent().getStringExtra("to_activity");
        if ("to_activity_ee".equals(to_activity)) {
            ActivityUtils.toCameraActivity(this, "type_usb");
        } else if ("to_activity_xj".equals(to_activity)) {
            ActivityUtils.toConnectActivity(this);
        } else if ("to_activity_fs".equals(to_activity)) {
            ActivityUtils.toSingleActivity(this, FinderscopeActivity.class, new Intent(this, FinderscopeActivity.class));
        }
        // Runs 1500 ms later on the UI thread. The isFinishing check skips the call if the
        // activity is already finishing, for example after onRestart.
        ViewUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isFinishing())
                        finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1500);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this trampoline, for example by going back from the launched screen, closes
        // it instead of showing an empty window.
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
