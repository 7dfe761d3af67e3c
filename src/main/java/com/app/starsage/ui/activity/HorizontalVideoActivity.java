/*
 * Plays a single video full screen with the GSYVideoPlayer library. The source is the "video_url"
 * extra when it is present; otherwise it is the local file named by the "picturePath" extra.
 * Playback starts as soon as setData has configured the player, and the player is released in
 * onDestroy. The callbacks mostly delegate to the library, apart from logging preparation and
 * progress through Debuger.
 */
package com.app.starsage.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.starsage.databinding.VideoActivityBinding;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;

public class HorizontalVideoActivity extends BaseActivity {


    private String mVideoUrl;
    private String path;
    private VideoActivityBinding binding;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected View createContentView() {
        // The window feature and fullscreen flags are set here, before the binding is inflated,
        // because requestWindowFeature must be called before content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = VideoActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void setData() {
        // Also hides the navigation bar, on top of the fullscreen flag set in createContentView.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        path = getIntent().getStringExtra("picturePath");
        mVideoUrl = getIntent().getStringExtra("video_url");

        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        gsyVideoOptionBuilder.setIsTouchWiget(true)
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
                        // Reads the first two extra callback arguments, so this relies on the
                        // library passing at least two.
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
                        // Logged on every progress update; nothing else reacts to progress.
                        Debuger.printfLog(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
                    }
                }).build(binding.videoPlayer);
        binding.videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player's own back button ends the activity through normal back handling.
                onBackPressed();
            }
        });
        // Playback starts immediately, once the builder has applied its options to
        // binding.videoPlayer.
        binding.videoPlayer.startPlayLogic();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's resources when the activity is destroyed.
        binding.videoPlayer.release();
    }


}
