/*
 * Immutable pair of a data string and a file path, both fixed at construction.
 */
package com.app.starsage.entity;

public class VoiceEntity {
    private String mFilePath;
    private String mData;

    /**
     * The arguments are data then file path, the reverse of the field order. Swapping them at a
     * call site compiles and silently mixes the two up.
     */
    public VoiceEntity(String data, String filePath) {
        this.mFilePath = filePath;
        this.mData = data;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getData() {
        return mData;
    }
}
