/*
 * Holds one photo record: numeric ID, name, a URI string, original and default URLs, an int
 * IsVerify value and the creator's ID. It implements Serializable, so a whole record can be
 * written through Java serialization. Every field is a String or an int, and all serialize by
 * default.
 */
package com.app.starsage.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or renaming
 * fields changes it, and data serialized before the change then fails to read back.
 */
public class Picture implements Serializable {
    private int ID;
    private String PhotoName;
    /**
     * Its accessors are named getUriString and setUriString, without the m prefix.
     */
    private String mUriString;
    private String OriginalUrl;
    private String DefaultUrl;
    /**
     * Defaults to 0 until set. This class gives no meaning to particular values.
     */
    private int IsVerify;
    private int CreateUserID;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getPhotoName() {
        return PhotoName;
    }

    public void setPhotoName(String photoName) {
        PhotoName = photoName;
    }

    public String getOriginalUrl() {
        return OriginalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        OriginalUrl = originalUrl;
    }

    public String getDefaultUrl() {
        return DefaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        DefaultUrl = defaultUrl;
    }

    public int getIsVerify() {
        return IsVerify;
    }

    public void setIsVerify(int isVerify) {
        IsVerify = isVerify;
    }

    public int getCreateUserID() {
        return CreateUserID;
    }

    public void setCreateUserID(int createUserID) {
        CreateUserID = createUserID;
    }

    public String getUriString() {
        return mUriString;
    }

    public void setUriString(String mUriString) {
        this.mUriString = mUriString;
    }
}
