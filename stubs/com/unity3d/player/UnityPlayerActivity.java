// Stand-in for Unity's UnityPlayerActivity (com.unity3d.player, not served here): an Activity showing a
// FrameLayout that holds the stand-in UnityPlayer view, which says the 3D sky view is not available here.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {

    private UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        FrameLayout root = new FrameLayout(this);
        root.addView(mUnityPlayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }
}
