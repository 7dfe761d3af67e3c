// Stand-in for Getui push's PushManager (com.igexin.sdk, not served here): preInit and initialize succeed
// and record that they ran; no push server is reached, so no client id or message ever arrives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager sInstance = new PushManager();

    private volatile boolean mPreInitDone;
    private volatile boolean mInitialized;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return sInstance;
    }

    public void preInit(Context context) {
        mPreInitDone = true;
    }

    public void initialize(Context context) {
        mInitialized = true;
    }
}
