// Working replacement for GSYVideoPlayer's GSYVideoProgressListener (com.shuyu.gsyvideoplayer, not
// served here): told the play progress (percent), buffered percent, position and duration (ms) while
// the video plays.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {

    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
