// Stand-in for Shanyan one-key login's OneKeyLoginManager (com.chuanglan.shanyan_sdk, not served here):
// no carrier one-key login is available here, so openLoginAuth reports on the main thread that the auth
// page could not open (code 1023, not 1000) and the app takes its own fallback. Listeners removed before
// that report is delivered are not called.
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {

    private static final int CODE_AUTH_PAGE_UNAVAILABLE = 1023;
    private static final String MSG_AUTH_PAGE_UNAVAILABLE = "one-key login is not available on this device";

    private static final OneKeyLoginManager sInstance = new OneKeyLoginManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ShanYanUIConfig mPortraitConfig;
    private ShanYanUIConfig mLandscapeConfig;
    private ActionListener mActionListener;
    private OpenLoginAuthListener mOpenLoginAuthListener;
    private OneKeyLoginListener mOneKeyLoginListener;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return sInstance;
    }

    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
        mPortraitConfig = portraitConfig;
        mLandscapeConfig = landscapeConfig;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openLoginAuthListener, OneKeyLoginListener oneKeyLoginListener) {
        mOpenLoginAuthListener = openLoginAuthListener;
        mOneKeyLoginListener = oneKeyLoginListener;
        final OpenLoginAuthListener listener = openLoginAuthListener;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && listener == mOpenLoginAuthListener) {
                    listener.getOpenLoginAuthStatus(CODE_AUTH_PAGE_UNAVAILABLE, MSG_AUTH_PAGE_UNAVAILABLE);
                }
            }
        });
    }

    /**
     * The auth page never opens here, so there is nothing to close.
     */
    public void finishAuthActivity() {
    }

    public void removeAllListener() {
        mActionListener = null;
        mOpenLoginAuthListener = null;
        mOneKeyLoginListener = null;
    }
}
