// Working replacement for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer, not served
// here): drives the controls of the subclass's layout (ids start, loading, back, title, current, total,
// progress, bottom_progressbar, lock_screen, layout_top, layout_bottom, thumb, surface_container): the
// start button plays and pauses, the seek bar seeks, a tap on the video shows or hides the controls,
// and in fullscreen the lock button locks them and the back button leaves fullscreen.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.Locale;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public abstract class StandardGSYVideoPlayer extends GSYBaseVideoPlayer
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    // No initializers on these fields: init() fills them from the base constructor, before
    // initializers would run (and overwrite them).
    private ENPlayView mStartButton;
    private ENDownloadView mLoadingView;
    private ImageView mBackButton;
    private TextView mTitleTextView;
    private TextView mCurrentTimeTextView;
    private TextView mTotalTimeTextView;
    private SeekBar mProgressBar;
    private ProgressBar mBottomProgressBar;
    private View mLockScreen;
    private View mTopContainer;
    private View mBottomContainer;
    private View mThumbImageViewLayout;
    private View mSurfaceContainer;
    private boolean mTrackingTouch;
    private boolean mLocked;
    private boolean mControlsHidden;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = findViewByName("start");
        mLoadingView = findViewByName("loading");
        mBackButton = findViewByName("back");
        mTitleTextView = findViewByName("title");
        mCurrentTimeTextView = findViewByName("current");
        mTotalTimeTextView = findViewByName("total");
        mProgressBar = findViewByName("progress");
        mBottomProgressBar = findViewByName("bottom_progressbar");
        mLockScreen = findViewByName("lock_screen");
        mTopContainer = findViewByName("layout_top");
        mBottomContainer = findViewByName("layout_bottom");
        mThumbImageViewLayout = findViewByName("thumb");
        mSurfaceContainer = findViewByName("surface_container");
        // The small-window buttons and the seek preview belong to modes this player doesn't have.
        for (String name : new String[]{"back_tiny", "small_close", "preview_layout"}) {
            View view = findViewByName(name);
            if (view != null) {
                view.setVisibility(GONE);
            }
        }
        mProgressBar.setMax(100);
        mBottomProgressBar.setMax(100);
        mProgressBar.setOnSeekBarChangeListener(this);
        mStartButton.setOnClickListener(this);
        mThumbImageViewLayout.setOnClickListener(this);
        mSurfaceContainer.setOnClickListener(this);
        mLockScreen.setOnClickListener(this);
        // The app puts its own listener on the back button of the player in its layout; on a
        // fullscreen copy the button leaves fullscreen.
        mBackButton.setOnClickListener(this);
        setState(STATE_IDLE);
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    @Override
    public void setUp(String url, String title) {
        super.setUp(url, title);
        mTitleTextView.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton || v == mThumbImageViewLayout) {
            clickStartIcon();
        } else if (v == mSurfaceContainer) {
            if (!mLocked) {
                mControlsHidden = !mControlsHidden;
                updateControls();
            }
        } else if (v == mLockScreen) {
            mLocked = !mLocked;
            mLockScreen.setSelected(mLocked);
            updateControls();
            if (mLockClickListener != null) {
                mLockClickListener.onClick(v, mLocked);
            }
        } else if (v == mBackButton && mIfCurrentIsFullscreen) {
            quitWindowFullscreen();
        }
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        if (state == STATE_PREPARING) {
            mLoadingView.setVisibility(VISIBLE);
            mLoadingView.start();
        } else {
            mLoadingView.reset();
            mLoadingView.setVisibility(GONE);
        }
        if (state == STATE_PLAYING) {
            mStartButton.play();
        } else {
            mStartButton.pause();
        }
        if (state == STATE_IDLE) {
            mProgressBar.setProgress(0);
            mProgressBar.setSecondaryProgress(0);
            mBottomProgressBar.setProgress(0);
            mBottomProgressBar.setSecondaryProgress(0);
            mCurrentTimeTextView.setText(stringForTime(0));
            mTotalTimeTextView.setText(stringForTime(0));
        }
        mThumbImageViewLayout.setVisibility(mHadPlay ? GONE : VISIBLE);
        updateControls();
    }

    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentPosition, int duration) {
        super.setProgressAndTime(progress, secProgress, currentPosition, duration);
        if (!mTrackingTouch) {
            mProgressBar.setProgress(progress);
        }
        mProgressBar.setSecondaryProgress(secProgress);
        mBottomProgressBar.setProgress(progress);
        mBottomProgressBar.setSecondaryProgress(secProgress);
        mCurrentTimeTextView.setText(stringForTime(currentPosition));
        mTotalTimeTextView.setText(stringForTime(duration));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTrackingTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTrackingTouch = false;
        seekToProgress(seekBar.getProgress());
    }

    /** Bars and start button while the controls show; the thin bottom bar while they are hidden. */
    private void updateControls() {
        boolean show = !mLocked && !mControlsHidden;
        mTopContainer.setVisibility(show ? VISIBLE : INVISIBLE);
        mBottomContainer.setVisibility(show ? VISIBLE : INVISIBLE);
        mStartButton.setVisibility(show && mCurrentState != STATE_PREPARING ? VISIBLE : INVISIBLE);
        mBottomProgressBar.setVisibility(show ? GONE : VISIBLE);
        mLockScreen.setVisibility(mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
    }

    private static String stringForTime(int timeMs) {
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, totalSeconds / 60 % 60, totalSeconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
