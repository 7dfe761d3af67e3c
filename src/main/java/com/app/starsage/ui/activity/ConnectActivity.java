/*
 * Lets the user join a Wi-Fi camera and opens the camera screen once one is detected. A button
 * opens the system Wi-Fi settings and sets mGoToWifiSetting, and a tutorial link opens the
 * configured page in WebActivity. The camera check runs once in setData and again when the user
 * comes back with the flag set. onRestart checks and clears the flag before onResume sees it, so
 * one return from settings leads to at most one check.
 */
package com.app.starsage.ui.activity;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.app.starsage.databinding.ActivityConnectBinding;
import com.app.starsage.utils.ActivityUtils;
import com.app.starsage.utils.Config;
import com.app.starsage.utils.WifiCameraDetectUtils;

public class ConnectActivity extends BaseActivity {

    private ActivityConnectBinding mBinding;
    private boolean mGoToWifiSetting;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected View createContentView() {
        mBinding = ActivityConnectBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void setListeners() {
        mBinding.btnConnectWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen opens in a new task. The flag is set just after, so the next
                // restart or resume of this screen knows to check again.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                mGoToWifiSetting = true;
            }
        });
        mBinding.tvConnectTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = Config.getWifiConnectUrl();
                // If no tutorial URL is configured, the tap is ignored.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(ConnectActivity.this, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setData() {
        tryEnterWifiCamera(false);
    }

    private void toCameraActivity(String type) {
        ActivityUtils.toCameraActivity(this, type);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When returning from a stopped state, this runs before onResume. Only a return from the
        // Wi-Fi settings looks again, and clearing the flag here keeps onResume from entering the
        // camera a second time.
        if (mGoToWifiSetting) {
            tryEnterWifiCamera(true);
        }
        mGoToWifiSetting = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This path only runs when the activity resumed without a restart, because onRestart has
        // already cleared the flag otherwise.
        if (mGoToWifiSetting) {
            tryEnterWifiCamera(true);
            mGoToWifiSetting = false;
        }
    }

    /**
     * Both checks must pass, some Wi-Fi connected and a camera detected on it. Otherwise nothing
     * happens and the user stays on this screen. The boolean argument is not read here.
     */
    private void tryEnterWifiCamera(boolean toCacheConnect) {
        // 已连接到 WiFi 摄像头时直接进入
        boolean isWifiCamera = WifiCameraDetectUtils.isAnyWifiConnected(this) && WifiCameraDetectUtils.isWifiCameraConnected(this);
        if (isWifiCamera) {
            toCameraActivity("type_wifi");
        }
    }
}
