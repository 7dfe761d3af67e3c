package com.app.starsage.entity;

import android.net.Uri;

/**
 * A photo or video in the local gallery. fileUri is null for files found by path before Android
 * Q.
 */
public class PicFile {
    private Uri fileUri;
    private String filePath;
    private boolean choose;

    public PicFile(Uri fileUri, String filePath, boolean choose) {
        this.fileUri = fileUri;
        this.filePath = filePath;
        this.choose = choose;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
