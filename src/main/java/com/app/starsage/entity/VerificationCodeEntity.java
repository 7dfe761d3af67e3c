package com.app.starsage.entity;

/**
 * Answer of user/sendsms; code 0 means the code was sent.
 */
public class VerificationCodeEntity {
    private int code;

    public int getCode() {
        return code;
    }
}
