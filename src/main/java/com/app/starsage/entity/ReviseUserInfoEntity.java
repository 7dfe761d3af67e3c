package com.app.starsage.entity;

/**
 * Answer of user/editnick and user/editavatar: the user's name and avatar after the change.
 */
public class ReviseUserInfoEntity {
    private int code;
    private String msg;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String userName;
        private String avatar;

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
