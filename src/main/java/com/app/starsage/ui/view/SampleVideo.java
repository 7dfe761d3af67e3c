/*
 * A GSY standard video player with its own layout that can mirror or flip the video surface. Each
 * time the surface becomes available or changes size, it applies the player's rotation and then
 * the transform chosen by mTransformSize. Entering full screen copies this state into the new
 * full-screen instance.
 */
package com.app.starsage.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Surface;

import com.app.starsage.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class SampleVideo extends StandardGSYVideoPlayer {
    private int mType = 0;
    /**
     * Chooses the transform in resolveTransform: 1 mirrors horizontally, 2 flips vertically, and
     * any other value leaves the picture unchanged.
     */
    private int mTransformSize = 0;

    private int mSourcePosition = 0;

    private String mTypeText = "标准";

    public SampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        initView();
    }

    @Override
    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
        super.onSurfaceSizeChanged(surface, width, height);
        resolveTransform();
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        resolveRotateUI();
        resolveTransform();
    }

    /**
     * 处理镜像旋转显示
     */
    protected void resolveTransform() {
        // Pivots use integer division. For a width of 1080, case 1 pivots at x 540, so a point at
        // x 0 is drawn at x 1080.
        switch (mTransformSize) {
            case 1:
                Matrix mirrorMatrix = new Matrix();
                mirrorMatrix.setScale(-1, 1, mTextureView.getWidth() / 2, 0);
                mTextureView.setTransform(mirrorMatrix);
                mTextureView.invalidate();
                break;
            case 2:
                Matrix flipMatrix = new Matrix();
                flipMatrix.setScale(1, -1, 0, mTextureView.getHeight() / 2);
                mTextureView.setTransform(flipMatrix);
                mTextureView.invalidate();
                break;
            // Scaling by 1 on both axes gives an identity transform, which undoes any earlier
            // mirror or flip.
            default:
                Matrix identityMatrix = new Matrix();
                identityMatrix.setScale(1, 1, mTextureView.getWidth() / 2, 0);
                mTextureView.setTransform(identityMatrix);
                mTextureView.invalidate();
                break;
        }
    }

    /**
     * Applies the same vertical flip as case 2 of resolveTransform, but without setting
     * mTransformSize. The next surface change therefore replaces it with whatever mTransformSize
     * selects.
     */
    public void applyVerticalFlip() {
        Matrix flipMatrix = new Matrix();
        flipMatrix.setScale(1, -1, 0, mTextureView.getHeight() / 2);
        mTextureView.setTransform(flipMatrix);
        mTextureView.invalidate();
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The parent creates a separate player for full screen. The fields below are copied so
        // that it keeps the same transform and text.
        SampleVideo sampleVideo = (SampleVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        sampleVideo.mSourcePosition = mSourcePosition;
        sampleVideo.mType = mType;
        sampleVideo.mTransformSize = mTransformSize;
        sampleVideo.mTypeText = mTypeText;
        return sampleVideo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video;
    }

    private void initView() {
    }

    private void resolveRotateUI() {
        // Rotation is applied only after playback has started at least once.
        if (!mHadPlay) {
            return;
        }
        mTextureView.setRotation(mRotate);
        mTextureView.requestLayout();
    }
}
