// Working replacement for GSYVideoPlayer's base player view (com.shuyu.gsyvideoplayer, not served
// here): inflates the subclass's layout, puts a TextureView into its "surface_container" and plays the
// URL or file with Android's own MediaPlayer onto it, telling the app's callback and progress listener;
// startWindowFullscreen shows a copy of the player over the activity, which takes the playback over
// until its back button hands it back.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;

/**
 * Extends FrameLayout directly, whereas GSYVideoPlayer's GSYBaseVideoPlayer sits on
 * GSYVideoControlView, GSYVideoView and GSYTextureRenderView, so subclasses get only the members
 * declared here.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {

    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PREPARING = 1;
    protected static final int STATE_PLAYING = 2;
    protected static final int STATE_PAUSE = 3;
    protected static final int STATE_COMPLETE = 4;
    protected static final int STATE_ERROR = 5;

    private static final int PROGRESS_INTERVAL_MS = 300;

    protected TextureView mTextureView;
    protected boolean mHadPlay;
    /** Rotation for the TextureView; MediaPlayer already turns rotated videos upright, so it stays 0. */
    protected int mRotate;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mNeedLockFull;
    protected int mCurrentState = STATE_IDLE;
    protected String mUrl;
    protected String mTitle;
    protected GSYSampleCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;
    protected GSYVideoProgressListener mProgressListener;

    /**
     * Each player view owns its own MediaPlayer here, unlike GSYVideoPlayer, which plays through
     * the shared GSYVideoManager singleton (IJKPlayer by default). So release() ends only this
     * view's playback and that of its fullscreen copy, and switching to or from fullscreen hands
     * this object from one view to the other.
     */
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private int mBufferPercent;
    private int mVideoWidth;
    private int mVideoHeight;
    /** On a player: its fullscreen copy while shown. On the copy: the player it came from. */
    private GSYBaseVideoPlayer mFullPlayer;
    private GSYBaseVideoPlayer mSmallPlayer;
    private boolean mHidStatusBar;
    private boolean mHidActionBar;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Events mEvents = new Events();
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            reportProgress();
            if (mCurrentState == STATE_PLAYING) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        ViewGroup container = findViewByName("surface_container");
        mTextureView = new VideoTextureView(context);
        mTextureView.setSurfaceTextureListener(mEvents);
        container.addView(mTextureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** The layout's views are found by their id names, as the app's layout declares them. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewByName(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    public void setUp(String url, String title) {
        mUrl = url;
        mTitle = title;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mProgressListener = listener;
    }

    public void onSurfaceAvailable(Surface surface) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
        // The TextureView scales the frames to its size itself; subclasses add their own handling.
    }

    /** Opens the source and plays it as soon as it is prepared. */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
            }
            return;
        }
        releasePlayer();
        MediaPlayer player = new MediaPlayer();
        attach(player);
        mBufferPercent = 0;
        setState(STATE_PREPARING);
        try {
            player.setDataSource(getContext(), Uri.parse(mUrl));
            player.prepareAsync();
        } catch (Exception e) {
            Debuger.printfError("cannot open " + mUrl + ": " + e);
            setState(STATE_ERROR);
        }
    }

    /** What the start button does: start, pause or resume. */
    protected void clickStartIcon() {
        if (mMediaPlayer == null) {
            startPlayLogic();
            return;
        }
        switch (mCurrentState) {
            case STATE_PLAYING:
                mMediaPlayer.pause();
                setState(STATE_PAUSE);
                break;
            case STATE_PAUSE:
            case STATE_COMPLETE:
                mMediaPlayer.start();
                setState(STATE_PLAYING);
                break;
            case STATE_PREPARING:
                break;
            default:
                startPlayLogic();
                break;
        }
    }

    /** Seeks to a percentage of the duration. */
    protected void seekToProgress(int progress) {
        if (mMediaPlayer != null && (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSE
                || mCurrentState == STATE_COMPLETE)) {
            mMediaPlayer.seekTo((int) ((long) mMediaPlayer.getDuration() * progress / 100));
        }
    }

    public void release() {
        if (mFullPlayer != null) {
            mFullPlayer.release();
            mFullPlayer = null;
        }
        releasePlayer();
        setState(STATE_IDLE);
    }

    /** Subclasses show the new state in their controls. */
    protected void setState(int state) {
        mCurrentState = state;
        setKeepScreenOn(state == STATE_PLAYING);
        mHandler.removeCallbacks(mProgressTask);
        if (state == STATE_PLAYING) {
            mHandler.post(mProgressTask);
        }
    }

    /** Subclasses show the progress in their controls. */
    protected void setProgressAndTime(int progress, int secProgress, int currentPosition, int duration) {
        if (mProgressListener != null) {
            mProgressListener.onProgress(progress, secProgress, currentPosition, duration);
        }
    }

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, Boolean.TRUE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a public (Context, Boolean) constructor", e);
        }
        full.setUp(mUrl, mTitle);
        full.setNeedLockFull(mNeedLockFull);
        full.setVideoAllCallBack(mVideoAllCallBack);
        full.setLockClickListener(mLockClickListener);
        full.setGSYVideoProgressListener(mProgressListener);
        full.mSmallPlayer = this;
        // Opaque and clickable, so the player underneath neither shows nor gets the touches.
        full.setBackgroundColor(Color.BLACK);
        full.setClickable(true);
        mFullPlayer = full;
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (statusBar && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.mHidStatusBar = true;
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                full.mHidActionBar = true;
            }
        }
        full.takeOver(this);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /** On the fullscreen copy: closes it and hands the playback back to the player it came from. */
    protected void quitWindowFullscreen() {
        GSYBaseVideoPlayer small = mSmallPlayer;
        if (small == null) {
            return;
        }
        Activity activity = findActivity(getContext());
        ((ViewGroup) getParent()).removeView(this);
        if (mHidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mHidActionBar) {
            ((AppCompatActivity) activity).getSupportActionBar().show();
        }
        small.mFullPlayer = null;
        small.takeOver(this);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, small);
        }
    }

    /** Moves the playback (the MediaPlayer and what is known about it) from another player to this one. */
    private void takeOver(GSYBaseVideoPlayer from) {
        from.mHandler.removeCallbacks(from.mProgressTask);
        mHadPlay = from.mHadPlay;
        mRotate = from.mRotate;
        mBufferPercent = from.mBufferPercent;
        mVideoWidth = from.mVideoWidth;
        mVideoHeight = from.mVideoHeight;
        if (from.mMediaPlayer != null) {
            attach(from.mMediaPlayer);
            from.mMediaPlayer = null;
        }
        setState(from.mCurrentState);
        if (mMediaPlayer != null && mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR) {
            reportProgress();
        }
    }

    private void attach(MediaPlayer player) {
        mMediaPlayer = player;
        player.setOnPreparedListener(mEvents);
        player.setOnCompletionListener(mEvents);
        player.setOnErrorListener(mEvents);
        player.setOnBufferingUpdateListener(mEvents);
        player.setOnVideoSizeChangedListener(mEvents);
        player.setSurface(mSurface);
    }

    private void releasePlayer() {
        mHandler.removeCallbacks(mProgressTask);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void reportProgress() {
        if (mMediaPlayer == null) {
            return;
        }
        int duration = mMediaPlayer.getDuration();
        int position = mCurrentState == STATE_COMPLETE ? duration : mMediaPlayer.getCurrentPosition();
        int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
        setProgressAndTime(progress, mBufferPercent, position, duration);
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** Keeps the video's aspect ratio inside the size it is given. */
    private class VideoTextureView extends TextureView {

        VideoTextureView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0 && height > 0) {
                if ((long) mVideoWidth * height > (long) width * mVideoHeight) {
                    height = (int) ((long) width * mVideoHeight / mVideoWidth);
                } else {
                    width = (int) ((long) height * mVideoWidth / mVideoHeight);
                }
            }
            setMeasuredDimension(width, height);
        }
    }

    private class Events implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();
            mHadPlay = true;
            setState(STATE_PLAYING);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPrepared(mUrl, mTitle, GSYBaseVideoPlayer.this);
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            setState(STATE_COMPLETE);
            reportProgress();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onAutoComplete(mUrl, mTitle, GSYBaseVideoPlayer.this);
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Debuger.printfError("play error " + what + ", " + extra + " for " + mUrl);
            setState(STATE_ERROR);
            return true;
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            mBufferPercent = percent;
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            mVideoWidth = width;
            mVideoHeight = height;
            mTextureView.requestLayout();
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            mSurface = new Surface(surfaceTexture);
            onSurfaceAvailable(mSurface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            onSurfaceSizeChanged(mSurface, width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(null);
            }
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    }
}
