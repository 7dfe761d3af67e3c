// Working replacement for EasyPhotos' album builder (com.huantansheng.easyphotos, not served here):
// collects the settings the app passes and starts PickPhotosActivity for a result. The puzzle, clean
// and camera-location settings belong to the library's own album screen; the system picker has none.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

public class AlbumBuilder {

    private final Activity mActivity;
    private final boolean mCameraOnly;
    private final boolean mShowCamera;
    private String mAuthority;
    private int mCount = 1;

    AlbumBuilder(Activity activity, boolean cameraOnly, boolean showCamera) {
        mActivity = activity;
        mCameraOnly = cameraOnly;
        mShowCamera = showCamera;
    }

    /** The FileProvider authority under which the camera writes its image. */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        mAuthority = authority;
        return this;
    }

    /** The most images returned; above 1 the picker allows several. */
    public AlbumBuilder setCount(int count) {
        mCount = count;
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean show) {
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean show) {
        return this;
    }

    public AlbumBuilder setCameraLocation(int location) {
        return this;
    }

    public void start(int requestCode) {
        if (mCameraOnly && mAuthority == null) {
            throw new IllegalStateException("createCamera needs setFileProviderAuthority");
        }
        Intent intent = new Intent(mActivity, PickPhotosActivity.class);
        intent.putExtra(PickPhotosActivity.EXTRA_CAMERA_ONLY, mCameraOnly);
        intent.putExtra(PickPhotosActivity.EXTRA_SHOW_CAMERA, mShowCamera);
        intent.putExtra(PickPhotosActivity.EXTRA_AUTHORITY, mAuthority);
        intent.putExtra(PickPhotosActivity.EXTRA_COUNT, mCount);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
