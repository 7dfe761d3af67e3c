// Working replacement for SimpleCropView's load request (com.isseiaoki.simplecropview, not served
// here): what CropImageView.load(uri) returns; collects the frame options, execute() starts the load.
package com.isseiaoki.simplecropview;

import android.graphics.RectF;
import android.net.Uri;

import com.isseiaoki.simplecropview.callback.LoadCallback;

public class LoadRequest {

    private final CropImageView mCropImageView;
    private final Uri mSourceUri;
    private float mInitialFrameScale = 1f;
    private RectF mInitialFrameRect;
    private boolean mUseThumbnail;

    LoadRequest(CropImageView cropImageView, Uri sourceUri) {
        mCropImageView = cropImageView;
        mSourceUri = sourceUri;
    }

    /** Side of the first frame, as a share of the image's shorter side. */
    public LoadRequest initialFrameScale(float initialFrameScale) {
        mInitialFrameScale = initialFrameScale;
        return this;
    }

    /** A frame in the source image's pixels (as getActualCropRect gave it) to start with; null for none. */
    public LoadRequest initialFrameRect(RectF initialFrameRect) {
        mInitialFrameRect = initialFrameRect;
        return this;
    }

    /** Loads a smaller copy of the image, enough for the screen, instead of the full size. */
    public LoadRequest useThumbnail(boolean useThumbnail) {
        mUseThumbnail = useThumbnail;
        return this;
    }

    public void execute(LoadCallback callback) {
        mCropImageView.loadAsync(mSourceUri, mInitialFrameScale, mInitialFrameRect, mUseThumbnail, callback);
    }
}
