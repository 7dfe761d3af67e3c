// Working replacement for GSYVideoPlayer's GSYSampleCallBack (com.shuyu.gsyvideoplayer, not served
// here): the player's event callback; every method does nothing until a subclass overrides it. The
// player passes (url, title, player) to each.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onClickStartError(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
