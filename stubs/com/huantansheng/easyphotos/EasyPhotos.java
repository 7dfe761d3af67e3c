// Working replacement for EasyPhotos (com.huantansheng.easyphotos, not served here): createAlbum and
// createCamera return a builder whose start(requestCode) opens PickPhotosActivity, which hands on to the
// system's image picker or camera and returns the images to the caller's onActivityResult as an
// ArrayList<Photo> under RESULT_PHOTOS.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.engine.ImageEngine;

public final class EasyPhotos {

    /** Result extra: ArrayList<Photo>. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    private EasyPhotos() {
    }

    /**
     * The system picker loads its own thumbnails, so the engine is not used. With isShowCamera the
     * picker is offered next to the camera in one chooser.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, false, isShowCamera);
    }

    public static AlbumBuilder createCamera(Activity activity) {
        return new AlbumBuilder(activity, true, true);
    }
}
