package com.app.starsage.entity;

/**
 * Answer that carries only a code and a message; code 0 is success.
 */
public class ResultEntity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
