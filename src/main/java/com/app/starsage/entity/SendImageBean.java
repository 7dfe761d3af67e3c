/*
 * Immutable holder for one image path, set once in the constructor and read through getPath.
 */
package com.app.starsage.entity;

public class SendImageBean {

    private String path;

    public SendImageBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
