/*
 * Plays a single video with the GSY video player. setData reads either a remote URL from the
 * "video_url" extra or a local path from "picturePath", configures the player through
 * GSYVideoOptionBuilder, wires up the back button and starts playback at once. The callbacks only
 * log preparation and progress details and otherwise defer to the library defaults. onDestroy
 * releases the player.
 */
package com.app.starsage.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.app.starsage.databinding.VideoActivityBinding;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;

public class VideoActivity extends BaseActivity {
    private VideoActivityBinding binding;
    /**
     * 本地视频地址
     */
    private String path;
    /**
     * Remote address from the "video_url" extra. When it is empty, the local path is played
     * instead.
     */
    private String mVideoUrl;

    @Override
    protected View createContentView() {
        binding = VideoActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void setData() {

        path = getIntent().getStringExtra("picturePath");
        mVideoUrl = getIntent().getStringExtra("video_url");
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(TextUtils.isEmpty(mVideoUrl) ? "file://" + path : mVideoUrl)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // Logs the first two extra arguments the library passes with the prepared
                        // event, then keeps the default handling.
                        Debuger.printfError("***** onPrepared **** " + objects[0]);
                        Debuger.printfError("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                    }
                })
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        // Logs every progress report together with the current position and
                        // duration.
                        Debuger.printfLog(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
                    }
                })
                .build(binding.videoPlayer);


        // The player's own back button goes through onBackPressed, so it acts like the system back
        // key.
        binding.videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Playback begins as soon as the screen data is set, with no tap needed.
        binding.videoPlayer.startPlayLogic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's resources after the activity is torn down.
        binding.videoPlayer.release();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setListeners() {

    }

}
