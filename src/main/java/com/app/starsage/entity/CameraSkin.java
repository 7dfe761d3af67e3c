/*
 * Stores two int values for a camera skin, a thumbnail and an original, each read and replaced
 * through its own getter and setter.
 */
package com.app.starsage.entity;

public class CameraSkin {
    private int SkinThumbnail;
    private int SkinOriginal;

    public int getSkinThumbnail() {
        return SkinThumbnail;
    }

    public void setSkinThumbnail(int skinThumbnail) {
        SkinThumbnail = skinThumbnail;
    }

    public int getSkinOriginal() {
        return SkinOriginal;
    }

    public void setSkinOriginal(int skinOriginal) {
        SkinOriginal = skinOriginal;
    }
}
